/*
 * Keeps the order form's value for one multi-line field in step with its EditText by rewriting the
 * fieldValues entry on every text change.
 */
package com.valreria.module_submitorder;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.module_submitorder.dialog.FormField;

class MultiLineTextWatcher implements TextWatcher {

    final OrderSubmitFragment host;

    final FormField field;

    MultiLineTextWatcher(OrderSubmitFragment host, FormField field) {

        this.host = host;

        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Remove then put replaces the entry; the full current text is stored, so the value always
        // matches what is on screen.
        host.fieldValues.remove(field.getName());

        host.fieldValues.put(field.getName(), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
