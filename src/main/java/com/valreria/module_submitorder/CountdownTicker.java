/*
 * Runs on the UI thread once per second during a VerifyCodeDialog countdown. It shows the
 * remaining time on the resend link, and when time reaches zero it stops the timer and re-enables
 * the link.
 */
package com.valreria.module_submitorder;

import java.util.concurrent.TimeUnit;

class CountdownTicker implements Runnable {
    final VerifyCodeDialog.CountdownTask task;

    CountdownTicker(VerifyCodeDialog.CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The remaining time is read before elapsed time advances, so the first tick shows the
        // full span. With 60000 ms the labels go 1:0, 0:59 … 0:1, and the 61st tick ends the
        // countdown. Seconds are not zero-padded (5000 ms shows 0:5), and whole hours are dropped.
        long leftTime = task.totalMillis - task.elapsedMillis;
        task.elapsedMillis += 1000;

        if (leftTime <= 0) {
            task.timer.cancel();
            task.dialog.resendText.setEnabled(true);
            task.dialog.resendText.setText(task.dialog.activity.getResources().getString(R.string.re_send_sms));
        } else {
            long millis = leftTime;
            String timeFormatted = String.format("%s:%s",
                    String.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))),
                    String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
            );
            task.dialog.resendText.setText(timeFormatted);
        }
    }
}
