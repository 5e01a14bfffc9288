package com.mivanix.blog;

import com.valreria.setting.blogdb.BlogDao;

/**
 * Saves the filter screen's posts off the UI thread.
 */
class FilterRefreshTask implements Runnable {
    final FilterLoadCallback owner;

    FilterRefreshTask(FilterLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BlogDao dao = new BlogDao(owner.filter.context);
        dao.open();
        // The whole accumulated list is written each time.
        dao.savePosts(owner.filter.posts);
        dao.close();
    }
}
