/*
 * Confirmation dialog showing a message and two buttons whose texts come from the constructor.
 * onCreate inflates the layout and applies the stored typeface and the button colours read from
 * PrefHelper. It then hands this dialog to ConfirmOkListener and ConfirmCancelListener for the
 * clicks. Touches outside do not close it.
 */
package com.mivanix.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

public class ConfirmDialog extends Dialog {
    ConfirmListener listener;
    TextView messageView;
    Button okButton;
    Button cancelButton;
    PrefHelper prefs;
    /**
     * An activity from which this dialog is created.
     */
    public Activity activity;
    Typeface typeface;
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

    /**
     * Typeface and preference helper are taken from the activity here; onCreate only applies them.
     */
    public ConfirmDialog(Activity context, ConfirmListener listener,
                         String message, String positiveText, String negativeText) {
        super(context);
        this.message = message;
        this.okText = positiveText;
        this.cancelText = negativeText;
        prefs = new PrefHelper(context);
        this.activity = context;
        typeface = PrefHelper.getSelectedTypeface(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_alert_wallet);
        messageView = (TextView) findViewById(R.id.dlg_alert_txt);
        okButton = (Button) findViewById(R.id.dlg_alert_btn_ok);
        cancelButton = (Button) findViewById(R.id.dlg_alert_btn_cancle);
        messageView.setText(message);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        okButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        messageView.setTypeface(typeface);
        // Colours are stored as hex without '#', so the default "1aac1a" is parsed as "#1aac1a"; a
        // stored value that is not valid hex makes parseColor throw.
        okButton.setBackgroundColor(Color.parseColor("#" +
                prefs.getString3("COLOR_CATLISTBUTTON_BG",
                        "1aac1a")
        ));
        cancelButton.setBackgroundColor(Color.parseColor("#" +
                prefs.getString3("COLOR_GENERAL_ACTIONBAR_BG",
                        "f5363e")
        ));
        okButton.setTextColor(Color.parseColor("#" +
                prefs.getString3("COLOR_CATLISTBUTTON_TEXT",
                        "ffffff")
        ));
        cancelButton.setTextColor(Color.parseColor("#" +
                prefs.getString3("COLOR_GENERAL_ACTIONBAR_TXT",
                        "ffffff")
        ));
        // The message colour is fixed, not read from preferences.
        messageView.setTextColor(Color.BLACK);
        bindListeners();
        setCanceledOnTouchOutside(false);
    }


    /**
     * Uses the buttons found in onCreate, so it cannot run before them.
     */
    void bindListeners() {
        okButton.setOnClickListener(new ConfirmOkListener(this));
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
    }


    /**
     * Callbacks for the two outcomes, held in the listener field.
     */
    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

}
