/*
 * Restarts the resend cycle: it disables the link, schedules a new countdown of countdownMinutes ×
 * 60000 ms on a fresh Timer ticking every second, and sends a new SMS. Only CountdownTicker
 * re-enables the link, when time runs out.
 */
package com.valreria.module_submitorder;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class ResendClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    ResendClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.resendText.setEnabled(false);
        Timer timer = new Timer();
        TimerTask timerTask = dialog.new CountdownTask(
                VerifyCodeDialog.countdownMinutes * 60000L, 0L, timer
        );
        timer.schedule(timerTask, 0, 1000);
        dialog.sendSms();
    }
}
