/*
 * Runs the customer login screen: email/password login, a register button, a forgot-password link
 * and optional Google sign-in. All of it is styled from PrefHelper colour keys and ShopSettings
 * images. Google sign-in launches an activity with request code 9001; the result comes back
 * through onActivityResult to handleSignInResult, then loginWithGoogleAccount and
 * GoogleLoginManager. An AdvancedWebView created in code has this activity as its listener, and
 * onPageFinished completes a login. It syncs cookies, dismisses the LoadingDialog kept in the
 * WebView's tag and sets result code 3, then shows the invite dialog or leaves. jsonSettings,
 * parsed in onCreate, is shared by configureGoogleSignIn, onPageFinished and onBackPressed.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mivanix.Api.MainApplication;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import app.auth.GoogleLoginManager;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_LoginCustomer
        extends AppCompatActivity
        implements AdvancedWebView.Listener {

    Context context;
    ScrollView scrollView;
    PrefHelper appSettings;
    LocaleHelper directionHelper;
    Typeface fontTypeface, iconTypeface;
    TextView orText, mailIcon, lockIcon, gmailIcon, loginText, registerText, googleSignText, forgetPassText;
    EditText mailEdit, passwordEdit;
    LinearLayout loginButton, registerButton, separator1, separator2;
    RelativeLayout googleSignInButton;
    ImageView bannerImage;
    ShopSettings jsonSettings;
    AdvancedWebView webView;
    /**
     * Starts false. While it is false, startGoogleSignIn launches the account picker, and
     * onPageFinished skips the invite dialog and goes straight back.
     */
    boolean alreadyRegistered = false;
    /**
     * Only the value 1 allows onPageFinished to offer the invite dialog.
     */
    int mode;

    /**
     * Stays null when configureGoogleSignIn throws, because onCreate catches and only logs that
     * exception.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Every listener is constructed with this activity and is attached after initViews has bound
     * the views.
     */
    private void setListeners() {
        googleSignInButton.setOnClickListener(new LoginGoogleClickListener(this));
        forgetPassText.setOnClickListener(new LoginDialogClickListener(this));
        registerButton.setOnClickListener(new RegisterButtonClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));

    }

    /**
     * One text-box colour tints the input text, hints, underlines, icons, separators and the "or"
     * label. The Google button reuses the login button's background and text colours.
     */
    private void applyColors() {
        int textBoxTextColor = Color.parseColor("#" + appSettings.getString3("COLOR_LOGIN_TextBox_TEXT", "1aac1a"));
        int loginButtonBg = Color.parseColor("#" + appSettings.getString3("COLOR_LOGINBUTTON_BG", "1aac1a"));
        int loginButtonText = Color.parseColor("#" + appSettings.getString3("COLOR_LOGINBUTTON_TEXT", "ffffff"));
        int registerButtonBg = Color.parseColor("#" + appSettings.getString3("COLOR_LOGIN_BG_Register_BTN", "1aac1a"));
        int registerButtonText = Color.parseColor("#" + appSettings.getString3("COLOR_LOGIN_REGISTER_TEXT", "ffffff"));
        int forgetPassText = Color.parseColor("#" + appSettings.getString3("COLOR_LOGIN_FORGETPPASS_TEXT", "000000"));

        // The local int forgetPassText shadows the field of the same name, so this. is needed to
        // reach the TextView.
        this.forgetPassText.setTextColor(forgetPassText);
        registerButton.setBackgroundColor(registerButtonBg);
        registerText.setTextColor(registerButtonText);


        loginButton.setBackgroundColor(loginButtonBg);
        loginText.setTextColor(loginButtonText);

        googleSignInButton.setBackgroundColor(loginButtonBg);
        googleSignText.setTextColor(loginButtonText);

        mailEdit.setTextColor(textBoxTextColor);
        mailEdit.setHintTextColor(textBoxTextColor);
        // SRC_ATOP keeps the background drawable's shape but paints it in the given colour, which
        // recolours the input underline.
        mailEdit.getBackground().setColorFilter(textBoxTextColor, PorterDuff.Mode.SRC_ATOP);

        // The email hint is replaced with the SmsConfig login title only when the module JSON's
        // getProfRegister flag is true. Otherwise the layout's own hint stays.
        if (new FeatureFlags(appSettings
                .getString3("json_module", "")
        ).getProfRegister()) {
            mailEdit.setHint(new SmsConfig(appSettings
                    .getString3("pref_register_frm", "")
            ).getLoginTitle(context));
        }

        passwordEdit.setTextColor(textBoxTextColor);
        passwordEdit.setHintTextColor(textBoxTextColor);
        passwordEdit.getBackground().setColorFilter(textBoxTextColor, PorterDuff.Mode.SRC_ATOP);

        mailIcon.setTextColor(textBoxTextColor);
        lockIcon.setTextColor(textBoxTextColor);
        separator1.setBackgroundColor(textBoxTextColor);
        separator2.setBackgroundColor(textBoxTextColor);
        orText.setTextColor(textBoxTextColor);

        // fallback background when the login page settings cannot be read
        String backGround = "http://archive.store.example/app-material/app-bg/app-bg-1.jpg";
        // If the settings cannot be read, the banner stays an empty string.
        String banner = "";


        // The banner is read before the background. If "banner" is missing, getString throws and
        // both values keep their defaults. If only "background" is missing, the banner is set and
        // the background keeps its fallback.
        ShopSettings shopSettings = new ShopSettings(this);
        try {
            JSONObject loginPage = shopSettings.loginPage;
            banner = loginPage.getString("banner");
            backGround = loginPage.getString("background");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Glide
                .with(context)
                .load(banner)
                .into(bannerImage);

        // The background goes to a LoginBackgroundTarget built with this activity, rather than
        // straight into a view as the banner does.
        Glide
                .with(context)
                .load(backGround)
                .into(new LoginBackgroundTarget(this));
    }

    ///////////////////////////// Google ///////////////////////////////

    final void startGoogleSignIn() {
        // Request code 9001 must match the check in onActivityResult. When alreadyRegistered is
        // true, only a toast is shown and no sign-in starts.
        if (!alreadyRegistered) {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        } else {
            Toast.makeText(context, "قبلا وارد حساب کاربری تان شده بودید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requesting an ID token for the client ID stored under woo2app_googleloginkey makes the
     * returned account carry a token that a server can verify. Needs jsonSettings, so it must run
     * after onCreate has parsed it.
     */
    private void configureGoogleSignIn() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(jsonSettings.getStringSetting("woo2app_googleloginkey", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
    }

    /////////////////// WebView Callbacks /////////////////////
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    /**
     * These WebView callbacks do nothing. Only onPageFinished dismisses the loading dialog or
     * changes the screen.
     */
    @Override
    public void onPageError(int code, String description, String url) {
    }

    @Override
    public void onDownloadRequested(String url, String fileName, String mimeType, long length, String disposition, String userAgent) {
    }

    @Override
    public void onPageFinished(String url) {
        // Flushes the cookies set by the finished page to persistent storage, so later requests
        // see the logged-in session.
        CookieSyncManager.getInstance().sync();
        ((LoadingDialog) webView.getTag()).dismiss();
        Toast.makeText(context, context.getResources().getString(R.string.alarm_async_LoginCustomer_valid_user)
                , Toast.LENGTH_SHORT).show();
        // Result code 3 tells the caller that login succeeded. onActivityResult here treats the
        // same code as a signal to close.
        setResult(3, getIntent());

        if (alreadyRegistered) {
            // Defaults to false, so a missing inviter object or key never shows the invite dialog.
            Boolean enabledAfterRegister = false;
            try {
                enabledAfterRegister = jsonSettings
                        .getInviter()
                        .getBoolean("enable_after_register");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // All three conditions must hold: mode is 1, the inviter's enable_after_register is
            // true, and the user-invite module flag is on. If any fails, the screen closes
            // instead.
            if (mode == 1 && enabledAfterRegister && new FeatureFlags(
                    appSettings.getString3("json_module", "")
            ).getUserInvite()) {
                new ReagentDialog(this, new LoginCustomerCallback(this)).show();
            } else onBackPressed();

        } else onBackPressed();
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * A 9001 result always goes to handleSignInResult, whatever its resultCode. For other
     * requests, resultCode 3, the same code this screen reports on success, closes this screen as
     * well. A 9002 request closes it regardless of its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9001: Google sign-in result
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleSignInResult(task);
        } else if (resultCode == 3) {
            onBackPressed();
        }
        if (requestCode == 9002) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The BUY_WITH_LOGIN setting defaults to ShopSettings.debugEnabled when the key is
        // missing.
        boolean blockOutPutBoolean = jsonSettings.getBooleanSetting("BUY_WITH_LOGIN", ShopSettings.debugEnabled);
        if (blockOutPutBoolean) {

            super.onBackPressed();
            // overridePendingTransition must come right after the finishing call to replace the
            // default exit animation.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        directionHelper = new LocaleHelper(this);
        context = directionHelper.applyLocale();
        appSettings = new PrefHelper(context);
        // jsonSettings is built from the JSON stored under pref_jsonsetting before anything that
        // reads it, including configureGoogleSignIn below.
        jsonSettings = new ShopSettings(appSettings.getString3("pref_jsonsetting", ""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.login);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        // A failure while configuring Google sign-in is only logged, so the rest of the screen
        // still opens.
        try {
            configureGoogleSignIn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are bound before listeners and colours, since both of those dereference the view
        // fields.
        initViews();
        setListeners();
        applyColors();
    }

    void initViews() {
        fontTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        gmailIcon = (TextView) findViewById(R.id.login_gmail);
        mailIcon = (TextView) findViewById(R.id.login_mail);
        lockIcon = (TextView) findViewById(R.id.login_lock);
        gmailIcon.setTypeface(iconTypeface);
        mailIcon.setTypeface(iconTypeface);
        lockIcon.setTypeface(iconTypeface);

        scrollView = (ScrollView) findViewById(R.id.scroll);
        bannerImage = (ImageView) findViewById(R.id.img_banner);

        mailEdit = (EditText) findViewById(R.id.edt_mail);
        mailEdit.setTypeface(fontTypeface);

        passwordEdit = (EditText) findViewById(R.id.edt_pas);
        passwordEdit.setTypeface(fontTypeface);

        loginButton = (LinearLayout) findViewById(R.id.btn_login);
        loginText = (TextView) findViewById(R.id.txt_login);
        loginText.setTypeface(fontTypeface);

        googleSignInButton = (RelativeLayout) findViewById(R.id.btn_signin_google);
        googleSignText = (TextView) findViewById(R.id.txt_sign);
        googleSignText.setTypeface(fontTypeface);
        // Visibility follows the Google-login flag in FeatureFlags built from
        // MainApplication.serverHostSecondary. When that flag is false, the button is GONE and
        // takes no space.
        if (new FeatureFlags(MainApplication.serverHostSecondary).getGoogleLogin()) {
            googleSignInButton.setVisibility(View.VISIBLE);
        } else {
            googleSignInButton.setVisibility(View.GONE);
        }

        registerButton = (LinearLayout) findViewById(R.id.btn_new_account);
        registerText = (TextView) findViewById(R.id.txt_new);
        registerText.setTypeface(fontTypeface);

        forgetPassText = (TextView) findViewById(R.id.login_txt_forgetpas);
        forgetPassText.setTypeface(fontTypeface);

        // The WebView is created in code rather than inflated. JavaScript and DOM storage are
        // enabled so the login page's scripts can run, and automatic window opening is turned off.
        webView = new AdvancedWebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Registers this activity for the AdvancedWebView callbacks, so onPageFinished runs when a
        // login page finishes loading.
        webView.setListener(this, this);

        separator1 = (LinearLayout) findViewById(R.id.sep1);
        separator2 = (LinearLayout) findViewById(R.id.sep2);
        orText = (TextView) findViewById(R.id.or);
        orText.setTypeface(fontTypeface);
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed or was cancelled. The status text
     * is then logged and a short toast is shown instead of continuing.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);
            loginWithGoogleAccount(googleSignInAccount);
        } catch (ApiException e) {
            Log.w("Place", "signInResult:failed code=" + e.getMessage());
            Toast.makeText(getApplicationContext(), "خطا در لاگین گوگل", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null account shows the error_google message. Otherwise GoogleLoginManager gets the
     * account, the flag true and a callback holding this activity, and retrySignIn starts the
     * server-side login.
     */
    private void loginWithGoogleAccount(GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount != null) {
            GoogleLoginManager googleLoginManager = new GoogleLoginManager(
                    this,
                    googleSignInAccount,
                    true,
                    new LoginCustomerResultCallback(this));
            googleLoginManager.retrySignIn();
        } else {
            Toast.makeText(context, getResources().getString(R.string.error_google), Toast.LENGTH_LONG).show();
        }
    }


}
