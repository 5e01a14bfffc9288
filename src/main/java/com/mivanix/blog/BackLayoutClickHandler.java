/*
 * Reads drawerLayout and leftDrawer from ActBlog on every tap, so both must be set up before the
 * button can be clicked; isDrawerOpen alone decides whether a tap opens or closes the drawer.
 */
package com.mivanix.blog;

import android.view.View;

/**
 * Left action-bar button, the one labeled with the category icon: opens the category drawer, or
 * closes it when it is already open.
 */
class BackLayoutClickHandler implements View.OnClickListener {
    final ActBlog blog;

    BackLayoutClickHandler(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        if (blog.drawerLayout.isDrawerOpen(blog.leftDrawer)) {
            blog.drawerLayout.closeDrawer(blog.leftDrawer);
        } else {
            blog.drawerLayout.openDrawer(blog.leftDrawer);
        }
    }
}
