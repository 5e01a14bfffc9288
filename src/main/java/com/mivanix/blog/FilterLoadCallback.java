/*
 * Receives one page of filtered posts, appends them to the filter screen's list and saves that
 * list to the local database on a background thread. It then swaps between the list and the empty
 * image and dismisses the loading snackbar.
 */
package com.mivanix.blog;

import android.view.View;

import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.blogdb.PostItem;

import java.util.ArrayList;
import java.util.List;

class FilterLoadCallback implements GetRequestTask.GetResponseListener {
    final ActFilter filter;

    FilterLoadCallback(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onResult(String result, int status) {
        List<PostItem> items = new ArrayList<>();
        try {
            items = ApiResponseParser.parsePosts(filter, result);

            filter.posts.addAll(items);
            filter.refreshPosts();
            // Set only when parsing succeeds; on a parse failure nothing is added and the previous
            // page size stays.
            filter.lastPageSize = items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, saving whatever the list already holds.
        new Thread(new FilterRefreshTask(this)).start();
        ActFilter.isFirstLoad = false;
        if (filter.posts.size() == 0) {
            filter.postList.setVisibility(View.GONE);
            filter.emptyImage.setVisibility(View.VISIBLE);
        } else {
            filter.postList.setVisibility(View.VISIBLE);
            filter.emptyImage.setVisibility(View.GONE);
        }
        filter.loadingSnackbar.dismiss();
    }

    @Override
    public void onError(Exception exp, int status) {
        ActFilter.isFirstLoad = false;
        filter.showOfflineMessage();
    }
}
