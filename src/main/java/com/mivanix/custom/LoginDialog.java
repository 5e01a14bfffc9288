/*
 * Builds a one-field dialog whose look comes from stored preferences and whose submit button hands
 * the typed text to a LoginSubmitListener. The constructor prepares prefs, both typefaces and the
 * listener, which onCreate needs once the layout exists. onCreate finds the views, colors them and
 * sets their fonts, and applies the registration config to the input. It then wires the button
 * through bindListeners.
 */
package com.mivanix.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

/**
 * Password-recovery dialog with one input. The hint and input type come from the stored
 * registration form config, so the field need not be an email address.
 */
public class LoginDialog extends Dialog {
    LoginSubmitListener listener;
    EditText mailInput;
    Button submitButton;
    TextView mailLabel;
    PrefHelper prefs;
    /**
     * An activity from which this dialog is created.
     */
    public Activity activity;
    LocaleHelper viewHelper;
    Typeface typeface;
    Typeface iconTypeface;

    public LoginDialog(Activity context, LoginSubmitListener listener) {
        super(context);
        prefs = new PrefHelper(context);
        this.activity = context;
        typeface = PrefHelper.getSelectedTypeface(context);
        // Icon font for mailLabel, which shows a glyph, not text.
        iconTypeface = Typeface.createFromAsset(activity.getAssets(), "font/fontawesome-webfont.ttf");
        this.listener = listener;
        this.viewHelper = new LocaleHelper(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_forget_password);

        mailInput = (EditText) findViewById(R.id.dlg_forget_edt_mail);
        submitButton = (Button) findViewById(R.id.dlg_forget_btnforget);
        mailLabel= (TextView)findViewById(R.id.forget_mail);
        mailLabel.setTypeface(iconTypeface);
        // Stored colors are hex digits without '#', which is added here; when nothing is stored,
        // the fallback given is used.
        submitButton.setBackgroundColor(Color.parseColor("#" +
                prefs.getString3("COLOR_FORGETBUTTON_BG",
                        "1aac1a")
        ));
        submitButton.setTextColor(Color.parseColor("#" +
                prefs.getString3("COLOR_FORGETBUTTON_TEXT",
                        "ffffff")
        ));
        submitButton.setTypeface(typeface);
        mailInput.setTypeface(typeface);
        // The login field's hint and input type both follow this config.
        SmsConfig sms_config=new SmsConfig(prefs.getString3("pref_register_frm",""));
        mailInput.setHint(sms_config.getLoginTitle(activity));
        // The input type is applied as the config returns it, so the keyboard shown depends on the
        // stored registration form.
        mailInput.setInputType(sms_config.getLoginFieldType());
        bindListeners();
        // Taps outside the window no longer close the dialog; Back can still cancel it, since it
        // stays cancelable.
        setCanceledOnTouchOutside(false);
    }


    /**
     * Called once from onCreate after the views are found, since submitButton is null before that.
     */
    void bindListeners() {
        // ForgetSubmitListener hands the input to listener.
        submitButton.setOnClickListener(new ForgetSubmitListener(this));
    }


    public interface LoginSubmitListener {
        /**
         * Receives the dialog itself, so the handler can act on it after submitting.
         */
        void onLoginSubmit(String mail, LoginDialog dlg);
    }

}
