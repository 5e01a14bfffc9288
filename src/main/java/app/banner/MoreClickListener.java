/*
 * Opens the filter screen for the owning posts list through Navigator, passing the page and title
 * that loadPosts stored.
 */
package app.banner;

import android.view.View;

import app.navigation.Navigator;

class MoreClickListener implements View.OnClickListener {
    final PostsListView owner;

    MoreClickListener(PostsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new Navigator(owner.context)
                .openFilter(owner.page, owner.title);
    }
}
