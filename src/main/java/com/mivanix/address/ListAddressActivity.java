/*
 * Lists the address entries stored under the checkout's address category and hands a tapped one to
 * the edit form. onCreate sets up the themed bar and the list's layout manager once. onResume
 * reads the entries fresh from AppDatabase each time and builds a new AddressAdapter with the
 * click handler for existing rows. The three extras and the static Address2.editMode together tell
 * UserAddressActivity which entry to edit.
 */
package com.mivanix.address;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.checkout.CheckoutInfoFragment;
import app.database.AppDatabase;
import app.database.settings.KeyValueEntry;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;

/**
 * The saved addresses, each opening UserAddressActivity to edit it, with a footer row to add one.
 * The extras below carry the tapped entry to the form.
 */
public class ListAddressActivity extends AppCompatActivity {
    /**
     * Keys of the three extras that UserAddressActivity reads in edit mode: the entry's JSON
     * value, its key and its database id.
     */
    public static final String EXTRA_VALUE = "address_value";
    public static final String EXTRA_KEY = "address_key";
    public static final String EXTRA_ENTRY_ID = "address_entry_id";

    RecyclerView addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper localeHelper = new LocaleHelper(this);
        // The locale is applied before setContentView, so the layout is inflated after it; the
        // layout direction from the same helper is then set on the decor view.
        localeHelper.applyLocale();
        PrefHelper settings = new PrefHelper(this);
        setContentView(R.layout.act_list_address);
        getWindow().getDecorView().setLayoutDirection(localeHelper.getLayoutDirection());
        ((RelativeLayout) findViewById(R.id.bar)).setBackgroundColor(
                Color.parseColor("#" + settings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        ((TextView) findViewById(R.id.bar_txt_back)).setTypeface(PrefHelper.getSelectedTypeface(this));
        ((TextView) findViewById(R.id.bar_img_back)).setTypeface(
                Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf"));
        ((LinearLayout) findViewById(R.id.bar_rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressList = (RecyclerView) findViewById(R.id.list_address);
        // Only the layout manager is set here; the adapter is replaced on every resume.
        addressList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so an address saved or deleted in the form shows at once.
        ArrayList<KeyValueEntry> entries = new ArrayList<>();
        AppDatabase appDatabase = new AppDatabase(this);
        // The database is open only for this one read and is closed before the adapter is built;
        // the adapter receives a plain list of entries.
        appDatabase.open();
        entries = appDatabase.getKeyValueDao().getByCategory(CheckoutInfoFragment.userAddressTag);
        appDatabase.close();
        addressList.setAdapter(new AddressAdapter(entries, this, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each row view with its KeyValueEntry, which this cast reads
                // back.
                KeyValueEntry entry = (KeyValueEntry) v.getTag();
                // Set before startActivity because the form reads it in its own onCreate; the
                // footer row sets it back to false.
                Address2.editMode = true;
                startActivity(new Intent(ListAddressActivity.this, UserAddressActivity.class)
                        .putExtra(EXTRA_VALUE, entry.getValue())
                        .putExtra(EXTRA_KEY, entry.getKey())
                        .putExtra(EXTRA_ENTRY_ID, entry.getEntryId()));
            }
        }));
    }
}
