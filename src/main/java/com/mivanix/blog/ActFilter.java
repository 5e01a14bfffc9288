/*
 * Shows the posts of one category, or all posts when the category id is blank or 0, in a paged
 * RecyclerView under a themed toolbar. onCreate reads the title and cat_id extras, and when no
 * title was passed it looks up the category name in the blog database. It then sets up the toolbar
 * and the list before requesting the first page. Fetched posts are kept in a list shared with the
 * post adapter, and the load callback, scroll handler and click handler are separate classes that
 * receive this activity. A back item in the options menu returns to the previous screen.
 */
package com.mivanix.blog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.touch.RecyclerItemClickListener;
import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.PostListAdapter;
import com.mivanix.fab_pro.IconDrawable;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.CategoryItem;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class ActFilter extends AppCompatActivity {
    /**
     * Posts asked for in each request; it is static, so every instance shares it.
     */
    static int pageSize = 30;
    static Boolean isFirstLoad = false;
    List<PostItem> posts = new ArrayList<>();
    int lastPageSize = 0;
    String catId = "";
    String title = "";
    //views
    RecyclerView postList;
    PostListAdapter postAdapter;
    LinearLayoutManager layoutManager;
    Context context;
    ImageView emptyImage;

    /*resources*/
    private Typeface textTypeface;
    Typeface iconTypeface;
    PrefHelper colorSettings;
    Snackbar loadingSnackbar;
    LocaleHelper localeHelper;

    private void setupListeners() {
        //postList
        postList.addOnItemTouchListener(new RecyclerItemClickListener(context, new FilterPostClickListener(this)));
        postList.setOnScrollListener(new FilterScrollHandler(this));
    }

    final void showOfflineMessage() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.actFilter_drawer_layout), getResources().getString(R.string.offline_mode), Snackbar.LENGTH_LONG);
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
        // Rebinds all rows from the shared posts list after it changes.
        postAdapter.notifyDataSetChanged();
    }

    private void setupPostList() {

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        postList.setLayoutManager(layoutManager);

        // The adapter holds the same list that loadPosts counts for its offset.
        postAdapter = new PostListAdapter(context, posts);
        postList.setAdapter(postAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        localeHelper = new LocaleHelper(getBaseContext());
        context = localeHelper.applyLocale();
        colorSettings = new PrefHelper(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_filter);

        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());

        textTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        Bundle extras = getIntent().getExtras();
        // A missing or null title extra leaves title empty, which triggers the database lookup
        // below.
        if (extras != null) {
            String tmpTitle = extras.getString("title");
            if (tmpTitle != null) {
                title = extras.getString("title");
            }
        }


        catId = getIntent().getExtras().getString("cat_id");
        if (title.equals("")) {//if not set name for category we try to find it!
            try {
                BlogDao dao = new BlogDao(context);
                dao.open();
                // The id is quoted with sqlEscapeString before it is joined into the selection, so
                // an id of 12 becomes term_id='12'.
                List<CategoryItem> list = dao.queryCategories("term_id=" + DatabaseUtils.sqlEscapeString(catId));
                // If no category matches, get(0) throws and the catch leaves the title empty.
                title = list.get(0).getName();
                dao.close();
            } catch (Exception ignore) {
            }
        }
        // setupToolbar also finds postList, so it comes before setupListeners and setupPostList,
        // which both use it.
        setupToolbar(title);
        setupListeners();
        setupPostList();


        // Built before loadPosts, because loadPosts shows it at once.
        loadingSnackbar = Snackbar.make(findViewById(R.id.actFilter_drawer_layout), R.string.loading, Snackbar.LENGTH_INDEFINITE);
        TextView textView = (TextView) loadingSnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(textTypeface);
        textView.setTextDirection(localeHelper.getTextDirection());
        textView.setLayoutDirection(localeHelper.getLayoutDirection());

        loadPosts(catId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);

        //change icon
        IconDrawable iconDrawable = new IconDrawable(context);
        iconDrawable.setTypeface(iconTypeface);
        iconDrawable.setColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        iconDrawable.setTextSize(25.0F);
        iconDrawable.setText(getResources().getString(R.string.font_awesome_back));
        menu.getItem(0).setIcon(iconDrawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_back) {
            // The back item calls the same onBackPressed as the hardware back key, and the event
            // still falls through to the superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    final void loadPosts(String catId) {
        loadingSnackbar.show();
        GetRequestTask task;
        // Ids are compared after trimming. An id of 12 uses the category URL, while an empty id,
        // spaces alone or 0 fall back to the unfiltered posts URL. Both URLs get pageSize and the
        // current post count.
        if (!catId.trim().equals("") && !catId.trim().equals("0")) {
            task = new GetRequestTask(context, ApiUrls.postsByCatUrl(context, pageSize, posts.size(), catId));
        } else {
            task = new GetRequestTask(context, ApiUrls.postsUrl(context, pageSize, posts.size()));
        }

        task.setListener(new FilterLoadCallback(this));
        task.start();
    }

    private void setupToolbar(String title) {
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        RelativeLayout actFLayout = (RelativeLayout) findViewById(R.id.actFilter_drawer_layout);

        // The background colour follows the same hex-preference scheme as the toolbar, with eeeeee
        // as the default.
        actFLayout.setBackgroundColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        postList = (RecyclerView) findViewById(R.id.recyclerview_act_filter);
        postList.setHasFixedSize(true);
        postList.addItemDecoration(new SpaceDecoration(5, 5, 5, 5));

        emptyImage = (ImageView) findViewById(R.id.empty_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_act_f);
        // The layout's Toolbar becomes the support action bar, which is where onCreateOptionsMenu
        // places the back item.
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        toolbar.setBackgroundColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        TextView txtToolbar = (TextView) findViewById(R.id.toolbar_title_act_f);

        txtToolbar.setText(title);
        txtToolbar.setTextColor(Color.parseColor("#" + colorSettings.getValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        txtToolbar.setTypeface(textTypeface);


        postList.setPadding(0, 0, 0, 5);
    }

}
