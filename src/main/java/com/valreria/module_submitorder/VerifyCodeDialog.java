/*
 * Asks the user for a code sent by SMS to the given phone number and calls
 * VerifyCallback.onVerified when the typed code matches. Opening the dialog sends the SMS at once
 * and starts a countdown. SmsRequestCallback stores the expected code and enables the verify
 * button. CountdownTicker updates the resend link every second and enables it when time runs out,
 * and ResendClickListener repeats both steps. These listener classes read and write this dialog's
 * package-private fields directly, so those fields are state shared among them.
 */
package com.valreria.module_submitorder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeDialog extends Dialog {
    /**
     * The countdown length, shared by every dialog. It is static and public, so changing it
     * affects the next countdown started anywhere.
     */
    public static int countdownMinutes = 1;

    public Activity activity;
    EditText codeInput;
    TextView resendText;
    Button verifyButton;
    ProgressView progressView;
    /**
     * expectedCode starts empty, which makes VerifyClickListener reject every input until a
     * successful SMS reply sets it.
     */
    String expectedCode = "", phone, smsResponse;
    VerifyCallback callback;
    Typeface iconFont;
    LocaleHelper settingsHelper;
    PrefHelper themeSettings;

    public interface VerifyCallback {
        void onVerified();
    }

    public VerifyCodeDialog(Activity activity, VerifyCallback callback, String phone) {
        super(activity);
        themeSettings = new PrefHelper(activity);

        this.activity = activity;
        this.iconFont = PrefHelper.getSelectedTypeface(activity);
        this.callback = callback;
        this.phone = phone;
        this.settingsHelper = new LocaleHelper(activity);
    }

    /**
     * Uses resendText and verifyButton, so it may run only after onCreate has looked them up.
     */
    void bindListeners() {
        resendText.setOnClickListener(new ResendClickListener(this));
        verifyButton.setOnClickListener(new VerifyClickListener(this));
    }

    protected void onCreate(Bundle sc) {
        super.onCreate(sc);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dlg_verfiy);

        codeInput = (EditText) findViewById(R.id.dlg_verfiy_code);
        codeInput.setTextDirection(this.settingsHelper.getTextDirection());

        verifyButton = (Button) findViewById(R.id.dlg_verfiy_btn);
        verifyButton.setBackgroundColor(Color.parseColor("#" +
                themeSettings.getString3("COLOR_FORGETBUTTON_BG", "1aac1a")));

        verifyButton.setTextColor(Color.parseColor("#" +
                themeSettings.getString3("COLOR_FORGETBUTTON_TEXT", "ffffff")));

        resendText = (TextView) findViewById(R.id.dlg_verfiy_txt_send);
        resendText.setTypeface(iconFont);

        progressView = (ProgressView) findViewById(R.id.dlg_verfiy_pview);

        verifyButton.setTypeface(iconFont);
        codeInput.setTypeface(iconFont);

        bindListeners();
        this.setCanceledOnTouchOutside(false);
        // The resend link starts disabled and the first SMS goes out right away, so the user must
        // wait one full countdown before asking again.
        resendText.setEnabled(false);

        Timer timer = new Timer();
        TimerTask timerTask = new CountdownTask(countdownMinutes * 60000L, 0L, timer);
        timer.schedule(timerTask, 0, 1000);
        sendSms();
    }

    void sendSms() {
        // Verify stays disabled while a request is pending and is re-enabled only by a successful
        // reply, so the code from an earlier SMS cannot be submitted during a resend.
        verifyButton.setEnabled(false);

        PostRequestTask task = new PostRequestTask(this.activity,
                ApiRequests.getRegisterSmsUrl(this.activity),
                ApiRequests.mobileParams(phone), false);

        task.listener = new SmsRequestCallback(this);
        task.start();
    }

    // XORs every character with 0xF to restore the code sent by the server
    public static String xorText(String text) {
        char[] decrypted = text.toCharArray();

        for (int i = 0; i < decrypted.length; ++i) {
            // Each character is XORed with 0xF, so applying the method twice returns the original
            // text; for example, 'A' (0x41) becomes 'N' (0x4E).
            decrypted[i] = (char)(decrypted[i] ^ 0XF);
        }

        return String.valueOf(decrypted);
    }

    /**
     * Fires on the Timer's background thread and only posts a CountdownTicker to the UI thread,
     * because the views it changes may only be changed there. The ticker cancels this task's own
     * Timer when time runs out, and each countdown has its own Timer.
     */
    class CountdownTask extends TimerTask {
        Timer timer;
        Long totalMillis;
        Long elapsedMillis;

        final VerifyCodeDialog dialog = VerifyCodeDialog.this;

        public CountdownTask(Long totalMillis, Long elapsedMillis, Timer timer) {
            this.timer = timer;
            this.totalMillis = totalMillis;
            this.elapsedMillis = elapsedMillis;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new CountdownTicker(this));
        }
    }
}
