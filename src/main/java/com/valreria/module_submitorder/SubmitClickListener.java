/*
 * Submit handler for the registration form. It walks every field in order, fills derived entries
 * in formData, and stops at the first active field that is required but empty or that fails email
 * or mobile validation, showing an alert. Once every field passes, it either opens SMS
 * verification for the configured SMS field or goes straight to owner.showOptionList. A successful
 * verification leads to the same call.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.coustom.AlertHelper;

/** Validates the registration form, then optionally runs SMS code verification before continuing. */
class SubmitClickListener implements View.OnClickListener {

    final Act_CoustomRegister owner;

    SubmitClickListener(Act_CoustomRegister owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {

        //check all values inserted
        for (FormField2 field : owner.fields) {

            // value is read before the rewrite below, and it is the value the required and format
            // checks test.
            String value = owner.translate(field.getMetaKey());

            //check if field is user email
            if (field.getMetaKey().trim().equals("user_email") && field.getActive().trim().equals("0")) {
                //create new email value
                owner.formData.remove(field.getMetaKey());
                // An inactive email field gets an address built from the user_login value and a
                // domain taken from the stored base_url.
                owner.formData.put(field.getMetaKey(), owner.translate("user_login") + FormField2.emailDomain(owner.prefStore.get("base_url", "")));
            }


            //skip fields that are not active
            if (!field.getActive().trim().equals("1")) continue;


            // Active name fields are also copied into billing_first_name and billing_last_name.
            if (field.getMetaKey().trim().equals("first_name")) {
                //for user name
                owner.formData.put("billing_first_name", owner.translate("first_name"));
            }
            if (field.getMetaKey().trim().equals("last_name")) {
                //for user name
                owner.formData.put("billing_last_name", owner.translate("last_name"));
            }


            // A field counts as required when getRequired is "1", and the first empty required
            // field stops the submit, with its label in the message.
            if (value.equals("") && field.getRequired().trim().equals("1")) {
                AlertHelper.build(owner.context, String.format("%s%s", field.getLabel(), " " + owner.getResources().getString(R.string.fiald_value_frm)),AlertHelper.STYLE_NORMAL);
                AlertHelper.ProgressHelper.show();
                return;
            }

            // check type of field and validation
            String alarm = owner.getResources().getString(R.string.alarm_register_customer_invalid_meta);
            // The format checks run only on non-empty values, so an empty optional field passes,
            // and the # in the alarm text is replaced by the field label.
            if (field.getValidation().trim().equals(FormField2.VALIDATION_EMAIL) && !value.equals("")) {
                //validation email
                if (!FormField2.isValidEmail(value)) {
                    alarm = alarm.replace("#", field.getLabel() );
                    AlertHelper.build(owner.context, alarm,AlertHelper.STYLE_NORMAL);
                    AlertHelper.ProgressHelper.show();
                    return;
                }
            }
            if (field.getValidation().trim().equals(FormField2.VALIDATION_MOBILE) && !value.equals("")) {
                //validation mobile
                if (!FormField2.isValidMobile(value)) {
                    alarm = alarm.replace("#", field.getLabel() );
                    AlertHelper.build(owner.context, alarm,AlertHelper.STYLE_NORMAL);
                    AlertHelper.ProgressHelper.show();
                    return;
                }
            }
        }


        //check verification code sms
        if (owner.formSections.getSmsEnabled() == 1) {
            // When getSmsEnabled is 1, the dialog gets the formData value of the field named by
            // getSmsField, and showOptionList runs only after onVerified.
            new VerifyCodeDialog(owner, new VerifyCodeDialog.VerifyCallback() {
                @Override
                public void onVerified() {
                    owner.showOptionList();
                }
            }, owner.formData.getValue(owner.formSections.getSmsField())).show();
        } else {
            owner.showOptionList();
        }
    }
}
