package com.mivanix.blog;

import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.PostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the filter screen's posts off the UI thread.
 */
class FilterRefreshTask implements Runnable {
    final FilterLoadCallback owner;
    final List<PostItem> posts;

    FilterRefreshTask(FilterLoadCallback owner) {
        this.owner = owner;
        // A copy taken on the UI thread, which goes on adding pages to the screen's list.
        this.posts = new ArrayList<>(owner.filter.posts);
    }

    @Override
    public void run() {
        BlogDao dao = new BlogDao(owner.filter.context);
        dao.open();
        // The whole accumulated list is written each time.
        dao.savePosts(posts);
        dao.close();
    }
}
