/*
 * Both outcomes first stop the loader and hide its layout, so the spinner never outlasts the
 * request; the status code is ignored either way.
 */
package com.mivanix.blog;

import android.view.View;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.PostItem;

/**
 * Receives a post fetched by id, for a post opened without its data (for example from a
 * notification), and shows it. A reply that cannot be parsed leaves the screen empty.
 */
class LoadPostResponseListener implements GetRequestTask.GetResponseListener {
    final ActViewPost post;

    LoadPostResponseListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onResult(String result, int status) {
        post.loaderView.stop();
        post.loaderLayout.setVisibility(View.GONE);
        PostItem item = null;
        try {
            // Any parse exception leaves item null, and bindPost is still called with it.
            item = ApiResponseParser.parsePost(post.context, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post.bindPost(item);
        // From here on the app bar may show the comment button again.
        post.isLoaded = item != null;
    }

    @Override
    public void onError(Exception exp, int status) {
        // A failed request leaves isLoaded as it was and shows the offline snackbar instead of
        // binding anything.
        post.loaderView.stop();
        post.loaderLayout.setVisibility(View.GONE);
        post.showOfflineSnackbar();
    }
}
