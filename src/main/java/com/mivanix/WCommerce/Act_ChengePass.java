/*
 * Builds the change-password screen. onCreate locks the screen to portrait, takes a
 * locale-adjusted context from LocaleHelper and opens PrefHelper on it, then colours the status
 * bar and inflates the layout. initViews has to run before setListeners and applyColors, because
 * both use the view fields it fills; calling them first would throw NullPointerException. The
 * submit, back and show-password behaviour lives in separate listener objects, and each one is
 * constructed with this activity.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

public class Act_ChengePass extends AppCompatActivity {

    Context context;
    PrefHelper appSettings;
    LocaleHelper directionHelper;
    Typeface fontTypeface, iconTypeface;
    Button submitButton;
    LinearLayout backButton, loginButton;
    TextView backText, titleText, titleIcon, backIcon;
    EditText mailEdit, oldPassEdit, newPassEdit, newPass2Edit;
    com.rey.material.widget.CheckBox showPassCheckBox;

    /**
     * Each colour is read with getString3 and a hex default such as "f5363e", then '#' is
     * prefixed, so Color.parseColor receives "#f5363e". A stored value that is not a valid colour
     * makes parseColor throw IllegalArgumentException, and onCreate fails with it.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        submitButton.setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_CHANGEPASS_BG", "1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_CHANGEPASS_TEXT", "ffffff")));

        // The back label, the back icon, the title and the title icon all read the same key, so
        // the action-bar text and its icons always share one colour.
        backText.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleText.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleIcon.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        ((RelativeLayout) findViewById(R.id.act_chengepass)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
    }

    /**
     * Both typefaces are loaded once and reused for every label, input and hint. Icon TextViews
     * get the Font Awesome asset so that their text draws as icons.
     */
    private void initViews() {
        fontTypeface = PrefHelper.getSelectedTypeface(getBaseContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        loginButton = (LinearLayout) findViewById(R.id.bar_rl_login);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(fontTypeface);

        titleText = (TextView) findViewById(R.id.bar_txt_title);
        titleText.setText(String.format("%s", context.getResources().getString(R.string.change_pass)));
        titleText.setTypeface(fontTypeface);
        titleIcon = (TextView) findViewById(R.id.bar_img_title);
        titleIcon.setTypeface(iconTypeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);

        mailEdit = (EditText) findViewById(R.id.chengepas_edt_mail);
        mailEdit.setTypeface(fontTypeface);
        // Every input and its TextInputLayout take their text direction from the same LocaleHelper
        // that supplied the context, so typed text and floating hints line up the same way in
        // right-to-left locales.
        mailEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout mailLayout = (TextInputLayout) findViewById(R.id.chengepas_input_layout_mail);
        mailLayout.setTypeface(fontTypeface);
        // The first field's hint is not a fixed string: it is whatever SmsConfig.getLoginTitle
        // returns for the stored registration-form setting. An empty string is passed when that
        // key is absent.
        mailLayout.setHint(new SmsConfig(appSettings.getString3("pref_register_frm", "")
        ).getLoginTitle(context));
        mailLayout.setTextDirection(directionHelper.getTextDirection());

        oldPassEdit = (EditText) findViewById(R.id.chengepas_edt_pasold);
        oldPassEdit.setTypeface(fontTypeface);
        oldPassEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout oldPassLayout = (TextInputLayout) findViewById(R.id.chengepas_input_layout_pasold);
        oldPassLayout.setTypeface(fontTypeface);
        oldPassLayout.setTextDirection(directionHelper.getTextDirection());


        newPassEdit = (EditText) findViewById(R.id.chengepas_edt_pasnew);
        newPassEdit.setTypeface(fontTypeface);
        newPassEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout newPassLayout = (TextInputLayout) findViewById(R.id.chengepas_input_layout_pasnew);
        newPassLayout.setTypeface(fontTypeface);
        newPassLayout.setTextDirection(directionHelper.getTextDirection());

        newPass2Edit = (EditText) findViewById(R.id.chengepas_edt_pasnew2);
        newPass2Edit.setTypeface(fontTypeface);
        newPass2Edit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout newPass2Layout = (TextInputLayout) findViewById(R.id.chengepas_input_layout_pasnew2);
        newPass2Layout.setTypeface(fontTypeface);
        newPass2Layout.setTextDirection(directionHelper.getTextDirection());

        submitButton = (Button) findViewById(R.id.chengepas_btn_chengepas);
        submitButton.setTypeface(fontTypeface);

        // This is the rey material CheckBox, not the framework one, so setTypeface and the
        // checked-change listener type come from that library.
        showPassCheckBox = (com.rey.material.widget.CheckBox) findViewById(R.id.chengepas_ch_showpas);
        showPassCheckBox.setTypeface(fontTypeface);

    }

    /**
     * Must run after initViews, or these calls dereference null fields.
     */
    private void setListeners() {
        backButton.setOnClickListener(new ChengePassBackListener(this));
        submitButton.setOnClickListener(new ChangePasswordHolder(this));
        showPassCheckBox.setOnCheckedChangeListener(new ChengePassShowPassListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        directionHelper = new LocaleHelper(this);
        // From here on, preferences and resource strings use the context returned by applyLocale
        // rather than the activity itself.
        context = directionHelper.applyLocale();
        appSettings = new PrefHelper(context);

        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // first, or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_chengepass);
        // The direction is set on the decor view after setContentView, so the whole inflated
        // hierarchy is mirrored together.
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        // The order matters: views are bound first, then given listeners, then coloured.
        initViews();
        setListeners();
        applyColors();
    }
}
