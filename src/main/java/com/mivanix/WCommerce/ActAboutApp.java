/*
 * Shows an "about" page in a web view: the caller's "about-text" extra, a rule line, then the
 * app's version name and version code. The text is wrapped into a document that follows the
 * locale's layout direction and the stored font. onCreate must set up the locale, the localized
 * context and the views before loadAboutText runs, since that method uses all three.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.mivanix.Api.HtmlUtils;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import im.delight.android.webview.AdvancedWebView;

public class ActAboutApp extends AppCompatActivity {
    LocaleHelper localeHelper;
    Context context;
    PrefHelper prefHelper;
    private AdvancedWebView webView;



    private void initViews() {

        webView = (AdvancedWebView) findViewById(R.id.act_about_app_webview);

    }

    private void loadAboutText() {
        // The intent must carry extras; without them getExtras() returns null and this line
        // throws. A missing "about-text" key puts the literal text "null" into the page.
        String about = "<p style=\"width:100%;text-align:center;\">" + getIntent().getExtras().getString("about-text")+"</p> <HR>";

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            String version_name = packageInfo.versionName;
            int version_number = packageInfo.versionCode;
            String rawHTML = "<p style=\"width:100%;text-align:center;\">" + getResources().getString(R.string.about_app_version_name_title) + " " + version_name + "<BR>" + getResources().getString(R.string.about_app_version_number_title) + " " + Integer.toString(version_number) + "</p>";

            about += rawHTML;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        about = HtmlUtils.buildDirectionalHtmlDocument(localeHelper.getLayoutDirection(), PrefHelper.getFontFileName(getBaseContext()), about, "15");
        webView.loadDataWithBaseURL("", about, "text/html", "utf-8", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        localeHelper = new LocaleHelper(getBaseContext());
        // The localized context returned here is kept in the field so loadAboutText can reach the
        // PackageManager through it.
        context = localeHelper.applyLocale();
        prefHelper = new PrefHelper(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen decorations; it is only
            // set from KitKat upward.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.act_about_app);
        initViews();
        loadAboutText();
    }
}
