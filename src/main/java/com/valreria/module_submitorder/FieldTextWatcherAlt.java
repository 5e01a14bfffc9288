/*
 * Behaves the same as FieldTextWatcher in a separate class: each edit to the watched input
 * replaces the field's formData entry with the full current text.
 */
package com.valreria.module_submitorder;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.module_submitorder.dialog.FormField2;

/** Same as FieldTextWatcher: writes the entered text into the form data under the field's meta key. */
class FieldTextWatcherAlt implements TextWatcher {

    final Act_CoustomRegister owner;

    final FormField2 field;

    FieldTextWatcherAlt(Act_CoustomRegister owner, FormField2 field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The before and after hooks do nothing and only this hook writes, so a cleared input
        // stores the empty string and the key stays in place.
        owner.formData.remove(field.getMetaKey());
        owner.formData.put(field.getMetaKey(), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
