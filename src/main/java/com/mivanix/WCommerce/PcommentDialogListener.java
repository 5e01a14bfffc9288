/*
 * Dialog click handler bound to an Act_Pcomment; its onClick does nothing with either the dialog
 * or the pressed button.
 */
package com.mivanix.WCommerce;

import android.content.DialogInterface;

class PcommentDialogListener implements DialogInterface.OnClickListener{
    final Act_Pcomment activity;
    PcommentDialogListener (Act_Pcomment activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which){

    }
}
