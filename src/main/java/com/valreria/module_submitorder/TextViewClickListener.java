/*
 * Click listener shared by the dropdown fields of the profile edit form. It reads the FormField2
 * stored in the clicked view's tag and opens the matching picker dialog on the activity.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;

/**
 * Click on a dropdown field of the profile edit form; the field kept in the view's tag decides
 * which picker opens.
 */
class TextViewClickListener implements View.OnClickListener {
    final Act_CoustomEdit activity;

    TextViewClickListener(Act_CoustomEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the FormField2 set when the field was built. Any other tag makes this
        // cast throw.
        FormField2 field = (FormField2) v.getTag();

        switch (field.getType()) {
            case "list":
            case "radio_button":
                // The province field picks from the saved province list, other lists from their
                // own options.
                if (field.getKey().equals("billing_state")) {
                    activity.showMultiChoiceDialog(field, v);
                } else {
                    activity.showOptionDialog(field, v);
                }
                break;
            // A "chack_box" field opens the single-choice dialog.
            case "chack_box":
                activity.showSingleChoiceDialog(field, v);
                break;
            // Any other type reacts only when it is the billing_state field. A plain text field
            // does nothing here.
            default:
                if (field.getKey().equals("billing_state")) {
                    activity.showMultiChoiceDialog(field, v);
                }
        }
    }
}
