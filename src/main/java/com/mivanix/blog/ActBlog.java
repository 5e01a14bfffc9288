/*
 * Runs the blog screen: a vertical list of posts fetched page by page from the network, plus a
 * left drawer of categories read from the local blog database. onCreate first applies the saved
 * locale and colour preferences, then finds views, fills the category drawer, builds the post list
 * and attaches listeners before requesting the first page. Posts live in one list shared with the
 * post adapter. Callbacks and click handlers are separate classes that receive this activity, and
 * its package-level methods such as loadPosts, refreshPosts and showNetworkError are there for
 * them to call. Colours come from preference keys that hold hex strings without the leading hash.
 */
package com.mivanix.blog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.touch.RecyclerItemClickListener;
import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryArrayAdapter;
import com.mivanix.blog.adapter.PostListAdapter;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.CategoryItem;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class ActBlog extends AppCompatActivity {
    List<CategoryItem> categories;
    CategoryArrayAdapter categoryAdapter;
    List<PostItem> posts = new ArrayList<>();
    int lastPageSize = 0;

    PostListAdapter postAdapter;

    LocaleHelper localeHelper;
    Context context;
    private Typeface textTypeface, iconTypeface;
    PrefHelper colorSettings;

    /**
     * Number of posts asked for in each request; it is static, so every instance shares it.
     */
    static int pageSize = 30;

    Snackbar loadingSnackbar;


    static Boolean loadingFlag = false;


    /**
     * Intent extra key whose string becomes the action bar title.
     */
    public static String titleExtraKey = "ext_title";
    //views
    RecyclerView postList;
    LinearLayoutManager layoutManager;
    DrawerLayout drawerLayout;
    RelativeLayout leftDrawer;
    LinearLayout contentLayout;
    ListView drawerList;
    TextView emptyText;
    private TextView leftIconView;
    private TextView leftTitleView;
    private TextView rightIconView;
    private TextView rightTitleView;

    TextView footerView;
    TextView backButton;
    ProgressView progressBar;

    /*
    *navigation
    * */
    private void setupActionBar() {
        // ActionBar configuration...
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);

        // Set action bar custom view
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        mActionBar.setCustomView(mCustomView);
        //CHANGE DIR ActionBar
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        parent.setTextDirection(View.TEXT_DIRECTION_LTR);
        //title
        TextView textViewTitle = (TextView) mCustomView.findViewById(R.id.textView_title_actionbar);
        // Without extras, the title is set empty rather than read from a missing key.
        if (getIntent().getExtras() != null)
            textViewTitle.setText(getIntent().getExtras().getString(titleExtraKey));
        else
            textViewTitle.setText("");

        textViewTitle.setTypeface(textTypeface);
        textViewTitle.setTextSize(18);
        //left
        leftIconView = (TextView) mCustomView.findViewById(R.id.textview_menu_left_icon);
        leftTitleView = (TextView) mCustomView.findViewById(R.id.textView_menu_left_title);
        //right
        rightIconView = (TextView) mCustomView.findViewById(R.id.textview_menu_right_icon);
        rightTitleView = (TextView) mCustomView.findViewById(R.id.textView_menu_right_title);
        //set colors
        textViewTitle.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        leftIconView.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        leftTitleView.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        rightIconView.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        rightTitleView.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        //set data
        rightIconView.setTypeface(iconTypeface);
        rightIconView.setText(getResources().getString(R.string.font_awesome_back));

        leftIconView.setTypeface(iconTypeface);
        leftIconView.setText(getResources().getString(R.string.font_awesome_cat));

        leftTitleView.setTypeface(textTypeface);
        leftTitleView.setText(getResources().getString(R.string.title_act_pcat));

        rightTitleView.setTypeface(textTypeface);
        rightTitleView.setText(getResources().getString(R.string.title_back_act));

        LinearLayout leftLayout = (LinearLayout) mCustomView.findViewById(R.id.linearLayout_left_icon);
        LinearLayout rightLayout = (LinearLayout) mCustomView.findViewById(R.id.linearLayout_right_icon);
        mCustomView.setBackgroundColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"))));

        // drawerLayout is read here, so findViews must have run first.
        drawerLayout.setBackgroundColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        // Both layout handlers are given this activity; the action each one performs lives in
        // those classes.
        leftLayout.setOnClickListener(new BackLayoutClickHandler(this));
        rightLayout.setOnClickListener(new ForwardLayoutClickHandler(this));
    }


    /**
     * post List
     */
    final void loadPosts() {
        // The loading bar is shown before the request starts, so loadingSnackbar must already
        // exist; onCreate builds it just before its call to this method.
        loadingSnackbar.show();
        // The request carries the page size and the number of posts already held, so with 60 posts
        // loaded it passes 30 and 60. PostLoadCallback is given this activity to handle the reply.
        GetRequestTask task = new GetRequestTask(context, ApiUrls.postsUrl(context, pageSize, posts.size()));
        task.setListener(new PostLoadCallback(this));
        task.start();
    }

    private void setupCategories() {
        BlogDao dao = new BlogDao(context);
        dao.open();

        // Only categories whose parent column is 0 are read into the drawer.
        String selection = "parent=0";

        // Rows are appended to the list made in initCategories, so that method must run first.
        categories.addAll(dao.queryCategories(selection));

        dao.close();
        categoryAdapter = new CategoryArrayAdapter(context, R.layout.list_cat_post, categories);
        drawerList.setAdapter(categoryAdapter);

        // With no categories, the drawer is locked closed so it cannot be swiped open onto an
        // empty list.
        if (categories.size() == 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
        }
    }

    private void bindListeners() {
        //categories
        if (categories.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else if (categories.get(0).getParent() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }

        drawerList.setOnItemClickListener(new CategoryItemClickListener(this));

        backButton.setOnClickListener(new CategoryClickListener(this));
        footerView.setOnClickListener(new FilterClickListener(this));
        //postList
        postList.setOnScrollListener(new ScrollHandler(this));
        postList.addOnItemTouchListener(new RecyclerItemClickListener(context, new PostClickListener(this)));
    }

    final void showNetworkError() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), getResources().getString(R.string.internet_error), Snackbar.LENGTH_SHORT);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(textTypeface);
        textView.setTextDirection(localeHelper.getTextDirection());
        textView.setLayoutDirection(localeHelper.getLayoutDirection());
        snackbar.show();
    }


    /*
    * posts
    * */
    final void refreshPosts() {
        // Rebinds every row from the shared posts list; changes made to that list appear only
        // after this call.
        postAdapter.notifyDataSetChanged();
    }

    private void setupPostList() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        postList.setLayoutManager(layoutManager);

        // The adapter gets the same posts list that loadPosts counts for its offset, so posts
        // appended to it show up once refreshPosts is called.
        postAdapter = new PostListAdapter(context, posts);
        postList.setAdapter(postAdapter);
    }

    /*
    *init
    * */
    private void findViews() {
        progressBar = (ProgressView) findViewById(R.id.pbar_post);
        // The progress indicator starts spinning as soon as the view is found.
        progressBar.start();

        postList = (RecyclerView) findViewById(R.id.recyclerview_main_post);
        postList.setHasFixedSize(true);
        postList.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));
        postList.setNestedScrollingEnabled(false);
        postList.setFocusable(false);

        contentLayout = (LinearLayout) findViewById(R.id.act_main_content_lnmain);

        emptyText = (TextView) findViewById(R.id.act_main_txt_empty);
        // textTypeface must already be set, which onCreate does before it calls findViews.
        emptyText.setTypeface(textTypeface);

        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        // A second icon font supplies the arrow glyph for the drawer's back button.
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "font/material.ttf");


        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        leftDrawer = (RelativeLayout) findViewById(R.id.relativeLayout_left);

        drawerList = (ListView) findViewById(R.id.drawer_list_left);
        backButton = (TextView) findViewById(R.id.textView_list_back_left);
        backButton.setTextSize(35);
        backButton.setTypeface(fontTypeface);
        backButton.setText(getString(R.string.material_right));
        // The back button and the footer start hidden; bindListeners later decides whether the
        // footer is shown.
        backButton.setVisibility(View.GONE);

        footerView = (TextView) findViewById(R.id.textView_list_footer_left);
        footerView.setTypeface(textTypeface);
        footerView.setVisibility(View.GONE);

    }

    private void initCategories() {
        categories = new ArrayList<>();
        categoryAdapter = new CategoryArrayAdapter(context, R.layout.list_cat_post, categories);

    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so only a second back press leaves the activity.
        if (drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        localeHelper = new LocaleHelper(getBaseContext());
        // The localised context returned here is used for every resource and preference read after
        // this point.
        context = localeHelper.applyLocale();
        colorSettings = new PrefHelper(context);
        textTypeface = PrefHelper.getSelectedTypeface(context);


        // Setting the status bar colour needs Lollipop or later; older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_blog);

        // The layout direction follows the locale, while setupActionBar forces the action bar
        // itself to left-to-right.
        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());

        // Order matters here: views before the action bar and categories, categories before
        // bindListeners, and the loading snackbar before loadPosts.
        findViews();
        initCategories();

        setupActionBar();
        setupCategories();

        setupPostList();

        bindListeners();

        loadingSnackbar = Snackbar.make(findViewById(R.id.main_drawer_layout), R.string.loading, Snackbar.LENGTH_INDEFINITE);
        TextView textView = (TextView) loadingSnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(textTypeface);
        textView.setTextDirection(localeHelper.getTextDirection());
        textView.setLayoutDirection(localeHelper.getLayoutDirection());

        loadPosts();
    }


}
