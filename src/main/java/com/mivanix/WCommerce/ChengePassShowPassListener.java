/*
 * Switches the masking of all three password fields together from one check box, so the fields
 * never differ in whether they show their text.
 */
package com.mivanix.WCommerce;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * "Show password" check box: shows the three password fields in plain text while checked.
 */
class ChengePassShowPassListener implements CompoundButton.OnCheckedChangeListener {
    final Act_ChengePass activity;

    ChengePassShowPassListener(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod shows them as dots. Only the display changes, never the
        // typed text.
        if (isChecked) {
            activity.oldPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.newPass2Edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.oldPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.newPass2Edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
