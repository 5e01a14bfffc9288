/*
 * Shows the customer-profile edit form. It is pre-filled from customer JSON saved in preferences,
 * and its province spinner is filled from a local CustomerDatabase. onCreate sets the locale,
 * status bar and layout. It then calls initViews to bind and style the fields, loadUserData to
 * fill them, setListeners to attach the close and save handlers, and applyColors last.
 * loadUserData writes into fields that initViews assigns, so these two must keep this order. The
 * spinner index chosen for the saved province assumes provinceNames and customerRecords line up
 * position by position.
 */
package com.mivanix.WCommerce;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

import app.basket.SpinnerTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class Act_EditCustomer extends AppCompatActivity {
    Context context;
    PrefHelper appSettings;
    LocaleHelper directionHelper;
    Typeface fontTypeface, iconTypeface;
    LinearLayout backButton;
    TextView backText, backIcon, titleText, titleIcon;
    Button submitButton;
    EditText firstNameEdit, lastNameEdit, mobileEdit, addressEdit, postCodeEdit;
    Customer userInfo;
    SpinnerTextAdapter spinnerAdapter;
    com.rey.material.widget.Spinner provinceSpinner;
    /**
     * loadUserData replaces this list with the database result. The initial empty list only
     * remains if that method fails before the assignment.
     */
    List<String> provinceNames = new ArrayList<>();
    List<CustomerRecord> customerRecords = new ArrayList<>();
    String selectedProvince = "";
    EditText cityEdit;

    /**
     * Both handlers are constructed with this activity. They are attached only after loadUserData,
     * so the form is already filled when a click can arrive.
     */
    private void setListeners() {
        backButton.setOnClickListener(new EditCustomerCloseListener(this));
        submitButton.setOnClickListener(new EditCustomerSaveListener(this));
    }

    /**
     * The action bar and page background use the shared general keys. The submit button has its
     * own COLOR_EDITUSERBUTTON pair, with green "1aac1a" and white "ffffff" as defaults.
     */
    private void applyColors() {
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        submitButton.setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_EDITUSERBUTTON_BG", "1aac1a")));
        submitButton.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_EDITUSERBUTTON_TEXT", "ffffff")));

        backText.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        backIcon.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleText.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        titleIcon.setTextColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        ((RelativeLayout) findViewById(R.id.act_editcustomer)).setBackgroundColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
    }

    /**
     * Each TextInputLayout and its EditText get the same font and text direction, so the floating
     * hint and the typed text render alike.
     */
    private void initViews() {
        fontTypeface = PrefHelper.getSelectedTypeface(context);
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        TextInputLayout fnameInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_fname);
        fnameInput.setTypeface(fontTypeface);
        fnameInput.setTextDirection(directionHelper.getTextDirection());

        firstNameEdit = (EditText) findViewById(R.id.editregister_edt_fname);
        firstNameEdit.setTypeface(fontTypeface);
        firstNameEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout lnameInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_lname);
        lnameInput.setTypeface(fontTypeface);
        lnameInput.setTextDirection(directionHelper.getTextDirection());

        lastNameEdit = (EditText) findViewById(R.id.editregister_edt_lname);
        lastNameEdit.setTypeface(fontTypeface);
        lastNameEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout mobileInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_mobile);
        mobileInput.setTypeface(fontTypeface);
        mobileInput.setTextDirection(directionHelper.getTextDirection());

        mobileEdit = (EditText) findViewById(R.id.editregister_edt_mobile);
        mobileEdit.setTypeface(fontTypeface);
        mobileEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout postCodeInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_codeposti);
        postCodeInput.setTypeface(fontTypeface);
        postCodeInput.setTextDirection(directionHelper.getTextDirection());

        postCodeEdit = (EditText) findViewById(R.id.editregister_edt_codposti);
        postCodeEdit.setTypeface(fontTypeface);
        postCodeEdit.setTextDirection(directionHelper.getTextDirection());

        TextInputLayout addressInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_addres);
        addressInput.setTypeface(fontTypeface);
        addressInput.setTextDirection(directionHelper.getTextDirection());

        addressEdit = (EditText) findViewById(R.id.editregister_edt_addres);
        addressEdit.setTypeface(fontTypeface);
        addressEdit.setTextDirection(directionHelper.getTextDirection());

        submitButton = (Button) findViewById(R.id.editregister_btn_register);
        submitButton.setTypeface(fontTypeface);

        backButton = (LinearLayout) findViewById(R.id.bar_rl_back);
        backText = (TextView) findViewById(R.id.bar_txt_back);
        backText.setTypeface(fontTypeface);

        // The spinner is only bound here. Its adapter and selection are set in loadUserData once
        // the province names have been read.
        provinceSpinner = (com.rey.material.widget.Spinner) findViewById(R.id.editregister_spn_ostan);

        TextInputLayout cityInput = (TextInputLayout) findViewById(R.id.editregister_input_layout_city);
        cityInput.setTypeface(fontTypeface);
        cityInput.setTextDirection(directionHelper.getTextDirection());

        cityEdit = (EditText) findViewById(R.id.editregister_edt_city);
        cityEdit.setTypeface(fontTypeface);
        cityEdit.setTextDirection(directionHelper.getTextDirection());


        // The title gets only a typeface here. No text is assigned to it in this class.
        titleText = (TextView) findViewById(R.id.bar_txt_title);
        titleText.setTypeface(fontTypeface);
        titleIcon = (TextView) findViewById(R.id.bar_img_title);
        titleIcon.setTypeface(iconTypeface);
        backIcon = (TextView) findViewById(R.id.bar_img_back);
        backIcon.setTypeface(iconTypeface);

    }

    /**
     * Reads the customer JSON stored under pref_infologin2, passing an empty string when it is
     * absent, and parses it with Customer.parseCustomer. The getters then fill the text fields
     * before any database work, so those fields are set even if the province lookup fails.
     */
    private void loadUserData() {
        String userJson = appSettings.getString3("pref_infologin2", "");
        userInfo = Customer.parseCustomer(userJson);

        firstNameEdit.setText(userInfo.getFirstName());

        lastNameEdit.setText(userInfo.getLastName());

        mobileEdit.setText(userInfo.getPhone());

        postCodeEdit.setText(userInfo.getPostcode());

        addressEdit.setText(userInfo.getAddress());

        // Stays 0, the first province, when no name matches the saved state.
        int defaultIndex = 0;
        try {
            CustomerDatabase customerDatabase = new CustomerDatabase(context);
            customerDatabase.open();
            // getNames and getRecords receive the same empty argument, so the two lists are
            // expected to correspond index by index.
            provinceNames = customerDatabase.getNames("");
            customerRecords = customerDatabase.getRecords("");
            customerDatabase.close();

            // The city is set inside the try block. If an earlier database call throws, the city
            // field stays empty.
            cityEdit.setText(userInfo.getCity());
            // preselect the saved province
            for (int i = 0; i < customerRecords.size(); i++) {
                // Both sides are trimmed before comparing, so a saved "B " matches the name "B".
                // The loop never breaks, so the last match wins: names [A, B, B] with state "B"
                // give index 2. If getState returns null, trim throws and control moves to the
                // catch branch.
                if (provinceNames.get(i).trim().equals(userInfo.getState().trim()))
                    defaultIndex = i;
            }
            spinnerAdapter = new SpinnerTextAdapter(context,
                    R.layout.cell_spn,
                    provinceNames);
            provinceSpinner.setAdapter(spinnerAdapter);
            provinceSpinner.setSelection(defaultIndex);

        } catch (Exception e) {
            CustomerDatabase customerDatabase = new CustomerDatabase(context);
            customerDatabase.open();
            provinceNames = customerDatabase.getNames("");
            customerDatabase.close();

            // With no province names at all, the spinner is left without an adapter.
            if (provinceNames.size() == 0) return;

            spinnerAdapter = new SpinnerTextAdapter(context,
                    R.layout.cell_spn,
                    provinceNames);
            provinceSpinner.setAdapter(spinnerAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        directionHelper = new LocaleHelper(this);
        // Preferences, fonts and the database all use the context returned by applyLocale, not the
        // activity itself.
        context = directionHelper.applyLocale();
        appSettings = new PrefHelper(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#" + appSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
        setContentView(R.layout.act_editcustomer);
        getWindow().getDecorView().setLayoutDirection(directionHelper.getLayoutDirection());

        // initViews must come before loadUserData, which writes to the EditText and spinner fields
        // that initViews assigns.
        initViews();
        loadUserData();
        setListeners();
        applyColors();

    }
}
