/*
 * Opens the filter screen for the category level shown in the drawer, passing that level's parent
 * id, and then closes the drawer.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import com.valreria.setting.api.NetworkUtils;

class FilterClickListener implements View.OnClickListener {
    final ActBlog blog;

    FilterClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        // An empty category list and a missing network both end in the same network error message.
        if (blog.categories.size() > 0 && NetworkUtils.isNetworkAvailable(blog.context)) {
            Intent intent = new Intent(blog.context, ActFilter.class);
            intent.putExtra("cat_id",
                    String.valueOf(blog.categories.get(0).getParent()));
            blog.startActivity(intent);
            blog.drawerLayout.closeDrawer(blog.leftDrawer);
        } else {
            blog.showNetworkError();
        }
    }
}
