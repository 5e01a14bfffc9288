/*
 * Sets Address2.editMode to false before starting the form, so UserAddressActivity opens empty
 * with its delete button hidden.
 */
package com.mivanix.address;

import android.content.Intent;
import android.view.View;

/**
 * Footer row of the address list: opens an empty address form.
 */
class NewAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;

    NewAddressClickListener(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Address2.editMode = false;
        // NEW_TASK lets startActivity work when adapter.context is not an Activity; SINGLE_TOP
        // reuses the form if it is already on top.
        adapter.context.startActivity(new Intent(adapter.context, UserAddressActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
