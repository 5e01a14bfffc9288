/*
 * Handles a tap on a row of the blog drawer's category list, reading and replacing list state held
 * on the ActBlog instance. A category with children replaces the list with those children and
 * shows the back button; a leaf opens ActFilter with its id and closes the drawer when the network
 * is up, otherwise a network error is shown.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryArrayAdapter;
import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.blogdb.BlogDao;

class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ActBlog blog;

    /**
     * Constructor.
     *
     * @param blog the blog instance.
     */
    CategoryItemClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        BlogDao blogDao = new BlogDao(blog.context);
        blogDao.open();
        // The tapped index is used against the current list before blog.categories is replaced
        // below.
        boolean hasChild = blogDao.hasChildCategories(blog.categories.get(i).getTermId());
        blogDao.close();
        if (hasChild) {
            blogDao.open();
            blog.categories = blogDao.getCategoriesByParent(blog.categories.get(i).getTermId());
            blogDao.close();
            blog.categoryAdapter = new CategoryArrayAdapter(blog.context, R.layout.list_cat_post, blog.categories);
            blog.drawerList.setAdapter(blog.categoryAdapter);
            blog.backButton.setVisibility(View.VISIBLE);
            // get(0) relies on the child list being non-empty, as hasChildCategories reported; the
            // footer shows only when that first child's parent is not 0.
            if (blog.categories.get(0).getParent() == 0)
                blog.footerView.setVisibility(View.GONE);
            else
                blog.footerView.setVisibility(View.VISIBLE);
        } else if (blog.categories.size() > 0 && NetworkUtils.isNetworkAvailable(blog.context)) {
            Intent intent = new Intent(blog.context, ActFilter.class);
            // The category id goes to ActFilter as a String extra under "cat_id".
            intent.putExtra("cat_id", String.valueOf(blog.categories.get(i).getTermId()));
            blog.startActivity(intent);
            blog.drawerLayout.closeDrawer(blog.leftDrawer);
        } else {
            blog.showNetworkError();

        }

    }
}
