/*
 * Builds a customer registration form whose fields are created at run time, and submits it.
 * onCreate applies the locale, reads cached customer records and requests the form definition from
 * the server, and RegisterFormLoadHandler receives that reply. Each add…Field method inflates one
 * row into layoutMain and seeds formData, the key-to-value store that showOptionList posts as
 * JSON. Location rows reach Act_Map only after the fine-location permission check, and the picked
 * point comes back through onActivityResult. When the embedded web view finishes a page, the
 * screen reports success and closes, or first shows the invite dialog.
 */
package com.valreria.module_submitorder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.valreria.module_submitorder.dialog.FieldValueStore;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.database.CustomerRecord;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.dialog.ReagentDialog;
import com.valreria.setting.model.FeatureFlags;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;
import com.rey.material.widget.ProgressView;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Of the AdvancedWebView.Listener callbacks, only onPageFinished does any work; the others are
 * empty bodies the interface requires.
 */
public class Act_CoustomRegister extends AppCompatActivity implements AdvancedWebView.Listener {
    /**
     * Tags the location permission request so onRequestPermissionsResult can tell its reply from
     * any other request.
     */
    private final int PERMISSION_REQUEST_CODE = 124;

    Typeface iconTypeface;
    Typeface fontAwesomeTypeface;
    Context context;
    LocaleHelper localeLayout;
    SmsConfig formSections;
    /**
     * Loaded from the local database in loadOptions and offered as the choices in
     * showOptionPicker.
     */
    List<CustomerRecord> options = new ArrayList<>();
    List<FormField2> fields = new ArrayList<>();
    /**
     * Holds one entry per form field, hidden fields included, and is what showOptionList
     * serializes for the register request.
     */
    FieldValueStore formData = new FieldValueStore();
    PrefHelper prefStore;
    LinearLayout layoutMain;
    Button registerButton;
    /**
     * Maps a location field key to its read-only EditText, so that onActivityResult can show the
     * street name returned by the map.
     */
    HashMap<String, EditText> editTexts = new HashMap<>();
    /**
     * Maps a location field key to its last picked point; addLocationField stores null, which
     * makes openMapPicker start the map at 0,0.
     */
    HashMap<String, LatLng> locations = new HashMap<>();
    AdvancedWebView webView;
    /**
     * The field whose map picker opens once the permission reply says fine location is granted.
     */
    FormField2 pendingField;
    /**
     * Parsed from the cached "pref_jsonsetting" string in onCreate; its inviter block decides
     * whether the invite dialog follows registration.
     */
    ShopSettings jsonSetting;
    ProgressView progressView;
    ScrollView scrollView;

    private void setupClickListeners() {
        registerButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * The database is opened and closed around the single read, so options is a detached list by
     * the time the form request starts. The GET reply is handled by RegisterFormLoadHandler.
     */
    private void loadOptions() {
        CustomerDatabase database = new CustomerDatabase(getBaseContext());
        database.open();
        options = database.getRecords("");
        database.close();

        GetRequestWithDialogTask task = new GetRequestWithDialogTask(
                context,
                ApiRequests.getRegisterFormUrl(this),
                false
        );
        task.setListener(new RegisterFormLoadHandler(this));
        task.start();
    }

    /**
     * Colours are stored as hex without the leading '#', and the defaults apply when a key is
     * absent. A malformed stored value makes Color.parseColor throw. The button background must
     * resolve to a GradientDrawable, or the cast fails.
     */
    private void applyTheme() {
        ((RelativeLayout) findViewById(R.id.coustomregister_rlmain))
                .setBackgroundColor(Color.parseColor("#" + prefStore.getString3("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        ((GradientDrawable) registerButton.getBackground().getCurrent())
                .setColor(Color.parseColor("#" + prefStore.getString3("COLOR_REGISTERBUTTON_BG", "1aac1a")));
        registerButton.setTextColor(Color.parseColor("#" + prefStore.getString3("COLOR_REGISTERBUTTON_TEXT", "ffffff")));
    }

    /**
     * Looks up the current value stored under the given key in formData.
     */
    String translate(String text) {
        return formData.get(text);
    }

    /**
     * On API 23 and later, collectMissingPermission adds fine location to the request list when it
     * is not yet granted. A non-empty list triggers the system prompt, and
     * onRequestPermissionsResult decides whether the map opens. Below API 23 permissions are
     * granted at install, so the map opens at once.
     */
    final void requestLocationAndOpenMap(final FormField2 field) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> missing = new ArrayList<>();
            List<String> permissionsToRequest = new ArrayList<>();

            if (!collectMissingPermission(permissionsToRequest, "android.permission.ACCESS_FINE_LOCATION")) {
                missing.add("ACCESS_FINE_LOCATION");
            }

            if (permissionsToRequest.size() > 0) {
                requestPermissions(
                        permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                        PERMISSION_REQUEST_CODE
                );
            } else {
                openMapPicker(field);
            }
        } else {
            openMapPicker(field);
        }
    }

    /**
     * Must run after setContentView and before setupClickListeners and applyTheme, because both of
     * those use registerButton.
     */
    private void initViews() {
        iconTypeface = PrefHelper.getSelectedTypeface(getBaseContext());
        fontAwesomeTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        progressView = (ProgressView) findViewById(R.id.coustomregister_pview);
        progressView.start();

        layoutMain = (LinearLayout) findViewById(R.id.coustomregister_lnmain);
        registerButton = (Button) findViewById(R.id.coustomregister_btn);
        registerButton.setTypeface(iconTypeface);
        scrollView = (ScrollView) findViewById(R.id.scroll);

        // The web view is built in code rather than found in the layout, and it is configured for
        // script-driven pages.
        webView = new AdvancedWebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Registering this activity as listener is what routes page events to onPageFinished.
        webView.setListener(this, this);
    }
    /**
     * The value goes into formData before the visibility check, so a hidden field is still
     * submitted without showing a row. Visibility and editability are compared after trim, but
     * required is not. For example, visible " 1" shows the row, while required " 1" leaves the
     * mandatory marker hidden.
     */
    public void addSingleLineField(FormField2 field) {
        formData.put(field.getKey(), field.getValue());
        if (!field.getVisible().trim().equals("1")) {
            return;
        }
        View fieldView = this.getLayoutInflater().inflate(R.layout.lay_edittext_singleline, null);
        fieldView.setLayoutDirection(localeLayout.getLayoutDirection());
        fieldView.setTextDirection(localeLayout.getTextDirection());
        TextInputLayout inputLayout = (TextInputLayout) fieldView.findViewById(R.id.inp);
        inputLayout.setTypeface(iconTypeface);
        inputLayout.setHint(field.getTitle());
        EditText editText = (EditText) fieldView.findViewById(R.id.edt);
        editText.setTypeface(iconTypeface);
        TextView mandatoryTextView = (TextView) fieldView.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            mandatoryTextView.setVisibility(View.VISIBLE);
        } else {
            mandatoryTextView.setVisibility(View.GONE);
        }
        editText.setText(field.getValue());
        // The server's field type is mapped to an Android input type by FormField2.toInputType.
        editText.setInputType(FormField2.toInputType(field.getType()));
        editText.addTextChangedListener(new FieldTextWatcher(this, field));

        if (field.getEditable().trim().equals("1")) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }

        inputLayout.setTextDirection(localeLayout.getTextDirection());
        inputLayout.setLayoutDirection(localeLayout.getLayoutDirection());
        editText.setTextDirection(localeLayout.getTextDirection());
        editText.setLayoutDirection(localeLayout.getLayoutDirection());
        layoutMain.addView(fieldView);
    }

    /**
     * Shows the cached customer records as choices and preselects the text currently shown in the
     * clicked view. ItemSelectCallback receives both the view and the field so the selection can
     * be applied to them.
     */
    public void showOptionPicker(FormField2 field, View view) {
        new OptionDropdownDialog(
                this,
                field.getTitle(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                options,
                new ItemSelectCallback(this, view, field),
                ((TextView) view).getText().toString()
        ).show(getFragmentManager(), null);
    }

    /**
     * The arrow icon goes on the left in right-to-left layouts and on the right otherwise. The
     * field is stored as the view's tag, so FieldTypeClickListener can recover it from the clicked
     * view.
     */
    public void addDropdownField(FormField2 field) {
        View fieldView = this.getLayoutInflater().inflate(R.layout.lay_textview, null);
        TextView textView = (TextView) fieldView.findViewById(R.id.txt_value);
        if (localeLayout.getLayoutDirection() == LocaleHelper.LAYOUT_RTL) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
        }
        textView.setTypeface(iconTypeface);
        textView.setTextColor(Color.BLACK);
        textView.setTag(field);
        textView.setTextDirection(localeLayout.getTextDirection());
        // A blank value shows the title as a placeholder but stores an empty entry, so the title
        // never reaches formData.
        if (field.getValue().trim().equals("")) {
            textView.setText(field.getTitle());
            formData.put(field.getKey(), "");
        } else {
            textView.setText(field.getValue());
            formData.put(field.getKey(), field.getValue());
        }

        // A hidden dropdown still keeps its formData entry, but no row is added.
        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        TextView mandatoryTextView = (TextView) fieldView.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            mandatoryTextView.setVisibility(View.VISIBLE);
        } else {
            mandatoryTextView.setVisibility(View.GONE);
        }

        if (field.getEditable().trim().equals("1")) {
            textView.setEnabled(true);
        } else {
            textView.setEnabled(false);
        }
        textView.setOnClickListener(new FieldTypeClickListener(this));
        layoutMain.addView(fieldView);
    }

    /**
     * The branch is chosen by the result code, not the request code, and 2 is what openMapPicker
     * also uses as its request code. The "name_meta" key must be one that addLocationField
     * registered, because editTexts is read without a null check. For example, lat 35.7 and lng
     * 51.4 are stored as "35.7 , 51.4".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the location picked in Act_Map
        if (resultCode == 2) {
            editTexts.get(data.getExtras().getString("name_meta"))
                    .setText(String.valueOf(data.getExtras().getString("name_street")));
            locations.put(data.getExtras().getString("name_meta"), new LatLng(
                    data.getExtras().getDouble("lat"),
                    data.getExtras().getDouble("lng")
            ));
            // The old entry is removed before the new lat/lng string is stored under the same key.
            formData.remove(data.getExtras().getString("name_meta"));
            formData.put(data.getExtras().getString("name_meta"), String.format("%s , %s", String.valueOf(data.getExtras().getDouble("lat")), String.valueOf(data.getExtras().getDouble("lng"))));
        }
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after the activity is asked to finish, so it governs the
        // closing transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied first, so context returns localized strings to the dialogs and
        // alerts used later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        localeLayout = new LocaleHelper(getBaseContext());
        context = localeLayout.applyLocale();
        prefStore = new PrefHelper(this.getBaseContext());
        jsonSetting = new ShopSettings(prefStore.getString3("pref_jsonsetting", ""));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar colouring needs API 21, which is why it is guarded.
            window.setStatusBarColor(Color.parseColor("#" + prefStore.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        // The content view must be set before initViews looks up views, and the layout direction
        // is applied to the decor view before the rows are built.
        setContentView(R.layout.act_coustomregister);
        getWindow().getDecorView().setLayoutDirection(localeLayout.getLayoutDirection());
        initViews();
        setupClickListeners();
        loadOptions();
        applyTheme();
        layoutMain.setLayoutDirection(localeLayout.getLayoutDirection());
        layoutMain.setTextDirection(localeLayout.getTextDirection());
    }

    /**
     * Fine location is pre-seeded as granted, so a reply whose arrays omit it still opens the map.
     * Only an explicit denial shows the error alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        HashMap<String, Integer> permissionResults = new HashMap<>();
        int granted = PackageManager.PERMISSION_GRANTED;
        permissionResults.put("android.permission.ACCESS_FINE_LOCATION", granted);
        for (int i = 0; i < permissions.length; i++) {
            permissionResults.put(permissions[i], grantResults[i]);
        }
        if (permissionResults.get("android.permission.ACCESS_FINE_LOCATION") == granted) {
            openMapPicker(pendingField);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                AlertHelper.show(
                        this.getApplicationContext(),
                        "Map cannot run without ACCESS_FINE_LOCATIONPermissions.\nRelaunch My App or allow permissions in Applications Settings",
                        AlertHelper.ERROR
                );
                // Flushes the alert queue so the message is displayed immediately.
                AlertHelper.Queue.flush();
            }
        }
    }

    /**
     * Posts formData, converted to JSON and wrapped by ApiRequests.toLoginParams, to the register
     * URL. LoginResponseHandler handles the reply.
     */
    public void showOptionList() {
        PostRequestTask task = new PostRequestTask(
                this,
                ApiRequests.getRegisterUrl(this),
                ApiRequests.toLoginParams(formData.toJson()),
                true
        );
        task.listener = new LoginResponseHandler(this);
        task.start();
    }

    /**
     * Passes the field key as "name_meta", which onActivityResult later reads back to find the
     * row. Without a stored point, the map starts at 0,0.
     */
    private void openMapPicker(FormField2 field) {
        if (locations.get(field.getKey()) != null) {
            startActivityForResult(new Intent(this, Act_Map.class)
                            .putExtra("lat", locations.get(field.getKey()).latitude)
                            .putExtra("lng", locations.get(field.getKey()).longitude)
                            .putExtra("name_meta", field.getKey()),
                    2
            );
        } else {
            startActivityForResult(new Intent(this, Act_Map.class)
                            .putExtra("lat", Double.valueOf(0.0))
                            .putExtra("lng", Double.valueOf(0.0))
                            .putExtra("name_meta", field.getKey()),
                    2
            );
        }
    }

    /**
     * Page error, start, download and external-request events are ignored.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * The web view's tag must hold a LoadingDialog, or the cast or the dismiss call fails. Result
     * 9002 tells the caller that registration succeeded.
     */
    @Override
    public void onPageFinished(String url) {
        ((LoadingDialog) webView.getTag()).dismiss();
        AlertHelper.show(
                context,
                context.getResources().getString(R.string.alarm_async_LoginCustomer_valid_user),
                AlertHelper.SUCCESS
        );
        AlertHelper.Queue.flush();
        setResult(9002);
        // A missing or non-boolean "enable_after_register" throws JSONException, which leaves the
        // flag false.
        Boolean hasReagentDialog = false;
        try {
            hasReagentDialog = jsonSetting.getInviter().getBoolean("enable_after_register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(9002);
        // The invite dialog needs both the inviter setting and the user-invite module flag.
        // Otherwise the screen closes through onBackPressed.
        if (hasReagentDialog
                && new FeatureFlags(prefStore.getString3("json_module", "")).getUserInvite()) {
            new ReagentDialog(this, new BackAfterFinishCallback(this)).show();
        } else {
            onBackPressed();
        }
    }

    /**
     * Same flow as addSingleLineField, but with the multiline layout and FieldTextWatcherAlt as
     * the text watcher. Hidden fields are still seeded into formData.
     */
    public void addMultilineField(FormField2 field) {
        formData.put(field.getKey(), field.getValue());

        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        View fieldView = this.getLayoutInflater().inflate(R.layout.lay_edittext_multiline, null);
        fieldView.setLayoutDirection(localeLayout.getLayoutDirection());
        fieldView.setTextDirection(localeLayout.getTextDirection());
        TextInputLayout inputLayout = (TextInputLayout) fieldView.findViewById(R.id.inp);
        inputLayout.setTypeface(iconTypeface);
        inputLayout.setHint(field.getTitle());
        EditText editText = (EditText) fieldView.findViewById(R.id.edt);
        editText.setTypeface(iconTypeface);
        TextView mandatoryTextView = (TextView) fieldView.findViewById(R.id.txtreq);
        if (field.getRequired().equals("1")) {
            mandatoryTextView.setVisibility(View.VISIBLE);
        } else {
            mandatoryTextView.setVisibility(View.GONE);
        }

        editText.setText(field.getValue());
        editText.setInputType(FormField2.toInputType(field.getType()));
        editText.addTextChangedListener(new FieldTextWatcherAlt(this, field));
        if (field.getEditable().trim().equals("1")) {
            editText.setEnabled(true);
        } else {
            editText.setEnabled(false);
        }

        inputLayout.setTextDirection(localeLayout.getTextDirection());
        inputLayout.setLayoutDirection(localeLayout.getLayoutDirection());
        editText.setTextDirection(localeLayout.getTextDirection());
        editText.setLayoutDirection(localeLayout.getLayoutDirection());
        layoutMain.addView(fieldView);
    }

    /**
     * The EditText is always disabled, so its text changes only when a map result comes back.
     */
    public void addLocationField(FormField2 field) {
        View fieldView = this.getLayoutInflater().inflate(R.layout.lay_location, null);
        TextInputLayout inputLayout = (TextInputLayout) fieldView.findViewById(R.id.lay_location_inp_map);
        inputLayout.setTypeface(iconTypeface);
        inputLayout.setHint(field.getTitle());
        EditText editText = (EditText) fieldView.findViewById(R.id.lay_location_edt_map);
        editText.setTypeface(iconTypeface);
        editText.setEnabled(false);
        inputLayout.setTextDirection(localeLayout.getTextDirection());
        inputLayout.setLayoutDirection(localeLayout.getLayoutDirection());
        editText.setTextDirection(localeLayout.getTextDirection());
        editText.setLayoutDirection(localeLayout.getLayoutDirection());
        // A whitespace-only value is stored as an empty string rather than as-is.
        if (field.getValue().trim().equals("")) {
            formData.put(field.getKey(), "");
        } else {
            formData.put(field.getKey(), field.getValue());
        }

        // Hidden location fields get no editTexts or locations entry, so only visible ones can
        // receive a map result.
        if (!field.getVisible().trim().equals("1")) {
            return;
        }

        TextView mandatoryTextView = (TextView) fieldView.findViewById(R.id.txtreq_map);
        if (field.getRequired().equals("1")) {
            mandatoryTextView.setVisibility(View.VISIBLE);
        } else {
            mandatoryTextView.setVisibility(View.GONE);
        }

        Button button = (Button) fieldView.findViewById(R.id.lay_location_btn_map);
        button.setTypeface(iconTypeface);
        ((GradientDrawable) button.getBackground().getCurrent())
                .setColor(Color.parseColor("#" + prefStore.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        button.setTextColor(Color.parseColor("#" + prefStore.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        // Registering the EditText and a null point here is what lets openMapPicker and
        // onActivityResult find this field by key.
        editTexts.put(field.getKey(), editText);
        locations.put(field.getKey(), null);
        button.setOnClickListener(new LocationButtonListener(this, field));

        // Only editable location fields show the button that opens the map; otherwise the row is
        // display-only.
        if (field.getEditable().trim().equals("1")) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        layoutMain.addView(fieldView);
    }



    /**
     * Choices come from the field's own options string, parsed by FormField2.parseOptions, and the
     * current text is preselected.
     */
    public void showSingleChoicePicker(FormField2 field, View view) {
        new StringDropdownDialog(
                this,
                field.getTitle(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                FormField2.parseOptions(field.getOptions()),
                new TextFieldSelectCallback(this, view, field),
                ((TextView) view).getText().toString()
        ).show(getFragmentManager(), null);
    }

    /**
     * Same as the single-choice picker, but it uses DropdownDialogFragment and
     * MultiChoiceCallback, which takes the field before the view.
     */
    public void showMultiChoicePicker(FormField2 field, View view) {
        new DropdownDialogFragment(
                this,
                field.getTitle(),
                context.getResources().getString(R.string.select),
                context.getResources().getString(R.string.laghv),
                FormField2.parseOptions(field.getOptions()),
                new MultiChoiceCallback(this, field, view),
                ((TextView) view).getText().toString()
        ).show(getFragmentManager(), null);
    }

    /**
     * Adds the permission to the list whenever it is missing on API 23 or later. Returns false
     * only when it is missing and no rationale should be shown. Returns true when it is granted,
     * when a rationale applies, or below API 23.
     */
    private boolean collectMissingPermission(List<String> permissionsToRequest, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }
}
