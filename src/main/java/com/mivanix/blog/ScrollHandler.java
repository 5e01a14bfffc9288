/*
 * Checked on every scroll event against ActBlog's layout manager; ActBlog.loadingFlag is static,
 * so one flag guards every ActBlog instance at once.
 */
package com.mivanix.blog;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of posts when the list is scrolled down to its last item. Nothing more is
 * asked while a page is loading, or once the last page came back shorter than a full page.
 */
class ScrollHandler extends RecyclerView.OnScrollListener {
    final ActBlog blog;

    ScrollHandler(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a downward scroll can reach the end of the list.
        if (dy <= 0) {
            return;
        }
        int visibleCount = blog.layoutManager.getChildCount();
        int totalCount = blog.layoutManager.getItemCount();
        int firstVisible = blog.layoutManager.findFirstVisibleItemPosition();
        // PostLoadCallback clears loadingFlag when the page arrives.
        if (!ActBlog.loadingFlag && blog.lastPageSize >= ActBlog.pageSize
                && firstVisible + visibleCount >= totalCount) {
            // Raised before loadPosts so that later scroll events see a load in flight. For
            // example, 30 items with the first visible at 26 and 4 on screen gives 26 + 4 >= 30,
            // which makes one request.
            ActBlog.loadingFlag = true;
            blog.loadPosts();
        }
    }
}
