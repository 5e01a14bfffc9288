package app.banner;

import java.util.concurrent.TimeUnit;

/**
 * Runs each tick to update the countdown display.
 */
class CountdownTickTask implements Runnable {
    /**
     * Reads and advances the shared state held by the TimerTask.
     */
    final CountdownView.CountdownTask task;

    CountdownTickTask(CountdownView.CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The remaining time is taken before elapsed advances, so the first tick shows the full
        // remaining time.
        long remainingMs = task.endTime - task.elapsed;
        task.elapsed += 1000L;

        // Cancel the timer when the countdown finishes.
        if (remainingMs <= 0L) {
            task.timer.cancel();
        }

        // Convert milliseconds to hours, minutes, and seconds.
        int hours = (int) TimeUnit.MILLISECONDS.toHours(remainingMs);
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(remainingMs)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingMs)));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(remainingMs)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMs)));

        try {
            task.hourView.setText(String.valueOf(hours));
            task.minuteView.setText(String.valueOf(minutes));
            task.secondView.setText(String.valueOf(seconds));
        } catch (Exception ignored) {
            // Ignore view update errors.
        }
    }
}
