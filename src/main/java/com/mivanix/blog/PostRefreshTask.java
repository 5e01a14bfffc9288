package com.mivanix.blog;

import com.valreria.setting.blogdb.BlogDao;
import com.valreria.setting.blogdb.PostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists the current post list on a background thread so the database write stays off the UI
 * thread.
 */
class PostRefreshTask implements Runnable {
    final PostLoadCallback owner;
    final List<PostItem> posts;

    PostRefreshTask(PostLoadCallback owner) {
        this.owner = owner;
        // A copy taken on the UI thread, which goes on adding pages to the screen's list.
        this.posts = new ArrayList<>(owner.blog.posts);
    }

    @Override
    public void run() {
        BlogDao dao = new BlogDao(owner.blog.context);
        dao.open();
        // Saves the whole list, including posts loaded earlier, not only the latest page.
        dao.savePosts(posts);
        dao.close();
    }
}
