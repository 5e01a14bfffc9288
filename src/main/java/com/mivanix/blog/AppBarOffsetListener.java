/*
 * Recolours the post screen's back icon and shows or hides its comment button as the app bar
 * scrolls. It compares the reported vertical offset with the bar's total scroll range and changes
 * fields of the ActViewPost it was built with.
 */
package com.mivanix.blog;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.util.Log;

import com.mivanix.aftab8.R;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ActViewPost post;

    AppBarOffsetListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.i("Place", "verticalOffset<>" + verticalOffset + "<>rang<>" + appBarLayout.getTotalScrollRange());
        // An offset of 0 means fully expanded: the icon is white and the comment button is shown.
        if (verticalOffset == 0) {
            post.iconDrawable.setColor(Color.parseColor("#FFFFFF"));
            post.iconDrawable.setText(post.getResources().getString(R.string.font_awesome_back));
            // The button is touched only once isLoaded is set, so scrolling before the post has
            // loaded leaves the button as it is.
            if (post.isLoaded) {
                post.commentFab.show(true);
            }
        } else {
            // Offsets are zero or negative, so the absolute value is compared. With a range of
            // 300, an offset of -150 lands here as partly collapsed, while -300 goes to the else
            // branch.
            if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                if (post.isLoaded) {
                    post.commentFab.hide(true);
                }
                post.iconDrawable.setColor(Color.parseColor("#FFFFFF"));
                post.iconDrawable.setText(post.getResources().getString(R.string.font_awesome_back));
            } else {
                if (post.isLoaded) {
                    post.commentFab.hide(true);
                }
                // When fully collapsed, the icon takes the stored action bar text colour, a hex
                // string stored without '#', falling back to white.
                post.iconDrawable.setColor(Color.parseColor("#" + post.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
                post.iconDrawable.setText(post.getResources().getString(R.string.font_awesome_back));
            }
        }
    }
}
