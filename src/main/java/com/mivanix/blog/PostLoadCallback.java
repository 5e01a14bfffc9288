/*
 * Receives one page of posts for the blog screen, appends them to its list and saves that list to
 * the local database on a background thread. On success or error it clears the loading flag and
 * stops the indicators; on success it also toggles between the list and the empty text.
 */
package com.mivanix.blog;

import android.view.View;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.PostItem;

import java.util.ArrayList;
import java.util.List;

class PostLoadCallback implements GetRequestTask.GetResponseListener {
    final ActBlog blog;

    PostLoadCallback(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onResult(String result, int status) {
        List<PostItem> items = new ArrayList<>();
        try {
            items = ApiResponseParser.parsePosts(blog, result);

            blog.posts.addAll(items);
            blog.refreshPosts();
            // Updated only when parsing succeeds; a failed parse adds nothing and keeps the old
            // value.
            blog.lastPageSize = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(new PostRefreshTask(this)).start();

        // This static flag is cleared on both result and error, so a later page request is not
        // blocked by either outcome.
        ActBlog.loadingFlag = false;
        blog.progressBar.stop();
        blog.loadingSnackbar.dismiss();
        if (blog.posts.size() == 0) {
            blog.postList.setVisibility(View.GONE);
            blog.emptyText.setVisibility(View.VISIBLE);
        } else {
            blog.postList.setVisibility(View.VISIBLE);
            blog.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception exp, int status) {
        exp.printStackTrace();
        ActBlog.loadingFlag = false;
        blog.progressBar.stop();
        blog.loadingSnackbar.dismiss();
    }
}
