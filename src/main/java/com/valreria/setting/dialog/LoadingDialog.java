/*
 * Shows a dialog with no title, a running progress indicator and a message in the font chosen in
 * preferences. The font is read once, at construction.
 */
package com.valreria.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valreria.setting.R;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

public class LoadingDialog extends Dialog {
    public Activity activity;
    Typeface typeface;
    public String message;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        typeface = PrefHelper.getSelectedTypeface(activity);
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate copies
     * message into the text view just once.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_dialog_async);
        TextView msg = (TextView) findViewById(R.id.custom_dialog_async_txt);
        ProgressView loadingProgress = (ProgressView) findViewById(R.id.custom_dialog_async_pview);
        loadingProgress.start();

        msg.setText(message);
        msg.setTypeface(typeface);
        // Touches outside do not close the dialog, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
