/*
 * Shows the checkout form for a buyer's name, contact and shipping details, and reports back
 * through an OptionSelectListener once a page finishes loading in the fragment's web view.
 * onCreateView sets up the locale-wrapped context and preferences. It then calls initViews, which
 * must come before bindListeners and applyColors because both use the views it looks up. On every
 * onResume, loadFormData fills the fields according to the shop's save_order_form mode, and
 * showAddresses lists saved addresses. ShippingInfoStore is the shared store: saveForm writes it,
 * and restoreSavedForm, fillFromAccount and isFormChanged read it. Province choices come from
 * CustomerDatabase and are matched to the spinner by position.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.basket.SpinnerTextAdapter;
import app.database.AppDatabase;
import app.database.settings.KeyValueEntry;
import app.database.settings.ShippingInfoStore;

import com.mivanix.Api.MainApplication;
import com.mivanix.address.Address2;
import com.mivanix.address.AddressAdapter;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.FieldValueStore;
import com.valreria.setting.api.ApiResponseParser;
import com.valreria.setting.callback.OptionSelectListener;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.model2.BuyItem;
import com.valreria.setting.prefs.PrefHelper;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener can only be passed through the constructor. The same listener gets onSelect(1,
 * null, null) when the registration flow in onPageFinished ends, either directly or through
 * RegisterResultCallback.
 */
@SuppressLint("ValidFragment")
public class CheckoutInfoFragment extends Fragment implements AdvancedWebView.Listener {
    public static boolean defaultEnabled;

    static {
        defaultEnabled = true;
    }

    /**
     * Category key under which saved addresses sit in AppDatabase; loadAddresses asks the
     * key-value table for entries in this category.
     */
    public static String userAddressTag = "user-address";

    LinearLayout channelLayout;
    LinearLayout topInfoLayout;
    Button registerButton;
    AdvancedWebView webView;
    Typeface regularTypeface;
    Typeface iconTypeface;
    SpinnerTextAdapter spinnerAdapter;
    BillingAddress helper;
    JSONArray buyJsonArray;
    PrefHelper userSettings;
    View rootView;
    Context context;
    ShopSettings settingsPrefs;
    LocaleHelper localeHelper;
    ShopSettings orderFormPrefs;
    /**
     * Decides how loadFormData fills the form: 1 copies the login info, 2 clears the fields, and 3
     * or 4 go through fillFromAccount; any other value leaves the fields untouched.
     */
    String saveOrderFormMode;
    FieldValueStore userInfo;
    RecyclerView addressList;
    TextView titleView;
    TextView addIcon;
    TextView accountTextView;

    TextView regulationText;
    EditText postcodeInput;
    EditText firstNameInput;
    EditText lastNameInput;
    EditText emailInput;
    EditText phoneInput;
    EditText addressInput;
    EditText passwordInput;
    EditText descriptionInput;
    EditText cityInput;
    TextInputLayout emailLayout;
    LinearLayout regulationLayout;
    String regulationButtonText;
    String regulationLink;
    Spinner provinceSpinner;
    CheckBox createAccountCheckBox;
    CheckBox regulationCheckBox;
    LinearLayout passwordLayout;
    /**
     * Province names for the spinner adapter; their positions are expected to match provinceList,
     * so an index found in one list can select the other.
     */
    List<String> provinceNames = new ArrayList<>();
    /**
     * Province records in the same order as provinceNames; selectedProvinceName and the restore
     * methods look up names here by spinner position.
     */
    List<CustomerRecord> provinceList = new ArrayList<CustomerRecord>();
    List<BuyItem> buyItems = new ArrayList<>();
    /**
     * Created with the fragment and handed to each AddressAdapter that showAddresses builds.
     */
    View.OnClickListener addressClickListener = new AddressItemClickListener(this);
    public OptionSelectListener listener;
    boolean pendingSave = false;
    /**
     * Read from the order_rules enable setting in initViews, defaulting to true when the shop sets
     * nothing.
     */
    boolean regulationEnabled = true;

    @SuppressLint("ValidFragment")
    public CheckoutInfoFragment(OptionSelectListener optionSelectListener) {
        this.listener = optionSelectListener;
    }

    /**
     * Looks up the form views in rootView and gives each the chosen typeface and the locale's text
     * direction. It therefore needs rootView, context, localeHelper and userSettings from
     * onCreateView, and bindListeners and applyColors depend on the fields it assigns.
     */
    private void initViews() {
        this.regularTypeface = PrefHelper.getSelectedTypeface(getActivity());
        // Font Awesome glyph font from the app's assets, applied only to the add icon.
        this.iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "font/fontawesome-webfont.ttf");
        this.registerButton = (Button) this.rootView.findViewById(R.id.frg_info_btn_register);
        this.registerButton.setTypeface(this.regularTypeface);
        // The stored colour is a hex string without '#', so the default 1aac1a becomes #1aac1a; a
        // malformed value makes Color.parseColor throw IllegalArgumentException.
        this.registerButton.setBackgroundColor(Color.parseColor("#" + this.userSettings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        this.passwordLayout = (LinearLayout) this.rootView.findViewById(R.id.frg_info_ln_pas);
        this.channelLayout = (LinearLayout) this.rootView.findViewById(R.id.frg_info_ln_ch);
        TextInputLayout textInputLayout = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_name);
        textInputLayout.setTypeface(this.regularTypeface);
        textInputLayout.setTextDirection(this.localeHelper.getTextDirection());
        this.firstNameInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_name);
        this.firstNameInput.setTypeface(this.regularTypeface);
        // Puts the cursor in the first-name field when the form opens.
        this.firstNameInput.requestFocus();
        this.firstNameInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout2 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_family);
        textInputLayout2.setTypeface(this.regularTypeface);
        textInputLayout2.setTextDirection(this.localeHelper.getTextDirection());
        this.lastNameInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_family);
        this.lastNameInput.setTypeface(this.regularTypeface);
        this.lastNameInput.setTextDirection(this.localeHelper.getTextDirection());
        this.emailLayout = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_email);
        this.emailLayout.setTypeface(this.regularTypeface);
        this.emailLayout.setTextDirection(this.localeHelper.getTextDirection());
        this.emailInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_email);
        this.emailInput.setTypeface(this.regularTypeface);
        this.emailInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout3 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_tel);
        textInputLayout3.setTypeface(this.regularTypeface);
        textInputLayout3.setTextDirection(this.localeHelper.getTextDirection());
        this.phoneInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_tel);
        this.phoneInput.setTypeface(this.regularTypeface);
        this.phoneInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout4 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_addres);
        textInputLayout4.setTypeface(this.regularTypeface);
        textInputLayout4.setTextDirection(this.localeHelper.getTextDirection());
        this.addressInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_addres);
        this.addressInput.setTypeface(this.regularTypeface);
        this.addressInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout5 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_codeposti);
        textInputLayout5.setTypeface(this.regularTypeface);
        textInputLayout5.setTextDirection(this.localeHelper.getTextDirection());
        this.postcodeInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_codeposti);
        this.postcodeInput.setTypeface(this.regularTypeface);
        this.postcodeInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout6 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_pass);
        textInputLayout6.setTypeface(this.regularTypeface);
        textInputLayout6.setTextDirection(this.localeHelper.getTextDirection());
        this.passwordInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_pass);
        this.passwordInput.setTypeface(this.regularTypeface);
        this.passwordInput.setTextDirection(this.localeHelper.getTextDirection());
        TextInputLayout textInputLayout7 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_des);
        textInputLayout7.setTypeface(this.regularTypeface);
        textInputLayout7.setTextDirection(this.localeHelper.getTextDirection());
        this.descriptionInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_des);
        this.descriptionInput.setTypeface(this.regularTypeface);
        this.descriptionInput.setTextDirection(this.localeHelper.getTextDirection());
        this.accountTextView = (TextView) this.rootView.findViewById(R.id.frg_info_txt_isaccount);
        this.accountTextView.setTypeface(this.regularTypeface);
        this.accountTextView.setTextDirection(this.localeHelper.getTextDirection());
        this.createAccountCheckBox = (CheckBox) this.rootView.findViewById(R.id.frg_info_ch_create);
        this.createAccountCheckBox.setTypeface(this.regularTypeface);
        this.createAccountCheckBox.setTextDirection(this.localeHelper.getTextDirection());
        this.provinceSpinner = (Spinner) this.rootView.findViewById(R.id.frg_info_spn_ostan);
        TextInputLayout textInputLayout8 = (TextInputLayout) this.rootView.findViewById(R.id.frg_info_input_layout_city);
        textInputLayout8.setTypeface(this.regularTypeface);
        textInputLayout8.setTextDirection(this.localeHelper.getTextDirection());
        this.cityInput = (EditText) this.rootView.findViewById(R.id.frg_info_edt_city);
        this.cityInput.setTypeface(this.regularTypeface);
        this.cityInput.setTextDirection(this.localeHelper.getTextDirection());
        this.regulationLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_check_regular);
        this.regulationCheckBox = (CheckBox) this.rootView.findViewById(R.id.ch_regulation);
        this.regulationCheckBox.setTypeface(this.regularTypeface);
        this.regulationText = (TextView) this.rootView.findViewById(R.id.txt_regulation);
        this.regulationText.setTypeface(this.regularTypeface);
        ShopSettings shopSettings = new ShopSettings(this.context);
        // When order rules are on, the link is read only if a button text is set. With an empty
        // text, the label keeps its layout text and regulationLink stays null.
        this.regulationEnabled = shopSettings.getPrimarySettingBoolean("order_rules", "enable", true);
        if (this.regulationEnabled) {
            this.regulationLayout.setVisibility(View.VISIBLE);
            this.regulationButtonText = shopSettings.getPrimarySettingString("order_rules", "btn_text", "");
            if (!this.regulationButtonText.equals("")) {
                this.regulationLink = shopSettings.getPrimarySettingString("order_rules", "link", "");
                this.regulationText.setText(this.regulationButtonText);
            }
        } else {
            this.regulationLayout.setVisibility(View.GONE);
        }
        // The web view is created in code and never attached to the layout; its onPageFinished
        // callback drives the post-registration flow.
        this.webView = new AdvancedWebView(this.context);
        // JavaScript and DOM storage are enabled for pages this view loads, while scripts may not
        // open windows by themselves.
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName("utf-8");
        // Registers this fragment both as the host and as the listener, so onPageFinished below
        // runs for each page that finishes loading.
        this.webView.setListener(this, this);
        // The saved-address list and the top info block take turns: showAddresses makes exactly
        // one of them visible.
        this.addressList = (RecyclerView) this.rootView.findViewById(R.id.list_address);
        this.topInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_top_info);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.titleView.setTypeface(this.regularTypeface);
        this.addIcon = (TextView) this.rootView.findViewById(R.id.img_add);
        this.addIcon.setTypeface(this.iconTypeface);
    }

    /**
     * Reads login info and basket data from preferences and fills the province spinner. It then
     * fills the fields for the current saveOrderFormMode and hides the account-creation fields for
     * a logged-in user. It runs on every onResume, so in mode 2 the fields are cleared each time
     * the fragment comes back to the front.
     */
    private void loadFormData() {
        // Stored login info that does not parse as a JSON object falls back to an empty
        // FieldValueStore, so later get calls still have an object to read.
        try {
            this.userInfo = new FieldValueStore(new JSONObject(this.userSettings.getString3("pref_infologin2", "")));
        } catch (JSONException e) {
            e.printStackTrace();
            this.userInfo = new FieldValueStore();
        }
        // A parse failure is only logged, and whichever of buyJsonArray and buyItems was not yet
        // reassigned keeps its previous value.
        try {
            this.buyJsonArray = new JSONArray(this.userSettings.getString3("pref_jsonbuy", "[]"));
            this.buyItems = ApiResponseParser.parseVariations(this.userSettings.getString3("pref_jsonbuy", "null"));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Province names and records are loaded in one pass; the record whose name matches the
        // stored state then picks the spinner position.
        try {
            CustomerDatabase customerDatabase = new CustomerDatabase(this.context);
            customerDatabase.open();
            this.provinceNames = customerDatabase.getNames("");
            this.provinceList = customerDatabase.getRecords("");
            // Single quotes are doubled so the stored state cannot break the where clause
            List<CustomerRecord> searchCity = customerDatabase.getRecords("name like '" + String.valueOf(this.userInfo.get("state")).replace("'", "''") + "'");
            customerDatabase.close();
            // With no province names the spinner is hidden, but the adapter is still set below.
            if (this.provinceNames.size() == 0) {
                this.provinceSpinner.setVisibility(View.GONE);
            }
            String name = searchCity.size() > 0 ? searchCity.get(0).getName() : "";
            // Keeps the last index whose trimmed name equals the trimmed match, or 0 when none
            // does. For example, with records A, B, C and a matched record named "B ", the spinner
            // selects position 1.
            int selected = 0;
            for (int i = 0; i < this.provinceList.size(); i++) {
                if (this.provinceList.get(i).getName().trim().equals(name.trim())) {
                    selected = i;
                }
            }
            this.spinnerAdapter = new SpinnerTextAdapter(getActivity(), R.layout.cell_spn, this.provinceNames);
            this.provinceSpinner.setAdapter(this.spinnerAdapter);
            this.provinceSpinner.setSelection(selected);
        } catch (Exception e) {
            CustomerDatabase customerDatabase = new CustomerDatabase(this.context);
            customerDatabase.open();
            this.provinceNames = customerDatabase.getNames("");
            customerDatabase.close();
            if (this.provinceNames.size() != 0) {
                this.spinnerAdapter = new SpinnerTextAdapter(getActivity(), R.layout.cell_spn, this.provinceNames);
                this.provinceSpinner.setAdapter(this.spinnerAdapter);
            } else {
                return;
            }
        }
        // Mode 1 copies the parsed login info straight into the fields, leaving the description
        // and the province chosen above as they are.
        if (this.saveOrderFormMode.equals("1")) {
            this.firstNameInput.setText(this.userInfo.get("first_name"));
            this.lastNameInput.setText(this.userInfo.get("last_name"));
            this.addressInput.setText(this.userInfo.get("address"));
            this.postcodeInput.setText(this.userInfo.get("postcode"));
            this.emailInput.setText(this.userInfo.get("email"));
            this.cityInput.setText(this.userInfo.get("city"));
            this.phoneInput.setText(this.userInfo.get("phone"));
        }
        // Mode 2 empties every field, description included, and resets the province to the first
        // entry.
        if (this.saveOrderFormMode.equals("2")) {
            this.firstNameInput.setText("");
            this.lastNameInput.setText("");
            this.emailInput.setText("");
            this.addressInput.setText("");
            this.provinceSpinner.setSelection(0);
            this.cityInput.setText("");
            this.phoneInput.setText("");
            this.postcodeInput.setText("");
            this.descriptionInput.setText("");
        }
        // Modes 3 and 4 behave the same: fillFromAccount prefers stored shipping info over login
        // info for a logged-in user.
        if (this.saveOrderFormMode.equals("4")) {
            fillFromAccount();
        }
        if (this.saveOrderFormMode.equals("3")) {
            fillFromAccount();
        }
        // A logged-in user needs no new account, so the create-account checkbox, password block,
        // account text and email fields are hidden.
        if (this.userSettings.getBoolean2("pref_islogin2", Boolean.valueOf(false))) {
            this.createAccountCheckBox.setVisibility(View.GONE);
            this.passwordLayout.setVisibility(View.GONE);
            this.accountTextView.setVisibility(View.GONE);
            this.emailInput.setVisibility(View.GONE);
            this.emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires each control to its own listener class, each holding this fragment. Call this only
     * after initViews, since every view used here is assigned there.
     */
    private void bindListeners() {
        this.titleView.setOnClickListener(new AddressClickListener(this));
        this.addIcon.setOnClickListener(new AddAddressClickListener(this));
        this.registerButton.setOnClickListener(new SubmitOrderClickListener(this));
        this.accountTextView.setOnClickListener(new LoginClickListener(this));
        this.createAccountCheckBox.setOnCheckedChangeListener(new ShippingVisibilityListener(this));
        this.regulationCheckBox.setOnCheckedChangeListener(new RegulationCheckListener(this));
        this.regulationText.setOnClickListener(new WebviewLinkClickListener(this));
    }

    /**
     * Applies colours kept as hex strings without '#'; each key has its own default when the shop
     * stores none.
     */
    private void applyColors() {
        this.registerButton.setBackgroundColor(Color.parseColor("#" + this.userSettings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        this.registerButton.setTextColor(Color.parseColor("#" + this.userSettings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
        this.accountTextView.setTextColor(Color.parseColor("#" + this.userSettings.getString3("COLOR_SUBMITORDER_ACCONT_TEXT", "f5363e")));
    }

    // True when any form field differs from the stored shipping info
    final boolean isFormChanged() {
        // Starts from the first-name comparison and afterwards only ever switches to true. Field
        // text is not trimmed, so "Ann " typed against the trimmed "Ann" that saveForm stored
        // counts as changed.
        boolean changed;
        ShippingInfoStore shippingInfoStore = new ShippingInfoStore(this.context);
        if (this.firstNameInput.getText().toString().equals(shippingInfoStore.getName())) {
            changed = false;
        } else {
            changed = true;
        }
        if (!this.lastNameInput.getText().toString().equals(shippingInfoStore.getFamily())) {
            changed = true;
        }
        if (!this.emailInput.getText().toString().equals(shippingInfoStore.getEmail())) {
            changed = true;
        }
        if (!this.phoneInput.getText().toString().equals(shippingInfoStore.getTell())) {
            changed = true;
        }
        if (!this.cityInput.getText().toString().equals(shippingInfoStore.getCity())) {
            changed = true;
        }
        if (!this.addressInput.getText().toString().equals(shippingInfoStore.getAddress())) {
            changed = true;
        }
        if (!this.postcodeInput.getText().toString().equals(shippingInfoStore.getZipCode())) {
            changed = true;
        }
        // The province counts only when one is selected; with no valid selection, a different
        // stored state does not mark the form as changed.
        String state = selectedProvinceName();
        if (state != null && !state.equals(shippingInfoStore.getState())) {
            return true;
        }
        return changed;
    }

    /**
     * The name of the province picked in the spinner, or null when the shop has no province at
     * that position (for example a shop without provinces).
     */
    private String selectedProvinceName() {
        int statePosition = this.provinceSpinner.getSelectedItemPosition();
        if (statePosition >= 0 && statePosition < this.provinceList.size()) {
            return this.provinceList.get(statePosition).getName();
        }
        return null;
    }

    /**
     * Copies stored shipping values into the fields, skipping empty ones so text already in a
     * field is kept. The province is matched by exact name and the last match wins. Any exception
     * is printed and stops the remaining steps.
     */
    private void restoreSavedForm() {
        try {
            ShippingInfoStore shippingInfoStore = new ShippingInfoStore(this.context);
            if (!shippingInfoStore.getName().equals("")) {
                this.firstNameInput.setText(shippingInfoStore.getName());
            }
            if (!shippingInfoStore.getFamily().equals("")) {
                this.lastNameInput.setText(shippingInfoStore.getFamily());
            }
            if (!shippingInfoStore.getEmail().equals("")) {
                this.emailInput.setText(shippingInfoStore.getEmail());
            }
            if (!shippingInfoStore.getTell().equals("")) {
                this.phoneInput.setText(shippingInfoStore.getTell());
            }
            if (!shippingInfoStore.getCity().equals("")) {
                this.cityInput.setText(shippingInfoStore.getCity());
            }
            if (!shippingInfoStore.getAddress().equals("")) {
                this.addressInput.setText(shippingInfoStore.getAddress());
            }
            if (!shippingInfoStore.getZipCode().equals("")) {
                this.postcodeInput.setText(shippingInfoStore.getZipCode());
            }
            if (!shippingInfoStore.getState().equals("")) {
                String state = shippingInfoStore.getState();
                for (int i = 0; i < this.provinceList.size(); i++) {
                    if (this.provinceList.get(i).getName().equals(state)) {
                        this.provinceSpinner.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a logged-in user, each field takes the stored shipping value when it is non-empty and
     * the login value otherwise, and the method then returns. Without a login it falls back to
     * restoreSavedForm. Exceptions are swallowed, so a failure leaves only the fields set before
     * it.
     */
    private void fillFromAccount() {
        try {
            ShippingInfoStore shippingInfoStore = new ShippingInfoStore(this.context);
            // PrefHelper.DEBUG is the default used when the login flag has not been stored.
            if (this.userSettings.getBoolean2("pref_islogin2", PrefHelper.DEBUG)) {
                if (!shippingInfoStore.getName().equals("")) {
                    String name = shippingInfoStore.getName();
                    this.firstNameInput.setText(name);
                } else {
                    this.firstNameInput.setText(this.userInfo.get("first_name"));
                }
                if (!shippingInfoStore.getFamily().equals("")) {
                    this.lastNameInput.setText(shippingInfoStore.getFamily());
                } else {
                    this.lastNameInput.setText(this.userInfo.get("last_name"));
                }
                if (!shippingInfoStore.getEmail().equals("")) {
                    this.emailInput.setText(shippingInfoStore.getEmail());
                } else {
                    this.emailInput.setText(this.userInfo.get("email"));
                }
                if (!shippingInfoStore.getTell().equals("")) {
                    this.phoneInput.setText(shippingInfoStore.getTell());
                } else {
                    this.phoneInput.setText(this.userInfo.get("phone"));
                }
                if (!shippingInfoStore.getCity().equals("")) {
                    this.cityInput.setText(shippingInfoStore.getCity());
                } else {
                    this.cityInput.setText(this.userInfo.get("city"));
                }
                if (!shippingInfoStore.getAddress().equals("")) {
                    this.addressInput.setText(shippingInfoStore.getAddress());
                } else {
                    this.addressInput.setText(this.userInfo.get("address"));
                }
                if (!shippingInfoStore.getZipCode().equals("")) {
                    this.postcodeInput.setText(shippingInfoStore.getZipCode());
                } else {
                    this.postcodeInput.setText(this.userInfo.get("postcode"));
                }
                // The state follows the same rule as the other fields. For example, an empty
                // stored state and a login state X select the last province named exactly X; no
                // match leaves the selection unchanged.
                String state = !shippingInfoStore.getState().equals("") ? shippingInfoStore.getState() : this.userInfo.get("state");
                for (int i = 0; i < this.provinceList.size(); i++) {
                    if (this.provinceList.get(i).getName().equals(state)) {
                        this.provinceSpinner.setSelection(i);
                    }
                }
                return;
            }
            restoreSavedForm();
        } catch (Exception e) {
        }
    }

    /**
     * Writes the trimmed field values into ShippingInfoStore, which restoreSavedForm,
     * fillFromAccount and isFormChanged read back. The state is written only when a province is
     * selected, so an earlier stored state survives otherwise. Any exception ends the save
     * silently, possibly after some fields were already written.
     */
    public void saveForm() {
        try {
            ShippingInfoStore shippingInfoStore = new ShippingInfoStore(this.context);
            shippingInfoStore.setName(this.firstNameInput.getText().toString().trim());
            shippingInfoStore.setFamily(this.lastNameInput.getText().toString().trim());
            shippingInfoStore.setEmail(this.emailInput.getText().toString().trim());
            shippingInfoStore.setTell(this.phoneInput.getText().toString().trim());
            String state = selectedProvinceName();
            if (state != null) {
                shippingInfoStore.setState(state);
            }
            shippingInfoStore.setCity(this.cityInput.getText().toString().trim());
            shippingInfoStore.setAddress(this.addressInput.getText().toString().trim());
            shippingInfoStore.setZipCode(this.postcodeInput.getText().toString().trim());
        } catch (Exception e) {
        }
    }

    /**
     * Shows saved addresses as a horizontal list in place of the top info block. A null result
     * from a failed load is treated like an empty one and shows the top info instead.
     */
    public void showAddresses() {
        ArrayList<KeyValueEntry> loadAddresses = loadAddresses();
        if (loadAddresses == null || loadAddresses.size() == 0) {
            this.addressList.setVisibility(View.GONE);
            this.topInfoLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.topInfoLayout.setVisibility(View.GONE);
        this.addressList.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        AddressAdapter addressAdapter = new AddressAdapter(loadAddresses, this.context, getActivity(), this.addressClickListener);
        this.addressList.setLayoutManager(linearLayoutManager);
        this.addressList.setAdapter(addressAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The locale-wrapped context from applyLocale backs every later preference, database and
        // view lookup, so it must be set before initViews runs.
        this.rootView = layoutInflater.inflate(R.layout.frg_info, viewGroup, false);
        this.localeHelper = new LocaleHelper(getActivity());
        this.context = this.localeHelper.applyLocale();
        this.userSettings = new PrefHelper(this.context);
        // Parsed from the JSON kept under pref_jsonsetting; onPageFinished reads its inviter
        // options.
        this.settingsPrefs = new ShopSettings(this.userSettings.getString3("pref_jsonsetting", ""));
        this.rootView.setLayoutDirection(this.localeHelper.getLayoutDirection());
        this.orderFormPrefs = new ShopSettings(this.context);
        this.saveOrderFormMode = this.orderFormPrefs.getOrderSettingString("save_order_form");
        Address2.refresh = false;
        initViews();
        bindListeners();
        applyColors();
        return this.rootView;
    }

    /**
     * Form data is loaded before the address list so the fields and province spinner are ready;
     * both run on every resume, not just the first.
     */
    @Override
    public void onResume() {
        loadFormData();
        showAddresses();
        super.onResume();
    }

    // Fills the shipping fields from a saved address entry
    void fillAddress(KeyValueEntry keyValueEntry, int addressId) {
        // An entry with an empty value only shows a toast with its id. Otherwise the JSON is read
        // into an Address2 and the province is chosen from provinceNames by exact name, falling
        // back to position 0. A parse or lookup failure is swallowed and leaves any fields set
        // before it; names, email and description are never touched.
        if (!keyValueEntry.getValue().equals("")) {
            try {
                String value = keyValueEntry.getValue();
                JSONObject jSONObject = new JSONObject(value);
                Address2 fromJson = new Address2().fromJson(jSONObject);
                String state = fromJson.getState();
                int selected = 0;
                for (int i = 0; i < this.provinceNames.size(); i++) {
                    if (this.provinceNames.get(i).equals(state)) {
                        selected = i;
                    }
                }
                this.provinceSpinner.setSelection(selected);
                this.cityInput.setText(fromJson.getCity());
                this.addressInput.setText(fromJson.getAddress());
                this.postcodeInput.setText(fromJson.getPostcode());
                this.phoneInput.setText(fromJson.getPhone());
            } catch (Exception ex) {
            }
        } else {
            Toast.makeText(this.context, "id=" + addressId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the saved entries of the userAddressTag category, or null when opening or reading
     * the database throws; callers must handle null, as showAddresses does.
     */
    public ArrayList<KeyValueEntry> loadAddresses() {
        ArrayList<KeyValueEntry> arrayList = null;
        try {
            AppDatabase appDatabase = new AppDatabase(this.context);
            appDatabase.open();
            arrayList = appDatabase.getKeyValueDao().getByCategory(userAddressTag);
            appDatabase.close();
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Asks a yes/no question in a dialog built on the given activity. The two buttons pass their
     * outcome to DialogOkClickListener and DialogCancelClickListener, each holding this fragment.
     */
    final void showSaveDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.frg_info_dlg_save_data));
        builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogOkClickListener(this));
        builder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogCancelClickListener(this));
        builder.create().show();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    /**
     * Expects the web view's tag to hold a LoadingDialog: another type there throws
     * ClassCastException, and a null tag throws NullPointerException. After the success alert, the
     * invite dialog is shown only when the inviter settings have enable_after_register true and
     * FeatureFlags for the secondary host allow user invites; otherwise the listener is told at
     * once.
     */
    @Override
    public void onPageFinished(String url) {
        ((LoadingDialog) this.webView.getTag()).dismiss();
        AlertHelper.show(this.context, getResources().getString(R.string.alarm_async_register_customer_create_register), AlertHelper.TYPE_SUCCESS);
        AlertHelper.ProgressHelper.dismiss();
        boolean inviteEnabled = false;
        // A missing or unreadable enable_after_register value raises JSONException, which is
        // logged and leaves the invite off.
        try {
            inviteEnabled = this.settingsPrefs.getInviter().getBoolean("enable_after_register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (inviteEnabled && new FeatureFlags(MainApplication.serverHostSecondary).getUserInvite()) {
            new ReagentDialog(getActivity(), new RegisterResultCallback(this)).show();
        } else {
            // Code 1 with null payloads is the same call RegisterResultCallback makes, so the
            // dialog branch and this one end the same way.
            this.listener.onSelect(1, null, null);
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
