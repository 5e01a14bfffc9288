/*
 * Dialog button handler held by the comments screen whose click performs no action of its own.
 */
package com.mivanix.module_vendors;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Act_CommentsVendor owner;

    CancelClickListener(Act_CommentsVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
