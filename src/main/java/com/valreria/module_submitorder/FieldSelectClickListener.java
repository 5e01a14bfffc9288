/*
 * Click listener for one location field: it stores that field on the activity and asks the
 * activity to request the location and open the map.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;

/** Remembers the field being edited and opens the location picker for it. */
class FieldSelectClickListener implements View.OnClickListener {

    final Act_CoustomRegister owner;

    final FormField2 field;

    FieldSelectClickListener(Act_CoustomRegister owner, FormField2 field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // Remember which field the picked location belongs to.
        owner.pendingField = field;
        // pendingField is shared by every listener of this kind, so only the most recently clicked
        // field is kept.
        owner.requestLocationAndOpenMap(owner.pendingField);
    }
}
