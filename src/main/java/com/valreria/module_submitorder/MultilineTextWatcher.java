/*
 * Text watcher for a field of the account-edit form. On each change it writes the field's whole
 * current text into the activity's valueStore under the field's key.
 */
package com.valreria.module_submitorder;

import android.text.Editable;
import android.text.TextWatcher;

import com.valreria.module_submitorder.dialog.FormField2;

/**
 * Mirrors every edit of an account-edit field into the activity's valueStore under the field key.
 */
class MultilineTextWatcher implements TextWatcher {

    final Act_CoustomEdit owner;

    final FormField2 field;

    MultilineTextWatcher(Act_CoustomEdit owner, FormField2 field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every keystroke. Typing "ab" stores "a" and then "ab", so the store always
        // holds the full current text.
        owner.valueStore.remove(field.getKey());
        owner.valueStore.put(field.getKey(), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
