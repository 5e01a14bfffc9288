/*
 * Base activity that builds a scrolling page out of PageItem sections and fills a three-part
 * action bar from JSON saved in preferences. Callers must call setDrawers and setContainer before
 * rendering or toggling, because drawer, menu, container and scrollView are only assigned there.
 * renderItems hands each item to renderItem, which picks a view class by the item's numeric type
 * and appends it to the container. populateActionBar inflates one view per configured bar item and
 * tags it with its ActionBarConfig. A tap on that view goes through a listener class to
 * handleAction, which toggles a drawer or starts another activity.
 */
package app.actionbar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.page.parse.PageItem;
import app.banner.CountdownView;
import app.banner.PairBannerView;
import app.banner.PostsListView;
import app.banner.ProductsListView;
import app.banner.QuadBannerView;
import app.banner.SingleBanner;
import app.banner.TripleBannerView;
import app.banner.VendorMapView;
import app.home.slider.CarouselView;

import com.bumptech.glide.Glide;
import com.mivanix.WCommerce.Act_Basket;
import com.mivanix.WCommerce.Act_Psearch;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.DisplayUtils;
import com.valreria.setting.model2.ActionBarConfig;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;

import org.json.JSONException;

public class ActionBarDrawerActivity extends AppCompatActivity  {

    LinearLayout leftMenu;
    LinearLayout rightMenu;
    DrawerLayout drawer;
    LinearLayout container;
    NestedScrollView scrollView;

    /**
     * Appends after any sections already rendered, so views show in the order they are added.
     */
    public void attachView(View view) {
        container.addView(view);
    }

    /**
     * Opens the left drawer if it is closed and closes it if it is open, so repeated calls
     * alternate.
     */
    public void toggleLeftMenu() {
        if (drawer.isDrawerOpen(leftMenu)) {
            drawer.closeDrawer(leftMenu);
        } else {
            drawer.openDrawer(leftMenu);
        }
    }

    public void toggleRightMenu() {

        if (drawer.isDrawerOpen(rightMenu)) {
            drawer.closeDrawer(rightMenu);
        } else {
            drawer.openDrawer(rightMenu);
        }

    }


    /**
     * The scroll view is stored only so that type 50 sections can be linked to it; the container
     * receives every rendered section.
     */
    public void setContainer(LinearLayout targetContainer, NestedScrollView scroll){
        container = targetContainer;
        scrollView = scroll;
    }
    /**
     * Chooses a view from item.type and adds it to the end of the container; a type with no case
     * adds nothing. Types 2 and 3 differ only in the third loadProducts flag (true, then false),
     * and types 6 and 7 differ only in the bind flag. Types 10 and 11 differ only in the loadPosts
     * flag (false, then true).
     */
    public void renderItem(PageItem item){
        List<PageItem.BannerItem> bitems ;
        switch (item.type){
            case 1:
                bitems = item.parseBanners();
                SingleBanner singleBanner = new SingleBanner(this);
                // Only the first parsed banner is shown; when parseBanners returns an empty list,
                // no view is added for this item.
                if(bitems.size()>0) {
                    PageItem.BannerItem bitem0 = bitems.get(0);

                    singleBanner.bind(bitem0,this);
                    container.addView(singleBanner);
                }


                break;
            case 2:
                PageItem.ProductListSection bprod = item.buildProductList();
                ProductsListView productView = new ProductsListView(this);
                productView.loadProducts(bprod.toQuery(),bprod.title,true,true);
                container.addView(productView);

                break;
            case 3:

                PageItem.ProductListSection bprod1 = item.buildProductList();
                ProductsListView productView1 = new ProductsListView(this);
                productView1.loadProducts(bprod1.toQuery(),bprod1.title,false,true);
                container.addView(productView1);

                break;
            case 4:
                bitems = item.parseBanners();
                QuadBannerView quadBannerView = new QuadBannerView(this);
                quadBannerView.bind(bitems,this);
                container.addView(quadBannerView);
                break;
            case 50:
                // Needs the scroll view given to setContainer, so setContainer must come before a
                // type 50 item is rendered.
                VendorMapView vendorMapView = new VendorMapView(this,this);
                vendorMapView.attachScrollView(scrollView);
                container.addView(vendorMapView);
                break;
            case 91:
                PageItem.CategorySection scat = item.buildCategory();
                ProductsListView prodCatView = new ProductsListView(this);

                prodCatView.loadProducts(scat.toQuery(),scat.title,true,false);
                container.addView(prodCatView);
                break;
            case 51:
                PageItem.SubCategorySection categorySection = item.buildSubCategory();
                // Adds the countdown and its product list only when categorySection.action is less
                // than categorySection.pic; otherwise the item adds nothing. For example, with
                // action 5 and pic 9 both views are added, and with action 9 and pic 5 neither is.
                if(categorySection.action<categorySection.pic) {
                    CountdownView view = new CountdownView(this);
                    view.startCountdown(categorySection.title, categorySection.pic, categorySection.action);
                    container.addView(view);
                    ProductsListView productListView = new ProductsListView(this);
                    // Loaded with an empty title, so the countdown view above acts as the heading
                    // for this list.
                    productListView.loadProducts(categorySection.toQuery(),"",true,false);
                    container.addView(productListView);
                }
                break;
            case 8:
                bitems = item.parseBanners();
                PairBannerView pairBannerView = new PairBannerView(this);
                pairBannerView.bind(bitems,this);
                container.addView(pairBannerView);
                break;
            case 6:
                bitems = item.parseBanners();
                TripleBannerView tripleBannerView = new TripleBannerView(this);
                tripleBannerView.bind(bitems,this,true);
                container.addView(tripleBannerView);
                break;
            case 7:
                bitems = item.parseBanners();
                TripleBannerView tripleBannerView1 = new TripleBannerView(this);
                tripleBannerView1.bind(bitems,this,false);
                container.addView(tripleBannerView1);
                break;

            case 10:
                PageItem.LinkItem buttonGroupItems = item.buildLink();
                PostsListView postsListView = new PostsListView(this);
                postsListView.loadPosts(buttonGroupItems.title,buttonGroupItems.value,false);
                container.addView(postsListView);
                break;
            case 11:
                PageItem.LinkItem linkItems = item.buildLink();
                PostsListView postsList= new PostsListView(this);
                postsList.loadPosts(linkItems.title,linkItems.value,true);
                container.addView(postsList);
                break;
            case 12:
                PageItem.ButtonGroupSection buttonGroupSection = item.buildButtonGroup();
                CarouselView carouselView = new CarouselView(this);
                carouselView.bind(buttonGroupSection.items,buttonGroupSection.btnColor,buttonGroupSection.textColor);
                container.addView(carouselView);
                break;
        }
    }
    /**
     * Renders in list order, so the page layout follows the order of the items.
     */
    public void renderItems(List<PageItem> items){
        for(PageItem item: items)
            renderItem(item);
    }
    /**
     * Created when the activity object is constructed, with the activity itself as its context.
     */
    PrefHelper settings = new PrefHelper(this);

    /**
     * Sets both fonts before any item view is built, because addItemView reads iconFont and
     * textFont. When the saved configuration yields no items in any of the three groups, it
     * returns before clearing, and whatever the parts already hold stays in place. Otherwise it
     * clears all three parts and rebuilds them: right items first, then left, then center, each in
     * list order.
     */
    public void populateActionBar(final LinearLayout leftPart, LinearLayout mainPart, LinearLayout rightPart) {

        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        textFont = PrefHelper.getSelectedTypeface(this);
        String json = settings.getString3("pref_jsonsetting", "");
        ActionBarConfig menu = new ActionBarConfig(json);
        List<ActionBarConfig> rightItems = menu.getRightItems();
        List<ActionBarConfig> leftItems = menu.getLeftItems();
        List<ActionBarConfig> mainItems = menu.getCenterItems();
        if (rightItems.size() == 0 && mainItems.size() == 0 && leftItems.size() == 0) {
            return;
        } else {
            leftPart.removeAllViews();
            mainPart.removeAllViews();
            rightPart.removeAllViews();
            for (ActionBarConfig item : rightItems) {
                addItemView(rightPart, item, 3);
            }
            for (ActionBarConfig item : leftItems) {
                addItemView(leftPart, item, 1);

            }
            for (ActionBarConfig item : mainItems) {
                addItemView(mainPart, item, 2);

            }
        }

    }
    Typeface iconFont;
    Typeface textFont;
    /**
     * Builds one bar view by config type. An image loads config.value as its source. A button
     * shows a single glyph in the icon font, and text shows config.value in the chosen text font.
     * The config goes into the view tag because the click listeners read it back from there. The
     * id only picks the padding side: id 1, the left part, gets 15dp on the left, and ids 2 and 3
     * get 15dp on the right.
     */
    private void addItemView(LinearLayout grp, final ActionBarConfig actionBarConfig, int id) {
        final View item ;
        if (actionBarConfig.type.equals("image")) {
            item = getLayoutInflater().inflate(R.layout.layout_item_actbar_img, null);
            ImageView img = (ImageView) item.findViewById(R.id.layout_item_actbar_img);
            img.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            Glide.with(this).load(actionBarConfig.value).into(img);
            item.setTag(actionBarConfig);
            item.setOnClickListener(new ImageClickListener(this));
        } else if (actionBarConfig.type.equals("button")) {
            item = getLayoutInflater().inflate(R.layout.layout_item_actbar_txt, null);
            TextView btn = (TextView) item.findViewById(R.id.layout_item_actbar_txt);
            btn.setTypeface(iconFont);
            // the value is the hex code point of an icon in the icon font
            btn.setText(new String(Character.toChars(Integer.parseInt(actionBarConfig.value, 16))));
            btn.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            btn.getLayoutParams().height = DisplayUtils.dpToPx(this,24);
            btn.setTextSize(24);
            // The stored color is saved without a leading "#", so one is prepended; with nothing
            // stored, "ffffff" gives "#ffffff".
            btn.setTextColor(Color.parseColor("#"+settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
            item.setTag(actionBarConfig);
            item.setOnClickListener(new ButtonClickListener(this));
        } else if (actionBarConfig.type.equals("text")) {
            item = getLayoutInflater().inflate(R.layout.layout_item_actbar_txt, null);
            TextView txt = (TextView) item.findViewById(R.id.layout_item_actbar_txt);
            txt.setTypeface(textFont);
            txt.setText(actionBarConfig.value);
            txt.setTextColor(Color.parseColor("#"+settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT","ffffff")));
            item.setTag(actionBarConfig);
            item.setOnClickListener(new TextClickListener(this));
        }else{
            item=null;
        }
        if (id==1)
            item.setPadding(DisplayUtils.dpToPx(this,15), 0, 0, 0);
        else
            item.setPadding(0, 0, DisplayUtils.dpToPx(this,15), 0);
        grp.addView(item);
    }

    /**
     * Reads the "type" key of the item's action object. When that key is missing, the
     * JSONException is caught and type stays "", so no case matches and the tap does nothing.
     * Unlisted types are ignored in the same way.
     */
    void handleAction(ActionBarConfig actionBarConfig) {

        String type = "";
        try {
            type = actionBarConfig.action.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent;
        switch (type) {
            case "open_right_menu":
                toggleRightMenu();
                break;
            case "open_left_menu":
                toggleLeftMenu();
                break;
            case "open_product_search":
                intent = new Intent(this, Act_Psearch.class);
                startActivity(intent);
                break;
            case "open_basket":
                intent = new Intent(this, Act_Basket.class);
                startActivity(intent);
                break;

        }
    }
    /**
     * Must be called before either toggle method, since both pass these menu views to the drawer
     * layout.
     */
    public void setDrawers(DrawerLayout drawerLayout, LinearLayout menuLeft, LinearLayout menuRight){
        this.drawer = drawerLayout;
        this.leftMenu = menuLeft;
        this.rightMenu = menuRight;
    }
}
