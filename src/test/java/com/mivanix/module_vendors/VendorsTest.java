/*
 * Marketplace tests against ShopServer with the dokan module on, set through the static
 * MainApplication.serverHostSecondary, which is saved in setUp and restored in tearDown. openList
 * and openProfile reach the screens as a user would, through Navigator and VendorClickListener,
 * after both of the shop's vendors have loaded. The city filter is kept by Vendor.saveCityFilter
 * and loadCityFilter, so a test can set it before the list opens. Review tests log in by writing
 * the login prefs and find the review dialog among the comments screen's framework fragments.
 */
package com.mivanix.module_vendors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.mivanix.Api.MainApplication;
import com.mivanix.WCommerce.Act_LoginCustomer;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;
import com.mivanix.aftab8.ShopTestSupport;
import com.valreria.setting.api.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.banner.VendorMapView;
import app.cityfilter.CityFilterDialog;
import app.navigation.Navigator;

/**
 * The marketplace screens against the stand-in shop, with the dokan module on: the vendor list and
 * its city filter, the vendors' map markers, a vendor's profile and its reviews.
 */
@RunWith(AppTestRunner.class)
public class VendorsTest extends ShopTestSupport {
    /**
     * The value of MainApplication.serverHostSecondary before this test, put back after it.
     */
    String modules;

    @Before
    public void setUp() {
        modules = MainApplication.serverHostSecondary;
        // The JSON that turns on woo2app_dokan, in the form ApiUrls.xorChars returns.
        MainApplication.serverHostSecondary = ApiUrls.xorChars("{\"woo2app_dokan\":true}");
    }

    @After
    public void tearDown() {
        MainApplication.serverHostSecondary = modules;
    }

    Act_ListVendor openList() throws Exception {
        new Navigator(ctx).openVendors();
        Act_ListVendor list = Robolectric.buildActivity(Act_ListVendor.class, nextStarted()).setup().get();
        // allVendors holds both of the shop's vendors, while the adapter shows only those that
        // pass the city filter.
        waitFor(() -> list.allVendors.size() == 2);
        return list;
    }

    Act_PfileVendor openProfile(int index) throws Exception {
        Act_ListVendor list = openList();
        // Clicks the vendor at this index of the list as filtered, then builds the profile from
        // the intent the click started.
        new VendorClickListener(list).onItemClick(null, index);
        return Robolectric.buildActivity(Act_PfileVendor.class, nextStarted()).setup().get();
    }

    @Test
    public void vendorListIsFilteredByTheChosenCityAndOpensTheProfile() throws Exception {
        Act_ListVendor list = openList();
        assertEquals(2, list.vendorList.getAdapter().getItemCount());

        list.cityText.performClick();
        CityFilterDialog dialog = (CityFilterDialog) ShadowDialog.getLatestDialog();
        // laid out as the window shows it
        shadowOf(Looper.getMainLooper()).idle();
        com.rey.material.widget.Spinner spinner = dialog.findViewById(R.id.dlg_select_city_spn);
        // Position 2 of the spinner is Shiraz. The button saves it as the filter, which cuts the
        // list to the one vendor there.
        spinner.setSelection(2);
        dialog.findViewById(R.id.dlg_select_city_btn).performClick();
        assertEquals("Shiraz", Vendor.loadCityFilter(ctx));
        assertEquals(1, list.vendorList.getAdapter().getItemCount());
        // The city label keeps its own prefix and ends with the chosen city.
        assertTrue(list.cityText.getText().toString().endsWith("Shiraz"));

        new VendorClickListener(list).onItemClick(null, 0);
        Intent profile = nextStarted();
        assertEquals(Act_PfileVendor.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra(Act_PfileVendor.EXTRA_VENDOR).contains("South Shop"));
    }

    @Test
    public void aSavedCityWithNoVendorsListsNothing() throws Exception {
        // Saved before the list opens, so the first load is already filtered; no vendor is in
        // Tabriz.
        Vendor.saveCityFilter("Tabriz", ctx);
        Act_ListVendor list = openList();
        assertEquals(0, list.vendorList.getAdapter().getItemCount());
        assertTrue(list.cityText.getText().toString().endsWith("Tabriz"));
    }

    @Test
    public void aVendorWithNoCityIsLeftOutOnceACityIsChosen() throws Exception {
        Vendor.saveCityFilter("Shiraz", ctx);
        Act_ListVendor list = openList();
        assertEquals(1, list.vendorList.getAdapter().getItemCount());

        // a store whose address has no city, listed ahead of one in Shiraz
        new VendorsLoadListener(list).onResult("{\"vendors\":["
                + "{\"info\":{\"store_id\":3,\"store_name\":\"No City Shop\",\"address\":{}},\"woo2app_info\":{},\"rating\":{}},"
                + "{\"info\":{\"store_id\":2,\"store_name\":\"South Shop\",\"address\":{\"city\":\"Shiraz\"}},\"woo2app_info\":{},\"rating\":{}}]}");
        // allVendors takes both stores, but only the one in Shiraz passes. The store whose address
        // has no city is dropped rather than matched.
        assertEquals(2, list.allVendors.size());
        assertEquals(1, list.vendorList.getAdapter().getItemCount());
        assertEquals("South Shop", list.cityVendors.get(0).getStoreName());
    }

    @Test
    public void mapShowsAMarkerPerVendorAndItsInfoWindowOpensTheProfile() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity hosts the view as both its context and its activity. Idling
        // lets the map fragment be added before it is looked up.
        VendorMapView map = new VendorMapView(home, home);
        shadowOf(Looper.getMainLooper()).idle();
        map.attachScrollView(new NestedScrollView(home));
        SupportMapFragment fragment = (SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.dokan_map);
        final GoogleMap[] google = new GoogleMap[1];
        // This callback gets the fragment's GoogleMap once it is ready. Markers arrive as the
        // vendors load, so the wait is for both markers.
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                google[0] = googleMap;
            }
        });
        waitFor(() -> google[0] != null && google[0].getMarkers().size() == 2);
        assertEquals(2, google[0].getMarkers().size());

        // Clicking the first marker's info window opens that vendor's profile; the vendor extra is
        // text that includes its name.
        google[0].performInfoWindowClick(google[0].getMarkers().get(0));
        Intent profile = nextStarted();
        assertEquals(Act_PfileVendor.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra(Act_PfileVendor.EXTRA_VENDOR).contains("North Shop"));
    }

    @Test
    public void profileShowsSliderCategoriesAndProductSectionsAndOpensReviews() throws Exception {
        Act_PfileVendor profile = openProfile(0);
        assertEquals("North Shop", profile.titleText.getText().toString());
        // The vendor's slider holds exactly one slide.
        assertEquals(1, profile.sliderPager.getAdapter().getCount());
        // a title line and a product list for the newest and for the best selling products
        waitFor(() -> profile.mainLayout.getChildCount() >= 2 + 4);
        // The vendors' list gets its adapter only after a load, so it is waited for before it is
        // read.
        waitFor(() -> profile.recyclerVendors.getAdapter() != null);
        assertTrue(profile.recyclerVendors.getAdapter().getItemCount() > 0);
        assertTrue(profile.categoryList.size() > 0);

        profile.scoreButton.performClick();
        Intent reviews = nextStarted();
        assertEquals(Act_CommentsVendor.class.getName(), reviews.getComponent().getClassName());
    }

    @Test
    public void reviewsAreListedAndWrittenWhenLoggedInElseTheLoginIsOffered() throws Exception {
        Act_PfileVendor profile = openProfile(0);
        profile.scoreButton.performClick();
        Act_CommentsVendor comments = Robolectric.buildActivity(Act_CommentsVendor.class, nextStarted()).setup().get();
        // The vendor has one comment in the shop's data.
        waitFor(() -> comments.comments.size() == 1);
        assertEquals("Quick delivery.", comments.comments.get(0).getContent());

        // a guest is asked to log in
        comments.findViewById(R.id.bar_rl_title).performClick();
        // Without a login, the title bar click offers an AlertDialog whose positive button leads
        // to Act_LoginCustomer.
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Act_LoginCustomer.class.getName(), nextStarted().getComponent().getClassName());

        // Logs in by writing the flag and the customer JSON directly. Unlike
        // ShopTestSupport.logIn, this JSON has a last name and no email, and no user name or
        // password is stored.
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2", "{\"customer\":{\"id\":1,\"first_name\":\"Ali\",\"last_name\":\"Karimi\"},\"meta\":{}}");
        comments.findViewById(R.id.bar_rl_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a framework fragment, so findDialog searches getFragmentManager, not the
        // support manager.
        VendorCommentDialog dialog = findDialog(comments);
        assertNotNull(dialog);
        // The count is taken before sending, so the new entry is the one at index before.
        int before = server.reviews().size();

        // a review with no rating is refused by the shop and the dialog stays open
        dialog.subjectEdit.setText("Nice");
        dialog.contentEdit.setText("Good store");
        dialog.submitButton.performClick();
        // The shop refuses a submission without a rating. The wait is on the toast text, and
        // nothing is stored.
        waitFor(() -> "Give a rating from 1 to 5".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.reviews().size());
        // isAdded stays true because the dialog fragment was not dismissed after the refusal.
        assertTrue(dialog.isAdded());

        dialog.ratingBar.setRating(4);
        dialog.submitButton.performClick();
        waitFor(() -> server.reviews().size() == before + 1);
        assertEquals(4, server.reviews().get(before).getInt("rating"));
        assertEquals("Good store", server.reviews().get(before).getString("content"));
        // The dismiss comes only after the shop answers, so it is waited for too.
        waitFor(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theOpenReviewDialogIsRestoredAndSentWhenTheScreenIsRecreated() throws Exception {
        Act_PfileVendor profile = openProfile(0);
        profile.scoreButton.performClick();
        // Keeps the controller rather than only the activity, so the screen can be recreated
        // later.
        ActivityController<Act_CommentsVendor> screen = Robolectric.buildActivity(Act_CommentsVendor.class, nextStarted()).setup();
        waitFor(() -> screen.get().comments.size() == 1);
        prefs.putBoolean2("pref_islogin2", true);
        prefs.putString2("pref_infologin2", "{\"customer\":{\"id\":1,\"first_name\":\"Ali\",\"last_name\":\"Karimi\"},\"meta\":{}}");
        screen.get().findViewById(R.id.bar_rl_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        findDialog(screen.get()).subjectEdit.setText("Again");

        // e.g. the screen turned: the system rebuilds the open dialog on the new activity
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again, since screen.get() now returns the new activity.
        VendorCommentDialog dialog = findDialog(screen.get());
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Again", dialog.subjectEdit.getText().toString());
        int before = server.reviews().size();
        dialog.contentEdit.setText("Still good");
        dialog.ratingBar.setRating(5);
        dialog.submitButton.performClick();
        waitFor(() -> server.reviews().size() == before + 1);
        assertEquals("Still good", server.reviews().get(before).getString("content"));
    }

    /**
     * Returns the first VendorCommentDialog among the activity's framework fragments, or null when
     * none is attached.
     */
    static VendorCommentDialog findDialog(Act_CommentsVendor activity) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof VendorCommentDialog) return (VendorCommentDialog) f;
        }
        return null;
    }
}
