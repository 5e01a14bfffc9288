/*
 * Click listener for the map button of a location field. It is built for either the edit or the
 * register activity. On click it stores the field as that activity's pendingField, then starts
 * that activity's own location step.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;

/**
 * Map button of a location field in the custom register and edit forms: remembers the field,
 * because the permission result arrives later, then asks for location and opens Act_Map.
 */
class LocationButtonListener implements View.OnClickListener {
    final Act_CoustomEdit editActivity;
    final Act_CoustomRegister registerActivity;
    final FormField2 field;

    /**
     * Exactly one activity field is non-null, and onClick picks its branch by whether editActivity
     * is null.
     */
    LocationButtonListener(Act_CoustomEdit activity, FormField2 field) {
        this.editActivity = activity;
        this.registerActivity = null;
        this.field = field;
    }

    LocationButtonListener(Act_CoustomRegister activity, FormField2 field) {
        this.editActivity = null;
        this.registerActivity = activity;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        if (editActivity != null) {
            // pendingField must be set before the request, so the permission result, which arrives
            // later, knows which field to fill.
            editActivity.pendingField = field;
            // The edit form goes through checkLocationPermission and the register form through
            // requestLocationAndOpenMap. Both also receive the field directly.
            editActivity.checkLocationPermission(field);
        } else {
            registerActivity.pendingField = field;
            registerActivity.requestLocationAndOpenMap(field);
        }
    }
}
