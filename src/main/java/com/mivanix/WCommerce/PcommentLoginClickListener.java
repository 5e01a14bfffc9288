/*
 * Handles a dialog button by opening the customer login activity from the comment screen, using
 * that screen's context field; the dialog and the button pressed are ignored.
 */
package com.mivanix.WCommerce;

import android.content.DialogInterface;
import android.content.Intent;

class PcommentLoginClickListener implements DialogInterface.OnClickListener {


    final Act_Pcomment pcomment;

    PcommentLoginClickListener(Act_Pcomment pcomment) {
        this.pcomment = pcomment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intent mainIntent = new Intent(pcomment.context,
                Act_LoginCustomer.class);
        pcomment.startActivity(mainIntent);
    }
}
