/*
 * Both callbacks write request.sort before calling reload, so the reloaded list is requested with
 * the new order.
 */
package com.mivanix.WCommerce;

import app.checkout.SortDialogFragment;

/**
 * Puts the chosen order into the list's request and loads the list again; clearing goes back to
 * the server's default order.
 */
class PlistSortListener implements SortDialogFragment.SortListener {
    final Act_Plist activity;

    PlistSortListener(Act_Plist activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(String orderBy) {
        // orderBy is stored exactly as the dialog passed it.
        activity.request.sort = orderBy;
        activity.reload();
    }

    @Override
    public void onSortCleared() {
        activity.request.sort = "";
        activity.reload();
    }
}
