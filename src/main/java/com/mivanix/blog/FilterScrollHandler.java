/*
 * Uses the same paging test as ScrollHandler, but its guard is ActFilter's static isFirstLoad, and
 * each page is requested for filter.catId as it stands at that moment.
 */
package com.mivanix.blog;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of the category's posts when the list is scrolled down to its last item,
 * the same way ScrollHandler does for the main list.
 */
class FilterScrollHandler extends RecyclerView.OnScrollListener {
    final ActFilter filter;

    FilterScrollHandler(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or sideways scrolls, where dy <= 0, never load.
        if (dy <= 0) {
            return;
        }
        int visibleCount = filter.layoutManager.getChildCount();
        int totalCount = filter.layoutManager.getItemCount();
        int firstVisible = filter.layoutManager.findFirstVisibleItemPosition();
        // FilterLoadCallback clears isFirstLoad when the page arrives.
        if (!ActFilter.isFirstLoad && filter.lastPageSize >= ActFilter.pageSize
                && firstVisible + visibleCount >= totalCount) {
            // Raised before loadPosts so later scroll events see a load in flight. For example, 20
            // items with the first visible at 15 and 5 on screen gives 15 + 5 >= 20, which starts
            // one request.
            ActFilter.isFirstLoad = true;
            filter.loadPosts(filter.catId);
        }
    }
}
