/*
 * Shows one address form and writes it back to AppDatabase as a KeyValueEntry whose value is
 * Address2's JSON. onCreate styles the bar and buttons and loads the province names from
 * CustomerDatabase into the spinner. When Address2.editMode is set, it then copies the id, key and
 * value from the intent and fills the form through showAddress. saveAddress rebuilds an Address2
 * from the inputs and either updates by id or inserts, while deleteAddress removes by id. Both set
 * Address2.refresh and finish, so the calling screen sees the change on its next resume.
 */
package com.mivanix.address;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.basket.SpinnerTextAdapter;
import app.checkout.CheckoutInfoFragment;
import app.database.AppDatabase;
import app.database.settings.KeyValueEntry;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.database.CustomerDatabase;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form of one saved address. With Address2.editMode the entry passed in the extras of
 * ListAddressActivity is shown and saved over, or deleted; otherwise a new entry is added under
 * CheckoutInfoFragment.userAddressTag in Inbox.db.
 */
public class UserAddressActivity extends AppCompatActivity {
    EditText titleInput;
    EditText cityInput;
    EditText addressInput;
    EditText postcodeInput;
    EditText phoneInput;
    Spinner provinceSpinner;
    Button saveButton;
    Button deleteButton;
    PrefHelper settings;
    /**
     * Replaced in onCreate by the names from CustomerDatabase; its order is the spinner's order,
     * so a spinner position indexes it directly.
     */
    List<String> provinceNames = new ArrayList<>();
    /**
     * Stays 0, and entryKey stays "", when adding; only edit mode fills them from the intent.
     */
    int entryId = 0;
    String entryKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper localeHelper = new LocaleHelper(this);
        localeHelper.applyLocale();
        settings = new PrefHelper(this);
        setContentView(R.layout.act_user_address);
        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());

        Typeface typeface = PrefHelper.getSelectedTypeface(this);
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(
                Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((TextView) findViewById(R.id.bar_txt_back)).setTypeface(typeface);
        ((TextView) findViewById(R.id.bar_img_back)).setTypeface(iconFont);
        ((LinearLayout) findViewById(R.id.bar_rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleInput = (EditText) findViewById(R.id.user_address_edt_title);
        cityInput = (EditText) findViewById(R.id.user_address_edt_city);
        addressInput = (EditText) findViewById(R.id.user_address_edt_address);
        postcodeInput = (EditText) findViewById(R.id.user_address_edt_postcode);
        phoneInput = (EditText) findViewById(R.id.user_address_edt_phone);
        provinceSpinner = (Spinner) findViewById(R.id.user_address_spn_state);
        saveButton = (Button) findViewById(R.id.user_address_btn_save);
        deleteButton = (Button) findViewById(R.id.user_address_btn_delete);
        saveButton.setTypeface(typeface);
        deleteButton.setTypeface(typeface);
        saveButton.setBackgroundColor(Color.parseColor("#" + settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a")));
        saveButton.setTextColor(Color.parseColor("#" + settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));

        CustomerDatabase customerDatabase = new CustomerDatabase(this);
        customerDatabase.open();
        provinceNames = customerDatabase.getNames("");
        customerDatabase.close();
        // With no names the spinner is hidden, and saveAddress then stores an empty state.
        if (provinceNames.size() == 0) {
            provinceSpinner.setVisibility(View.GONE);
        } else {
            provinceSpinner.setAdapter(new SpinnerTextAdapter(this, R.layout.cell_spn, provinceNames));
        }

        // Edit mode also shows the delete button. In add mode the button is gone, so deleteAddress
        // runs only with an entryId taken from the intent.
        if (Address2.editMode) {
            entryId = getIntent().getIntExtra(ListAddressActivity.EXTRA_ENTRY_ID, 0);
            entryKey = getIntent().getStringExtra(ListAddressActivity.EXTRA_KEY);
            showAddress(getIntent().getStringExtra(ListAddressActivity.EXTRA_VALUE));
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress();
            }
        });
    }

    /**
     * Fills the form from the stored JSON; a value that does not parse leaves it empty.
     */
    private void showAddress(String value) {
        try {
            Address2 address = new Address2().fromJson(new JSONObject(value));
            titleInput.setText(address.getTitle());
            cityInput.setText(address.getCity());
            addressInput.setText(address.getAddress());
            postcodeInput.setText(address.getPostcode());
            phoneInput.setText(address.getPhone());
            // The saved state must match a name exactly. With no match the spinner keeps its
            // default; if a name appeared twice, the later position would win, since the loop does
            // not stop at the first hit.
            for (int i = 0; i < provinceNames.size(); i++) {
                if (provinceNames.get(i).equals(address.getState())) {
                    provinceSpinner.setSelection(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the form as JSON: a new entry gets a key from the current time, an edited one keeps its
     * id and key.
     */
    final void saveAddress() {
        Address2 address = new Address2();
        // Each text field is trimmed before saving, so "  Home " is stored as "Home".
        address.setTitle(titleInput.getText().toString().trim());
        // The size check keeps get from running on an empty list while the spinner is hidden.
        // Otherwise the selected position picks the name: position 2 of [A, B, C] stores "C".
        address.setState(provinceNames.size() > 0 ? provinceNames.get(provinceSpinner.getSelectedItemPosition()) : "");
        address.setCity(cityInput.getText().toString().trim());
        address.setAddress(addressInput.getText().toString().trim());
        address.setPostcode(postcodeInput.getText().toString().trim());
        address.setPhone(phoneInput.getText().toString().trim());

        KeyValueEntry entry = new KeyValueEntry();
        entry.setCategory(CheckoutInfoFragment.userAddressTag);
        entry.setValue(address.toJson().toString());
        AppDatabase appDatabase = new AppDatabase(this);
        appDatabase.open();
        // Edit keeps the entry's id and key, so updateById overwrites the same row. Add makes a
        // key from the current time in milliseconds, and insert stores a new row.
        if (Address2.editMode) {
            entry.setEntryId(entryId);
            entry.setKey(entryKey);
            appDatabase.getKeyValueDao().updateById(entry);
        } else {
            entry.setKey(String.valueOf(System.currentTimeMillis()));
            appDatabase.getKeyValueDao().insert(entry);
        }
        appDatabase.close();
        // Set only after the write has finished and the database is closed.
        Address2.refresh = true;
        finish();
    }

    final void deleteAddress() {
        AppDatabase appDatabase = new AppDatabase(this);
        appDatabase.open();
        // Uses the id taken from the intent; neither the key nor the value is needed to delete.
        appDatabase.getKeyValueDao().deleteById(entryId);
        appDatabase.close();
        Address2.refresh = true;
        finish();
    }
}
