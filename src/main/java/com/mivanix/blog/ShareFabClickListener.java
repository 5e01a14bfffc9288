/*
 * Reads post.link at tap time, so it shares the link of whichever post was bound last; a null link
 * is skipped like NO_LINK.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import com.mivanix.aftab8.R;

/**
 * Share button of the post screen: offers the post's link to the apps that take plain text.
 * Posts without a link ("NO_LINK") have nothing to share.
 */
class ShareFabClickListener implements View.OnClickListener {
    final ActViewPost post;

    ShareFabClickListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        if (post.link == null || post.link.equals("NO_LINK")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, post.link);
        // The chooser, titled with the sharelink string, asks for a target app each time.
        post.startActivity(Intent.createChooser(intent, post.getResources().getString(R.string.sharelink)));
    }
}
