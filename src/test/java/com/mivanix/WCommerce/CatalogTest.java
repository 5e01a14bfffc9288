/*
 * Exercises the catalogue screens under Robolectric: category levels in Act_Pcat, the paged
 * product list Act_Plist with its sort dialog and attribute filter, search, the product page with
 * favourites, comments and links, the image gallery and zoom, the quick view and the per-category
 * section list. Lists are opened with an IdListRequest serialised into EXTRA_IDS, as the app does.
 * Each test waits on a loading flag, a list or a progress bar, because loading finishes later than
 * the call that starts it. The static helpers lay views out at a fixed size and drive the sort
 * dialog by its option labels.
 */
package com.mivanix.WCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Browser;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.mivanix.custom.QuickProductDialog;
import com.mivanix.custom.ZoomableImageView;
import com.valreria.filter.Act.Act_Filter;
import com.valreria.setting.coustom.BasketManager;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.navigation.Navigator;
import app.network.IdListRequest;

/**
 * Catalogue and product screens against the stand-in shop, started the way the app starts them.
 */
@RunWith(AppTestRunner.class)
public class CatalogTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        sync(ctx);
    }

    /**
     * A RecyclerView creates child rows only after a measure and layout pass, so tests that reach
     * rows through getChildAt call this first; exact specs of 1080 by 1920 give the view a full
     * phone-sized area.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static Intent plistIntent(Context ctx, IdListRequest request) throws Exception {
        // Serialises the request the same way Act_Plist's onCreate parses it back from EXTRA_IDS.
        return new Intent(ctx, Act_Plist.class).putExtra(Act_Plist.EXTRA_IDS, request.toJsonString());
    }

    @Test
    public void categoriesOpenLevelByLevelFromTheSyncedDatabase() throws Exception {
        // The category screen reads top-level categories (parent = 0) from the local database,
        // which the sync fills, so the screen is built only once some exist.
        waitFor(() -> {
            ProductDatabase db = new ProductDatabase(ctx);
            db.open();
            int n = db.query("parent = 0").size();
            db.close();
            return n > 0;
        });
        Act_Pcat pcat = Robolectric.buildActivity(Act_Pcat.class).setup().get();
        assertTrue(pcat.categories.size() > 0);
        int first = pcat.categories.get(0).getId();
        new CategoryGridClickListener(pcat).onCategoryClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(pcat).getNextStartedActivity();
        // No started activity means the click stayed on this screen; which branch runs depends on
        // the shop's data, so both outcomes are checked.
        if (next == null) {
            // the category had children: the screen went one level down
            assertEquals(1, pcat.depth);
            assertEquals(first, pcat.parentId);
            // Back from depth 1 returns to the top level rather than closing the screen.
            pcat.onBackPressed();
            assertEquals(0, pcat.depth);
        } else {
            assertEquals(Act_Plist.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void productListLoadsAndSortsByPrice() throws Exception {
        // More than one product is needed for ordered() to compare at least one pair.
        Act_Plist plist = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, new IdListRequest())).setup().get();
        waitFor(() -> plist.products.size() > 1);
        assertTrue(plist.products.size() > 1);

        sortBy(plist, "Price: low to high");
        // The wait needs loading false and a refilled list, so it passes only after the re-sorted
        // page has arrived.
        waitFor(() -> !plist.loading && plist.products.size() > 1);
        assertTrue(ordered(plist.products, 1));
        sortBy(plist, "Price: high to low");
        waitFor(() -> !plist.loading && plist.products.size() > 1);
        assertTrue(ordered(plist.products, -1));
    }

    @Test
    public void sortDialogOpenAcrossARestartStillSorts() throws Exception {
        // The sort button shows the dialog tagged "sort"; idling the looper lets that fragment
        // commit before the recreate.
        ActivityController<Act_Plist> controller = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, new IdListRequest())).setup();
        controller.get().sortButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() builds a new activity; the fragment manager restores the dialog, and the new
        // onCreate finds it by the "sort" tag and binds its listener and current order to the new
        // instance, so plist must be the new reference.
        Act_Plist plist = controller.recreate().get();
        waitFor(() -> !plist.loading && plist.products.size() > 1);
        pickSort("Price: high to low");
        waitFor(() -> !plist.loading && plist.products.size() > 1);
        // Choosing high to low stores this query string as the request's sort.
        assertEquals("orderby=price&order=DESC", plist.request.sort);
        assertTrue(ordered(plist.products, -1));
    }

    /** Opens the list's sort dialog, taps the option shown with the label and selects it. */
    static void sortBy(Act_Plist plist, String label) {
        plist.sortButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickSort(label);
    }

    /** In the sort dialog on screen, taps the option shown with the label and selects it. */
    static void pickSort(String label) {
        // getLatestDialog returns the dialog shown most recently, here the sort dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> options = new ArrayList<>();
        // Options are found by their visible text, so a label that is not shown leaves options
        // empty and get(0) throws IndexOutOfBoundsException.
        dialog.getWindow().getDecorView().findViewsWithText(options, label, View.FIND_VIEWS_WITH_TEXT);
        options.get(0).performClick();
        dialog.findViewById(R.id.frg_choice_sort_txt_select).performClick();
    }

    /**
     * A sign of 1 checks non-decreasing prices and -1 non-increasing; equal neighbours pass either
     * way. For prices 10, 20 with sign -1, -1 * compare(10, 20) = 1 > 0 gives false. Lists of zero
     * or one product count as ordered.
     */
    static boolean ordered(List<Product> products, int sign) {
        for (int i = 1; i < products.size(); i++) {
            double a = Double.parseDouble(products.get(i - 1).getPrice());
            double b = Double.parseDouble(products.get(i).getPrice());
            if (sign * Double.compare(a, b) > 0) return false;
        }
        return true;
    }

    @Test
    public void searchListsMatchesAndSaysWhenNothingMatches() throws Exception {
        Act_Psearch search = Robolectric.buildActivity(Act_Psearch.class).setup().get();
        // A word no product contains should come back with zero results.
        search.wordEdit.setText("zzqq-no-such-product");
        search.searchButton.performClick();
        // The progress bar going GONE marks the end of the search whatever its outcome, after
        // which the empty text shows.
        waitFor(() -> search.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.emptyText.getVisibility());
        assertEquals(0, search.products.size());
    }

    @Test
    public void productViewLoadsFavouritesAndOpensComments() throws Exception {
        Act_Plist plist = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, new IdListRequest())).setup().get();
        waitFor(() -> plist.products.size() > 0);
        int id = plist.products.get(0).getId();

        Intent view = new Intent(ctx, Act_Pview.class)
                .putExtra(Act_Pview.EXTRA_ID, String.valueOf(id)).putExtra(Act_Pview.EXTRA_CALL, 1);
        Act_Pview pview = Robolectric.buildActivity(Act_Pview.class, view).setup().get();
        // The page loads its product after setup, so product stays null until then.
        waitFor(() -> pview.product != null);
        assertEquals(id, pview.product.getId());
        // the shop's product page settings show its parts and the related rail
        TextView title = pview.findViewById(R.id.product_txt_title);
        assertEquals(pview.product.getTitle(), title.getText().toString());
        for (View part : new View[]{title, pview.pagerLayout, pview.priceLayout, pview.addBuyLayout,
                pview.favButton, pview.shareButton, pview.commentsButton})
            assertEquals(View.VISIBLE, part.getVisibility());
        // The related-products rail is a ProductsListView somewhere under the page's main layout,
        // found by type through HomeScreenTest's helper; it fills later.
        app.banner.ProductsListView related = HomeScreenTest.find(pview.mainLayout, app.banner.ProductsListView.class);
        waitFor(() -> HomeScreenTest.items(related) > 0);
        assertTrue(HomeScreenTest.items(related) > 0);

        // the category row lists the products of the product's first category only
        pview.categoryLayout.performClick();
        // The row click starts Act_Plist, and the started intent is used unchanged, so the list
        // gets the request the product page built.
        Act_Plist category = Robolectric.buildActivity(Act_Plist.class, shadowOf(pview).getNextStartedActivity()).setup().get();
        waitFor(() -> category.products.size() > 0);
        // Fewer products than the unfiltered list, all sharing the product's first category, show
        // the request was narrowed.
        assertTrue(category.products.size() < plist.products.size());
        for (Product product : category.products)
            assertEquals(pview.product.getFirstCategory(), product.getFirstCategory());

        // Act_Pfav reads the favourites when it is created, so a new one built after the click
        // lists exactly this product.
        pview.favButton.performClick();
        Act_Pfav fav = Robolectric.buildActivity(Act_Pfav.class).setup().get();
        assertEquals(1, fav.favorites.size());
        assertEquals(id, fav.favorites.get(0).getId());

        // The listener is called directly with a null view, so it must not rely on the view
        // argument.
        new PviewCommentClickListener(pview).onClick(null);
        Intent comments = shadowOf(pview).getNextStartedActivity();
        assertEquals(Act_Pcomment.class.getName(), comments.getComponent().getClassName());
        Act_Pcomment pcomment = Robolectric.buildActivity(Act_Pcomment.class, comments).setup().get();
        waitFor(() -> pcomment.progressBar.getVisibility() == View.GONE);
        assertEquals(id, pcomment.product.getId());
    }

    @Test
    public void aProductLinkOpensTheProductPage() throws Exception {
        Act_Plist plist = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, new IdListRequest())).setup().get();
        waitFor(() -> plist.products.size() > 0);
        int id = plist.products.get(0).getId();
        // The product id travels as the p parameter; for id 42 the link ends in "/?p=42".
        // EXTRA_APPLICATION_ID marks the link as coming from a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url() + "/?p=" + id))
                .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.browser");
        Act_Pview pview = Robolectric.buildActivity(Act_Pview.class, link).setup().get();
        waitFor(() -> pview.product != null);
        assertEquals(id, pview.product.getId());
    }

    @Test
    public void galleryFollowsThePagerAndOpensTheZoom() throws Exception {
        // Two images on the local server, with position 1 asked for, so the second image starts
        // selected in both the pager and the thumbnail gallery.
        ArrayList<String> images = new ArrayList<>();
        images.add(server.url() + "/img/a.png");
        images.add(server.url() + "/img/b.png");
        Act_Pgallery gallery = Robolectric.buildActivity(Act_Pgallery.class,
                new Intent(ctx, Act_Pgallery.class).putStringArrayListExtra("images", images)
                        .putExtra(Act_Pgallery.posImgKey, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals(1, gallery.gallery.getSelectedItemPosition());

        // Clicking a pager page opens the zoom screen with that page's URL under "url"; the test
        // only checks it is one of the two.
        gallery.viewPager.getChildAt(0).performClick();
        Intent zoomIntent = shadowOf(gallery).getNextStartedActivity();
        assertTrue(images.contains(zoomIntent.getStringExtra("url")));
        ActivityController<Act_ZoomImage> zoom = Robolectric.buildActivity(Act_ZoomImage.class, zoomIntent).setup();
        ZoomableImageView view = zoom.get().findViewById(R.id.imageid);
        assertEquals(View.VISIBLE, view.getVisibility());
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The served image is 16 by 16 pixels.
        assertEquals(16, bitmap.getWidth());
        assertEquals(16, bitmap.getHeight());
        // Fitting 16 pixels into 480 wide scales both axes by 480 / 16 = 30, giving 480 by 480;
        // centred in 800 high that leaves a vertical offset of (800 - 480) / 2 = 160 and none
        // across.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(30f, values[Matrix.MSCALE_Y], 0.001f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(160f, values[Matrix.MTRANS_Y], 0.001f);
        // The zoom activity is taken through pause, stop and destroy so its lifecycle ends inside
        // this test.
        zoom.pause().stop().destroy();
    }

    @Test
    public void quickViewAddsToTheBasketAndOpensTheProduct() throws Exception {
        IdListRequest headphones = new IdListRequest();
        headphones.categoryIds = "headphones";
        // The list's cells need the layout pass below before getChildAt returns one.
        Act_Plist plist = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, headphones)).setup().get();
        waitFor(() -> plist.products.size() > 0);
        layout(plist.productList);
        // A tap on the cell's main area opens the quick view dialog.
        plist.productList.getChildAt(0).findViewById(R.id.cell_list_product_rlmain).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QuickProductDialog);

        // ln_bottom adds one of the product to the basket, so BasketManager then finds its line
        // with quantity 1.
        dialog.findViewById(R.id.ln_bottom).performClick();
        assertEquals(1, BasketManager.findCartItem(plist.products.get(0).getId(), plist).getQuantity());
        // card_main opens the product page with EXTRA_CALL 4, unlike the 1 used when the test
        // opens the page itself.
        dialog.findViewById(R.id.card_main).performClick();
        Intent view = shadowOf(plist).getNextStartedActivity();
        assertEquals(Act_Pview.class.getName(), view.getComponent().getClassName());
        assertEquals(4, view.getIntExtra(Act_Pview.EXTRA_CALL, 0));
    }

    @Test
    public void categoryProductListShowsASectionPerCategory() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IdListRequest request = new IdListRequest();
        request.categoryIds = "11,12";
        // Navigator.openCategory with two ids starts Act_Pcat_ListProduct, which shows one section
        // per id; the first is titled Shirts and its row fills later with two products.
        new Navigator(host).openCategory(request);
        Act_Pcat_ListProduct list = Robolectric.buildActivity(Act_Pcat_ListProduct.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(2, list.sectionsLayout.getChildCount());
        View shirts = list.sectionsLayout.getChildAt(0);
        assertEquals("Shirts", ((TextView) shirts.findViewById(R.id.inflate_liner_txt)).getText().toString());
        RecyclerView rows = (RecyclerView) shirts.findViewById(R.id.inflate_recyclerview_reclist);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void theAttributeFilterNarrowsTheCategoryList() throws Exception {
        IdListRequest shirts = new IdListRequest();
        shirts.categoryIds = "shirts";
        Act_Plist plist = Robolectric.buildActivity(Act_Plist.class, plistIntent(ctx, shirts)).setup().get();
        // The shirts category lists two products before filtering, and the wait for exactly 2
        // relies on that.
        waitFor(() -> plist.products.size() == 2);
        plist.filterButton.performClick();
        // The filter button starts Act_Filter for a result; the recorded intent, with its slug,
        // taxonomy and current filter, builds the filter screen.
        Intent filterIntent = shadowOf(plist).getNextStartedActivityForResult().intent;
        Act_Filter filter = Robolectric.buildActivity(Act_Filter.class, filterIntent).setup().get();
        RecyclerView options = (RecyclerView) filter.findViewById(R.id.m_filter_recy_items);
        waitFor(() -> options.getAdapter() != null);
        layout(options);
        // the first feature is the colour: white, red, blue
        ((CompoundButton) options.getChildAt(1).findViewById(R.id.cell_option_ch)).setChecked(true);
        filter.findViewById(R.id.m_filter_btn_filter).performClick();

        // Robolectric does not pass results between separately built activities, so the filter's
        // result intent is handed to the list by hand; onActivityResult stores the filter and
        // reloads from page 1.
        shadowOf(plist).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Once the reload finishes, one product, id 102, matches the chosen option.
        waitFor(() -> !plist.loading);
        assertEquals(1, plist.products.size());
        assertEquals(102, plist.products.get(0).getId());
    }
}
