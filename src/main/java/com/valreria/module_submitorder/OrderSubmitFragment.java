/*
 * Builds the order submission form from field definitions and keeps every current value in
 * fieldValues, keyed by field name. onCreateView reads the stored user info, looks up views, wires
 * listeners, applies colors, starts the order-form download and sets up the rules row. Each field
 * builder prefills from the user info or the field default and stores that value before deciding
 * whether to show a view, so hidden fields still hold values. Text watchers and dropdown callbacks
 * then rewrite entries as the user edits. Map fields go through a location permission check to
 * Act_Map, whose result writes the street text and a "lat , lng" value back; a login result
 * rebuilds every field view.
 */
package com.valreria.module_submitorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.valreria.module_submitorder.dialog.FieldValueStore;
import com.valreria.module_submitorder.dialog.FormField;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.callback.OptionSelectListener;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.model.BillingAddress;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class OrderSubmitFragment extends Fragment {

    // Fields -----------------------------------

    final private int locationRequestCode = 124;

    /**
     * Field definitions that onActivityResult walks to rebuild the form after a login.
     */
    List<FormField> fields = new ArrayList<>();

    /**
     * Current value of each field by field name; builders, watchers, dialog callbacks and the map
     * result all replace entries here with remove then put.
     */
    BillingAddress fieldValues = new BillingAddress();

    /**
     * User info parsed from the pref_infologin2 preference; builders look up prefill values in it
     * by field key.
     */
    FieldValueStore userInfo;

    /**
     * Overwritten in loadOrderRules from the order_rules/enable shop setting, which itself
     * defaults to true.
     */
    public boolean rulesEnabled = true;

    boolean rulesChecked = false;

    LinearLayout mainLayout;

    LinearLayout regulationLayout;

    Button submitButton;

    CheckBox regulationCheckBox;

    TextView regulationText;

    TextView accountText;

    PrefHelper prefs;

    Typeface typeface;

    View rootView;

    Context context;

    ScrollView scrollView;

    LocaleHelper rtlHelper;

    ProgressView progressView;

    /**
     * States last loaded by showStatePicker from the customer database.
     */
    List<CustomerRecord> states = new ArrayList<>();

    /**
     * EditText of each map field by field name, so a map result can write the picked street into
     * the matching field.
     */
    HashMap<String, EditText> editTextsByName = new HashMap<>();

    /**
     * Last known coordinates per map field; a null entry means the stored value could not be
     * parsed, and the picker then opens at 0,0.
     */
    HashMap<String, LatLng> latLngsByName = new HashMap<>();

    /**
     * Read by onRequestPermissionsResult to decide which map field to open once location access is
     * granted.
     */
    FormField currentField;

    public OptionSelectListener host;

    String regulationButtonText;

    /**
     * Set only when the order_rules btn_text setting is non-empty; RegulationLinkClickListener
     * opens it.
     */
    String regulationLink;

    String orderTitle;

    // Constructor

    @SuppressLint("ValidFragment")
    public OrderSubmitFragment(OptionSelectListener host, String orderTitle) {

        this.orderTitle = orderTitle;

        this.host = host;
    }

    // Auxiliary Methods
    
    private void hideAccountIfLoggedIn() {

        // Checked in onResume rather than once, so the account link also hides after coming back
        // from a login.
        if (prefs.getBoolean2("pref_islogin2", false)) {

            accountText.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {

        accountText.setOnClickListener(new StartActivityClickListener(this));

        submitButton.setOnClickListener(new SubmitOrderClickListener(this));

        regulationCheckBox.setOnCheckedChangeListener(new RegulationCheckListener(this));

        regulationText.setOnClickListener(new RegulationLinkClickListener(this));
    }

    private void loadOrderRules() {

        GetRequestWithDialogTask downloader =
                new GetRequestWithDialogTask(
                        context,
                        ApiRequests.getOrderFormUrl(context),
                        false);

        // The listener is attached before start() so it is in place when the request runs.
        downloader.setListener(new OrderFormLoadCallback(this));

        downloader.start();

        ShopSettings shopSettings = new ShopSettings(context);

        // When rules are on, the regulation row is shown. Only a non-empty btn_text replaces the
        // row's text and loads the link; otherwise the layout's own text stays.
        rulesEnabled = shopSettings.getPrimarySettingBoolean(
                "order_rules", "enable", true);

        if (rulesEnabled) {

            regulationLayout.setVisibility(View.VISIBLE);

            regulationButtonText = shopSettings.getPrimarySettingString(
                    "order_rules", "btn_text", "");

            if (!regulationButtonText.equals("")) {

                regulationLink = shopSettings.getPrimarySettingString(
                        "order_rules",
                        "link", "");

                regulationText.setText(regulationButtonText);

            }

        } else {

            regulationLayout.setVisibility(View.GONE);
        }
    }

    private void applyColors() {

        // Colors are stored as hex without a leading '#', so the default 1aac1a becomes #1aac1a
        // for Color.parseColor.
        submitButton.setBackgroundColor(Color.parseColor("#" + prefs.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));

        accountText.setTextColor(Color.parseColor("#" + prefs.getString3("COLOR_SUBMITORDER_ACCONT_TEXT", "f5363e")));
    }

    /**
     * A missing permission is appended to PermissionAsk. The method returns false only when the
     * permission is missing and no rationale should be shown; below API 23 it returns true without
     * checking.
     */
    private boolean checkPermissionGranted(List<String> PermissionAsk, String Permission) {

        if (Build.VERSION.SDK_INT >= 23) {

            if (getActivity().checkSelfPermission(Permission) != PackageManager.PERMISSION_GRANTED) {

                PermissionAsk.add(Permission);

                if (!shouldShowRequestPermissionRationale(Permission)) {

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * On API 23 and above, a missing fine-location permission is requested with
     * locationRequestCode, and the picker then opens from onRequestPermissionsResult; when nothing
     * is missing, or on older versions, the picker opens at once.
     */
    final void requestLocationPermission(FormField mField) {

        if (Build.VERSION.SDK_INT >= 23) {

            List<String> PermissionDenied = new ArrayList<>();

            List<String> PermissionAsk = new ArrayList<>();

            if (!checkPermissionGranted(PermissionAsk, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionDenied.add("ACCESS_FINE_LOCATION");
            }

            if (PermissionAsk.size() > 0) {

                requestPermissions(
                        PermissionAsk.toArray(new String[PermissionAsk.size()]),
                        locationRequestCode);

            } else {

                openMapPicker(mField);
            }

        } else {

            openMapPicker(mField);
        }
    }

    /**
     * Returns the current value stored for the given field name.
     */
    String getFieldValue(String valueName) {

        return fieldValues.getString(valueName);
    }

    // Fragment Lifecycle Methods

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The extras carry the field name in name_meta, the street text, and lat and lng. The
        // stored value is "lat , lng": 35.7 and 51.4 give "35.7 , 51.4", which addMapField can
        // split on the comma and trim back into coordinates.
        if (resultCode == 2) { // Map OK

            // Assumes addMapField already registered an EditText under this name.
            editTextsByName.get(data.getExtras().getString("name_meta"))
                    .setText(String.valueOf(data.getExtras().getString("name_street")));

            latLngsByName.put(data.getExtras().getString("name_meta"),
                    new LatLng(
                            data.getExtras().getDouble("lat"),
                            data.getExtras().getDouble("lng")));

            fieldValues.remove(data.getExtras().getString("name_meta"));

            fieldValues.put(data.getExtras().getString("name_meta"),
                    String.format(
                            "%s , %s",
                            String.valueOf(data.getExtras().getDouble("lat")),
                            String.valueOf(data.getExtras().getDouble("lng"))));
        }

        // After a login, the stored user info is read again and every field view is rebuilt, so
        // prefills match the newly logged-in user.
        if (resultCode == 3) { // Login OK

            // Reload the user info and recreate all form fields from it.

            try {

                // An empty or malformed preference throws JSONException and falls back to an empty
                // store.
                userInfo = new FieldValueStore(new JSONObject(
                        prefs.getString3(
                                "pref_infologin2", "")));

            } catch (JSONException e) {

                e.printStackTrace();

                userInfo = new FieldValueStore();
            }

            // Old views are cleared first; otherwise every field would appear twice.
            mainLayout.removeAllViews();

            for (FormField f : fields) {

                // Each field is built inside its own try, so one field that throws does not stop
                // the rest of the form.
                try {

                    // Country gets no view: its value is the field default or IR when that default
                    // is blank.
                    if (f.getName().trim().equals("country")) {

                        if (!f.getDefaultValue().trim().equals("")) {

                            fieldValues.put(
                                    f.getName(),
                                    f.getDefaultValue());

                        } else {

                            fieldValues.put(f.getName(), "IR");
                        }
                    } else if (f.getName().trim().equals("state")) {

                        // State is matched by name before any type check, so it always becomes a
                        // select field whatever its type says.
                        addSelectField(f);

                    } else if (f.getType().equals("text")) {

                        addSingleLineField(f);

                    } else if (f.getType().equals("paragraph")) {

                        addMultiLineField(f);

                    } else if (f.getType().equals("radio_button")) {

                        // Radio buttons and lists share the same tappable select view.
                        addSelectField(f);

                    } else if (f.getType().equals("list")) {

                        addSelectField(f);

                    } else if (f.getType().equals("map")) {

                        addMapField(f);
                    }

                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The form view is inflated without attaching it; the framework adds the returned rootView
        // to the container.
        rootView = inflater.inflate(R.layout.frg_submitorder, container, false);

        context = getActivity();

        prefs = new PrefHelper(context);

        rtlHelper = new LocaleHelper(context);

        try {

            // Same fallback as after login: an unreadable preference gives an empty store.
            userInfo = new FieldValueStore(new JSONObject(
                    prefs.getString3(
                            "pref_infologin2", "")));

        } catch (JSONException e) {

            e.printStackTrace();

            userInfo = new FieldValueStore();
        }

        // bindViews must run first, because the listener, color and rules steps all use the views
        // it looks up.
        bindViews();

        bindClickListeners();

        applyColors();

        loadOrderRules();

        rootView.setLayoutDirection(rtlHelper.getLayoutDirection());

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        if (requestCode == locationRequestCode) {

            // ACCESS_FINE_LOCATION starts out marked granted, so if the result arrays do not
            // mention it (for example, both are empty) the picker still opens.
            Map<String, Integer> perms = new HashMap<>();

            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            for (int i = 0; i < permissions.length; i++) {

                // Each reported permission overwrites the default with its real grant result.
                perms.put(permissions[i], grantResults[i]);
            }

            if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                openMapPicker(currentField);

            } else {

                // The denial alert appears only on API 23 and above, and any showing progress
                // dialog is dismissed with it.
                if (Build.VERSION.SDK_INT >= 23) {

                    AlertHelper.show(getActivity(),
                            "Map cannot run without ACCESS_FINE_LOCATIONPermissions.\nRelaunch My App or allow permissions in Applications Settings",
                            AlertHelper.DEFAULT_STYLE);

                    AlertHelper.ProgressHelper.dismiss();
                }
            }

        } else {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the fragment so the login state is re-checked.
        hideAccountIfLoggedIn();
    }


    private void bindViews() {

        // The selected typeface is loaded once and applied to every view built later.
        typeface = PrefHelper.getSelectedTypeface(getActivity());

        progressView = (ProgressView) rootView.findViewById(R.id.frg_submit_pview);

        // The progress indicator starts as soon as it is found.
        progressView.start();

        regulationLayout = (LinearLayout) rootView.findViewById(R.id.ln_check_regular);

        regulationCheckBox = (CheckBox) rootView.findViewById(R.id.ch_regulation);

        regulationCheckBox.setTypeface(typeface);

        regulationText = (TextView) rootView.findViewById(R.id.txt_regulation);

        regulationText.setTypeface(typeface);

        submitButton = (Button) rootView.findViewById(R.id.frg_submitorder_btn);

        submitButton.setTypeface(typeface);

        submitButton.setEnabled(false); // Disabled by default

        mainLayout = (LinearLayout) rootView.findViewById(R.id.frg_submitorder_LnMain);

        scrollView = (ScrollView) rootView.findViewById(R.id.frg_submitorder_scroll);

        accountText = (TextView) rootView.findViewById(R.id.frg_submitorder_isaccount);

        accountText.setTypeface(typeface);
    }

    /**
     * Opens Act_Map with code 2 and passes the field name in name_meta, so the result can be
     * routed back to the right field. The map starts at the field's last coordinates, or at 0,0
     * when none are known.
     */
    private void openMapPicker(FormField mField) {

        if (latLngsByName.get(mField.getName()) != null) {

            startActivityForResult(
                    new Intent(context, Act_Map.class)
                            .putExtra("lat", latLngsByName.get(mField.getName()).latitude)
                            .putExtra("lng", latLngsByName.get(mField.getName()).longitude)
                            .putExtra("name_meta", mField.getName()),
                    2);

        } else {

            startActivityForResult(
                    new Intent(context, Act_Map.class)
                            .putExtra("lat", Double.valueOf(0.0))
                            .putExtra("lng", Double.valueOf(0.0))
                            .putExtra("name_meta", mField.getName()),
                    2);
        }
    }

    /**
     * Prefills from user info by field key, falling back to the field default when that is empty.
     * The value is stored before the shown check, so a hidden field still holds it.
     */
    public void addSingleLineField(FormField field) {

        String value = userInfo.getValue(field.getKey());

        if (value.equals("")) {

            value = field.getDefaultValue();
        }

        fieldValues.put(field.getName(), value);

        // Only a shown flag of "1" gets a view; any other value, such as "0", stops here after
        // storing.
        if (!field.getShown().trim().equals("1")) { // 0=Hide

            return;
        }

        View v = getActivity().getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);

        v.setLayoutDirection(rtlHelper.getLayoutDirection());

        v.setTextDirection(rtlHelper.getTextDirection());

        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.inp);

        til.setTypeface(typeface);

        til.setHint(field.getHint());

        EditText edt = (EditText) v.findViewById(R.id.edt);

        edt.setTypeface(typeface);

        TextView txtreq = (TextView) v.findViewById(R.id.txtreq);

        if (field.getRequired().equals("1")) { // 1=Yes

            txtreq.setVisibility(View.VISIBLE);

        } else {

            txtreq.setVisibility(View.GONE);
        }

        // The text is set before the watcher is added, so prefilling does not go through the
        // watcher.
        edt.setText(value);

        // The field's input type code is mapped to an Android input type by
        // FormField2.getInputType.
        edt.setInputType(FormField2.getInputType(field.getInputTypeCode()));

        edt.addTextChangedListener(new SingleLineTextWatcher(this, field));

        // Only "1" (after trimming) makes the field editable; any other value disables it.
        if (field.getEditable().trim().equals("1")) {

            edt.setEnabled(true);

        } else {

            edt.setEnabled(false);
        }

        til.setTextDirection(rtlHelper.getTextDirection());

        til.setLayoutDirection(rtlHelper.getLayoutDirection());

        edt.setTextDirection(rtlHelper.getTextDirection());

        edt.setLayoutDirection(rtlHelper.getLayoutDirection());

        mainLayout.addView(v);
    }

    /**
     * Loads all state records (the query filter is empty) and opens a dropdown over them. The
     * dropdown also gets the TextView's current text, and a pick goes to FieldItemCallback, which
     * stores the record's value.
     */
    public void showStatePicker(FormField mField, View view) {

        CustomerDatabase database = new CustomerDatabase(context);

        database.open();

        states = database.query("");

        database.close();

        OptionDropdownDialog selectStateDialog = new OptionDropdownDialog(
                getActivity(),
                mField.getHint(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                states,
                new FieldItemCallback(this, view, mField),
                ((TextView) view).getText().toString());
        selectStateDialog.show(getFragmentManager(), null);
    }

    /**
     * Unlike the other builders, this one inflates the view and registers the EditText before the
     * shown check, so a hidden map field can still receive a map result. The EditText is always
     * disabled; the address changes only through the map button.
     */
    public void addMapField(FormField field) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.lay_location, null);

        TextInputLayout til = (TextInputLayout) view.findViewById(R.id.lay_location_inp_map);

        til.setTypeface(typeface);

        til.setHint(field.getHint());

        EditText edt = (EditText) view.findViewById(R.id.lay_location_edt_map);

        edt.setTypeface(typeface);

        edt.setEnabled(false);

        til.setTextDirection(rtlHelper.getTextDirection());

        til.setLayoutDirection(rtlHelper.getLayoutDirection());

        edt.setTextDirection(rtlHelper.getTextDirection());

        edt.setLayoutDirection(rtlHelper.getLayoutDirection());

        // Same prefill rule as the text fields: user info first, then the field default.
        String value = userInfo.getValue(field.getKey());

        if (value.equals("")) {

            value = field.getDefaultValue();
        }

        try {

            // Expects "lat , lng": "35.7 , 51.4" gives 35.7 and 51.4. A blank or malformed value
            // throws here, and the catch stores a null position.
            String[] latlng = value.split(",");

            Double latitude = Double.valueOf(latlng[0].trim());

            Double longitude = Double.valueOf(latlng[1].trim());

            // The shown text is an address built from the coordinates by Act_Map.formatAddress,
            // not the raw numbers.
            edt.setText(Act_Map.formatAddress(context, latitude, longitude));

            latLngsByName.put(field.getName(), new LatLng(latitude, longitude));

        } catch (Exception e) {

            latLngsByName.put(field.getName(), null);
        }

        editTextsByName.put(field.getName(), edt); // Fills the `editTextsByName` map

        if (value.equals("")) {

            fieldValues.put(field.getName(), "");

        } else {

            fieldValues.put(field.getName(), value);
        }

        if (!field.getShown().trim().equals("1")) {

            return;
        }

        TextView txtreq = (TextView) view.findViewById(R.id.txtreq_map);

        if (field.getRequired().equals("1")) {

            txtreq.setVisibility(View.VISIBLE);

        } else {

            txtreq.setVisibility(View.GONE);
        }

        Button btn = (Button) view.findViewById(R.id.lay_location_btn_map);

        btn.setTypeface(typeface);

        // The button takes the general action bar colors, falling back to f5363e and ffffff.
        btn.setBackgroundColor(Color.parseColor("#" + prefs.getString3(
                "COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        btn.setTextColor(Color.parseColor("#" + prefs.getString3(
                "COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        btn.setOnClickListener(new FieldSelectListener(this, field));

        // A field that is not editable hides the button, so its location cannot be changed.
        if (field.getEditable().trim().equals("1")) {

            btn.setVisibility(View.VISIBLE);

        } else {

            btn.setVisibility(View.GONE);
        }

        mainLayout.addView(view);
    }

    /**
     * Builds a tappable TextView for choice fields. It shows the prefilled value or the hint,
     * stores the value (an empty string when blank), and keeps the field on the view.
     */
    public void addSelectField(FormField mField) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.lay_textview, null);

        TextView txtvalue = (TextView) v.findViewById(R.id.txt_value);

        // The dropdown arrow goes on the left in right-to-left layouts and on the right otherwise.
        if (rtlHelper.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {

            txtvalue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);

        } else {

            txtvalue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        }

        txtvalue.setTypeface(typeface);

        txtvalue.setTextColor(Color.BLACK);

        // The field is saved as a tag for the TextView
        txtvalue.setTag(mField);

        txtvalue.setTextDirection(rtlHelper.getTextDirection());

        String value = userInfo.getValue(mField.getKey());

        if (value.equals("")) {

            value = mField.getDefaultValue();
        }

        // A blank value shows the hint, but an empty string is stored, never the hint.
        if (value.trim().equals("")) {

            txtvalue.setText(mField.getHint());

            fieldValues.put(mField.getName(), "");

        } else {

            txtvalue.setText(value);

            fieldValues.put(mField.getName(), value);
        }

        // Special state handling
        if (mField.getName().equals("state")) {

            // The TextView keeps showing the state's name, but when the database has a record with
            // that name, the first match's value replaces the name in fieldValues.
            CustomerDatabase database = new CustomerDatabase(context);

            database.open();

            // Quotes are doubled so the value stays inside the SQL string literal
            List<CustomerRecord> findElems = database.query("name like '" + fieldValues.getString(mField.getName()).replace("'", "''") + "'");

            database.close();

            if (findElems.size() > 0) {

                // The key "state" is the same as mField.getName() here, because this branch runs
                // only for that name.
                fieldValues.remove("state");

                fieldValues.put(mField.getName(), findElems.get(0).getValue());
            }
        }

        // State lookup and storage happen before this check, so a hidden select field still
        // contributes its value.
        if (!mField.getShown().trim().equals("1")) {

            return;
        }

        TextView txtreq = (TextView) v.findViewById(R.id.txtreq);

        if (mField.getRequired().equals("1")) {

            txtreq.setVisibility(View.VISIBLE);

        } else {

            txtreq.setVisibility(View.GONE);
        }

        if (mField.getEditable().trim().equals("1")) {

            txtvalue.setEnabled(true);

        } else {

            txtvalue.setEnabled(false);
        }

        // The listener is built from the fragment alone; the field is available from the tag set
        // on this TextView above.
        txtvalue.setOnClickListener(new FieldClickDispatcher(this));

        mainLayout.addView(v);
    }

    /**
     * Works like addSingleLineField but with the multi-line layout and MultiLineTextWatcher; the
     * value is stored before the shown check.
     */
    public void addMultiLineField(FormField field) {

        String value = userInfo.getValue(field.getKey());

        if (value.equals("")) {

            value = field.getDefaultValue();
        }

        fieldValues.put(field.getName(), value);

        if (!field.getShown().trim().equals("1")) {

            return;
        }

        View v = getActivity().getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);

        v.setLayoutDirection(rtlHelper.getLayoutDirection());

        v.setTextDirection(rtlHelper.getTextDirection());

        TextInputLayout til = (TextInputLayout) v.findViewById(R.id.inp);

        til.setTypeface(typeface);

        til.setHint(field.getHint());

        EditText edt = (EditText) v.findViewById(R.id.edt);

        edt.setTypeface(typeface);

        TextView txtreq = (TextView) v.findViewById(R.id.txtreq);

        if (field.getRequired().equals("1")) { // 1=Yes

            txtreq.setVisibility(View.VISIBLE);

        } else {

            txtreq.setVisibility(View.GONE);
        }

        // As in the single-line case, the text is set before the watcher is attached.
        edt.setText(value);

        edt.setInputType(FormField2.getInputType(field.getInputTypeCode()));

        edt.addTextChangedListener(new MultiLineTextWatcher(this, field));

        if (field.getEditable().trim().equals("1")) {

            edt.setEnabled(true);

        } else {

            edt.setEnabled(false);
        }

        til.setTextDirection(rtlHelper.getTextDirection());

        til.setLayoutDirection(rtlHelper.getLayoutDirection());

        edt.setTextDirection(rtlHelper.getTextDirection());

        edt.setLayoutDirection(rtlHelper.getLayoutDirection());

        mainLayout.addView(v);
    }

    /**
     * Options come from FormField.parseOptions applied to the field's option string. The dialog
     * also gets the TextView's current text, and the picked string goes to FieldSelectCallback.
     */
    public void showSingleSelectDialog(FormField field, View view) {

        StringDropdownDialog selectOneDialog = new StringDropdownDialog(
                getActivity(),
                field.getHint(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                FormField.parseOptions(field.getOptions()),
                new FieldSelectCallback(this, view, field),
                ((TextView) view).getText().toString());
        selectOneDialog.show(getFragmentManager(), null);
    }

    /**
     * Same dialog setup as the single-select case, but picks go through MultiSelectCallback with
     * the field and the tapped view.
     */
    public void showMultiSelectDialog(FormField field, View view) {

        DropdownDialogFragment selectMultiDialog = new DropdownDialogFragment(
                getActivity(),
                field.getHint(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                FormField.parseOptions(field.getOptions()),
                new MultiSelectCallback(this, field, view),
                ((TextView) view).getText().toString());

        selectMultiDialog.show(getFragmentManager(), null);
    }

}
