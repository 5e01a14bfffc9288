/*
 * On click, reads the dialog's text field and opens the order-detail screen with that text through
 * a new Navigator; the dialog is not dismissed here.
 */
package app.checkout;

import android.view.View;

import app.navigation.Navigator;

class ForgetSubmitClickListener implements View.OnClickListener {
    final ForgetPasswordDialog forgetDialog;

    ForgetSubmitClickListener(ForgetPasswordDialog forgetDialog) {
        this.forgetDialog = forgetDialog;
    }

    @Override
    public void onClick(View v) {
        Navigator navigator = new Navigator(forgetDialog.context);
        navigator.openOrderDetail(forgetDialog.mailEdit.getText().toString());
    }
}
