/*
 * Only dismisses the dialog it was built with; whatever was typed into that dialog goes with it,
 * and nothing is sent.
 */
package com.mivanix.blog;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the comment dialog: closes it without sending anything.
 */
class CancelCommentListener implements View.OnClickListener {
    final ActViewPost post;
    final Dialog dialog;

    CancelCommentListener(ActViewPost post, Dialog dialog) {
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
