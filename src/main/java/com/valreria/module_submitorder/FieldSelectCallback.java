/*
 * Applies a string picked in a single-choice dropdown to the order form: the tapped TextView shows
 * the choice, and fieldValues gets it under the field's name, replacing the earlier entry.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField;

class FieldSelectCallback implements StringDropdownDialog.StringSelectListener {

    final OrderSubmitFragment host;

    final View view;

    final FormField field;

    FieldSelectCallback(OrderSubmitFragment host, View view, FormField field) {

        this.host = host;

        this.view = view;

        this.field = field;
    }

    @Override
    public void onSelect(String selectedValue) {

        // An empty choice shows the field hint instead, but the empty string is still what gets
        // stored.
        if (selectedValue.equals("")) {

            ((TextView) view).setText(field.getHint());

        } else {

            ((TextView) view).setText(selectedValue);
        }

        host.fieldValues.remove(field.getName());

        host.fieldValues.put(field.getName(), selectedValue);
    }

    @Override
    public void onCancel() {


    }
}
