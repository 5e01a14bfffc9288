/*
 * Negative button of the login prompt; it adds no action, since pressing an AlertDialog button
 * already dismisses the dialog.
 */
package app.basket;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CommentAdapter adapter;

    CancelDialogListener(CommentAdapter commentAdapter) {
        adapter = commentAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
