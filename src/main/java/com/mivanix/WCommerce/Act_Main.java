/*
 * Builds the main shop screen from values stored in preferences and shop settings: it colours and
 * fills the action bar, two side drawers, a floating action menu, an auto-advancing image slider
 * and a cart count badge, then passes the page list from PageParser to the inherited renderItems.
 * onCreate sets up locale, preferences and views in a fixed order, registers a receiver for basket
 * changes and hands the content container, bar sections and drawers to the base class. onResume
 * rebuilds the user header, both drawer menus and the fab buttons from the stored menu JSON,
 * recreates the guest and user popups and refreshes the badge. The back button closes popups and
 * drawers first, then needs a second press within two seconds to leave, sometimes showing a
 * feedback fragment instead. Click, scroll, drawer and timer callbacks are separate classes built
 * with this activity, so they work on its package-private fields.
 */
package com.mivanix.WCommerce;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuView;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mivanix.Api.MainApplication;
import com.mivanix.SubDomain.SubDomainItem;
import com.mivanix.aftab8.R;
import com.mivanix.fab_pro.FloatingActionButton;
import com.mivanix.fab_pro.FloatingActionMenu;
import com.mivanix.indicator.CirclePageIndicator;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.UserInfoRequest;
import com.valreria.setting.font.FontUtils;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.FabItem;
import com.valreria.setting.model2.MenuSetting;
import com.valreria.setting.model2.Product;
import com.valreria.setting.model2.ProductSlide;
import com.valreria.setting.prefs.PrefHelper;
import app.anim.views.AnimationRunner;
import app.anim.views.IntroAnimator;
import app.basket.FragmentListAdapter;
import app.basket.MenuAdapter;
import app.database.AppDatabase;
import app.feedback.FeedbackFragment;
import app.checkout.GalleryImageFragment;
import app.page.parse.PageItem;
import app.page.parse.PageParser;
import app.actionbar.ActionBarDrawerActivity;
import app.ui.touch.RecyclerItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Main shop screen: binds the two side drawers, the floating action menu, the image slider and the
 * cart badge from stored settings, then hands the page list from PageParser to renderItems.
 */
public class Act_Main extends ActionBarDrawerActivity {

    /**
     * Static copy of the application package name, set in onCreate before any view is built.
     */
    public static String packageName;
    ViewPager pager;
    RelativeLayout leftMenuBar;
    RelativeLayout pagerContainer;
    CirclePageIndicator pageIndicator;
    Timer sliderTimer;
    PopupWindow guestMenuPopup;
    PopupWindow userMenuPopup;
    FloatingActionMenu fabMenuView;
    DrawerLayout drawerLayout;
    CircularTextView buyCountBadge;
    List<ProductSlide> sliderSettings;
    Context context;
    Typeface mainFont;
    Typeface iconFont;
    Typeface boldFont;
    PrefHelper prefs;
    FeatureFlags featureFlags;
    ShopSettings settingsStore;
    AdvancedWebView webView;
    LocaleHelper contextHelper;
    TextView guestScoreText;
    TextView guestInviterText;
    RelativeLayout guestScoreRow;
    RelativeLayout guestInviterRow;
    TextView userScoreText;
    TextView userInviterText;
    RelativeLayout userScoreRow;
    RelativeLayout userInviterRow;
    CircleImageView rightAvatar;
    CircleImageView rightAvatarBg;
    TextView rightUserName;
    TextView rightUserInfo;
    TextView rightOpenPopupText;
    LinearLayout rightMenuLayout;
    LinearLayout rightMenuButton;
    MaterialMenuView rightMenuIcon;
    LinearLayout barLeft;
    RecyclerView rightMenuList;
    LinearLayout barCenter;
    RelativeLayout rightMenuBar;
    LinearLayout barRight;
    ImageView rightMenuBg;
    TextView barTitle;
    TextView categoryListText;
    CircleImageView leftAvatar;
    TextView categoryListIcon;
    CircleImageView leftAvatarBg;
    TextView barBuyIcon;
    TextView leftUserName;
    TextView barSearchIcon;
    TextView leftUserInfo;
    LinearLayout barSearchButton;
    TextView leftOpenPopupText;
    RelativeLayout barBuyButton;
    LinearLayout leftMenuLayout;
    RelativeLayout barLayout;
    LinearLayout leftMenuButton;
    NestedScrollView contentScroll;
    MaterialMenuView leftMenuIcon;
    RelativeLayout categoryListButton;
    RecyclerView leftMenuList;
    LinearLayout mainContentLayout;
    ImageView leftMenuBg;
    /**
     * Created on the main thread, so tasks posted through it, such as the delayed fab intro, run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    List<FabItem> fabItems = new ArrayList<FabItem>();
    /**
     * Holds the deadline for a second back press rather than the time of the last one:
     * onBackPressed sets it to now plus 2000 ms.
     */
    public long lastBackPressTime = 0;
    /**
     * Listener object built once with this activity and attached to the slider pager in
     * setListeners.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new SliderPageChangeListener(this);
    List<FabItem> rightMenuItems = new ArrayList<>();
    List<FabItem> leftMenuItems = new ArrayList<>();
    int criticalPreloadMainImage = 0;
    int criticalPreloadSlider = 0;
    /**
     * Registered in onCreate for the "basket-was-changed" action and unregistered in onDestroy.
     */
    BroadcastReceiver basketChangeReceiver = new BasketChangeReceiver(this);
    /**
     * Time of the previous logSpeedTime call, used to print the gap between two logged steps.
     */
    long lastSpeedLogTime = 0;
    int sliderPosition = 0;

    /**
     * Shows a one-button dialog whose OK action is handled by ExitAccountClickListener; there is
     * no cancel button, so only dismissing the dialog avoids that action.
     */
    final void showExitAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getResources().getString(R.string.exit_account));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new ExitAccountClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Rebuilds both drawer headers from the login state, then picks the left, right and fab menu
     * definitions out of the stored settings JSON and binds each one.
     */
    final void refreshUserInfo() {
        // hidden until a user is logged in
        rightOpenPopupText.setVisibility(View.GONE);
        leftOpenPopupText.setVisibility(View.GONE);

        String userInfo = context.getResources().getString(R.string.menu_login);
        String userName;
        String imageUrl;
        // Logged-in users get name, username and avatar from the stored customer JSON; the avatar
        // comes from the Google account when the Google login flag is set.
        if (prefs.getBoolean2("pref_islogin2", PrefHelper.DEFAULT_BOOLEAN)) {
            Customer customer = Customer.parseCustomer(
                    prefs.getString3("pref_infologin2", ""));

            userName = customer.getFullName();
            userInfo = customer.getUsername();

            if (prefs.getBoolean2("pref_is_logingoogle", false)) {
                imageUrl = customer.getGoogleAvatarUrl(this);
            } else {
                imageUrl = customer.getAvatarUrl();
            }

            rightOpenPopupText.setVisibility(View.VISIBLE);
            leftOpenPopupText.setVisibility(View.VISIBLE);
        } else {
            userName = "کاربر مهمان";
            imageUrl = "";
        }

        // right
        rightUserName.setText(userName);
        rightUserInfo.setText(userInfo);
        // left
        leftUserName.setText(userName);
        leftUserInfo.setText(userInfo);

        // region load images
        Glide.with(this)
                .load("http://archive.appmaker.example/app-material/avatar/av-logout.png")
                .into(rightAvatarBg);
        Glide.with(this)
                .load(imageUrl)
                .into(rightAvatar);
        Glide.with(this)
                .load("http://archive.appmaker.example/app-material/avatar/av-logout.png")
                .into(leftAvatarBg);
        Glide.with(this)
                .load(imageUrl)
                .into(leftAvatar);
        // endregion load images

        drawerLayout.setDrawerLockMode(1, leftMenuLayout);
        drawerLayout.setDrawerLockMode(1, rightMenuLayout);

        // load jsonmenu
        MenuSetting leftMenu = null;
        MenuSetting rightMenu = null;
        MenuSetting fabMenu = null;
        List<MenuSetting> menuSettings = MenuSetting
                .parseMenus(
                        prefs.getString3("pref_jsonsetting", "")
                );

        // Type 1 is the right drawer, type 2 the left drawer, types 3 and 4 the fab menu; if
        // several entries share a type, the last one in the list wins.
        for (MenuSetting setting : menuSettings) {
            if (setting.getType() == 1) {
                rightMenu = setting;
            } else if (setting.getType() == 2) {
                leftMenu = setting;
            } else if (setting.getType() == 3
                    || setting.getType() == 4) {
                // can be chat or fab menu
                fabMenu = setting;
            }
        }

        // Each bind method also handles a null setting, which hides the matching button or, for
        // the fab, leaves it as it is.
        bindLeftMenu(leftMenu);
        bindRightMenu(rightMenu);
        bindFabButtons(fabMenu);
    }

    /**
     * Finds and styles every view of the bar, content area and both drawers; it reads prefs and
     * settingsStore, so onCreate must create both before calling it.
     */
    private void initViews() {

        // Icon glyphs are drawn as text in the Font Awesome font, so icon TextViews need iconFont
        // rather than mainFont.
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "font/fedservicebold.ttf");
        webView = new AdvancedWebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        mainFont = PrefHelper.getSelectedTypeface(context);

        //region bar
        barLayout = (RelativeLayout) findViewById(R.id.bar);
        //region fab menu
        fabMenuView = (FloatingActionMenu) findViewById(R.id.act_main_content_fab_menu);
        // Runs before the pager and drawer views are looked up; initFabMenu only needs fabMenuView
        // and prefs.
        initFabMenu();
        //endregion
        //region pager
        pagerContainer = (RelativeLayout) findViewById(R.id.act_main_content_rl_pager);

        // Half the screen width becomes the slider height, giving a 2:1 slider; on a
        // 1080-pixel-wide screen the container is 540 pixels tall.
        int screenWidth = getHalfScreenWidth();
        pagerContainer.getLayoutParams().height = screenWidth;
        //endregion

        contentScroll = (NestedScrollView) findViewById(R.id.act_main_content_scroll);
        pager = (ViewPager) findViewById(R.id.act_main_content_pager);

        //region indicator
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        //endregion

        //region buy count badge
        buyCountBadge = (CircularTextView) findViewById(R.id.bar_txt_countbuy);
        // The badge is drawn as a circle with a 2-pixel stroke; applyThemeColors later recolours
        // the stroke, fill and text.
        buyCountBadge.setStrokeWidth(2);
        buyCountBadge.setSolidColor("#ffffff");
        buyCountBadge.setTypeface(mainFont);
        //endregion

        //region category list button
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        barBuyButton = (RelativeLayout) findViewById(R.id.bar_rl_buy);
        barSearchButton = (LinearLayout) findViewById(R.id.bar_rl_search);
        barTitle = (TextView) findViewById(R.id.bar_txt_name);
        barTitle.setTypeface(mainFont);

        // The bar title is the name looked up for the stored subdomain URL, falling back to an
        // empty key when none is stored.
        barTitle.setText(
                SubDomainItem.getNameForSubdomain(
                        prefs.getString3("subdomain_url", ""),
                        context
                ));
        categoryListButton = (RelativeLayout) findViewById(R.id.act_main_content_btn_listcat);
        categoryListText = (TextView) findViewById(R.id.act_main_content_txt_listcat);
        categoryListText.setTypeface(mainFont);
        categoryListIcon = (TextView) findViewById(R.id.act_main_content_img_listcat);
        categoryListIcon.setTypeface(iconFont);

        barBuyIcon = (TextView) findViewById(R.id.bar_img_buy);
        barBuyIcon.setTypeface(iconFont);
        barSearchIcon = (TextView) findViewById(R.id.bar_img_search);
        barSearchIcon.setTypeface(iconFont);
        //endregion

        mainContentLayout = (LinearLayout) findViewById(R.id.act_main_content_lnmain);

        barLeft = (LinearLayout) findViewById(R.id.bar_ll_left);
        barCenter = (LinearLayout) findViewById(R.id.bar_ll_center);
        barRight = (LinearLayout) findViewById(R.id.bar_ll_right);

        // region init right menu
        initRightMenu();
        // endregion init right menu

        // region init left menu
        initLeftMenu();
        // endregion init left menu

        // region hide cart and search icons
        if (settingsStore.getIntSetting("NAVIGATION_BUTTON", -1) == 1) {
            barSearchButton.setVisibility(View.GONE);
            barBuyButton.setVisibility(View.GONE);
        }
        // endregion

        playBarIntroAnimations();
    }

    /**
     * Attaches listeners to views found in initViews, so it must run after that method.
     */
    private void setListeners() {
        pager.addOnPageChangeListener(pageChangeListener);
        contentScroll.setOnScrollChangeListener(new MainScrollListener(this));
        categoryListButton.setOnClickListener(new CategoryListClickListener(this));
        drawerLayout.setOnTouchListener(new DrawerTouchListener(this));
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        barBuyButton.setOnClickListener(new BuyClickListener(this));
        barSearchButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Counts entries in the stored cart JSON and shows the count on the badge, for example three
     * entries show "3".
     */
    final void updateBuyBadge() {
        List<BuyItem> buys;
        buys = new ArrayList<>();

        // The default "null" text and any JSON error leave buys as the empty list, which hides the
        // badge.
        try {
            buys = ApiResponseParser.parseVariations(
                    prefs.getString3("pref_jsonbuy", "null")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (buys.size() == 0) {
            // INVISIBLE rather than GONE keeps the badge's space in the bar layout.
            buyCountBadge.setVisibility(View.INVISIBLE);
        } else {
            buyCountBadge.setVisibility(View.VISIBLE);
            buyCountBadge.setText(String.format("%d", buys.size()));
        }
    }

    /**
     * Stored colours are hex digits without a leading '#', so each value gets "#" prepended before
     * Color.parseColor.
     */
    private void applyThemeColors() {
        barLayout.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.main_content);
        rl_content.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        buyCountBadge.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        buyCountBadge.setStrokeColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));

        // The category button background is built from two values derived from the same stored
        // colour, one of them reduced by 10 in its packed int form.
        categoryListButton.setBackgroundDrawable(ButtonBackgrounds.create(2, 1, Color.parseColor("#" + prefs.getString3("COLOR_CATLISTBUTTON_BG", "1aac1a")) - 10, Color.parseColor("#" + prefs.getString3("COLOR_CATLISTBUTTON_BG", "1aac1a"))));

        categoryListText.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_CATLISTBUTTON_TEXT", "ffffff")));
        // Only the exact string "0" hides the category list button; any other value, including the
        // default "1", shows it.
        if (prefs.getString3("SHOW_BTN_CATLST", "1").equals("0")) {
            categoryListButton.setVisibility(View.GONE);
        } else {
            categoryListButton.setVisibility(View.VISIBLE);
        }
        barTitle.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        barBuyIcon.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        barSearchIcon.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        buyCountBadge.setSolidColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
    }

    /**
     * Sets the fab colours and icon, installs the icon toggle animation, hides the menu button
     * without animation and posts FabIntroRunnable 400 ms later.
     */
    private void initFabMenu() {
        fabMenuView.setMenuButtonColorNormal(Color.parseColor("#" + prefs.getString3("COLOR_MENU_FLOT_BG", "f5363e")));
        fabMenuView.setMenuButtonColorPressed(Color.parseColor("#" + prefs.getString3("COLOR_MENU_FLOT_BG", "f5363e")) + 1000);
        fabMenuView.setClosedOnTouchOutside(true);
        fabMenuView.getMenuIconView().setImageResource(R.drawable.fab_add);
        //
        initFabIconAnimator();
        fabMenuView.hideMenuButton(false);
        //
        handler.postDelayed(new FabIntroRunnable(this), 400);
    }

    /**
     * Builds the popup for logged-in users from the dlg_menu_logout layout, 240 dp wide, with
     * logout, edit profile, change password, score and inviter rows.
     */
    private void initUserPopup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dlg_menu_logout, null);
        userMenuPopup = new PopupWindow(
                popupView,
                ((int) MenuSetting.dpToPx(context, 240)),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        userMenuPopup.setTouchable(true);
        userMenuPopup.setOutsideTouchable(true);
        userMenuPopup.setAnimationStyle(R.anim.fab_roll_from_right);

        RelativeLayout rlLogout = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_logout);
        RelativeLayout rlEditUser = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_edituser);
        RelativeLayout rlChengePass = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_chengepass);
        // Score and inviter rows are kept in fields so onResume and the user info callback can
        // show or hide them.
        userScoreRow = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_score);
        userInviterRow = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_inviter);

        // Users signed in with Google have no change-password row.
        if (prefs.getBoolean2("pref_is_logingoogle", false)) {
            rlChengePass.setVisibility(View.GONE);
        }
        // region set typeface
        TextView txtLogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_logout);
        txtLogout.setTypeface(mainFont);
        txtLogout.setText(context.getResources().getString(R.string.popup_txt_logout));
        TextView imgLogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_logout);
        imgLogout.setTypeface(iconFont);
        ///
        TextView txtChengePass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_chengepass);
        txtChengePass.setTypeface(mainFont);
        txtChengePass.setText(context.getResources().getString(R.string.popup_txt_changepass));
        TextView imgChengePass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_chengepass);
        imgChengePass.setTypeface(iconFont);
        ///
        TextView txtEditUser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_edituser);
        txtEditUser.setTypeface(mainFont);
        txtEditUser.setText(context.getResources().getString(R.string.popup_txt_editpfile));
        TextView imgEditUser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_edituser);
        imgEditUser.setTypeface(iconFont);
        // endregion
        ///// score and inviter
        userScoreText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_score);
        userScoreText.setTypeface(mainFont);
        TextView userScoreIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_score);
        userScoreIcon.setTypeface(iconFont);
        userInviterText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_inviter);
        userInviterText.setTypeface(mainFont);
        TextView userInviterIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_inviter);
        userInviterIcon.setTypeface(iconFont);
        ///// end score and inviter

        // region set onclick listener
        rlLogout.setOnClickListener(new UserLogoutClickListener(this));
        rlEditUser.setOnClickListener(new UserEditProfileClickListener(this));
        rlChengePass.setOnClickListener(new UserChangePassClickListener(this));
        // endregion
    }

    /**
     * Builds a second popup from the same layout with its own set of listeners; onResume rebuilds
     * it each time together with the user popup.
     */
    private void initGuestPopup() {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dlg_menu_logout, null);
        guestMenuPopup = new PopupWindow(
                popupView,
                ((int) MenuSetting.dpToPx(context, 240)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        guestMenuPopup.setTouchable(true);
        guestMenuPopup.setOutsideTouchable(true);
        guestMenuPopup.setAnimationStyle(R.anim.fab_roll_from_right);

        RelativeLayout rlLogout = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_logout);
        RelativeLayout rlEditUser = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_edituser);
        RelativeLayout rlChengePass = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_chengepass);
        guestScoreRow = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_score);
        guestInviterRow = (RelativeLayout) popupView.findViewById(R.id.dlg_menu_logout_rl_inviter);

        if (prefs.getBoolean2("pref_is_logingoogle", false)) {
            rlChengePass.setVisibility(View.GONE);
        }
        // region text set
        TextView txtLogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_logout);
        txtLogout.setTypeface(mainFont);
        txtLogout.setText(context.getResources().getString(R.string.popup_txt_logout));
        TextView imgLogout = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_logout);
        imgLogout.setTypeface(iconFont);
        ///
        TextView txtChengePass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_chengepass);
        txtChengePass.setTypeface(mainFont);
        txtChengePass.setText(context.getResources().getString(R.string.popup_txt_changepass));
        TextView imgChengePass = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_chengepass);
        imgChengePass.setTypeface(iconFont);
        ///
        TextView txtEditUser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_edituser);
        txtEditUser.setTypeface(mainFont);
        txtEditUser.setText(context.getResources().getString(R.string.popup_txt_editpfile));
        TextView imgEditUser = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_edituser);
        imgEditUser.setTypeface(iconFont);
        // endregion text set

        // region score and inviter
        guestScoreText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_score);
        guestScoreText.setTypeface(mainFont);
        TextView guestScoreIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_score);
        guestScoreIcon.setTypeface(iconFont);

        guestInviterText = (TextView) popupView.findViewById(R.id.dlg_menu_logout_txt_inviter);
        guestInviterText.setTypeface(mainFont);
        TextView guestInviterIcon = (TextView) popupView.findViewById(R.id.dlg_menu_logout_img_inviter);
        guestInviterIcon.setTypeface(iconFont);
        // endregion

        rlLogout.setOnClickListener(new GuestLogoutClickListener(this));
        rlEditUser.setOnClickListener(new GuestEditProfileClickListener(this));
        rlChengePass.setOnClickListener(new GuestChangePassClickListener(this));
    }

    /**
     * Swaps the fab icon with a quick shrink to 20% over 50 ms followed by a 150 ms grow back to
     * full size.
     */
    private void initFabIconAnimator() {
        final AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenuView.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenuView.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenuView.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenuView.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // Only scaleInX carries the listener, so it fires once per toggle, for the grow phase.
        scaleInX.addListener(new FabIconAnimatorListener(this));

        set.play(scaleOutX).with(scaleOutY);
        // The grow pair starts only after the shrink has finished; the overshoot interpolator
        // makes the icon briefly exceed full size.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenuView.setIconToggleAnimatorSet(set);
    }

    // region initialize main slider
    private void initSlider() {
        List<String> images = new ArrayList<>();
        try {
            sliderSettings = ProductSlide.parseSlides(
                    context, prefs.getString3("pref_jsonsetting", ""));

            // No slides hides the whole slider container and skips adapter setup.
            if (sliderSettings.size() == 0) {
                pagerContainer.setVisibility(View.GONE);
                return;
            }

            for (ProductSlide slide : sliderSettings) {
                // Each slide fragment gets the full list of images along with its own data.
                images.add(slide.getImageUrl());
            }
            //
            FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
            // Each fragment receives its own title, image, type and value together with the list
            // of all slide images.
            for (ProductSlide slide : sliderSettings) {
                adapter.addFragment(GalleryImageFragment.newInstance(
                        slide.getTitle(),
                        slide.getImageUrl(),
                        slide.getType(),
                        slide.getValue(),
                        images,
                        R.layout.fragment_main_slider));
            }

            pager.setAdapter(adapter);
            pageIndicator.setViewPager(pager);

            // auto slide only when there are at least two slides
            if (sliderSettings.size() < 2) {
                pageIndicator.setVisibility(View.INVISIBLE);
            } else {
                startSliderTimer(5);
            }
            // if there are no slides hide the pager
            if (sliderSettings.size() == 0) {
                pager.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            pagerContainer.setVisibility(View.GONE);
        }
    }
    // endregion

    //region show and hide fab
    final void hideFabAnimated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            fabMenuView.animate().setDuration(500);
            fabMenuView.animate().
                    translationY(fabMenuView.getHeight())
                    .setInterpolator(new AccelerateInterpolator(1))
                    .setDuration(200);
        }
    }

    /**
     * Finds, colours and wires the left drawer views; its items are bound later by bindLeftMenu.
     */
    private void initLeftMenu() {

        // region init vars
        leftAvatar = (CircleImageView) findViewById(R.id.left_menu_img_imgauthor);
        leftAvatarBg = (CircleImageView) findViewById(R.id.left_menu_img_imgauthor_bg);
        leftUserName = (TextView) findViewById(R.id.left_menu_txt_user_name);
        leftUserInfo = (TextView) findViewById(R.id.left_menu_txt_user_info);
        leftOpenPopupText = (TextView) findViewById(R.id.left_menu_txt_user_open_popup);
        leftMenuBg = (ImageView) findViewById(R.id.left_menu_accountbar_img_bg);
        leftMenuLayout = (LinearLayout) findViewById(R.id.left_menu_ln);
        leftMenuBar = (RelativeLayout) findViewById(R.id.left_menu_rl_bar);
        leftMenuList = (RecyclerView) findViewById(R.id.left_menu_recy);
        leftMenuButton = (LinearLayout) findViewById(R.id.bar_rl_menu_lefti);
        leftMenuIcon = (MaterialMenuView) findViewById(R.id.bar_material_menu_button_left);
        // endregion

        // region set fonts
        leftUserName.setTypeface(mainFont);
        leftUserInfo.setTypeface(mainFont);
        leftOpenPopupText.setTypeface(iconFont);
        // endregion

        //region set colors
        int colortxt = Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        int colorbg = Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        int colorbgmenu = Color.parseColor("#" + prefs.getString3("COLOR_MENU_BG", "eeeeee"));
        leftMenuBar.setBackgroundColor(colorbg);
        leftMenuIcon.setColor(colortxt);
        leftMenuLayout.setBackgroundColor(colorbgmenu);
        leftUserName.setTextColor(colortxt);
        leftUserInfo.setTextColor(colortxt);
        leftOpenPopupText.setTextColor(colortxt);
        //endregion

        // region set recycler
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        leftMenuList.setLayoutManager(llm);
        // endregion

        leftMenuBar.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        leftMenuIcon.setColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        leftMenuLayout.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_MENU_BG", "eeeeee")));

        leftMenuButton.setOnClickListener(new LeftMenuButtonClickListener(this));
        leftMenuBar.setOnClickListener(new LeftMenuBarClickListener(this));
    }

    /**
     * Same setup as initLeftMenu for the right drawer, using the right-side view ids and
     * listeners.
     */
    private void initRightMenu() {

        // region init vars
        rightAvatar = (CircleImageView) findViewById(R.id.right_menu_img_imgauthor);
        rightMenuBg = (ImageView) findViewById(R.id.right_menu_accountbar_img_bg);
        rightAvatarBg = (CircleImageView) findViewById(R.id.right_menu_img_imgauthor_bg);
        rightUserName = (TextView) findViewById(R.id.right_menu_txt_user_name);
        rightUserInfo = (TextView) findViewById(R.id.right_menu_txt_user_info);
        rightMenuLayout = (LinearLayout) findViewById(R.id.right_menu_ln);
        rightMenuBar = (RelativeLayout) findViewById(R.id.right_menu_rl_bar);
        rightMenuList = (RecyclerView) findViewById(R.id.right_menu_recy);
        rightOpenPopupText = (TextView) findViewById(R.id.right_menu_txt_user_open_popup);
        rightMenuButton = (LinearLayout) findViewById(R.id.bar_rl_menu_righti);
        rightMenuIcon = (MaterialMenuView) findViewById(R.id.bar_material_menu_button_right);
        // endregion

        // region set mainfont
        rightUserName.setTypeface(mainFont);
        rightUserInfo.setTypeface(mainFont);
        //
        rightOpenPopupText.setTypeface(iconFont);
        // endregion

        // region set colors
        int colortxt = Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        int colorbg = Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        int colorbgmenu = Color.parseColor("#" + prefs.getString3("COLOR_MENU_BG", "eeeeee"));
        //
        rightMenuBar.setBackgroundColor(colorbg);
        rightMenuIcon.setColor(colortxt);
        rightMenuLayout.setBackgroundColor(colorbgmenu);
        rightUserName.setTextColor(colortxt);
        rightUserInfo.setTextColor(colortxt);
        rightOpenPopupText.setTextColor(colortxt);
        // endregion

        // region recycler
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rightMenuList.setLayoutManager(llm);
        //endregion

        rightMenuButton.setOnClickListener(new RightMenuButtonClickListener(this));
        rightMenuBar.setOnClickListener(new RightMenuBarClickListener(this));
    }

    /**
     * Moves the fab back to its resting position over 200 ms, undoing hideFabAnimated.
     */
    final void showFabAnimated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            fabMenuView.animate().
                    translationY(0)
                    .setInterpolator(new DecelerateInterpolator(1))
                    .setDuration(200);
        }
    }
    // endregion

    public int getHalfScreenWidth() {
        // Reads the default display metrics and divides the width by two with integer division, so
        // an odd width of 1081 gives 540.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int halfWidth = width / 2;
        return halfWidth;
    }

    /**
     * Signs out of Google using a client id read from shop settings, with a built-in fallback
     * value, and hands completion to GoogleSignOutListener.
     */
    public void signOutGoogle() {
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(
                        settingsStore.getStringSetting("woo2app_googleloginkey", "GOOGLE_CLIENT_ID_PLACEHOLDER.apps.googleusercontent.com"))
                .requestEmail()
                .build();
        GoogleSignIn.getClient(this, gso)
                .signOut()
                .addOnCompleteListener(this, new GoogleSignOutListener(this));
    }

    /**
     * Runs a one-shot 1700 ms intro on the bar: slide-up for the cart, search and drawer buttons
     * and a fade-in for the title.
     */
    public void playBarIntroAnimations() {
        AnimationRunner.Builder buyIconAnimation = IntroAnimator.create();
        buyIconAnimation.technique(IntroAnimator.Technique.SLIDE_UP);
        buyIconAnimation.repeatCount(0);
        buyIconAnimation.duration(1700L);
        buyIconAnimation.playOn(barBuyIcon).start();

        AnimationRunner.Builder searchIconAnimation = IntroAnimator.create();
        searchIconAnimation.technique(IntroAnimator.Technique.SLIDE_UP);
        searchIconAnimation.repeatCount(0);
        searchIconAnimation.duration(1700L);
        searchIconAnimation.playOn(barSearchIcon).start();

        AnimationRunner.Builder rightButtonAnimation = IntroAnimator.create();
        rightButtonAnimation.technique(IntroAnimator.Technique.SLIDE_UP);
        rightButtonAnimation.repeatCount(0);
        rightButtonAnimation.duration(1700L);
        rightButtonAnimation.playOn(rightMenuButton).start();

        AnimationRunner.Builder leftButtonAnimation = IntroAnimator.create();
        leftButtonAnimation.technique(IntroAnimator.Technique.SLIDE_UP);
        leftButtonAnimation.repeatCount(0);
        leftButtonAnimation.duration(1700L);
        leftButtonAnimation.playOn(leftMenuButton).start();

        AnimationRunner.Builder titleAnimation = IntroAnimator.create();
        titleAnimation.technique(IntroAnimator.Technique.FADE_IN);
        titleAnimation.repeatCount(0);
        titleAnimation.duration(1700L);
        titleAnimation.playOn(barTitle).start();
    }

    @Override
    public void onBackPressed() {
        // While either popup is showing, back dismisses both and does nothing else; any exception
        // here, for example if a popup is not yet built, is ignored.
        try {
            if (userMenuPopup.isShowing() || guestMenuPopup.isShowing()) {
                userMenuPopup.dismiss();
                guestMenuPopup.dismiss();
                return;
            }
        } catch (Exception ex) {
        }
        // With both drawers closed, back either exits at once when direct exit is enabled or goes
        // through the two-press flow below.
        if (!drawerLayout.isDrawerOpen(rightMenuLayout) && !drawerLayout.isDrawerOpen(leftMenuLayout)) {
            if (new FeatureFlags(MainApplication.APP_MODULES).getDirectExit()) {
                super.onBackPressed();
                return;
            }
            // a second press within two seconds leaves the app
            if (lastBackPressTime < System.currentTimeMillis()) {
                Toast.makeText(this, context.getResources().getString(R.string.alert_ret_exite),
                        AlertHelper.toastDuration).show();
                lastBackPressTime = System.currentTimeMillis() + 2000L;
            } else {
                // Each confirmed exit raises the stored visit count by one; when it reaches
                // FEEDBACK_VISIT_COUNT and a market is set, the feedback fragment is shown instead
                // of exiting.
                int visits = prefs.getInt("pref_visit_app", 0) + 1;
                prefs.putInt("pref_visit_app", visits);
                if (visits == MainApplication.FEEDBACK_VISIT_COUNT) {
                    if (MainApplication.MARKET.equals(MainApplication.MARKET_NONE)) {
                        super.onBackPressed();
                    } else {
                        FeedbackFragment.storeId = MainApplication.MARKET;
                        showFeedback(true, false);
                    }
                } else {
                    super.onBackPressed();
                }
            }
            return;
        }
        // When a drawer is open, back closes both drawers and keeps the activity.
        drawerLayout.closeDrawer(rightMenuLayout);
        drawerLayout.closeDrawer(leftMenuLayout);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        logSpeedTime("start act main");
        contextHelper = new LocaleHelper(this);
        // Resources and preferences below come from this localized context, not from the activity
        // itself.
        context = contextHelper.applyLocale();
        prefs = new PrefHelper(context);
        packageName = getApplicationContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour is set only on API 21 and above, where setStatusBarColor
            // exists.
            window.setStatusBarColor(Color.parseColor("#" + prefs.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        //
        setContentView(R.layout.act_main);
        //
        featureFlags = new FeatureFlags(
                prefs.getString3("json_module", "")
        );
        // Both feature flags and shop settings are needed by initViews, so they are created just
        // before it.
        settingsStore = new ShopSettings(this);
        //
        getWindow().getDecorView().setLayoutDirection(contextHelper.getLayoutDirection());
        initViews();
        setListeners();
        applyThemeColors();
        // StartupRunnable runs 100 ms after onCreate, once the first layout pass has been queued.
        new Handler().postDelayed(new StartupRunnable(this), 100);

        // slider
        initSlider();
        IntentFilter filter = new IntentFilter("basket-was-changed");
        // The receiver is registered on the localized context so basket broadcasts can update the
        // activity while it lives.
        context.registerReceiver(basketChangeReceiver, filter);

        // These calls hand views to the base class so renderItem and renderItems below know where
        // to place content.
        setContainer(mainContentLayout, contentScroll);
        populateActionBar(barLeft, barCenter, barRight);
        setDrawers(drawerLayout, leftMenuLayout, rightMenuLayout);

        // The item with code 50 is rendered only when the Dokan feature is on and SHOW_MAP is 1,
        // its default.
        if (featureFlags.getDokan() && settingsStore.getIntSetting("SHOW_MAP", 1) == 1) {
            renderItem(new PageItem(50));
        }

        // Page items loaded for this activity are rendered after the map item, if any.
        PageParser pageParser = new PageParser();

        renderItems(
                pageParser.loadPages(this)
        );

        logSpeedTime("act main on create finish");
    }

    @Override
    protected void onDestroy() {
        // Exceptions from unregistering the receiver are printed and ignored so the timer is still
        // cancelled and super.onDestroy still runs.
        try {
            unregisterReceiver(basketChangeReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cancelling the timer stops SliderTask from posting more pager moves after the activity
        // is gone.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // bind user menu
        refreshUserInfo();
        initGuestPopup();
        initUserPopup();
        // region set badge count buy
        updateBuyBadge();
        // end region set badge count buy
        // hide menu
        drawerLayout.closeDrawer(rightMenuLayout);
        drawerLayout.closeDrawer(leftMenuLayout);

        // Score and inviter details are requested only when the invite feature is on and a user is
        // logged in; otherwise those rows are hidden in both popups.
        if (new FeatureFlags(MainApplication.APP_MODULES).getUserInvite()
                && prefs.getBoolean2("pref_islogin2", false)) {

            Customer customer = Customer.parseCustomer(
                    prefs.getString3("pref_infologin2", ""));

            // The request sends the stored customer id as text and reports back through
            // UserInfoCallback.
            new UserInfoRequest(context, new UserInfoCallback(this))
                    .send(String.valueOf(customer.getId()));
        } else {
            // These fields are set by initGuestPopup and initUserPopup above, which therefore must
            // run first.
            guestScoreRow.setVisibility(View.GONE);
            userScoreRow.setVisibility(View.GONE);
            guestInviterRow.setVisibility(View.GONE);
            userInviterRow.setVisibility(View.GONE);
        }
        super.onResume();
    }

    // region bind menu

    private void bindLeftMenu(MenuSetting leftMenu) {
        // A missing left menu hides its button and keeps the drawer locked closed.
        if (leftMenu == null) {
            leftMenuButton.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(1, leftMenuLayout);
            return;
        }

        //
        if (leftMenu.isVisible()) {
            leftMenuBar.setVisibility(View.VISIBLE);
        } else {
            leftMenuBar.setVisibility(View.GONE);
        }

        //
        Glide.with(this).load(leftMenu.imageUrl).into(leftMenuBg);

        leftMenuItems = leftMenu.getItems(context);

        // Lock mode 0 is LOCK_MODE_UNLOCKED, so the drawer opens only when it has at least one
        // item.
        if (leftMenuItems.size() > 0) {
            leftMenuButton.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(0, leftMenuLayout);
        } else {
            leftMenuButton.setVisibility(View.GONE);
            // menu is empty, keep the drawer locked
            drawerLayout.setDrawerLockMode(1, leftMenuLayout);
        }
        //
        MenuAdapter adapter = new MenuAdapter(context,
                R.layout.cell_item_menu_left,
                leftMenuItems);

        leftMenuList.setAdapter(adapter);
        // Each resume adds another item touch listener to the same list, and the click handler
        // resolves items through leftMenuItems.
        leftMenuList.addOnItemTouchListener(new RecyclerItemClickListener(context, new LeftMenuItemClickListener(this)));
    }

    /**
     * Mirrors bindLeftMenu for the right drawer, using the right item layout and
     * RightMenuItemClickListener.
     */
    private void bindRightMenu(MenuSetting rightMenu) {
        if (rightMenu == null) {
            drawerLayout.setDrawerLockMode(1, rightMenuLayout);
            rightMenuButton.setVisibility(View.GONE);
            return;
        }

        //
        if (rightMenu.isVisible()) {
            rightMenuBar.setVisibility(View.VISIBLE);
        } else {
            rightMenuBar.setVisibility(View.GONE);
        }
        //
        Glide.with(this).load(rightMenu.imageUrl).into(rightMenuBg);

        //
        rightMenuItems = rightMenu.getItems(context);

        if (rightMenuItems.size() > 0) {
            drawerLayout.setDrawerLockMode(0, rightMenuLayout);
            rightMenuButton.setVisibility(View.VISIBLE);
        } else {
            drawerLayout.setDrawerLockMode(1, rightMenuLayout);
            rightMenuButton.setVisibility(View.GONE);
        }
        //
        MenuAdapter adapter = new MenuAdapter(context,
                R.layout.cell_item_menu_right,
                rightMenuItems);

        rightMenuList.setAdapter(adapter);
        rightMenuList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RightMenuItemClickListener(this)));
    }

    /**
     * Deletes the stored package item with the given id; a non-numeric id or a database error
     * shows a long toast instead.
     */
    final void removeFromDatabase(String id) {
        try {
            AppDatabase database = new AppDatabase(context);
            database.open();
            database.getPackageItemDao().deleteById(Integer.parseInt(id));
            database.close();
        } catch (Exception ex) {
            Toast.makeText(this, "\u062e\u0637\u0627 \u062f\u0631 \u062d\u0630\u0641 ...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the milliseconds since the previous call under a fixed tag; the first call prints the
     * time since the epoch because the field starts at 0.
     */
    void logSpeedTime(String step) {
        long now = Calendar.getInstance().getTimeInMillis();
        long elapsed = now - lastSpeedLogTime;
        lastSpeedLogTime = now;
        Log.i("appmaker_debug_SpeedTime", "SpeedTime " + step + "   " + elapsed);
    }

    /**
     * Rebuilds the fab buttons from a type 3 or type 4 menu; a null menu leaves the fab as it is.
     */
    private void bindFabButtons(MenuSetting fabMenu) {

        if (fabMenu == null) return;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Clearing the buttons first keeps repeated resumes from adding duplicates.
        fabMenuView.removeAllMenuButtons();

        fabItems = fabMenu.getItems(context);

        if (fabItems.size() > 0) {
            fabMenuView.setVisibility(View.VISIBLE);
        }

        // Type 4 places the menu at bottom-left with label position 1, type 3 at bottom-right with
        // label position 0; both open in direction 0.
        if (fabMenu.getType() == 4) {
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            fabMenuView.setLayoutParams(params);
            fabMenuView.setLabelPosition(1);
            fabMenuView.setOpenDirection(0);

        } else if (fabMenu.getType() == 3) {
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            fabMenuView.setLayoutParams(params);
            fabMenuView.setLabelPosition(0);
            fabMenuView.setOpenDirection(0);
        }
        // region init items
        for (int i = 0; i < fabItems.size(); i++) {
            FloatingActionButton createIcon = new FloatingActionButton(context);
            createIcon.setVisibility(View.VISIBLE);
            // region load icons
            Glide.with(context)
                    .load(Product.encodeUrl(fabItems.get(i).getIconUrl()))
                    .override(((int) MenuSetting.dpToPx(context, 26)),
                            ((int) MenuSetting.dpToPx(context, 26))).into(createIcon);
            // endregion
            //
            createIcon.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_MENU_FLOT_BG", "f5363e")));
            createIcon.setColorPressed(Color.parseColor("#" + prefs.getString3("COLOR_MENU_FLOT_BG", "f5363e")));
            createIcon.setColorNormal(Color.parseColor("#" + prefs.getString3("COLOR_MENU_FLOT_BG", "f5363e")));
            //
            createIcon.setLabelText(fabItems.get(i).getLabel());
            createIcon.setShowShadow(true);
            //
            fabMenuView.setButtonSpacing(10);
            //
            fabMenuView.addMenuButton(createIcon);
            // the tag holds the item position for the click listener
            createIcon.setTag(i);
            createIcon.setOnClickListener(new FabButtonClickListener(this));
        }
        // endregion
        FontUtils.applyFontAwesome(context, fabMenuView);
    }
    // endregion

    public void startSliderTimer(int timeOut) {
        // Only one slider timer runs at a time; an existing one is cancelled before the new one
        // starts.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        sliderTimer = new Timer();
        // The first run fires at once and then every timeOut seconds, so startSliderTimer(5)
        // repeats every 5000 ms.
        sliderTimer.schedule(new SliderTask(), 0, timeOut * 1000);
    }

    /**
     * Sets the fragment's static mode flags and back reference before the transaction, then
     * replaces the frame_show_frg container with a new feedback fragment.
     */
    private void showFeedback(boolean closeApp, boolean showCancel) {
        FeedbackFragment.marketMode = closeApp;
        FeedbackFragment.directMode = showCancel;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FeedbackFragment.mainActivity = this;
        transaction.replace(R.id.frame_show_frg, FeedbackFragment.newInstance("", ""), "FrgFeedback");
        transaction.commit();
    }

    /**
     * Timer tasks run on a background thread, so run only posts SliderAdvanceRunnable to the UI
     * thread, where pager changes must happen.
     */
    class SliderTask extends TimerTask {
        final Act_Main mainActivity = Act_Main.this;

        @Override
        public void run() {
            Act_Main.this.runOnUiThread(new SliderAdvanceRunnable(this));
        }
    }
}
