/*
 * Handles a record picked from the state dropdown of the order form by showing its label in the
 * tapped TextView and storing it in the fragment's fieldValues under the field's name.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField;
import com.valreria.setting.database.CustomerRecord;

class FieldItemCallback implements OptionDropdownDialog.OptionSelectListener {

    final OrderSubmitFragment host;

    final View view;

    final FormField field;

    FieldItemCallback(OrderSubmitFragment host, View view, FormField field) {

        this.host = host;

        this.view = view;

        this.field = field;
    }

    @Override
    public void onSelect(CustomerRecord customerRecord) {

        ((TextView) view).setText(customerRecord.getLabel());

        host.fieldValues.remove(field.getName());

        // The record's value is stored, not the label that is shown, so what the user sees and
        // what the form holds differ.
        host.fieldValues.put(field.getName(), customerRecord.getValue());
    }

    @Override
    public void onCancel() {


    }
}
