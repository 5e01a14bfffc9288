/*
 * Opens the post screen for a tapped post in the blog list, passing its id, comment count and
 * extra JSON as a string. The position indexes the blog screen's posts list, which must line up
 * with the rows shown.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import app.ui.touch.RecyclerItemClickListener;

class PostClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final ActBlog blog;

    PostClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(blog.context,
                ActViewPost.class);
        intent.putExtra("id", blog.posts.get(position).getId());
        intent.putExtra("parentList", "mainPost");
        intent.putExtra("commentCount", blog.posts.get(position).getCommentCount());
        intent.putExtra("ext_jsonpost",
                blog.posts.get(position).extra.toString());
        blog.startActivity(intent);
    }
}
