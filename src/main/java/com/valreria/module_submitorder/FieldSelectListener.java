/*
 * Click handler for a map field: it stores the field as the fragment's current one before asking
 * for location permission, so the later result can be matched to this field.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField;

class FieldSelectListener implements View.OnClickListener {
    final OrderSubmitFragment fragment;
    final FormField field;

    FieldSelectListener(OrderSubmitFragment orderSubmitFragment, FormField field) {
        this.fragment = orderSubmitFragment;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        fragment.currentField = this.field;
        fragment.requestLocationPermission(fragment.currentField);
    }
}
