/*
 * Checks the registration form in a fixed order and submits it through CustomerAuth. Each failed
 * check shows one warning, hides the shared progress helper and returns, so the user sees only the
 * first problem. When every required field is filled, the email is well formed, the two passwords
 * match and any required rules box is ticked, the form is sent with the selected province, and
 * RegisterCallback handles the reply.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.Api.CustomerAuth;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.coustom.AlertHelper;

class RegisterSubmitClickListener implements View.OnClickListener {
    final Act_RegisterCustomer activity;

    RegisterSubmitClickListener(Act_RegisterCustomer customer) {
        this.activity = customer;
    }

    @Override
    public void onClick(View view) {

        // Emptiness is tested on the raw text, so a field holding only spaces passes this check
        // and the later ones.
        if (activity.mailEdit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_email),
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        // The message template holds a # placeholder, which is replaced with the field's label;
        // here that label is the localized word for email.
        String errorFormat = activity.getResources().getString(R.string.alarm_register_customer_invalid_meta);

        if (!FormField2.isValidEmail(activity.mailEdit.getText().toString())) {
            String mail = activity.getResources().getString(R.string.email);
            errorFormat = errorFormat.replace("#", mail);
            AlertHelper.show(activity,
                    errorFormat,
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        if (activity.passEdit.getText().toString().equals("")) {

            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_pas),
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        if (activity.pass2Edit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_pas2), AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        // This runs only after both fields are known to be non-empty, so the message means the two
        // passwords really differ.
        if (!activity.passEdit.getText().toString().equals(activity.pass2Edit.getText().toString())) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_invalidpas),
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        // Name, family name, mobile, address and city all follow the same pattern: they are
        // checked for being non-empty only, with no format check on the mobile number.
        if (activity.firstNameEdit.getText().toString().equals("")) {
            AlertHelper.show(activity, activity.getResources().getString(R.string.alarm_register_customer_name),
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        if (activity.lastNameEdit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_family),
                    AlertHelper.TYPE_WARNING);

            AlertHelper.ProgressHelper.hide();
            return;
        }

        if (activity.mobileEdit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_tel),
                    AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();

            return;
        }
        if (activity.addressEdit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_addres),
                    AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();

            return;
        }
        if (activity.cityEdit.getText().toString().equals("")) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_city),
                    AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
            return;
        }


        // isBusy holds the state of the rules check box and is set by RegulationCheckListener;
        // when rulesEnabled is false, the box is ignored.
        if (activity.rulesEnabled && !activity.isBusy) {
            AlertHelper.show(activity,
                    activity.getResources().getString(R.string.alarm_register_customer_regulation),
                    AlertHelper.TYPE_WARNING);
            AlertHelper.ProgressHelper.hide();
            return;
        }


        // province stays empty when no province names are loaded, so the spinner position is read
        // only when the list has entries.
        String province = "";
        if (activity.provinceNames.size() > 0) {
            province = activity.provinceNames.get(activity.provinceSpinner.getSelectedItemPosition());
        }
        // A new CustomerAuth is built for each submit, and its listener is set before register is
        // called so the reply goes to RegisterCallback.
        CustomerAuth customerAuth = new CustomerAuth(activity);
        customerAuth.setListener(new RegisterCallback(this));
        // The arguments are email, first name, last name, password, mobile, address, city,
        // province and postal code; the postal code is sent without any check.
        customerAuth.register(activity.mailEdit.getText().toString(),
                activity.firstNameEdit.getText().toString(),
                activity.lastNameEdit.getText().toString(),
                activity.passEdit.getText().toString(),
                activity.mobileEdit.getText().toString(),
                activity.addressEdit.getText().toString(),
                activity.cityEdit.getText().toString(),
                province,
                activity.postalCodeEdit.getText().toString());

    }
}
