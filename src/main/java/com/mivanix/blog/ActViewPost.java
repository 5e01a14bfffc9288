/*
 * Displays a single blog post: a collapsing toolbar with title and header image, a category and
 * date line, an author line, the post body rendered as HTML in a WebView, a pager of the images
 * found in the body, and a list of post metadata. onCreate applies the locale, colours and layout
 * direction, then initViews looks up and styles every view before one of three loaders fills them,
 * chosen by the "parentList" extra: a cached app post, a stored or JSON-passed post, or a post
 * fetched by id over the network. setListeners runs last and attaches toolbar, button and scroll
 * handlers to the views initViews found. Links tapped in the body leave the WebView for an image
 * activity or a Custom Tab.
 */
package com.mivanix.blog;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivanix.Api.HtmlUtils;
import com.mivanix.View.ExtensiblePageIndicator;
import com.mivanix.View.HamiWebView;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryAdapter;
import com.mivanix.fab_pro.FloatingActionButton;
import com.mivanix.fab_pro.IconDrawable;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.CachedPost;
import com.valreria.setting.blogdb.PostItem;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Order;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import app.basket.FragmentListAdapter;
import app.checkout.ProductImageFragment;
import app.ui.browser.CustomTabLauncher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActViewPost extends AppCompatActivity {
    RelativeLayout loaderLayout;
    ProgressView loaderView;

    private CollapsingToolbarLayout collapsingToolbar;
    Boolean isLoaded = false;
    LocaleHelper appConfig;
    PrefHelper settings;
    /**
     * Context returned by LocaleHelper.applyLocale; preferences, DAOs, requests, the comment
     * dialog and the icon drawable are all built on it, so they see the applied locale.
     */
    Context context;
    private ViewPager viewPager;

    IconDrawable iconDrawable;
    private Typeface typeface;
    HamiWebView contentWebView;
    private ExtensiblePageIndicator pageIndicator;
    FloatingActionButton shareFab;
    FloatingActionButton commentFab;
    private ImageView postImage;
    private TextView categoryText;
    private TextView authorText;

    RelativeLayout contentLayout;
    private RecyclerView commentsRecycler;
    private AppBarLayout appBar;
    /**
     * Set from the loaded post's link, or from the cached post's URL on the app-post path.
     */
    String postUrl;
    NestedScrollView scrollView;
    /**
     * Link of the shown post, or the literal "NO_LINK" after loadAppPost; stays null when no
     * loader ran or the post was not found.
     */
    String link;


    /**
     * Any exception raised while dispatching a touch is caught and the event is reported as
     * unhandled (false) instead of propagating.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            // ignore
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The locale-wrapped context from applyLocale backs PrefHelper and the typeface, so
        // settings and fonts are read after the locale is applied.
        appConfig = new LocaleHelper(this.getBaseContext());
        context = appConfig.applyLocale();
        settings = new PrefHelper(context);
        typeface = PrefHelper.getTypeface(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour is a stored hex string without '#', prefixed here; parseColor
            // throws on a malformed value.
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_view);
        // Layout direction is set on the decor view after setContentView so the inflated hierarchy
        // follows the locale's LTR or RTL direction.
        getWindow().getDecorView().setLayoutDirection(appConfig.getLayoutDirection());

        // An intent carrying FLAG_ACTIVITY_REORDER_TO_FRONT closes this instance at once, before
        // any extra is read, so no post is loaded.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            finish();
            return;
        }
        // getExtras() must be non-null, missing ints default to 0, and parentList must be non-null
        // because switching on a null String throws.
        int id = getIntent().getExtras().getInt("id");
        int commentCount = getIntent().getExtras().getInt("commentCount");
        String parentList = getIntent().getExtras().getString("parentList");
        // initViews must run before the loaders, which write into the views it looks up; a
        // parentList matching no case leaves the views empty but still styled and wired.
        initViews(commentCount);
        switch (parentList) {
            case "mainPost":
                loadMainPost(id);
                break;
            case "appPost":
                loadAppPost(id);
                break;
            case "notification":
                loadNotificationPost(id);
                break;

        }
        // Listeners are attached after loading; the comment button handler receives the id and
        // comment count taken from the intent.
        setListeners(id, commentCount);
    }

    /**
     * Fills the views from a post cached in the local app-posts table; if no row matches the id
     * the method returns and the screen stays unfilled.
     */
    private void loadAppPost(int postId) {
        CachedPost cachedPost = findLocalPost(postId);
        if (cachedPost == null) {return;}
        postUrl=cachedPost.getUrl();
        // RTL layouts format the date with formatDate (PostItem.parseDate) and other directions
        // use Order.normalizeDate, so the same stored date can appear in two styles.
        if (appConfig.getLayoutDirection() == LocaleHelper.LAYOUT_RTL)
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(postId) + "\n" + getResources().getString(R.string.date) + formatDate(cachedPost.getDate()));
        else
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(postId) + "\n" + getResources().getString(R.string.date) + Order.normalizeDate(cachedPost.getDate()));
        authorText.setText(getResources().getString(R.string.author) + cachedPost.getAuthor());
        // The author line is hidden when the author is null, blank, or the text "null", including
        // " null " after trimming.
        if (cachedPost.getAuthor() == null || cachedPost.getAuthor().trim().equals("") || cachedPost.getAuthor().trim().equals("null"))
            authorText.setVisibility(View.GONE);
        String theme = PrefHelper.getHtmlTheme(context);
        String p = cachedPost.getContent();
        // replaceAll takes a regex, but "max-width" has no special characters, so every occurrence
        // becomes "width", e.g. "max-width:100%" turns into "width:100%".
        p = p.replaceAll("max-width", "width");
        // The body is wrapped in a full HTML document using the stored theme and the size argument
        // "15", then loaded with an empty base URL and history URL.
        String content = HtmlUtils.buildHtmlDocument(theme, p, "15");
        contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        String postTitle = cachedPost.getTitle();
        collapsingToolbar.setTitle(postTitle);
        // An empty image string shows the launcher icon; any exception from URL encoding or the
        // Glide call is swallowed, leaving the image view unchanged.
        if (!cachedPost.getImage().equals("")) {
            try {
                String avatarUrl = Product.encodeUrl(cachedPost.getImage());
                Glide.with(this).load(avatarUrl).into(postImage);
            } catch (Exception ex) {
            }
        } else {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        // The image pager is built from the raw content, before the max-width rewrite, with the
        // title passed to every page.
        setupImageSlider(cachedPost.getContent(), cachedPost.getTitle());
        // The comment button's CoordinatorLayout behavior and anchor are cleared before it is
        // hidden, so the layout no longer positions it against an anchor view.
        CoordinatorLayout.LayoutParams p1 = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
        p1.setBehavior(null);
        p1.setAnchorId(-1);
        commentFab.setLayoutParams(p1);
        commentFab.setVisibility(View.GONE);
        link = "NO_LINK";
    }

    /**
     * Shows the loader and starts an asynchronous GET for the post by id; the response goes to a
     * LoadPostResponseListener holding this activity, and bindPost is the package-level method
     * that fills the views from a PostItem. Nothing here hides the loader again.
     */
    private void loadNotificationPost(int postId) {
        loaderLayout.setVisibility(View.VISIBLE);
        loaderView.start();
        GetRequestTask getRequestTask = new GetRequestTask(context, ApiUrls.postByIdUrl(context, postId));
        getRequestTask.setListener(new LoadPostResponseListener(this));
        getRequestTask.start();
    }

    /**
     * Takes the post from the "ext_jsonpost" extra when present, otherwise from the local posts
     * table by id; a JSON parse error leaves post null, so nothing is shown.
     */
    private void loadMainPost(int mPosition) {
        PostItem post = null;
        if (getIntent().getExtras().getString("ext_jsonpost") != null) {
            String jsonString = getIntent().getExtras().getString("ext_jsonpost");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                post = PostItem.parsePost(this, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else
            post = findDbPost(mPosition);
        if (post == null) {return;}
        postUrl=post.getLink();
        if (appConfig.getLayoutDirection() == LocaleHelper.LAYOUT_RTL)
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(mPosition) + "\n" + getResources().getString(R.string.date) + formatDate(post.getDate()));
        else
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(mPosition) + "\n" + getResources().getString(R.string.date) + Order.normalizeDate(post.getDate()));
        authorText.setText(getResources().getString(R.string.author) + post.getAuthor());
        if (post.getAuthor() == null || post.getAuthor().trim().equals("") || post.getAuthor().trim().equals("null"))
            authorText.setVisibility(View.GONE);
        String theme = PrefHelper.getHtmlTheme(context);
        String p = post.getContent();
        p = p.replaceAll("max-width", "width");

        // Unlike the other two paths, this one passes the current layout direction into the HTML
        // document builder.
        String content = HtmlUtils.buildDirectionalHtmlDocument(appConfig.getLayoutDirection(), theme, p, "15");
        contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        String postTitle = post.getTitle();
        collapsingToolbar.setTitle(postTitle);
        if (!post.getPic().equals("")) {
            try {
                String avatarUrl = Product.encodeUrl(post.getPic());
                Glide.with(this).load(avatarUrl).into(postImage);
            } catch (Exception ex) {
            }
        } else {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        setupImageSlider(post.getContent(), post.getTitle());
        CoordinatorLayout.LayoutParams p1 = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
        p1.setBehavior(null);
        p1.setAnchorId(-1);
        commentFab.setLayoutParams(p1);
        commentFab.setVisibility(View.GONE);
        // On this path link and postUrl both hold post.getLink().
        link = post.getLink();
        List<PostItem.PostMeta> metaDatas = post.getMetas();
        // getMetas() must be non-null; each entry is only logged before being shown in the
        // list.
        for (PostItem.PostMeta meta : metaDatas) {
            Log.i("Place", "Value=" + meta.value + "   Label=" + meta.name);
        }
        // Post metadata entries fill the RecyclerView set up with a vertical LinearLayoutManager
        // in initViews.
        CategoryAdapter metaAdapter = new CategoryAdapter(this, metaDatas);
        commentsRecycler.setAdapter(metaAdapter);

    }

    /**
     * Shows a long snackbar with the offline message on the main layout; its text view is found by
     * the design library id snackbar_text so it can take the app typeface.
     */
    final void showOfflineSnackbar() {

        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.act_view2_main_layout), getResources().getString(R.string.offline_mode), Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTypeface(typeface);
        snackbar.show();
    }

    /**
     * Only shouldOverrideUrlLoading changes behaviour; the other overrides just call through to
     * WebViewClient.
     */
    private class PostWebViewClient extends WebViewClient {


        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // The test matches ".png" or ".jpg" anywhere past the first character, query strings
            // included, e.g. a URL ending in "a.jpg?s=1" opens Act_Webview; other URLs go to a
            // Custom Tab on Jelly Bean and later, or to a plain VIEW intent before that.
            if (url.indexOf(".png") > 0 || url.indexOf(".jpg") > 0) {
                Intent intent = new Intent(context, Act_Webview.class);
                intent.putExtra(Act_Webview.EXTRA_URL, url);
                startActivity(intent);

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    openLinkInCustomTab(url);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }

            }
            // Returning true for every URL keeps the WebView itself from navigating away from the
            // post HTML.
            return true;
        }
    }

    /**
     * Opens the DAO, queries posts by post_id, closes it, and returns the first match or null;
     * with duplicate rows only the first is used.
     */
    private PostItem findDbPost(int position) {
        BlogDao blogDao = new BlogDao(context);
        blogDao.open();
        List<PostItem> postList = blogDao.queryPosts("post_id=" + position);
        blogDao.close();
        if (postList.size() > 0) {
            return postList.get(0);
        } else
            return null;
    }

    private CachedPost findLocalPost(int position) {
        BlogDao blogDao = new BlogDao(context);
        blogDao.open();
        // Same open, query, close pattern against the app-posts table, with the id quoted in the
        // filter.
        List<CachedPost> cachedPosts = blogDao.queryAppPosts("post_id='" + position + "'");
        blogDao.close();
        if (cachedPosts.size() > 0) {
            return cachedPosts.get(0);
        } else
            return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on iconDrawable created in initViews; the first menu item gets a font glyph drawn
        // at size 25 in the stored action-bar text colour.
        getMenuInflater().inflate(R.menu.menu_back, menu);
        MenuItem item = menu.getItem(0);
        iconDrawable.setTextSize(25.0F);
        iconDrawable.setText(getResources().getString(R.string.font_awesome_back));
        iconDrawable.setColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        item.setIcon(iconDrawable);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy; any exception from that call is
        // swallowed.
        try {
            if (contentWebView != null)
                contentWebView.destroy();
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The back item calls onBackPressed and still falls through to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a comment dialog on the locale context, styled with the app typeface; it is
     * non-cancelable, so back presses and outside taps leave it open until code dismisses it.
     */
    final void showCommentDialog(final int mPostId) {
        final Dialog dlg_comment = new Dialog(context);
        dlg_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg_comment.setContentView(R.layout.dlg_comment);
        dlg_comment.setCancelable(false);
        final Button btnsend = (Button) dlg_comment.findViewById(R.id.button_comment_send);
        Button btnCancel = (Button) dlg_comment.findViewById(R.id.button_comment_cancel);
        final EditText txtname = (EditText) dlg_comment.findViewById(R.id.editText_comment_dialog_name);
        TextInputLayout textinputlayoutPersonName = (TextInputLayout) dlg_comment.findViewById(R.id.input_layout_name);
        final EditText txtemail = (EditText) dlg_comment.findViewById(R.id.editText_comment_dialog_email);
        TextInputLayout textinputlayoutTextEmailAddress = (TextInputLayout) dlg_comment.findViewById(R.id.input_layout_email);
        final EditText txtcontent = (EditText) dlg_comment.findViewById(R.id.editText_comment_dialog_commentContent);
        TextInputLayout textinputlayoutTextLongMessage = (TextInputLayout) dlg_comment.findViewById(R.id.input_layout_textLongMessage);


        TextView txtTitle = (TextView) dlg_comment.findViewById(R.id.textView_dlg_title);
        txtTitle.setText(getResources().getString(R.string.sendNewComment));

        txtTitle.setTypeface(typeface);
        btnsend.setTypeface(typeface);
        btnCancel.setTypeface(typeface);
        txtname.setTypeface(typeface);
        txtemail.setTypeface(typeface);
        txtcontent.setTypeface(typeface);
        textinputlayoutPersonName.setTypeface(typeface);
        textinputlayoutTextEmailAddress.setTypeface(typeface);
        textinputlayoutTextLongMessage.setTypeface(typeface);

        btnCancel.setOnClickListener(new CancelCommentListener(this, dlg_comment));
        // SendCommentListener receives the name, email and content fields, the post id and the
        // dialog; CancelCommentListener receives the dialog.
        btnsend.setOnClickListener(new SendCommentListener(this, txtname, txtemail, txtcontent, mPostId, dlg_comment));

        dlg_comment.show();

    }

    private void initViews(int commCount) {
        // Font Awesome typeface from assets, used by iconDrawable to draw the back glyph in the
        // options menu.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        loaderLayout = (RelativeLayout) findViewById(R.id.act_view_rlloader);
        loaderView = (ProgressView) findViewById(R.id.act_view_pview);
        iconDrawable = new IconDrawable(context);
        iconDrawable.setTypeface(font);
        iconDrawable.setColor(getResources().getColor(R.color.white));

        categoryText = (TextView) findViewById(R.id.cat_act_view_2);
        categoryText.setTextDirection(appConfig.getTextDirection());
        authorText = (TextView) findViewById(R.id.textView_post_author);
        authorText.setTextDirection(appConfig.getTextDirection());

        viewPager = (ViewPager) findViewById(R.id.view_pager_actview);
        pageIndicator = (ExtensiblePageIndicator) findViewById(R.id.flexibleIndicator);
        contentLayout = (RelativeLayout) findViewById(R.id.content_scrolling_rlmain);
        pageIndicator.setIndicatorActiveColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        pageIndicator.setIndicatorInActiveColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")) - 2236962);

        commentFab = (FloatingActionButton) findViewById(R.id.fab_sendcomment_actview2);
        // The comment icon variant is chosen by the darkness of the floating-menu colour, while
        // the button itself is painted with the action-bar colour.
        if (isDarkColor(Color.parseColor("#" + settings.getString3("COLOR_MENU_FLOT_BG", "f5363e"))))
            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_outline));
        else
            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_outline_dark));
        commentFab.setColorNormal(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        commentFab.setColorPressed(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")) - 1000);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id._CollapsingToolbarLayout_act_view2);
        appBar = (AppBarLayout) findViewById(R.id.app_bar_actview2);
        applyTypeface(collapsingToolbar);
        postImage = (ImageView) findViewById(R.id.img_post_pic_actview2);
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        tb.setTitleTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        collapsingToolbar.setContentScrimColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        categoryText.setTypeface(typeface);
        authorText.setTypeface(typeface);
        authorText.setTextColor(getResources().getColor(com.rey.material.R.color.cardview_dark_background));

        contentWebView = (HamiWebView) findViewById(R.id.webView_post_content2);
        WebSettings ws = contentWebView.getSettings();
        // JavaScript, DOM storage and automatic window opening are on, file access in all three
        // forms is off, and both scroll bars are hidden.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        // PostWebViewClient routes every link tap out of the WebView; the touch listener holds
        // this activity.
        contentWebView.setWebViewClient(new PostWebViewClient());
        contentWebView.setOnTouchListener(new WebViewTouchListener(this));
        commentsRecycler = (RecyclerView) findViewById(R.id.act_view_rcv_cf);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentsRecycler.setLayoutManager(layoutManager);
        shareFab = (FloatingActionButton) findViewById(R.id.act_view_floatbtn_share);
        shareFab.setColorNormal(Color.parseColor("#" + settings.getString3("COLOR_MENU_FLOT_BG", "f5363e")));
        shareFab.setColorPressed(Color.parseColor("#" + settings.getString3("COLOR_MENU_FLOT_BG", "f5363e")) - 1000);
        // scrollView is needed later by setListeners for the scroll-change listener.
        scrollView = (NestedScrollView) findViewById(R.id.act_view_nsscroll);

    }

    /**
     * Joins the category names with commas and no spaces, e.g. ["News","Tech"] gives "News,Tech";
     * with none it returns "" and, as a side effect, makes categoryText invisible while keeping
     * its space, which also hides the date on that line.
     */
    private String getCategoryNames(int mCategory) {
        BlogDao blogDao = new BlogDao(context);
        blogDao.open();
        List<String> cats = blogDao.getPostCategoryNames(mCategory);
        blogDao.close();
        String text = "";
        if (cats.size() == 0) {
            categoryText.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < cats.size(); i++) {
                text += cats.get(i);
                if (i < cats.size() - 1) {
                    text += ",";
                }
            }
        }
        return text;
    }

    public boolean isDarkColor(int color) {
        // Darkness is 1 minus luma weighted 0.299/0.587/0.114 over 255: white gives 0 (light),
        // black gives 1 (dark), and gray 128 gives about 0.498, so it still counts as light;
        // exactly 0.5 counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    private void setListeners(final int mPostId, final int mSize) {
        // The expanded title is set to white with its text appearance, then the typeface is
        // reapplied because a text appearance can carry its own font.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#FFFFFF"));
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.expandedappbar);
        applyTypeface(collapsingToolbar);
        // Each handler attached here holds this activity; the comment button also gets the count
        // and post id.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        commentFab.setOnClickListener(new CommentFabClickListener(this, mSize, mPostId));
        shareFab.setOnClickListener(new ShareFabClickListener(this));
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
    }

    /**
     * Adds one ProductImageFragment per image URL in the body, each given the title, the full list
     * and its index; fewer than two images hides the indicator but keeps its space, and none
     * removes the pager, e.g. one image shows the pager without dots.
     */
    private void setupImageSlider(String content, String title) {
        List<String> imgs = HtmlUtils.extractImageUrls(content);
        FragmentListAdapter fa = new FragmentListAdapter(getSupportFragmentManager());
        for (int i = 0; i < imgs.size(); i++) {
            fa.addFragment(ProductImageFragment.newInstance(title, imgs.get(i), 0, "", imgs, R.layout.fragment_main, i));
        }
        viewPager.setAdapter(fa);
        pageIndicator.setViewPager(viewPager);
        if (imgs.size() < 2)
            pageIndicator.setVisibility(View.INVISIBLE);
        if (imgs.size() == 0)
            viewPager.setVisibility(View.GONE);
    }

    /**
     * The tab's toolbars use the action-bar colour, carry a share button for the link and a
     * back-arrow close icon; launching goes through CustomTabLauncher with a UriOpenListener
     * holding this activity.
     */
    private void openLinkInCustomTab(String link) {
        Uri uri = Uri.parse(link);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        builder.setSecondaryToolbarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        addShareAction(builder, uri.toString());
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
        CustomTabLauncher.launch(this, builder.build(), uri, new UriOpenListener(this));

    }

    /**
     * True only when the string has at least four characters and contains '@', e.g. "ab@c" is true
     * but "a@b" is false; a null argument throws.
     */
    boolean hasAtSign(String str) {
        String c;
        int length = str.length();
        if (length < 4)
            return false;
        for (int i = 0; i < length; i++) {
            c = String.valueOf(str.charAt(i));
            if (c.equals("@"))
                return true;
        }
        return false;
    }

    /**
     * Fills the views from an already parsed PostItem as the main-post path does, but without
     * direction-aware HTML or the metadata list; categories are looked up by post.getId(), and a
     * null post is ignored.
     */
    void bindPost(PostItem post) {
        if (post == null) {return;}
        postUrl=post.getLink();
        if (appConfig.getLayoutDirection() == LocaleHelper.LAYOUT_RTL)
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(post.getId()) + "\n" + getResources().getString(R.string.date) + formatDate(post.getDate()));
        else
            categoryText.setText(getResources().getString(R.string.category) + getCategoryNames(post.getId()) + "\n" + getResources().getString(R.string.date) + Order.normalizeDate(post.getDate()));
        authorText.setText(getResources().getString(R.string.author) + post.getAuthor());
        if (post.getAuthor() == null || post.getAuthor().trim().equals("") || post.getAuthor().trim().equals("null"))
            authorText.setVisibility(View.GONE);
        String theme = PrefHelper.getHtmlTheme(context);
        String p = post.getContent();
        p = p.replaceAll("max-width", "width");

        String content = HtmlUtils.buildHtmlDocument( theme, p, "15");
        contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
        String postTitle = post.getTitle();
        collapsingToolbar.setTitle(postTitle);
        if (!post.getPic().equals("")) {
            try {
                String avatarUrl = Product.encodeUrl(post.getPic());
                Glide.with(this).load(avatarUrl).into(postImage);
            } catch (Exception ex) {
            }
        } else {
            postImage.setImageResource(R.drawable.ic_launcher);
        }
        setupImageSlider(post.getContent(), post.getTitle());
        CoordinatorLayout.LayoutParams p1 = (CoordinatorLayout.LayoutParams) commentFab.getLayoutParams();
        p1.setBehavior(null);
        p1.setAnchorId(-1);
        commentFab.setLayoutParams(p1);
        commentFab.setVisibility(View.GONE);
        link = post.getLink();

    }

    private void addShareAction(CustomTabsIntent.Builder builder, String uriString) {
                        /* Set share intent */
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_TEXT, uriString);
        // Request code 0 means a later call with an equal intent reuses this PendingIntent, with
        // its extras replaced by the current link.
        PendingIntent pi = PendingIntent.getActivity(this, 0 , actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_variant),
                getResources().getString(R.string.sharelink), pi, true);
        builder.setShowTitle(true);
        builder.addDefaultShareMenuItem();
    }

    /**
     * Both the collapsed and expanded titles take the stored typeface.
     */
    private void applyTypeface(CollapsingToolbarLayout collapsingToolbarLayout) {
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
    }

    /**
     * Static wrapper over PostItem.parseDate, used here only for RTL layouts.
     */
    public static String formatDate(String dateStr) {

        return PostItem.parseDate(dateStr);
    }
}
