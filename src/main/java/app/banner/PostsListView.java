/*
 * Shows a titled block of post thumbnails fetched from the server, with a more button. The
 * constructor inflates the layout, then finds the views, styles them and wires the button, in that
 * order, because styling and listeners use the views found. loadPosts records the page and title,
 * sets a layout manager and an empty adapter, and starts an HTTP GET whose tag bundles the
 * progress view, recycler and adapter. PostsLoadCallback gets that tag back, parses the posts and
 * installs a filled adapter, while MoreClickListener later reads the page and title fields.
 */
package app.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.PostThumbAdapter;
import com.mivanix.blog.request.HttpTask;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

public class PostsListView extends RelativeLayout {
    // UI components
    TextView titleView;
    RecyclerView recyclerView;
    Button moreButton;

    // view level variables
    Boolean isGrid;
    /**
     * title and page are set only by loadPosts and read by MoreClickListener when it opens the
     * filter screen, so they stay unset until a load has run.
     */
    String title;
    int page;
    ProgressView progressView;

    Context context;

    public PostsListView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_postslist, this, true);

        findViews();
        applyStyle();
        setupListeners();
    }

    private void applyStyle() {
        PrefHelper helper = new PrefHelper(context);
        LocaleHelper localeHelper = new LocaleHelper(context);
        // The locale is applied before the more label is read from resources and before the
        // title's text and layout directions are taken from the same helper.
        localeHelper.applyLocale();
        moreButton.setText(context.getResources().getString(R.string.more));
        Typeface typeface = PrefHelper.getSelectedTypeface(context);
        moreButton.setTypeface(typeface);

        // Both background colors come from one stored hex value, defaulting to f5363e; one is that
        // value parsed as an ARGB int minus 10, so 0xFFF5363E gives 0xFFF53634.
        moreButton.setBackgroundDrawable(
                ButtonBackgrounds.create(
                        2, 1,
                        Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_BG", "f5363e")) - 10,
                        Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_BG", "f5363e"))));

        moreButton.setTextColor(Color.parseColor("#" + helper.getString3("COLOR_MOREBUTTON_TEXT", "ffffff")));

        titleView.setTextColor(Color.parseColor("#" + helper.getString3("COLOR_LIST_TITLE_TEXT", "000000")));
        titleView.setTypeface(typeface);
        titleView.setTextDirection(localeHelper.getTextDirection());
        titleView.setLayoutDirection(localeHelper.getLayoutDirection());
        recyclerView.setNestedScrollingEnabled(false);

    }

    private void setupListeners() {
        moreButton.setOnClickListener(new MoreClickListener(this));
    }

    private void findViews() {
        moreButton = (Button) findViewById(R.id.inflate_liner_btnmore);
        titleView = (TextView) findViewById(R.id.inflate_liner_txt);
        recyclerView = (RecyclerView) findViewById(R.id.inflate_recyclerview_reclist);
        progressView = (ProgressView) findViewById(R.id.inflate_recyclerview_pview);
    }

    // provide category id and other needed parameters for load posts from server and inflate to view.
    public void loadPosts(String title, String id, Boolean isLinear) {

        // isGrid is the inverse of isLinear; a null isLinear throws on unboxing.
        isGrid = false;
        if (!isLinear) {
            isGrid = true;
        }
        // An empty id gives page 0 and selects the all-posts URL below; any other id must parse as
        // an integer, so "12" gives page 12 and a non-numeric id throws NumberFormatException.
        if (id.equals("")) {
            page = 0;
        } else {
            page = Integer.parseInt(id);
        }

        this.title = title;

        titleView.setText(String.valueOf(title));
        progressView.start();

        // Linear mode scrolls horizontally, and grid mode uses getSpanCount columns; both add the
        // same SpaceDecoration.
        if (isLinear) {
            recyclerView.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            GridLayoutManager grid = new GridLayoutManager(context, getSpanCount());
            recyclerView.setLayoutManager(grid);

            recyclerView.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
        }
        // The adapter starts with an empty list so the recycler has one while the request runs;
        // PostsLoadCallback replaces it.
        PostThumbAdapter adapter2 = new PostThumbAdapter(context, R.layout.cell_adp_main_post, new ArrayList<>(), isGrid);
        recyclerView.setAdapter(adapter2);


        // start request.
        String url;
        if (id.trim().equals("")) {
            url = ApiUrls.postsUrl(context, 10, 0);
        } else {
            url = ApiUrls.postsByCatUrl(context, 10, 0, id);
        }

        HttpTask request = new HttpTask(context, url, "GET");
        // PostsLoadCallback.onSuccess casts its first argument to ListViews, so this tag is what
        // it uses to stop the progress view and swap the adapter.
        request.setTag(new HttpTask.ListViews(progressView, recyclerView, adapter2));
        request.listener = new PostsLoadCallback(this, isLinear);
        request.execute();
    }

    /**
     * Columns by screen size bucket: small and normal give 2, large gives 3, and any other bucket,
     * such as xlarge or undefined, falls through to 2. PostsLoadCallback calls this too.
     */
    final int getSpanCount() {
        int screenLayout = (getResources ().getConfiguration ().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK);
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
               return 2;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return 3;
        }
        return 2;
    }
}
