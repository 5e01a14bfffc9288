/*
 * Dialog button handler on the comments screen that launches the customer login activity, built
 * from the comments screen's stored context rather than from the dialog.
 */
package com.mivanix.module_vendors;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivanix.WCommerce.Act_LoginCustomer;

class LoginClickListener implements DialogInterface.OnClickListener {
    final Act_CommentsVendor owner;

    LoginClickListener(Act_CommentsVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent it = new Intent(owner.context, Act_LoginCustomer.class);
        owner.startActivity(it);
    }
}
