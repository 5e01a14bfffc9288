/*
 * Opens the post screen for a tapped filtered post, passing its id, comment count and extra JSON
 * as a string. The position indexes the filter screen's posts list, so that list must match the
 * rows shown.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import app.ui.touch.RecyclerItemClickListener;

class FilterPostClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final ActFilter filter;

    FilterPostClickListener(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(filter.context, ActViewPost.class);
        intent.putExtra("id", filter.posts.get(position).getId());
        intent.putExtra("parentList", "mainPost");
        intent.putExtra("commentCount", filter.posts.get(position).getCommentCount());
        intent.putExtra("ext_jsonpost", filter.posts.get(position).extra.toString());
        filter.startActivity(intent);
    }
}
