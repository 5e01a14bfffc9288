/*
 * One click handler shared by the field views: it reads the FormField2 from the clicked view's tag
 * and asks the activity to open the picker that fits the field's type.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;

/** Click router for each field view tagged with its FormField2; routes to picker. */
class FieldTypeClickListener implements View.OnClickListener {

    final Act_CoustomRegister owner;

    FieldTypeClickListener(Act_CoustomRegister owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        // Every view using this listener must have its FormField2 set as its tag.
        FormField2 field = (FormField2) v.getTag();

        switch (field.getType()) {
            case "list":
            case "radio_button":
                // billing_state always gets the option picker, whatever its type, while other list
                // and radio_button fields get the single-choice picker.
                if (field.getMetaKey().equals("billing_state")) {
                    owner.showOptionPicker(field, v);
                } else {
                    owner.showSingleChoicePicker(field, v);
                }
                break;
            case "chack_box":
                owner.showMultiChoicePicker(field, v);
                break;
            // Any other type opens nothing unless its meta key is billing_state.
            default:
                if (field.getMetaKey().equals("billing_state")) {
                    owner.showOptionPicker(field, v);
                }
        }
    }
}
