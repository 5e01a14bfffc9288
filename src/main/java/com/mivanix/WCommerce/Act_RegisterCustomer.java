/*
 * Shows a customer registration form. It styles the fields from stored preferences and the
 * selected font, fills a province spinner from a local customer database, and shows a rules
 * checkbox when the shop settings enable it. onCreate fixes the order: locale and settings first,
 * then the layout, initViews, bindListeners, and finally provinces and colors, because each later
 * step uses views or fields set by an earlier one. Clicks go to separate listener classes built
 * with this activity. When the in-code web view reports a finished page, the activity shows a
 * success alert, sets result 9002, and then either opens a referral dialog or goes back.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basket.SpinnerTextAdapter;
import com.mivanix.Api.ApiConfig;
import com.mivanix.aftab8.R;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is also the listener of its own web view, so the page callbacks below run on it.
 */
public class Act_RegisterCustomer extends AppCompatActivity implements AdvancedWebView.Listener {
    Typeface formFont;
    Typeface iconFont;


    /**
     * Form inputs and the icon labels beside them; initViews binds every one of them, so none may
     * be used before it runs.
     */
    EditText mailEdit, passEdit, usernameEdit, pass2Edit, firstNameEdit, lastNameEdit, mobileEdit, addressEdit, postalCodeEdit, cityEdit;
    Button registerButton;
    TextView mailIcon, userIcon, passIcon, pass2Icon, firstNameIcon, lastNameIcon, mobileIcon, addressIcon, postalCodeIcon;

    /**
     * appSettings supplies the hex colors and the stored settings JSON; jsonSettings is built from
     * that JSON in onCreate and read by onPageFinished for the referral option.
     */
    PrefHelper appSettings;
    ShopSettings jsonSettings;
    LocaleHelper layoutHelper;

    /**
     * Starts as true and is overwritten in initViews from the register_rules settings; ruleLink is
     * read only when the button text is non-empty, otherwise it stays null.
     */
    boolean rulesEnabled = true;
    String ruleButtonText, ruleLink;
    AdvancedWebView webView;
    LinearLayout regulationLayout;
    CheckBox regulationCheckBox;
    TextView regulationText;
    Spinner provinceSpinner;
    /**
     * Localized context returned by LocaleHelper.applyLocale in onCreate; initViews and
     * onPageFinished read settings and strings through it, so it must be set before either runs.
     */
    Context context;

    boolean isBusy = false;

    /**
     * Both lists are replaced by database queries in loadProvinces, and only the names are shown
     * in the spinner.
     */
    List<String> provinceNames = new ArrayList<String>();
    List<CustomerRecord> provinceItems = new ArrayList<CustomerRecord>();


    /**
     * Opens the database only for the two reads and closes it before touching any view. With no
     * names the spinner gets no adapter and the font pass is skipped; otherwise each name becomes
     * a cell_spn row and the spinner's text views get the selected typeface. It needs
     * provinceSpinner, so it runs after initViews.
     */
    private void loadProvinces() {
        CustomerDatabase customerDatabase = new CustomerDatabase(getBaseContext());
        customerDatabase.open();
        provinceNames = customerDatabase.getNames("");
        provinceItems = customerDatabase.getRecords("");
        customerDatabase.close();

        if (provinceNames.size() == 0) {
            return;
        }

        SpinnerTextAdapter adapter = new SpinnerTextAdapter(this, R.layout.cell_spn, provinceNames);
        provinceSpinner.setAdapter(adapter);
        applyFontRecursively(this, provinceSpinner);
    }

    /**
     * Each color is stored as hex without the leading hash, so the default eeeeee becomes #eeeeee
     * before Color.parseColor, which throws IllegalArgumentException on a malformed string. It
     * needs registerButton, so onCreate calls it after initViews.
     */
    private void applyColors() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.act_registercustomer);
        layout.setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        // Takes the drawable for the button's current state and recolors it; the cast needs that
        // drawable to be a GradientDrawable, otherwise it throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) registerButton.getBackground().getCurrent();
        drawable.setColor(Color.parseColor("#" + appSettings.getString3("COLOR_REGISTERBUTTON_BG", "1aac1a")));
        registerButton.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_REGISTERBUTTON_TEXT", "ffffff")));
    }

    /**
     * Walks the view tree depth first: a group recurses into each child, and only leaves that are
     * the material-library TextView get the selected typeface, while other views are left
     * unchanged.
     */
    public static void applyFontRecursively(Context context, View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = ((ViewGroup) v);
                for (int i = 0; i < vg.getChildCount(); i++) {
                    applyFontRecursively(context, vg.getChildAt(i));
                }
            } else if (v instanceof com.rey.material.widget.TextView) {
                ((com.rey.material.widget.TextView) v).setTypeface(PrefHelper.getSelectedTypeface(context));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds each widget and styles it: icon labels use the FontAwesome asset font, while input
     * layouts, fields and labels use the user's selected typeface and the locale's text direction.
     * It then applies the register_rules settings and builds the web view. It reads layoutHelper
     * and context, so onCreate must set both first.
     */
    private void initViews() {
        formFont = PrefHelper.getSelectedTypeface(getBaseContext());
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        mailIcon = findViewById(R.id.reg_mail);
        mailIcon.setTypeface(iconFont);
        userIcon = findViewById(R.id.reg_user);
        userIcon.setTypeface(iconFont);
        passIcon = findViewById(R.id.reg_pass);
        passIcon.setTypeface(iconFont);

        pass2Icon = findViewById(R.id.reg_pass2);
        pass2Icon.setTypeface(iconFont);
        firstNameIcon = findViewById(R.id.reg_firstname);
        firstNameIcon.setTypeface(iconFont);
        lastNameIcon = findViewById(R.id.reg_lastname);
        lastNameIcon.setTypeface(iconFont);
        mobileIcon = findViewById(R.id.reg_mobile);
        mobileIcon.setTypeface(iconFont);
        addressIcon = findViewById(R.id.reg_address);
        addressIcon.setTypeface(iconFont);
        postalCodeIcon = findViewById(R.id.reg_potalCode);
        postalCodeIcon.setTypeface(iconFont);

        TextInputLayout mailILayout = findViewById(R.id.register_input_layout_mail);
        mailILayout.setTypeface(formFont);
        mailILayout.setTextDirection(layoutHelper.getTextDirection());
        mailEdit = findViewById(R.id.register_edt_mail);
        mailEdit.setTypeface(formFont);
        mailEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout userILayout = findViewById(R.id.register_input_layout_username);
        userILayout.setTypeface(formFont);
        userILayout.setTextDirection(layoutHelper.getTextDirection());
        usernameEdit = findViewById(R.id.register_edt_username);
        usernameEdit.setTypeface(formFont);
        usernameEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout passILayout = findViewById(R.id.register_input_layout_pas);
        passILayout.setTypeface(formFont);
        passILayout.setTextDirection(layoutHelper.getTextDirection());
        passEdit = findViewById(R.id.register_edt_pas);
        passEdit.setTypeface(formFont);
        passEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout pass2ILayout = findViewById(R.id.register_input_layout_pas2);
        pass2ILayout.setTypeface(formFont);
        pass2ILayout.setTextDirection(layoutHelper.getTextDirection());
        pass2Edit = findViewById(R.id.register_edt_pas2);
        pass2Edit.setTypeface(formFont);
        pass2Edit.setTextDirection(layoutHelper.getTextDirection());

        TextView txt1 = findViewById(R.id.register_txt1);
        txt1.setTypeface(formFont);
        txt1.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout lnameILayout = findViewById(R.id.register_input_layout_lname);
        lnameILayout.setTypeface(formFont);
        lnameILayout.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout fnameILayout = findViewById(R.id.register_input_layout_fname);
        fnameILayout.setTypeface(formFont);
        fnameILayout.setTextDirection(layoutHelper.getTextDirection());
        firstNameEdit = findViewById(R.id.register_edt_fname);
        firstNameEdit.setTypeface(formFont);
        firstNameEdit.setTextDirection(layoutHelper.getTextDirection());
        lastNameEdit = findViewById(R.id.register_edt_lname);
        lastNameEdit.setTypeface(formFont);
        lastNameEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout mobileILayout = findViewById(R.id.register_input_layout_mobile);
        mobileILayout.setTypeface(formFont);
        mobileILayout.setTextDirection(layoutHelper.getTextDirection());
        mobileEdit = findViewById(R.id.register_edt_mobile);
        mobileEdit.setTypeface(formFont);
        mobileEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout codePostiILayout = findViewById(R.id.register_input_layout_codposti);
        codePostiILayout.setTypeface(formFont);
        codePostiILayout.setTextDirection(layoutHelper.getTextDirection());
        postalCodeEdit = findViewById(R.id.register_edt_codposti);
        postalCodeEdit.setTypeface(formFont);
        postalCodeEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout addresILayout = findViewById(R.id.register_input_layout_addres);
        addresILayout.setTypeface(formFont);
        addresILayout.setTextDirection(layoutHelper.getTextDirection());
        addressEdit = findViewById(R.id.register_edt_addres);
        addressEdit.setTypeface(formFont);
        addressEdit.setTextDirection(layoutHelper.getTextDirection());

        TextInputLayout cityILayout = findViewById(R.id.register_input_layout_city);
        cityILayout.setTypeface(formFont);
        cityILayout.setTextDirection(layoutHelper.getTextDirection());
        cityEdit = findViewById(R.id.register_edt_city);
        cityEdit.setTypeface(formFont);
        cityEdit.setTextDirection(layoutHelper.getTextDirection());

        registerButton = findViewById(R.id.register_btn_register);
        registerButton.setTypeface(formFont);

        provinceSpinner = findViewById(R.id.register_spn_ostan);

        regulationLayout = findViewById(R.id.ln_check_regular);
        regulationCheckBox = findViewById(R.id.ch_regulation);
        regulationCheckBox.setTypeface(formFont);
        regulationText = findViewById(R.id.txt_regulation);
        regulationText.setTypeface(formFont);


        // Reads the rules block through the localized context; enable defaults to true, so the
        // checkbox row is shown unless the setting turns it off.
        ShopSettings settings =new ShopSettings(context);
        rulesEnabled = settings.getPrimarySettingBoolean("register_rules", "enable", true);
        if (rulesEnabled) {
            regulationLayout.setVisibility(View.VISIBLE);
            ruleButtonText = settings.getPrimarySettingString("register_rules", "btn_text", "");
            // An empty btn_text keeps the layout's own text and skips reading the link, so
            // ruleLink stays null in that case.
            if (!ruleButtonText.equals("")) {
                ruleLink = settings.getPrimarySettingString("register_rules", "link", "");
                regulationText.setText(ruleButtonText);
            }
        } else {
            regulationLayout.setVisibility(View.GONE);
        }

        // This web view is created in code and never added to the layout. The WebviewClickListener
        // on the rules text uses it, and its tag must hold a LoadingDialog for onPageFinished to
        // dismiss.
        webView = new AdvancedWebView(this);
        // JavaScript and DOM storage are on so that script-driven pages can run, but pages may not
        // open windows on their own.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Registers this activity as the listener, which is how onPageFinished below learns that a
        // load completed.
        webView.setListener(Act_RegisterCustomer.this, this);
    }


    /**
     * Must run after initViews because it attaches to the bound views; each listener receives this
     * activity so it can reach its fields.
     */
    private void bindListeners() {
        registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        regulationCheckBox.setOnCheckedChangeListener(new RegulationCheckListener(this));
        regulationText.setOnClickListener(new WebviewClickListener(this));
    }


    /**
     * Runs when the web view finishes any page. It dismisses the dialog held in the tag and the
     * global progress, shows the success alert and sets result 9002 for the caller. The referral
     * dialog opens only when the inviter setting enable_after_register is true and the module's
     * user-invite flag is on; a JSONException leaves enableRefer false, so the activity just goes
     * back.
     */
    @Override
    public void onPageFinished(String url) {
        ((LoadingDialog) webView.getTag()).dismiss();
        AlertHelper.show(context, context.getResources().getString(R.string.alarm_async_LoginCustomer_valid_user), AlertHelper.STYLE_SUCCESS);
        AlertHelper.ProgressHelper.dismiss();
        setResult(9002);
        Boolean enableRefer = false;
        try {
            enableRefer = jsonSettings.getInviter().getBoolean("enable_after_register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (enableRefer && new FeatureFlags(ApiConfig.JSON_MODULE).getUserInvite()) {
            new ReagentDialog(this, new RegisterCustomerCallback(this)).show();
        } else {
            onBackPressed();
        }
    }

    /**
     * Calls super first and then replaces the closing transition with the push-left animation
     * pair; onPageFinished leaves the screen through this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The locale is applied before any view is inflated, so the context and the layout
        // direction both match it.
        layoutHelper = new LocaleHelper(this.getBaseContext());
        context = layoutHelper.applyLocale();

        appSettings = new PrefHelper(this.getBaseContext());
        // jsonSettings is built from the settings JSON kept under pref_jsonsetting.
        jsonSettings = new ShopSettings(appSettings.getString3("pref_jsonsetting", ""));

        // Coloring the status bar needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        // setContentView must come before initViews, which looks each view up by id.
        setContentView(R.layout.act_registercustomer);
        getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());
        initViews();
        bindListeners();

        loadProvinces();
        applyColors();
    }

    /**
     * The remaining web view callbacks take no action.
     */
    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }
}
