/*
 * Handles the drawer's back button by replacing the category list with the level above the one
 * shown. It then rebuilds the drawer's adapter and hides the back controls once the top level is
 * reached.
 */
package com.mivanix.blog;

import android.view.View;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryArrayAdapter;
import com.valreria.setting.blogdb.BlogDao;

class CategoryClickListener implements View.OnClickListener {
    final ActBlog blog;

    CategoryClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        BlogDao dao = new BlogDao(blog.context);
        // Both queries read the first shown category, so the list must be non-empty; that entry's
        // parent id stands for the whole level.
        dao.open();
        // Step back one level in the category tree
        blog.categories = dao.queryCategories(
                "term_id=" + String.valueOf(blog.categories.get(0).getParent()));
        blog.categories = dao.queryCategories(
                "parent=" + String.valueOf(blog.categories.get(0).getParent()));
        dao.close();
        blog.categoryAdapter = new CategoryArrayAdapter(blog.context,
                R.layout.list_cat_post, blog.categories);
        blog.drawerList.setAdapter(blog.categoryAdapter);
        // A parent id of 0 marks the top level, where there is no further level to step back to.
        if (blog.categories.get(0).getParent() != 0) {
            blog.footerView.setVisibility(View.VISIBLE);
            blog.backButton.setVisibility(View.VISIBLE);
        } else {
            blog.footerView.setVisibility(View.GONE);
            blog.backButton.setVisibility(View.GONE);
        }
    }
}
