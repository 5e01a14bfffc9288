/*
 * Shows the splash screen while SyncManager fetches the shop settings, then hands off to the main
 * screen. onCreate styles the window and starts the spinner before loadSubDomains runs the sync.
 * SplashLoadListener handles the result and fills jsonSettings and the preferences.
 * openMainActivity later uses jsonSettings to choose which main activity to start. The fields are
 * package-private so the listener can reach them.
 */
package com.mivanix.SubDomain;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.mivanix.Api.SyncManager;
import com.mivanix.WCommerce.Act_Main;
import com.mivanix.WCommerce.Act_NavigationButton;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

public class Act_Splash_Sdomain extends AppCompatActivity {
    com.valreria.setting.prefs.PrefHelper preferences;
    Snackbar snackbar;
    Typeface typeface;
    ProgressView progressView;
    com.valreria.setting.model.ShopSettings jsonSettings;

    final void openMainActivity() {
        Log.i("SpeedTime", "SpeedTime 5");
        // jsonSettings is only assigned in SplashLoadListener.onSyncComplete, so this must run
        // after a successful sync. A NAVIGATION_BUTTON value of 1 picks Act_NavigationButton; any
        // other value, or -1 when the key is absent, picks Act_Main.
        if (jsonSettings.getIntSetting("NAVIGATION_BUTTON", -1) == 1) {
            Intent t = new Intent(this, Act_NavigationButton.class);
            startActivity(t);
        } else {
            Intent t = new Intent(this, Act_Main.class);
            startActivity(t);
        }
        Log.i("SpeedTime", "SpeedTime 6");
        // Finishing removes the splash from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    private void loadSubDomains() {

        SyncManager task = new SyncManager(this);
        task.setSyncListener(new SplashLoadListener(this));
        task.run();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5: returning from the login screen
        if (requestCode == 5) {
            boolean isLogin = preferences.getBoolean2("pref_islogin2", false);
            // Without a login, the splash is left through back instead of opening the main screen.
            if (!isLogin) {
                onBackPressed();
            } else {

                openMainActivity();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LocaleHelper hp = new LocaleHelper(getBaseContext());
        hp.applyLocale() ;

        preferences = new PrefHelper(getBaseContext());
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour is stored as hex without the leading #, so the default f53600 becomes
            // #f53600. preferences must be created above before this read.
            window.setStatusBarColor(Color.parseColor("#" + preferences.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        typeface = PrefHelper.getSelectedTypeface(getBaseContext());
        setContentView(R.layout.act_splash_sdomain);

        progressView = (ProgressView) findViewById(R.id.pview);
        progressView.start();
        Log.i("SpeedTime", "SpeedTime 1");
        loadSubDomains();
    }
}
