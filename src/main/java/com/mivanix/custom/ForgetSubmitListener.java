/*
 * Reads mailInput's text at click time, untrimmed and possibly empty, and passes the dialog along
 * so the listener can close it or keep it open.
 */
package com.mivanix.custom;

import android.view.View;

/**
 * Submit button of the login dialog: hands the typed user code and the dialog to its listener.
 */
class ForgetSubmitListener implements View.OnClickListener {
    final LoginDialog dialog;

    ForgetSubmitListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onLoginSubmit(dialog.mailInput.getText().toString(), dialog);
    }
}
