/*
 * Reports the end of the invite dialog back to CheckoutInfoFragment: success and failure both call
 * its listener's onSelect(1, null, null), with a failure's stack trace printed first.
 */
package app.checkout;

import com.valreria.setting.dialog.ReagentDialog;

class RegisterResultCallback implements ReagentDialog.ReagentListener {
    final CheckoutInfoFragment fragment;

    RegisterResultCallback(CheckoutInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        this.fragment.listener.onSelect(1, null, null);
    }

    @Override
    public void onError(Exception exc) {
        if (exc != null) {
            exc.printStackTrace();
        }
        this.fragment.listener.onSelect(1, null, null);
    }
}
