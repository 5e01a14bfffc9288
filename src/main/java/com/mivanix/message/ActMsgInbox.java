/*
 * Lists stored inbox messages from the local database in a RecyclerView, with an empty-state view
 * when there are none, and shows an unread-count badge in a themed action bar. onCreate applies
 * the locale, loads fonts and preferences and colours the status bar, then binds, themes and wires
 * the views in that order, since theming uses the bound views. The list and badge load in onCreate
 * and again on every onResume, so returning to the screen shows current data. Each database read
 * opens its own AppDatabase and closes it afterwards.
 */
package com.mivanix.message;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CircularTextView;
import com.valreria.setting.prefs.PrefHelper;
import app.database.AppDatabase;

import java.util.ArrayList;

public class ActMsgInbox extends AppCompatActivity {


    Typeface textTypeface;
    Typeface iconTypeface;
    RecyclerView recyclerView;
    TextView titleView;
    TextView buyView;
    /**
     * Static, so the badge bound by the latest instance can be reached without an activity
     * reference; every bindViews replaces it.
     */
    public static CircularTextView countBadge;
    TextView backIconView;
    RelativeLayout actionBar;
    PrefHelper settings;
    LinearLayout backLayout;

    LinearLayout emptyLayout;

    private void bindViews (){
        titleView = (TextView) findViewById(R.id.bar_txt_back);
        titleView.setTypeface(textTypeface);
        backIconView = (TextView) findViewById(R.id.bar_img_back);
        backIconView.setTypeface(iconTypeface);
        actionBar = (RelativeLayout) findViewById(R.id.bar);
        recyclerView=(RecyclerView) findViewById(R.id.rv_msg);
        buyView = (TextView) findViewById(R.id.bar_txt_buy);
        buyView.setTypeface(iconTypeface);
        countBadge = (CircularTextView) findViewById(R.id.bar_txt_countbuy);
        countBadge.setStrokeWidth(2);
        countBadge.setSolidColor("#ffffff");
        countBadge.setTypeface(textTypeface);
        backLayout = (LinearLayout) findViewById(R.id.bar_rl_back);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_inbox);
        TextView emptyIc = (TextView) findViewById(R.id.empty_inbox_ic);
        TextView emptyTxt = (TextView) findViewById(R.id.empty_inbox_text);
        emptyIc.setTypeface(iconTypeface);
        emptyTxt.setTypeface(textTypeface);

    }
    private void bindListeners (){
        backLayout.setOnClickListener(new BackClickListener(this));
    }
    /**
     * Colours come from preferences as hex without a hash, with fallbacks. The badge inverts the
     * bar: its text and stroke use the bar background, and its fill uses the bar text colour.
     */
    private void applyTheme (){
        actionBar.setBackgroundColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        titleView.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIconView.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        actionBar.setBackgroundColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        countBadge.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        countBadge.setStrokeColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        countBadge.setSolidColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff"));
        countBadge.setStrokeColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e"));
        buyView.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
    }


    /**
     * Static copy of the last unseen count computed by updateBadge.
     */
    public static int unreadCount;
    public void updateBadge(){
        int count = 0;
        AppDatabase db = new AppDatabase(ActMsgInbox.this);
        db.open();
        count = db.getPackageItemDao().countUnseen();
        unreadCount = count;
        // A zero count hides the badge; a non-zero count shows it again with the count.
        if (count != 0) {
            countBadge.setText(count + "");
            countBadge.setVisibility(View.VISIBLE);
        } else {
            countBadge.setVisibility(View.GONE);
        }
        db.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_msg_inbox);


        // The locale is applied before fonts and views load so that the layout direction set on
        // the decor view below matches it.
        com.valreria.setting.coustom.LocaleHelper localeHelper = new com.valreria.setting.coustom.LocaleHelper(ActMsgInbox.this);
        localeHelper.applyLocale();
        textTypeface = PrefHelper.getSelectedTypeface(getApplicationContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        settings = new PrefHelper(getApplicationContext());



        // setStatusBarColor needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // the colour to take effect.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());
        bindViews();
        applyTheme();
        bindListeners();

        refreshList();

        updateBadge();
    }
    @Override
    protected void onResume() {
        refreshList();

        updateBadge();

        super.onResume();
    }

    public ArrayList<InboxMessage> loadMessages() {
        AppDatabase db = new AppDatabase(this);
        db.open();
        ArrayList<InboxMessage> result = db.getPackageItemDao().getAll();
        db.close();
        return result;
    }

    public void refreshList() {
        // The emptiness check and the adapter each run their own database query; a non-empty
        // result gets a new layout manager and adapter on every call, replacing the old ones.
        if (loadMessages().size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
          MsgInboxAdapter CartAdapter = new MsgInboxAdapter(loadMessages(), this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(CartAdapter);

            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this,"هیچ پیامی برای نمایش وجود ندارد.",Toast.LENGTH_SHORT).show();

        }

    }
}
