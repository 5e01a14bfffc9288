/*
 * Sends the signed-in Google account's ID token to the app's sign-in endpoint and reports the
 * outcome through LoginListener. The constructor stores the account and listener and, when asked,
 * shows a loading dialog right away. signIn then starts a PostRequestTask whose responses go to
 * SignInCallback, which reads this object's fields directly. The dialog is not closed here; it is
 * passed to the listener with each result.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

public class GoogleLoginManager {
    Context context;
    GoogleSignInAccount account;
    LoadingDialog progressDialog;
    Boolean showProgress = false;
    public LoginListener listener;

    public GoogleLoginManager(Context context, GoogleSignInAccount account, Boolean showProgress, LoginListener listener) {
        this.context = context;
        this.account = account;
        this.showProgress = showProgress;
        this.listener = listener;
        // With showProgress true the context must be an Activity, because it is cast for the
        // dialog; a null Boolean would fail on unboxing.
        if (showProgress) {
            progressDialog = new LoadingDialog((Activity) context);
            progressDialog.setMessage("چند لحظه صبر کنید...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void signIn() {
        PostRequestTask task = new PostRequestTask(
                context,
                ApiUrls.googleSignInUrl(context),
                ApiUrls.googleTokenParams(account.getIdToken()),
                false);
        task.listener = new SignInCallback(this);
        task.start();
    }

    /**
     * Retrying issues a fresh request but reuses the dialog created by the constructor, which is
     * not shown again here.
     */
    public void retrySignIn() {
        signIn();
    }

    public interface LoginListener {
        void onTokenReceived(String token, LoadingDialog dialog);

        void onTokenReceivedWithAccount(String token, LoadingDialog dialog, GoogleSignInAccount account);
    }
}
