/*
 * Puts the label of a record picked in an option dropdown into the tapped TextView and into the
 * activity's value store under the field's name, replacing any earlier entry. Cancelling leaves
 * both unchanged.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.database.CustomerRecord;

class CustomEditItemCallback implements OptionDropdownDialog.OptionSelectListener {

    final Act_CoustomEdit activity;

    final View view;

    final FormField2 field;

    CustomEditItemCallback(Act_CoustomEdit activity, View view, FormField2 field) {

        this.activity = activity;

        this.view = view;

        this.field = field;

    }

    @Override
    public void onSelect(CustomerRecord customerRecord) {

        ((TextView) view).setText(customerRecord.getLabel());

        activity.valueStore.remove(field.getName());

        // The label is stored here, the same text that is shown, not the record's value.
        activity.valueStore.put(field.getName(), customerRecord.getLabel());

    }

    @Override
    public void onCancel() {

    }
}
