/*
 * Applies a string picked in a dropdown to a field of the custom edit activity: the tapped
 * TextView shows the choice, and the activity's value store gets it under the field's name,
 * replacing the old entry. Cancelling does nothing.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;

class CustomEditSelectCallback implements StringDropdownDialog.StringSelectListener {

    final Act_CoustomEdit activity;

    final View view;

    final FormField2 field;

    CustomEditSelectCallback(Act_CoustomEdit activity, View view, FormField2 field) {

        this.activity = activity;

        this.view = view;

        this.field = field;
    }

    @Override
    public void onSelect(String selectedValue) {

        // An empty choice shows the field hint again, but the empty string is still stored below.
        if (selectedValue.equals("")) {

            ((TextView) view).setText(field.getHint());

        } else {

            ((TextView) view).setText(selectedValue);
        }

        activity.valueStore.remove(field.getName());

        activity.valueStore.put(field.getName(), selectedValue);
    }

    @Override
    public void onCancel() {

    }
}
