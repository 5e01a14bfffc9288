/*
 * Shows a retry screen with a description and two actions: try_txt clicks go to
 * TryAgainRestartClickListener and setting_txt clicks go to TryAgainWifiClickListener, both bound
 * to this activity. It applies the locale, colors the status bar from a preference, then sets the
 * layout and a typeface on all three labels.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

public class Act_tryagain extends AppCompatActivity {
    Typeface iconFont;
    Context context;
    PrefHelper themeSetting;
    LocaleHelper appUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        //init locale
        appUtil=new LocaleHelper(getBaseContext());
        context=appUtil.applyLocale();

        // Preferences are read through the base context, not the locale context stored in context.
        themeSetting = new PrefHelper(getBaseContext());
        //coloring statusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException unless "#" plus the stored value is
            // a valid color, so the preference must hold hex digits like the default f53600.
            window.setStatusBarColor(Color.parseColor("#" + themeSetting.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_tryagain);

        // Despite the field name, this is the selected text typeface from PrefHelper, applied to
        // all three labels below.
        iconFont = PrefHelper.getSelectedTypeface(this);

        TextView des_txt = (TextView) findViewById(R.id.tryagain_des);
        des_txt.setTypeface(iconFont);

        TextView try_txt = (TextView) findViewById(R.id.tryagain_try);
        TextView setting_txt = (TextView) findViewById(R.id.tryagain_setting);
        try_txt.setTypeface(iconFont);
        setting_txt.setTypeface(iconFont);

        try_txt.setOnClickListener(new TryAgainRestartClickListener(this));
        setting_txt.setOnClickListener(new TryAgainWifiClickListener(this));
    }
}
