/*
 * Lists the shop's subdomains from the cached settings and lets the user pick one. onCreate sets
 * orientation, locale, preferences and status-bar colour, then inflates the layout. setupViews
 * then styles the bar and fills the RecyclerView from the subdomains array in pref_jsonsetting.
 * openMainActivity runs last because it needs the recyclerView that setupViews assigns. Taps are
 * handled by SubDomainClickListener through the touch listener that openMainActivity attaches.
 */
package com.mivanix.SubDomain;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.touch.RecyclerItemClickListener;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.SpaceDecoration;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class Act_SubDomain extends AppCompatActivity {
    RecyclerView recyclerView;
    SubDomainAdapter adapter;
    List<SubDomainItem> items = new ArrayList<>();
    com.valreria.setting.prefs.PrefHelper preferences;
    Typeface typeface;
    com.valreria.setting.coustom.LocaleHelper rtlHelper;

    // attaches the item click handling to the list
    private void openMainActivity() {

        // recyclerView is null until setupViews runs, so calling this earlier would throw a
        // NullPointerException.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), new SubDomainClickListener(this)));


    }

    private void setupViews() {

        typeface = PrefHelper.getSelectedTypeface(getBaseContext());
        //------------------------------------------------ setup Ui
        TextView txtTitle = (TextView) findViewById(R.id.bar_txt);
        txtTitle.setTypeface(typeface);
        // Colours are stored as hex without the #, so the default ffffff gives white title text.
        txtTitle.setTextColor(Color.parseColor("#" + preferences.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        //------------------------------------------------ setup recyclerView
        recyclerView = findViewById(R.id.recyclerview_act_sdomain);

        // Tells RecyclerView that changes to the items won't change its own size, so it can skip
        // re-laying out itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceDecoration(2, 2, 2, 2));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(llm.VERTICAL);
        recyclerView.setLayoutManager(llm);

        //------------------------------------------------ setup array for view
        items = SubDomainItem.parseSubDomains(new ShopSettings(preferences.getString3("pref_jsonsetting", "")).getSubdomains().toString());
        adapter = new SubDomainAdapter(this, items);
        recyclerView.setAdapter(adapter);
        //------------------------------------------------ apply colors
        RelativeLayout actionbar = (RelativeLayout) findViewById(R.id.bar);
        actionbar.setBackgroundColor(Color.parseColor("#" + preferences.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rtlHelper = new com.valreria.setting.coustom.LocaleHelper(getBaseContext());
        rtlHelper.applyLocale();
        preferences = new com.valreria.setting.prefs.PrefHelper(getBaseContext());

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + preferences.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_sub_domain);
        // Applied to the decor view so the whole inflated layout follows the locale helper's
        // direction.
        this.getWindow().getDecorView().setLayoutDirection(rtlHelper.getLayoutDirection());
        setupViews();
        openMainActivity();

    }

}
