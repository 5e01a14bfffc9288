/*
 * Calls ActBlog.onBackPressed rather than finish, so whatever ActBlog does on Back applies to this
 * button unchanged.
 */
package com.mivanix.blog;

import android.view.View;

/**
 * Right action-bar button, the one labeled "back": leaves the screen like the system Back button,
 * so an open drawer is closed first.
 */
class ForwardLayoutClickHandler implements View.OnClickListener {
    final ActBlog blog;

    ForwardLayoutClickHandler(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        blog.onBackPressed();
    }
}
