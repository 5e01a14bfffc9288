/*
 * Cancel button of the reply dialog; because that dialog is not cancelable, this listener is the
 * way to close it without sending.
 */
package app.basket;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Dialog dialog;

    DismissClickListener(CommentAdapter commentAdapter, Dialog dialog) {
        adapter = commentAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
