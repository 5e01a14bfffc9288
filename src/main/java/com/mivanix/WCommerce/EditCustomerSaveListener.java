/*
 * Validates the customer edit form and, when every required field is filled, sends the edited
 * values to the customer update endpoint. The checks run in the order first name, last name,
 * mobile, address, city. The first empty field shows its own alert and stops the click, so only
 * one message appears per click. Values that pass go into a PostRequestTask.
 * EditCustomerSubmitCallback handles its response and reads the form again through this listener's
 * activity field.
 */
package com.mivanix.WCommerce;

import android.text.TextUtils;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;

class EditCustomerSaveListener implements View.OnClickListener {
    final Act_EditCustomer editCustomerActivity;

    EditCustomerSaveListener(Act_EditCustomer editCustomerActivity) {
        this.editCustomerActivity = editCustomerActivity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(editCustomerActivity.firstNameEdit.getText().toString())) {
            AlertHelper.show(editCustomerActivity.context, editCustomerActivity.context.getResources().getString(R.string.alarm_register_customer_name), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        } else if (TextUtils.isEmpty(editCustomerActivity.lastNameEdit.getText().toString())) {
            AlertHelper.show(editCustomerActivity.context, editCustomerActivity.context.getResources().getString(R.string.alarm_register_customer_family), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        } else if (TextUtils.isEmpty(editCustomerActivity.mobileEdit.getText().toString()) && !editCustomerActivity.appSettings.get("pref_islogin2", Boolean.valueOf(false))) {
            AlertHelper.show(editCustomerActivity.context, editCustomerActivity.context.getResources().getString(R.string.alarm_register_customer_tel), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        } else if (TextUtils.isEmpty(editCustomerActivity.addressEdit.getText().toString())) {
            AlertHelper.show(editCustomerActivity.context, editCustomerActivity.context.getResources().getString(R.string.alarm_register_customer_addres), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        } else if (TextUtils.isEmpty(editCustomerActivity.cityEdit.getText().toString())) {
            AlertHelper.show(editCustomerActivity.context, editCustomerActivity.context.getResources().getString(R.string.alarm_register_customer_city), AlertHelper.alertStyle);
            AlertHelper.ProgressHelper.hide();
        } else {
            // With no province names loaded, the spinner position cannot be looked up, so
            // selectedProvince keeps whatever value it already held.
            if (editCustomerActivity.provinceNames.size() > 0) {
                editCustomerActivity.selectedProvince = editCustomerActivity.provinceNames.get(editCustomerActivity.provinceSpinner.getSelectedItemPosition());
            }

            // The stored pref_passlogin value, or an empty string if none is stored, is sent with
            // the user id. The postcode is not checked above and may be sent empty.
            PostRequestTask task = new PostRequestTask(editCustomerActivity, ApiUrls.putCustomerUrl(editCustomerActivity.context), ApiUrls.updateCustomerParams(
                    editCustomerActivity.userInfo.getId()
                    , editCustomerActivity.appSettings.get("pref_passlogin", "")
                    , editCustomerActivity.firstNameEdit.getText().toString()
                    , editCustomerActivity.lastNameEdit.getText().toString()
                    , editCustomerActivity.mobileEdit.getText().toString()
                    , editCustomerActivity.addressEdit.getText().toString()
                    , editCustomerActivity.cityEdit.getText().toString()
                    , editCustomerActivity.selectedProvince
                    , editCustomerActivity.postCodeEdit.getText().toString()
            ), true);

            // The callback receives this listener rather than the activity, and reaches the form
            // through editCustomerActivity when the response arrives.
            task.listener = new EditCustomerSubmitCallback(this);
            task.start();
        }
    }
}
