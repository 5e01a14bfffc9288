/*
 * Takes the record chosen in an OptionDropdownDialog for one field, shows the record's name on the
 * field's view and stores that name in the activity's formData.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.database.CustomerRecord;

/** OptionDropdownDialog result for a billing state / option field. */
class ItemSelectCallback implements OptionDropdownDialog.OptionSelectListener {

    final Act_CoustomRegister owner;

    final View view;

    final FormField2 field;

    ItemSelectCallback(Act_CoustomRegister owner, View view, FormField2 field) {
        this.owner = owner;
        this.view = view;
        this.field = field;
    }

    @Override
    public void onSelect(CustomerRecord result) {
        ((TextView) view).setText(result.getName());
        owner.formData.remove(field.getMetaKey());
        owner.formData.put(field.getMetaKey(), result.getName());
    }

    @Override
    public void onCancel() {}
}
