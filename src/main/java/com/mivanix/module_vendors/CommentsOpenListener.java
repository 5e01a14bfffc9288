/*
 * Opens the comments screen from the vendor profile, passing the vendor's raw JSON, serialized as
 * text, under the comments screen's vendor extra key.
 */
package com.mivanix.module_vendors;

import android.content.Intent;
import android.view.View;

class CommentsOpenListener implements View.OnClickListener {
    final Act_PfileVendor owner;

    CommentsOpenListener(Act_PfileVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner, Act_CommentsVendor.class)
                .putExtra(Act_CommentsVendor.vendorExtraKey, owner.vendor.getRaw().toString()));
    }
}
