/*
 * Handles the values picked in a multi-choice DropdownDialogFragment: the field's view shows them
 * joined by commas, and formData stores them as a JSON array under the field's meta key.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;

import java.util.List;

import org.json.JSONArray;

/** DropdownDialogFragment result for a multi-choice field. */
class MultiChoiceCallback implements DropdownDialogFragment.DropdownCallback {

    final Act_CoustomRegister owner;

    final FormField2 field;

    final View view;

    MultiChoiceCallback(Act_CoustomRegister owner, FormField2 field, View v) {
        this.owner = owner;
        this.field = field;
        this.view = v;
    }

    @Override
    public void onSelected(List<String> values) {
        JSONArray option_data = new JSONArray();

        String nameBarnameha1 = "";
        // Both forms are built in one pass, so picks "a" and "b" give the text "a,b," and the
        // array ["a","b"].
        for (String opt : values) {
            nameBarnameha1 += opt + ",";
            option_data.put(opt);
        }
        owner.formData.remove(field.getMetaKey());
        if (nameBarnameha1.length() > 0) {
            // The trailing comma is cut, giving "a,b". With no picks the view shows the select
            // prompt again, and an empty array is still stored.
            nameBarnameha1 = nameBarnameha1.substring(0, nameBarnameha1.length() - 1);
            ((TextView) view).setText(nameBarnameha1);
        } else {
            ((TextView) view).setText(owner.context.getResources().getString(R.string.select));
        }


        owner.formData.put(field.getMetaKey(), option_data);
    }

    @Override
    public void onCancelled() {}
}
