package com.mivanix.blog;

import com.valreria.setting.blogdb.BlogDao;

/**
 * Persists the current post list on a background thread so the database write stays off the UI
 * thread.
 */
class PostRefreshTask implements Runnable {
    final PostLoadCallback owner;

    PostRefreshTask(PostLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BlogDao dao = new BlogDao(owner.blog.context);
        dao.open();
        // Saves the whole list, including posts loaded earlier, not only the latest page.
        dao.savePosts(owner.blog.posts);
        dao.close();
    }
}
