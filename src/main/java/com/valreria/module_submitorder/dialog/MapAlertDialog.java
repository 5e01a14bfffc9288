/*
 * Shows a confirmation dialog with a message and two labelled buttons, all in the typeface chosen
 * in preferences. The constructor only stores the texts and the listener. The views are looked up
 * and filled in onCreate, then bindButtons attaches click handlers built around this dialog.
 * Cancellation goes to a separate cancel handler.
 */
package com.valreria.module_submitorder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valreria.module_submitorder.R;
import com.valreria.setting.prefs.PrefHelper;

public class MapAlertDialog extends Dialog {
    PrefHelper settings;
    public Activity activity;
    TextView titleView, okButton, cancelButton;
    Typeface font;
    DialogListener listener;

    String message, okLabel, cancelLabel;

    public MapAlertDialog(Activity activity, DialogListener listener, String message, String okLabel, String cancelLabel) {
        super(activity);
        settings = new PrefHelper(activity);
        this.activity = activity;
        font = PrefHelper.getSelectedTypeface(activity);
        this.listener = listener;

        this.message = message;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature can no longer be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_alert_map);

        titleView = (TextView) findViewById(R.id.dlg_title);
        titleView.setTypeface(font);
        titleView.setText(message);

        okButton = (TextView) findViewById(R.id.dlg_ok);
        okButton.setTypeface(font);
        okButton.setText(okLabel);

        cancelButton = (TextView) findViewById(R.id.dlg_cancle);
        cancelButton.setTypeface(font);
        cancelButton.setText(cancelLabel);
        bindButtons();

        // A touch outside the window does not dismiss the dialog; other cancellation, such as a
        // back press, goes to the cancel listener set next.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogCancelListener(this));
    }

    void bindButtons() {
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * A callback with one method for each outcome, confirm or cancel.
     */
    public interface DialogListener {
        public void onConfirm();

        public void onCancel();
    }
}
