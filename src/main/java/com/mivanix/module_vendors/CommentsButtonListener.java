/*
 * Handles the comments screen's button by reading the stored login flag on each tap. A logged-in
 * user gets the comment dialog for the current vendor, and anyone else gets the login prompt.
 */
package com.mivanix.module_vendors;

import android.view.View;

import com.valreria.setting.prefs.PrefHelper;

class CommentsButtonListener implements View.OnClickListener {
    final Act_CommentsVendor owner;

    CommentsButtonListener(Act_CommentsVendor activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        if (owner.settings.getBoolean2("pref_islogin2", PrefHelper.defaultBoolean))
            new VendorCommentDialog(owner, owner.vendor).show(owner.getFragmentManager(), null);
        else
            owner.showLoginDialog();
    }
}
