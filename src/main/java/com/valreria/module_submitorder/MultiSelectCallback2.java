/*
 * Turns the strings picked in a multi-select dropdown into both a comma-joined display text for
 * the tapped TextView and a JSONArray stored in the custom edit activity's value store under the
 * field's name.
 */
package com.valreria.module_submitorder;

import android.view.View;
import android.widget.TextView;

import com.valreria.module_submitorder.dialog.FormField2;

import java.util.List;

import org.json.JSONArray;

class MultiSelectCallback2 implements DropdownDialogFragment.DropdownCallback {

    final Act_CoustomEdit activity;

    final FormField2 field;

    final View view;

    MultiSelectCallback2(Act_CoustomEdit activity, FormField2 field, View view) {

        this.activity = activity;

        this.field = field;

        this.view = view;
    }

    @Override
    public void onSelected(List<String> selectedValues) {

        JSONArray jsonArray = new JSONArray();

        String text = "";

        for (String str : selectedValues) {

            // Each value gets a trailing comma, so picking A and B builds "A,B," here and a JSON
            // array of both strings.
            text += str + ",";

            jsonArray.put(str);
        }

        activity.valueStore.remove(field.getName());

        // A trailing comma exists only when something was picked: "A,B," is cut to "A,B". With no
        // picks, the select prompt is shown and an empty JSONArray is stored.
        if (text.length() > 0) {

            text = text.substring(0, text.length() - 1);

            ((TextView) view).setText(text);

        } else {

            ((TextView) view).setText(
                    activity.appContext.getResources().getString(R.string.select));
        }

        activity.valueStore.put(field.getName(), jsonArray);
    }

    @Override
    public void onCancelled() {

    }
}
