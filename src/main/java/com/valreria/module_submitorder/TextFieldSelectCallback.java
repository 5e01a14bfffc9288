/*
 * Takes the string picked in a StringDropdownDialog for one field, shows it on the view and stores
 * it in formData under the field's meta key.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;

/** StringDropdownDialog result for a simple dropdown field. */
class TextFieldSelectCallback implements StringDropdownDialog.StringSelectListener {

    final Act_CoustomRegister owner;

    final View view;

    final FormField2 field;

    TextFieldSelectCallback(Act_CoustomRegister owner, View view, FormField2 field) {
        this.owner = owner;
        this.view = view;
        this.field = field;
    }

    @Override
    public void onSelect(String result) {
        // An empty pick shows the field label again, yet the empty string is still stored, so a
        // required field still counts as empty in the submit check.
        if (result.equals("")) {
            ((TextView) view).setText(field.getLabel());
        } else {
            ((TextView) view).setText(result);
        }

        owner.formData.remove(field.getMetaKey());
        owner.formData.put(field.getMetaKey(), result);
    }

    @Override
    public void onCancel() {}
}
