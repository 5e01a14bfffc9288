/*
 * Whatever the dialog reports, back handling runs on the register activity. The error path only
 * adds a stack trace first.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.dialog.ReagentDialog;

/**
 * Listener of the inviter dialog shown after registration; done or failed, the register screen
 * closes.
 */
class RegisterCustomerCallback implements ReagentDialog.ReagentListener {
    final Act_RegisterCustomer activity;

    RegisterCustomerCallback(Act_RegisterCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Calls onBackPressed rather than finish, so any back handling the activity defines also
        // runs.
        activity.onBackPressed();
    }

    @Override
    public void onError(Exception e) {
        // The exception may be null.
        if (e != null) {
            e.printStackTrace();
        }
        activity.onBackPressed();
    }
}
