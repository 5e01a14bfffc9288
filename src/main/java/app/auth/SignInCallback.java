/*
 * Forwards PostRequestTask outcomes to the manager's LoginListener, passing along the manager's
 * own dialog and account; the request tag is ignored.
 */
package app.auth;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

class SignInCallback implements PostRequestTask.PostResponseListener {
    final GoogleLoginManager helper;

    SignInCallback(GoogleLoginManager helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(String result, int tag) {
        // On success the raw response body is handed over as the token, together with the account
        // used to sign in.
        helper.listener.onTokenReceivedWithAccount(result, helper.progressDialog, helper.account);
    }

    /**
     * This class acts only on onResult and onError; the dialog-carrying variants do nothing.
     */
    @Override
    public void onResultDialog(String result, int tag, LoadingDialog dialog) {

    }

    @Override
    public void onError(Exception ex, int tag) {
        // Any failure reports the localized offline_mode text in place of a token, so the listener
        // tells success from failure by which method is called, not by the string.
        helper.listener.onTokenReceived(
                helper.context.getResources().getString(R.string.offline_mode),
                helper.progressDialog
        );
    }

    @Override
    public void onErrorDialog(Exception ex, int tag, LoadingDialog dialog) {

    }
}
