/*
 * Lists the reviews of one vendor, which callers pass in as a JSON string extra under
 * vendorExtraKey. onCreate applies the locale, status-bar color and layout direction, then finds
 * the views, colors the bars and attaches listeners. onResume calls loadComments, which resets the
 * list with an empty adapter, parses the vendor and starts a GET request for that store's reviews,
 * with ReviewsLoadListener as the callback. If the extra does not parse into a vendor on the first
 * load, the activity finishes. showLoginDialog offers login or cancel through separate listener
 * classes.
 */
package com.mivanix.module_vendors;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_CommentsVendor extends AppCompatActivity {

    /**
     * Key under which callers put the vendor's JSON text in the intent; loadComments reads it back
     * with the same key.
     */
    public static String vendorExtraKey = "ext_vendor";

    Typeface appTypeface, iconTypeface;
    PrefHelper settings;
    ShopSettings jsonSettings;
    LocaleHelper rtlHelper;
    /**
     * Context returned by applyLocale. Strings, the layout manager and the review request use it,
     * while the dialog builder uses the activity itself.
     */
    Context context;

    ProgressBar progressBar;
    RecyclerView commentsList;
    ReviewAdapter adapter;
    /**
     * Replaced by a new empty list on every loadComments call, together with the adapter that
     * wraps it.
     */
    List<Review> comments = new ArrayList<>();
    /**
     * Stays null until loadComments parses the extra; if it is still null after parsing, the
     * activity finishes.
     */
    Vendor vendor = null;

    TextView backText, titleText;
    TextView backIcon, titleIcon;
    LinearLayout backButton;



    /**
     * Must run after setContentView, because every view here is looked up by id. The list is
     * forced to left-to-right layout and text direction whatever the locale, and the progress bar
     * starts out visible.
     */
    private void initViews() {
        appTypeface = PrefHelper.getSelectedTypeface(getBaseContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        commentsList = (RecyclerView) findViewById(R.id.vendor_comment_recy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentsList.setHasFixedSize(true);
        commentsList.setLayoutManager(layoutManager);
        commentsList.addItemDecoration(new SpaceDecoration(10));
        commentsList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        commentsList.setTextDirection(View.TEXT_DIRECTION_LTR);

        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(appTypeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.bar_txt_title);
        titleText.setTypeface(appTypeface);
        titleIcon = (TextView) findViewById(R.id.bar_img_title);
        titleIcon.setTypeface(iconTypeface);
        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        progressBar = (ProgressBar) findViewById(R.id.vendor_comment_pbar);
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Back and title-bar clicks go to separate listener classes, each of which receives this
     * activity.
     */
    private void setListeners() {
        backButton.setOnClickListener(new CommentsBackClickListener(this));
        ((LinearLayout) findViewById(R.id.bar_rl_title)).setOnClickListener(new CommentsButtonListener(this));
    }

    /**
     * Each color preference holds hex digits without "#", so "#" is prefixed; the second argument
     * is the default passed to getString3.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar_)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((RelativeLayout) findViewById(R.id.act_product)).setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        backIcon.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backText.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The locale is applied before any view or string is loaded, so resources read through
        // context follow it.
        rtlHelper = new LocaleHelper(getBaseContext());
        context = rtlHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());
        jsonSettings = new ShopSettings(settings.getString3("pref_jsonsetting", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();// in Activity's onCreate()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_comments_vendor);
        // The direction is set on the decor view after setContentView, because the decor view's
        // content only exists once the layout is set.
        getWindow().getDecorView().setLayoutDirection(rtlHelper.getLayoutDirection());

        // initViews must come before applyColors and setListeners, since both use the views it
        // looks up.
        initViews();
        applyColors();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the list from scratch, because loadComments replaces
        // both the list and the adapter.
        loadComments();

    }

    void showLoginDialog() {
        // The builder takes the activity rather than the locale context, because an AlertDialog
        // needs an activity window to show in.
        AlertDialog.Builder builder = new AlertDialog.Builder(Act_CommentsVendor.this);
        builder.setMessage(context.getResources().getString(R.string.alert_login));
        builder.setPositiveButton(context.getResources().getString(R.string.login_user), new LoginClickListener(this));

        builder.setNegativeButton(context.getResources().getString(R.string.laghv), new CancelClickListener(this));
        AlertDialog d = builder.create();
        d.show();
    }



    public void loadComments() {
        // A fresh empty list and adapter are attached before the request starts, so results from
        // an earlier load disappear at once.
        comments = new ArrayList<>();
        adapter = new ReviewAdapter(Act_CommentsVendor.this, R.layout.cell_adp_cnt_vendor, comments);
        commentsList.setAdapter(adapter);

        try {
            // A JSONException is only printed and vendor keeps its previous value. On the first
            // load that value is null, so the activity finishes.
            vendor = Vendor.parseVendor(new JSONObject(getIntent().getExtras().getString(vendorExtraKey)));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vendor == null) {
            finish();
            return;
        }
        // The reviews URL is built from the vendor's store id, and the listener is given this
        // activity as its link back to the screen.
        GetRequestTask loadReviewsTask = new GetRequestTask(context, ApiUrls.storeReviewsUrl(context, vendor.getStoreId()));
        loadReviewsTask.setListener(new ReviewsLoadListener(this));
        loadReviewsTask.start();
    }
}
