/*
 * Validates the profile edit form and sends it. Each enabled field other than user_login,
 * user_email and user_pass is checked for a required value and for email or mobile format, and the
 * first failure shows an alert and stops. first_name and last_name are also copied to
 * billing_first_name and billing_last_name in the value store. If every check passes, the value
 * store's JSON, the user id and the stored password go out in a POST, and LoginResponseCallback
 * handles the reply.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;

class RegisterClickListener implements View.OnClickListener {
    final Act_CoustomEdit activity;

    RegisterClickListener(Act_CoustomEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onClick(View view) {
        for (FormField2 item : this.activity.fieldList) {
            String key = item.getKey();
            String value = this.activity.getStoredValue(key);
            // Fields whose enabled flag is not 1 skip every check, and so do the three account
            // keys.
            if (!key.trim().equals("user_login") && !key.trim().equals("user_email") && !key.trim().equals("user_pass") && item.getEnabled().trim().equals("1")) {
                if (key.trim().equals("first_name")) {
                    // The billing copy is made before the required check, so it is already stored
                    // even if a later field fails.
                    this.activity.valueStore.putValue("billing_first_name", this.activity.getStoredValue("first_name"));
                }
                if (key.trim().equals("last_name")) {
                    this.activity.valueStore.putValue("billing_last_name", this.activity.getStoredValue("last_name"));
                }
                if (value.equals("") && item.getRequired().trim().equals("1")) {
                    AlertHelper.showAlert(this.activity.appContext, String.format("%s%s", item.getLabel(), " " + this.activity.getResources().getString(R.string.fiald_value_frm)), AlertHelper.TYPE_ERROR);
                    AlertHelper.ProgressHelper.show();
                    return;
                }
                // The template's # is replaced with the field label, so the alert names the field
                // that failed.
                String regulerOP = this.activity.getResources().getString(R.string.alarm_register_customer_invalid_meta);
                // Format checks run only on non-empty values, so an empty optional field passes.
                if (item.getValidation().trim().equals(FormField2.VALIDATION_EMAIL) && !value.equals("") && !FormField2.isValidEmail(value)) {
                    regulerOP = regulerOP.replace("#", item.getLabel());
                    AlertHelper.showAlert(this.activity.appContext, regulerOP, AlertHelper.TYPE_ERROR);
                    AlertHelper.ProgressHelper.show();
                    return;
                } else if (item.getValidation().trim().equals(FormField2.VALIDATION_MOBILE) && !value.equals("") && !FormField2.isValidMobile(value)) {
                    regulerOP = regulerOP.replace("#", item.getLabel());
                    AlertHelper.showAlert(this.activity.appContext, regulerOP, AlertHelper.TYPE_ERROR);
                    AlertHelper.ProgressHelper.show();
                    return;
                }
            }
        }

        PostRequestTask task = new PostRequestTask(
                this.activity,
                ApiRequests.getUserEditUrl(this.activity.appContext),
                ApiRequests.userEditParams(
                        String.valueOf(this.activity.loginInfo.getUserId()),
                        this.activity.settings.getString3("pref_passlogin", ""),
                        this.activity.valueStore.toJson()
                ), true);
        // The listener is attached before start, so the reply is routed to LoginResponseCallback.
        task.listener = new LoginResponseCallback(this);
        task.start();
    }
}
