/*
 * Routes a tap on an order form field's view to the matching picker on the fragment, using the
 * FormField stored as the view's tag. List and radio_button fields open a single-choice dialog and
 * chack_box fields a multi-choice one. Any field keyed state opens the state picker instead,
 * whatever its type.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField;

class FieldClickDispatcher implements View.OnClickListener {
    final OrderSubmitFragment fragment;


    FieldClickDispatcher(OrderSubmitFragment orderSubmitFragment) {
        this.fragment = orderSubmitFragment;
    }


    @Override
    public void onClick(View view) {
        // The view's tag must hold a FormField; any other tag type throws ClassCastException here.
        FormField field = (FormField) view.getTag();
        String type = field.getType();
        // 65535 matches no case below, so a type other than the three strings reaches the default
        // branch, which acts only for the state key.
        char c = 65535;
        // Each hash case rechecks the string with equals, so only an exact type match sets c.
        switch (type.hashCode()) {
            case 3322014:
                if (type.equals("list")) {
                    c = 0;
                    break;
                }
                break;
            case 1143857424:
                if (type.equals("chack_box")) {
                    c = 2;
                    break;
                }
                break;
            case 1853468662:
                if (type.equals("radio_button")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
            case 1:
                if (field.getKey().equals("state")) {
                    fragment.showStatePicker(field, view);
                    return;
                } else {
                    fragment.showSingleSelectDialog(field, view);
                    return;
                }
            case 2:
                fragment.showMultiSelectDialog(field, view);
                return;
            default:
                if (field.getKey().equals("state")) {
                    fragment.showStatePicker(field, view);
                    return;
                }
                return;
        }
    }
}
