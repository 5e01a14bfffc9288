/*
 * Click handler that opens a login dialog on the login screen; submissions from that dialog go to
 * a LoginDialogCallback that reaches this listener's activity.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.custom.LoginDialog;

class LoginDialogClickListener implements View.OnClickListener {
    final Act_LoginCustomer activity;

    LoginDialogClickListener(Act_LoginCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginDialog loginDialog = new LoginDialog(activity, new LoginDialogCallback(this));
        loginDialog.show();
    }
}
