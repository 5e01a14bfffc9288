/*
 * Shows a titled countdown of hours, minutes and seconds in an inflated layout. startCountdown
 * styles the title, separators and digit cells from stored colour preferences and the current
 * locale, then schedules a CountdownTask on a fresh Timer that runs every second. Each run hops to
 * the UI thread through the hosting Activity, where CountdownTickTask reads and advances the
 * task's shared fields and writes the digits. The timer stops when the countdown reaches zero or
 * when the view leaves the window.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;

import java.util.Timer;
import java.util.TimerTask;

import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.font.FontUtils;
import com.valreria.setting.prefs.PrefHelper;

/**
 * A countdown timer view that displays hours, minutes, and seconds.
 */
public class CountdownView extends RelativeLayout {

    /**
     * Used for locale, preferences and fonts, and cast to Activity on every tick, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Null until startCountdown runs, and replaced by a new Timer on each call.
     */
    private Timer countdownTimer;

    public CountdownView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_counter, this, true);
    }

    /**
     * Both time arguments are multiplied by 1000 before they reach the task, so endTimeMs=3725
     * with initialProgressMs=0 first shows 1, 2 and 5 (3,725,000 ms). Colour preferences hold hex
     * without the leading '#', and a value parseColor rejects throws here.
     */
    public void startCountdown(String title, long endTimeMs, long initialProgressMs) {

    LocaleHelper mLocaleHelper=new LocaleHelper(context);
      
        mLocaleHelper.applyLocale();
        PrefHelper prefHelper = new PrefHelper(context);

        PrefHelper.getSelectedTypeface(context);

        TextView titleText = (TextView) findViewById(R.id.txt);
        titleText.setText(title);
        titleText.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_TXT", "f5363e")));
        // Right-to-left text gets the bundled font file, and other directions get the user's
        // selected typeface.
        if (mLocaleHelper.getTextDirection()==LocaleHelper.TEXT_RTL) {
            titleText.setTypeface(FontUtils.loadTypeface(context,"spicial_font.ttf"));
        }
        else{
            titleText.setTypeface(PrefHelper.getSelectedTypeface(context));

        }

        titleText.setTextDirection(mLocaleHelper.getTextDirection());
        titleText.setLayoutDirection(mLocaleHelper.getLayoutDirection());

        TextView separator1 = (TextView) findViewById(R.id.spector1);
        separator1.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e")));
        TextView separator2 = (TextView) findViewById(R.id.spector2);
        separator2.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e")));


        TextView hourText = (TextView) findViewById(R.id.hour);
        // These placeholder digits are overwritten by the first tick, which is scheduled with no
        // delay.
        hourText.setText("03");
        // The first shade is the stored colour minus 10 as a packed ARGB int, which for the
        // default f5363e lowers blue from 0x3e to 0x34.
        hourText.setBackgroundDrawable(ButtonBackgrounds.createBackground(2, 1, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e")) - 10, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e"))));
        hourText.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_ZAMAN_TXT", "ffffff")));

        TextView minuteText = (TextView) findViewById(R.id.minute);
        minuteText.setText("58");
        minuteText.setBackgroundDrawable(ButtonBackgrounds.createBackground(2, 1, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e")) - 10, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e"))));
        minuteText.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_ZAMAN_TXT", "ffffff")));

        TextView secondText = (TextView) findViewById(R.id.second);
        secondText.setText("48");
        secondText.setBackgroundDrawable(ButtonBackgrounds.createBackground(2, 1, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e")) - 10, Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_SELLOL_ZAMAN", "f5363e"))));
        secondText.setTextColor(Color.parseColor("#" + prefHelper.getString("COLOR_VIZHE_ZAMAN_TXT", "ffffff")));

        countdownTimer = new Timer();
        // The task runs with delay 0 and period 1000 ms, and elapsed grows by a fixed 1000 ms per
        // run, so the digits follow the run count rather than the wall clock.
        countdownTimer.schedule(new CountdownTask(endTimeMs * 1000, initialProgressMs * 1000, countdownTimer, hourText, minuteText, secondText), 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is null if startCountdown never ran; cancelling it stops ticks from writing to
        // detached views.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Holds the state shared with CountdownTickTask: endTime is the total duration in ms and
     * elapsed is the ms already counted. run executes on the Timer thread, so the view updates are
     * posted to the UI thread.
     */
    class CountdownTask extends TimerTask {
        Long endTime;
        Long elapsed;
        Timer timer;
        TextView hourView;
        TextView minuteView;
        TextView secondView;


        public CountdownTask(Long endTime, Long elapsed, Timer timer, TextView h, TextView m, TextView s) {
            this.timer = timer;
            this.hourView = h;
            this.minuteView = m;
            this.secondView = s;
            this.endTime = endTime;
            this.elapsed = elapsed;
        }

        public void run() {
            ((Activity) context).runOnUiThread(new CountdownTickTask(this));
        }
    }
}
