/*
 * Checks the order form before moving on. It hides the keyboard, then goes through the fragment's
 * fields in order. The first required field with no value, or the first non-empty email or mobile
 * value that fails its format check, shows an alert and stops. When rules are enabled they must
 * also be checked. On success the field values are saved as JSON under pref_shipingmeta and the
 * host's onSelect is called with 1.
 */
package com.valreria.module_submitorder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valreria.module_submitorder.dialog.FormField;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.coustom.AlertHelper;

class SubmitOrderClickListener implements View.OnClickListener {
    final OrderSubmitFragment fragment;

    SubmitOrderClickListener(OrderSubmitFragment orderSubmitFragment) {
        this.fragment = orderSubmitFragment;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.rootView.getWindowToken(), 0);
        for (FormField field : this.fragment.fields) {
            String current_key = field.getKey();
            String current_value = this.fragment.getFieldValue(current_key);
            if (current_value.equals("") && field.getRequired().trim().equals("1")) {
                AlertHelper.showAlert(this.fragment.context, String.format("%s%s", new Object[]{field.getLabel(), " " + this.fragment.getResources().getString(R.string.fiald_value_frm)}), AlertHelper.TYPE_ERROR);
                AlertHelper.ProgressHelper.show();
                return;
            }
            // The message template has its # replaced with the label of the failing field.
            String regulerOP = this.fragment.getResources().getString(R.string.alarm_register_customer_invalid_meta);
            // An empty optional email or mobile skips format validation.
            if (!current_value.equals("") && field.getValidation().trim().equals(FormField2.VALIDATION_EMAIL) && !FormField2.isValidEmail(current_value)) {
                regulerOP = regulerOP.replace("#", field.getLabel());
                AlertHelper.showAlert(this.fragment.context, regulerOP, AlertHelper.TYPE_ERROR);
                AlertHelper.ProgressHelper.show();
                return;
            } else if (!current_value.equals("") && field.getValidation().trim().equals(FormField2.VALIDATION_MOBILE) && !FormField2.isValidMobile(current_value)) {
                regulerOP = regulerOP.replace("#", field.getLabel());
                AlertHelper.showAlert(this.fragment.context, regulerOP, AlertHelper.TYPE_ERROR);
                AlertHelper.ProgressHelper.show();
                return;
            }
        }
        Log.i("Place", "Obj_Shiping<>" + this.fragment.fieldValues.toJson().toString());
        // The rules check runs only after every field passes, so field errors are reported first.
        if (this.fragment.rulesEnabled && !this.fragment.rulesChecked) {
            AlertHelper.showAlert(this.fragment.context, this.fragment.getResources().getString(R.string.alarm_register_customer_regulation), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.show();
            return;
        }
        // The values are saved before the host is notified, so whatever the host does next can
        // already read the preference.
        this.fragment.prefs.putString2("pref_shipingmeta", this.fragment.fieldValues.toJson().toString());
        this.fragment.host.onSelect(1, null, null);
    }
}
