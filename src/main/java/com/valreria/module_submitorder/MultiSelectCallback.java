/*
 * Receives the items chosen in a multi-choice dropdown for one order form field. It shows them
 * comma-joined on the tapped view and stores them as a JSON array under the field's key in the
 * fragment's values.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;

import com.valreria.module_submitorder.dialog.FormField;

class MultiSelectCallback implements DropdownDialogFragment.DropdownCallback {
    final OrderSubmitFragment fragment;
    final FormField field;
    final View targetView;

    MultiSelectCallback(OrderSubmitFragment orderSubmitFragment, FormField field, View view) {
        this.fragment = orderSubmitFragment;
        this.field = field;
        this.targetView = view;
    }

    @Override
    public void onSelected(List<String> selectedItems) {
        String str = "";
        JSONArray jArray = new JSONArray();
        for (String s : selectedItems) {
            str = str + (s + ",");
            jArray.put(s);
        }
        fragment.fieldValues.remove(field.getKey());
        // The loop leaves a trailing comma, which is removed here: for a and b, str is "a,b," and
        // the view shows "a,b". With no selection the view shows the select prompt instead, and an
        // empty array is still stored.
        if (str.length() > 0) {
            String f_str = str.substring(0, str.length() - 1);
            ((TextView) targetView).setText(f_str);
        } else {
            ((TextView) targetView).setText(fragment.context.getResources().getString(R.string.select));
        }
        fragment.fieldValues.putArray(field.getKey(), jArray);
    }

    @Override
    public void onCancelled() {
    }
}
