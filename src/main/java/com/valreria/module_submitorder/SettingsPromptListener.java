/*
 * Handles the location-off prompt. Confirming opens the system settings, and coming back runs
 * Act_Map's onResume, which checks GPS again; declining loads the map anyway.
 */
package com.valreria.module_submitorder;

import android.content.Intent;

import com.valreria.module_submitorder.dialog.MapAlertDialog;

class SettingsPromptListener implements MapAlertDialog.DialogListener {
    final Act_Map activity;

    SettingsPromptListener(Act_Map activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivityForResult(
                new Intent(android.provider.Settings.ACTION_SETTINGS), 0
        );
    }

    @Override
    public void onCancel() {
        activity.initMapFragment();
    }
}
