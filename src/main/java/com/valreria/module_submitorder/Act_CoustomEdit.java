/*
 * Shows a profile edit form whose fields come from a server form definition and are prefilled from
 * login values saved in preferences. onCreate sets up locale, theme and views, then loadItems
 * reads saved customer records and starts a GET for the form, whose response goes to
 * RegisterFormLoadCallback. The add*Field methods seed valueStore with each field's prefilled
 * value, even for hidden fields, and add visible rows to mainLayout. Location fields pass a
 * permission check, then open Act_Map with request code 2. The picked point comes back in
 * onActivityResult and updates locationEdits, locations and valueStore under the same field key.
 */
package com.valreria.module_submitorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.rey.material.widget.ProgressView;

import com.valreria.module_submitorder.dialog.FieldValueStore;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_CoustomEdit extends AppCompatActivity {
    /**
     * Request code for the location permission request; the same value 124 is checked in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 124;

    PrefHelper settings;
    Context appContext;

    /**
     * Customer records read from the local database in loadItems; these are the choices offered by
     * showMultiChoiceDialog.
     */
    List<CustomerRecord> savedItems = new ArrayList<CustomerRecord>();
    List<FormField2> fieldList = new ArrayList<FormField2>();
    /**
     * Current form values keyed by field key; the add*Field methods seed it, and a map result
     * overwrites an entry with "lat , lng" text.
     */
    FieldValueStore valueStore = new FieldValueStore();
    /**
     * Disabled address boxes of location fields by key, so onActivityResult can find the box to
     * update from the returned name_meta.
     */
    HashMap<String, EditText> locationEdits = new HashMap<String, EditText>();
    /**
     * Last known point of each location field by key; null when the stored value could not be
     * parsed, which makes openMap start at 0.0, 0.0.
     */
    HashMap<String, LatLng> locations = new HashMap<String, LatLng>();
    /**
     * Prefill values parsed from the pref_infologin2 preference in onCreate; stays null if that
     * text is not valid JSON.
     */
    FieldValueStore loginInfo;
    /**
     * Field whose map is opened once the location permission result arrives.
     */
    FormField2 pendingField;
    LocaleHelper localeHelper;

    ScrollView scrollView;

    Typeface typeface;
    Typeface iconTypeface;

    LinearLayout mainLayout;
    Button registerButton;
    ProgressView progressView;

    /**
     * Reads saved customer records synchronously with an empty query and closes the database
     * before the form request starts, so savedItems is filled by the time this method returns.
     */
    private void loadItems() {
        CustomerDatabase dbhandler = new CustomerDatabase(getBaseContext());
        dbhandler.open();
        savedItems = dbhandler.query("");
        dbhandler.close();
        GetRequestWithDialogTask async = new GetRequestWithDialogTask(
                appContext,
                ApiRequests.getRegisterFormUrl(this),
                false
        );

        async.setListener(new RegisterFormLoadCallback(this));
        async.start();
    }

    /**
     * Paints the background and register button from colors stored in settings, with a fixed
     * fallback for each key. It must run after initViews because it uses registerButton, and the
     * button background's current drawable must be a GradientDrawable or the cast fails.
     */
    private void applyTheme() {
        RelativeLayout layMain = (RelativeLayout) findViewById(R.id.coustomregister_rlmain);
        layMain.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));

        GradientDrawable gdActionBarBg =
                (GradientDrawable) registerButton.getBackground().getCurrent();

        gdActionBarBg.setColor(Color.parseColor(
                "#" + settings.getString3("COLOR_REGISTERBUTTON_BG", "1aac1a")
        ));
        registerButton.setTextColor(Color.parseColor(
                "#" + settings.getString3("COLOR_REGISTERBUTTON_TEXT", "ffffff")
        ));
    }

    /**
     * Opens Act_Map with request code 2, starting at the field's stored point or at 0.0, 0.0 when
     * none is known. name_meta carries the field key so the result can be routed back to the right
     * field.
     */
    private void openMap(FormField2 field) {
        if (locations.get(field.getKey()) != null) {
            startActivityForResult(
                    new Intent(Act_CoustomEdit.this, Act_Map.class)
                            .putExtra("lat", locations.get(field.getKey()).latitude)
                            .putExtra("lng", locations.get(field.getKey()).longitude)
                            .putExtra("name_meta", field.getKey()),
                    2
            );
        } else {
            startActivityForResult(
                    new Intent(Act_CoustomEdit.this, Act_Map.class)
                            .putExtra("lat", Double.valueOf(0.0))
                            .putExtra("lng", Double.valueOf(0.0))
                            .putExtra("name_meta", field.getKey()),
                    2
            );
        }
    }

    /**
     * Returns the current value for a key from valueStore, reflecting the prefill and any map
     * result applied since.
     */
    String getStoredValue(String key) {
        return valueStore.get(key);
    }

    /**
     * Looks up the fonts and views that later steps use; onCreate calls it before bindListeners
     * and applyTheme, which dereference registerButton. The progress spinner starts here.
     */
    private void initViews() {
        typeface = PrefHelper.getSelectedTypeface(getBaseContext());
        iconTypeface = Typeface.createFromAsset(
                getAssets(),
                "font/fontawesome-webfont.ttf"
        );

        progressView = (ProgressView) findViewById(R.id.coustomregister_pview);
        progressView.start();

        mainLayout = (LinearLayout) findViewById(R.id.coustomregister_lnmain);

        registerButton = (Button) findViewById(R.id.coustomregister_btn);
        registerButton.setTypeface(typeface);
        registerButton.setText(String.format(
                "%s",
                getResources().getString(R.string.popup_txt_editpfile)
        ));

        scrollView = (ScrollView) findViewById(R.id.scroll);
    }

    private void bindListeners() {
        registerButton.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Builds a location row: a disabled text box that shows the address and a button that opens
     * the map.
     */
    public void addLocationField(FormField2 field) {
        View locationLayout = this.getLayoutInflater().inflate(R.layout.lay_location, null);

        TextInputLayout tilMap = (TextInputLayout) locationLayout.findViewById(R.id.lay_location_inp_map);
        tilMap.setTypeface(typeface);
        tilMap.setHint(field.getTitle());

        EditText edtMap = (EditText) locationLayout.findViewById(R.id.lay_location_edt_map);
        edtMap.setTypeface(typeface);
        edtMap.setEnabled(false);

        tilMap.setTextDirection(localeHelper.getTextDirection());
        tilMap.setLayoutDirection(localeHelper.getLayoutDirection());
        edtMap.setTextDirection(localeHelper.getTextDirection());
        edtMap.setLayoutDirection(localeHelper.getLayoutDirection());


        // A blank or whitespace-only prefill is stored as an empty string; otherwise the raw
        // prefill is kept, so hidden fields still hold their value.
        if (loginInfo.get(field.getKey()).trim().equals("")) {
            valueStore.put(field.getKey(), "");
        } else {
            valueStore.put(field.getKey(), loginInfo.get(field.getKey()));
        }

        // Invisible fields stop here, after their value is stored but before any view is added.
        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        TextView txtReq = (TextView) locationLayout.findViewById(R.id.txtreq_map);
        if (field.getRequired().equals("1")) {
            txtReq.setVisibility(View.VISIBLE);
        } else {
            txtReq.setVisibility(View.GONE);
        }

        Button btnMap = (Button) locationLayout.findViewById(R.id.lay_location_btn_map);
        btnMap.setTypeface(typeface);
        GradientDrawable gdShape = (GradientDrawable) btnMap.getBackground().getCurrent();

        gdShape.setColor(Color.parseColor(
                "#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")
        ));
        btnMap.setTextColor(Color.parseColor(
                "#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")
        ));

        // Stored value has the form "lat , lng"
        try {
            // For example "35.7 , 51.4" splits into "35.7 " and " 51.4", which trim and parse to
            // 35.7 and 51.4. Any failure, such as text with no comma or a non-number, lands in the
            // catch and records null.
            String[] location = loginInfo.get(field.getKey()).split(",");
            Double lat = Double.valueOf(location[0].trim());
            Double lng = Double.valueOf(location[1].trim());
            edtMap.setText(Act_Map.formatAddress(this, lat, lng));
            locations.put(field.getKey(), new LatLng(lat, lng));
        } catch (Exception e) {
            locations.put(field.getKey(), null);
        }

        // Registered so onActivityResult can write the picked address into this box.
        locationEdits.put(field.getKey(), edtMap);
        btnMap.setOnClickListener(new LocationButtonListener(this, field));

        // Only editable fields show the map button; since the box itself is always disabled, a
        // non-editable location cannot be changed.
        if (field.getEditable().trim().equals("1")) {
            btnMap.setVisibility(View.VISIBLE);
        } else {
            btnMap.setVisibility(View.GONE);
        }

        mainLayout.addView(locationLayout);
    }

    /**
     * Builds a tappable selector row; the drop-down arrow sits on the left for right-to-left
     * layouts and on the right otherwise, that is, at the end of the text.
     */
    public void addTextViewField(FormField2 field) {
        View layout = this.getLayoutInflater().inflate(R.layout.lay_textview, null);
        TextView tif = (TextView) layout.findViewById(R.id.txt_value);

        if (localeHelper.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            tif.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_arrow_drop_down_black_24dp,
                    0,
                    0,
                    0
            );
        } else {
            tif.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_drop_down_black_24dp,
                    0
            );
        }

        tif.setTypeface(typeface);
        tif.setTextColor(Color.BLACK);
        // The field is kept as the tag so the shared TextViewClickListener can tell which field
        // was tapped.
        tif.setTag(field);
        tif.setTextDirection(localeHelper.getTextDirection());

        // With no prefill the title is shown as placeholder text and the stored value is empty;
        // the shown text is later passed to the dialogs as the current selection.
        if (loginInfo.get(field.getKey()).trim().equals("")) {
            tif.setText(field.getTitle());
            valueStore.put(field.getKey(), "");
        } else {
            tif.setText(loginInfo.get(field.getKey()));
            valueStore.put(field.getKey(), loginInfo.get(field.getKey()));
        }

        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        TextView txtReq = (TextView) layout.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            txtReq.setVisibility(View.VISIBLE);
        } else {
            txtReq.setVisibility(View.GONE);
        }

        // A disabled view does not react to clicks, so a non-editable selector cannot open a
        // dialog.
        if (field.getEditable().trim().equals("1")) {
            tif.setEnabled(true);
        } else {
            tif.setEnabled(false);
        }

        tif.setOnClickListener(new TextViewClickListener(this));
        mainLayout.addView(layout);
    }

    /**
     * Builds a one-line text input. The value is stored before the visibility check, so hidden
     * fields still carry their prefill.
     */
    public void addSingleLineField(FormField2 field, Boolean enabled) {
        valueStore.put(field.getKey(), loginInfo.get(field.getKey()));

        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        View layout = this.getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);
        layout.setTextDirection(localeHelper.getTextDirection());

        TextInputLayout til = (TextInputLayout) layout.findViewById(R.id.inp);
        til.setTypeface(typeface);
        til.setHint(field.getTitle());
        til.setEnabled(enabled);

        EditText et = (EditText) layout.findViewById(R.id.edt);
        et.setTypeface(typeface);

        TextView txtReq = (TextView) layout.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            txtReq.setVisibility(View.VISIBLE);
        } else {
            txtReq.setVisibility(View.GONE);
        }

        et.setText(loginInfo.get(field.getKey()));
        // The input type comes from the field definition through FormField2.toInputType; the same
        // watcher class as multiline fields is attached.
        et.setInputType(FormField2.toInputType(field.getInputType()));
        et.addTextChangedListener(new MultilineTextWatcher(this, field));

        if (field.getEditable().trim().equals("1")) {
            et.setEnabled(true);
        } else {
            et.setEnabled(false);
        }

        // The enabled argument overrides editability: the box ends up enabled only when the field
        // is editable and enabled is true.
        if (!enabled) {
            et.setEnabled(false);
        }

        til.setTextDirection(localeHelper.getTextDirection());
        til.setLayoutDirection(localeHelper.getLayoutDirection());
        et.setTextDirection(localeHelper.getTextDirection());
        et.setLayoutDirection(localeHelper.getLayoutDirection());

        mainLayout.addView(layout);
    }

    /**
     * Works like addSingleLineField without the enabled override, using the multiline layout and
     * also setting the row's layout direction.
     */
    public void addMultilineField(FormField2 field) {
        valueStore.put(field.getKey(), loginInfo.get(field.getKey()));

        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        View layout = this.getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);
        layout.setLayoutDirection(localeHelper.getLayoutDirection());
        layout.setTextDirection(localeHelper.getTextDirection());

        TextInputLayout til = (TextInputLayout) layout.findViewById(R.id.inp);
        til.setTypeface(typeface);
        til.setHint(field.getTitle());

        EditText et = (EditText) layout.findViewById(R.id.edt);
        et.setTypeface(typeface);

        TextView txtReq = (TextView) layout.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            txtReq.setVisibility(View.VISIBLE);
        } else {
            txtReq.setVisibility(View.GONE);
        }

        et.setText(loginInfo.get(field.getKey()));
        et.setInputType(FormField2.toInputType(field.getInputType()));
        et.addTextChangedListener(new MultilineTextWatcher(this, field));

        if (field.getEditable().trim().equals("1")) {
            et.setEnabled(true);
        } else {
            et.setEnabled(false);
        }

        til.setTextDirection(localeHelper.getTextDirection());
        til.setLayoutDirection(localeHelper.getLayoutDirection());
        et.setTextDirection(localeHelper.getTextDirection());
        et.setLayoutDirection(localeHelper.getLayoutDirection());

        mainLayout.addView(layout);
    }

    /**
     * Opens a picker over the field's own options parsed by FormField2.parseOptions. The shown
     * text is passed as the current value and also used as the fragment tag, and
     * CustomEditSelectCallback receives the tapped view.
     */
    public void showOptionDialog(FormField2 field, View textView) {
        StringDropdownDialog selectMultiChoice = new StringDropdownDialog(
                this,
                field.getTitle(),
                appContext.getResources().getString(R.string.select),
                appContext.getResources().getString(R.string.laghv),
                FormField2.parseOptions(field.getOptions()),
                new CustomEditSelectCallback(this, textView, field),
                ((TextView) textView).getText().toString()
        );

        selectMultiChoice.show(getFragmentManager(), ((TextView) textView).getText().toString());
    }

    /**
     * Unlike the other pickers, this one lists savedItems from the local database instead of the
     * field's options.
     */
    public void showMultiChoiceDialog(FormField2 field, View textView) {
        OptionDropdownDialog selectMultiChoice = new OptionDropdownDialog(
                this,
                field.getTitle(),
                appContext.getResources().getString(R.string.select),
                appContext.getResources().getString(R.string.laghv),
                savedItems,
                new CustomEditItemCallback(this, textView, field),
                ((TextView) textView).getText().toString()
        );

        selectMultiChoice.show(getFragmentManager(), ((TextView) textView).getText().toString());
    }

    /**
     * Opens a picker over the field's parsed options with no fragment tag; MultiSelectCallback2
     * gets both the field and the tapped view.
     */
    public void showSingleChoiceDialog(FormField2 field, View textView) {
        DropdownDialogFragment selectMultiChoice = new DropdownDialogFragment(
                this,
                field.getTitle(),
                appContext.getResources().getString(R.string.select),
                appContext.getResources().getString(R.string.laghv),
                FormField2.parseOptions(field.getOptions()),
                new MultiSelectCallback2(this, field, textView),
                ((TextView) textView).getText().toString()
        );

        selectMultiChoice.show(getFragmentManager(), null);
    }

    /**
     * Order matters: locale and preferences come first because later steps read them, loginInfo is
     * parsed before the form request so the add*Field methods have prefill data, and initViews
     * precedes bindListeners and applyTheme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        localeHelper = new LocaleHelper(getBaseContext());
        // applyLocale returns the context whose resources supply the dialog strings.
        appContext = localeHelper.applyLocale();
        settings = new PrefHelper(getBaseContext());

        // Coloring the status bar needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(
                    "#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")
            ));
        }

        setContentView(R.layout.act_coustomregister);

        View decorView = getWindow().getDecorView();
        decorView.setLayoutDirection(localeHelper.getLayoutDirection());

        // A parse failure is only logged, and loginInfo then remains null.
        try {
            loginInfo = new FieldValueStore(new JSONObject(
                    settings.getString3("pref_infologin2", "")
            ));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initViews();
        bindListeners();
        loadItems();
        applyTheme();

        // mainLayout is the container every field row is added to, so its directions set the flow
        // of the whole form.
        mainLayout.setLayoutDirection(localeHelper.getLayoutDirection());
        mainLayout.setTextDirection(localeHelper.getTextDirection());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide animation when leaving this screen.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * On API 23 and later, adds the permission to the list whenever it is not granted, and returns
     * false only when it is missing and no rationale should be shown. Below 23 it returns true and
     * adds nothing.
     */
    private boolean checkPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Requests fine location whenever it is missing, whatever checkPermission returns, and stops
     * there; otherwise the map opens at once. Below API 23 there are no runtime permissions, so
     * the map opens directly.
     */
    void checkLocationPermission(FormField2 field) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();

            if (!checkPermission(permissionsList, "android.permission.ACCESS_FINE_LOCATION"))
                permissionsNeeded.add("ACCESS_FINE_LOCATION");

            if (permissionsList.size() > 0) {
                requestPermissions(
                        permissionsList.toArray(new String[permissionsList.size()]),
                        124
                );
                return;
            }

            openMap(field);
        } else {
            openMap(field);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (requestCode == 124) {
            // Results are collected into a map seeded with a fine location entry, which the actual
            // results then overwrite, paired by index.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put("android.permission.ACCESS_FINE_LOCATION", 0);

            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);

            // When granted, opens the map for pendingField; otherwise shows an error alert and
            // dismisses any progress dialog.
            if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                openMap(pendingField);
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    AlertHelper.showAlert(
                            getApplicationContext(),
                            "Map cannot run without ACCESS_FINE_LOCATIONPermissions.\nRelaunch My App or allow permissions in Applications Settings",
                            AlertHelper.TYPE_ERROR
                    );
                    AlertHelper.ProgressHelper.dismiss();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the location picked in Act_Map
        if (resultCode == 2) {
            // Expects the returned intent to carry a name_meta that is a key registered in
            // locationEdits, as set by openMap and sent back by the map screen.
            locationEdits.get(data.getExtras().getString("name_meta")).setText(String.valueOf(
                    data.getExtras().getString("name_street")
            ));

            locations.put(
                    data.getExtras().getString("name_meta"),
                    new LatLng(
                            Double.valueOf(data.getExtras().getDouble("lat")),
                            Double.valueOf(data.getExtras().getDouble("lng"))
                    )
            );

            // The stored value is rewritten as "lat , lng"; for example 35.7 and 51.4 give "35.7 ,
            // 51.4", the same form addLocationField parses.
            valueStore.remove(data.getExtras().getString("name_meta"));
            valueStore.put(
                    data.getExtras().getString("name_meta"),
                    String.format(
                            "%s , %s",
                            String.valueOf(data.getExtras().getDouble("lat")),
                            String.valueOf(data.getExtras().getDouble("lng"))
                    )
            );
        }
    }
}
