/*
 * Handles the posts request started by PostsListView.loadPosts. On a 200 response it stops the
 * progress view, parses the body into posts, sets the list's layout again, installs a new adapter
 * holding the posts and adds a touch listener that opens a tapped post. Any other code shows an
 * alert with that code.
 */
package app.banner;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.mivanix.blog.adapter.PostThumbAdapter;
import com.mivanix.blog.request.HttpTask;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.blogdb.PostItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import app.ui.touch.ItemTouchListener;

class PostsLoadCallback implements HttpTask.ResponseListener {
    final PostsListView owner;
    /**
     * Copied from loadPosts so the layout chosen there can be set again on success.
     */
    final Boolean isLinear;
    PostsLoadCallback(PostsListView owner, Boolean isLinear) {
        this.owner = owner;
        this.isLinear = isLinear;
    }

    @Override
    public void onSuccess(Object o, String res, int code) {
        if (code == 200) {
            HttpTask.ListViews h = (HttpTask.ListViews) o;
            h.progressView.stop();
            // Starts as an empty list, so a JSONException from parsing leaves an empty adapter
            // rather than a null list.
            List<PostItem> recents = new ArrayList<>();
            try {
                recents = ApiResponseParser.parsePosts(owner.context, res);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The decoration and layout manager set in loadPosts are added again here. Decorations
            // added with addItemDecoration accumulate on every load.
            if (isLinear) {
                owner.recyclerView.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(owner.context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                owner.recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                GridLayoutManager grid = new GridLayoutManager(owner.context, owner.getSpanCount());
                owner.recyclerView.setLayoutManager(grid);
                owner.recyclerView.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
            }

            // The new adapter replaces the empty one from loadPosts and is stored back into the
            // tag; it takes the owner's isGrid, which is the inverse of isLinear.
            h.adapter = new PostThumbAdapter(owner.context, R.layout.cell_adp_main_post, recents, owner.isGrid);

            h.recyclerView.setAdapter(h.adapter);

            // The touch listener gets the same parsed list, and PostItemClickListener takes the
            // tapped post from it by position.
            h.recyclerView.addOnItemTouchListener(new ItemTouchListener(owner.context, new PostItemClickListener(this), recents));

        } else {
            // The alert text is the code, a space, then the localized error message, for example
            // "404 " followed by that message.
            AlertHelper.make(owner.context, String.format("%s %s", String.valueOf(code), owner.context.getResources().getString(R.string.internet_error)), AlertHelper.TYPE_DEFAULT);
            AlertHelper.ProgressHelper.show();
        }
    }

    /**
     * A failure stops the progress view.
     */
    @Override
    public void onFailure(Object o, Exception e, int code) {
        owner.progressView.stop();
    }
}
