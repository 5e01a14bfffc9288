/*
 * Shows one message. Its title and HTML content arrive as the "title" and "content" intent extras;
 * the content is wrapped by HtmlUtils.buildDirectionalHtmlDocument with the user's font file name
 * and shown in a WebView under an action bar coloured from preferences.
 */
package com.mivanix.message;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.Api.HtmlUtils;
import com.mivanix.aftab8.R;
import com.valreria.setting.prefs.PrefHelper;

public class ActViewMsg extends AppCompatActivity {


    Typeface textTypeface;
    Typeface iconTypeface;
    WebView webView;
    TextView titleView;
    TextView backTextView;
    TextView backIconView;
    RelativeLayout actionBar;

    PrefHelper settings;


    private void bindViews (){
        backTextView = (TextView) findViewById(R.id.bar_txt_back);
        backTextView.setTypeface(textTypeface);
        backIconView = (TextView) findViewById(R.id.bar_img_back);
        backIconView.setTypeface(iconTypeface);
        actionBar = (RelativeLayout) findViewById(R.id.bar);

        titleView = (TextView) findViewById(R.id.title);
        webView = (WebView)findViewById(R.id.webview);
    }
    /**
     * Must run after bindViews, since it writes to every view found there; the action bar uses the
     * same preference keys and fallbacks as the inbox screen.
     */
    private void loadContent(){
        actionBar.setBackgroundColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        backTextView.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIconView.setTextColor(Color.parseColor("#" + this.settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String title = this.getIntent().getStringExtra("title");
        titleView.setText(title);
        titleView.setTypeface(textTypeface);
        // The title view gets the Typeface, while the HTML document receives only the font file
        // name.
        String fnt_name = PrefHelper.getFontFileName(getBaseContext());
        String html_data = this.getIntent().getStringExtra("content");
        html_data = HtmlUtils.buildDirectionalHtmlDocument(
                1,
                fnt_name,
                html_data,
                "15");
        // The charset is given as the encoding argument, so the WebView decodes the content as
        // UTF-8.
        webView.loadDataWithBaseURL(null, html_data, "text/html", "UTF-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout is inflated under it; the
        // decor view then takes the helper's layout direction.
        com.valreria.setting.coustom.LocaleHelper localeHelper = new com.valreria.setting.coustom.LocaleHelper(ActViewMsg.this);
        localeHelper.applyLocale();

        setContentView(R.layout.act_view_msg);
        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());
        textTypeface = PrefHelper.getSelectedTypeface(getApplicationContext());
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        // Fonts and preferences must be ready before bindViews and loadContent, which read them.
        settings = new PrefHelper(getApplicationContext());
        bindViews();
        loadContent();

    }
}
