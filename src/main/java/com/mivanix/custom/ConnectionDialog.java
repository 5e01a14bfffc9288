/*
 * No-internet dialog with a message, a wifi icon and two buttons. onCreate sets the layout, and
 * bindViews looks the views up and applies texts, typefaces and text colours. bindListeners then
 * sends ok clicks to listener.onConfirm() and cancel clicks to listener.onCancel(). Neither
 * button, the back key nor an outside touch dismisses it, so closing is left to the listener.
 */
package com.mivanix.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

public class ConnectionDialog extends Dialog {
    NoInternetListener listener;
    TextView messageView;
    Button okButton;
    TextView wifiIconView;
    Button cancelButton;
    Typeface typeface;
    Typeface iconTypeface;
    /**
     * An activity from which this dialog is created.
     */
    public Activity activity;
    PrefHelper prefs;



    /**
     * A string message to show on dialog.
     */
    String message;
    /**
     * A string title for accept button.
     */
    String okText;
    /**
     * A string title for cancel button.
     */
    String cancelText;

    public ConnectionDialog(Activity activity, NoInternetListener listener, String msg, String positiveTxt, String negtive_txt) {
         super(activity);
        this.message = msg;
        this.okText = positiveTxt;
        this.cancelText = negtive_txt;
        prefs = new PrefHelper(activity);
        this.activity=activity;
        this.typeface =  PrefHelper.getSelectedTypeface(activity);
        // The icon view uses the default typeface while the texts use the selected one.
        this.iconTypeface = PrefHelper.getDefaultTypeface(activity);
        this.listener = listener;
    }

    /**
     * Must run after setContentView, otherwise findViewById finds none of these views.
     */
    private void bindViews() {
        messageView = (TextView) findViewById(R.id.txt);
        wifiIconView = (TextView) findViewById(R.id.img_wifi);
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        wifiIconView.setTypeface(iconTypeface);
        messageView.setText(message);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        okButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        messageView.setTypeface(typeface);
        // Only text colours are set here, e.g. "ffffff" becomes "#ffffff", white; button
        // backgrounds are not touched.
        okButton.setTextColor(Color.parseColor("#" +
                prefs.getString3("COLOR_CATLISTBUTTON_TEXT",
                        "ffffff")
        ));
        cancelButton.setTextColor(Color.parseColor("#" +
                prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT",
                        "ffffff")
        ));
        messageView.setTextColor(Color.BLACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog__no_internet);
        bindViews();
        bindListeners();
        setCanceledOnTouchOutside(false);
    }
    /**
     * Swallows the back key without calling super, so the dialog stays open.
     */
    @Override
    public void onBackPressed() {
         return;
    }

    /**
     * Needs okButton and cancelButton from bindViews, hence the order in onCreate.
     */
    void bindListeners() {

        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }


    /**
     * Callbacks for the two buttons, held in the listener field.
     */
    public interface NoInternetListener {
        void onCancel();

        void onConfirm();
    }

}
