/*
 * Handles the server reply to a customer update sent by EditCustomerSaveListener. The reply is
 * parsed as JSON, and its error field picks the outcome. A value of 1 copies the form into the
 * activity's userInfo, merges it into the login info JSON kept under pref_infologin2, shows a
 * confirmation and closes the screen. The values -2 and -3 show their own alerts, while any other
 * value, or a reply that fails to parse, shows the server error message. Connection failures
 * reported to either error callback show the connection error instead.
 */
package com.mivanix.WCommerce;

import android.util.Log;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.FieldValueStore;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Customer;

import org.json.JSONException;
import org.json.JSONObject;

class EditCustomerSubmitCallback implements PostRequestTask.PostResponseListener {
    final EditCustomerSaveListener saveListener;

    EditCustomerSubmitCallback(EditCustomerSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public void onResultDialog(String result, int mode, LoadingDialog loadingDialog) {

        // The loading dialog is dismissed before parsing, so it closes on every outcome, including
        // a parse failure.
        loadingDialog.dismiss();

        Log.i("Place", "result:" + result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("error") == 1) {
                // userInfo is updated from the form only in this branch, so a rejected update
                // leaves the in-memory customer unchanged. The state field takes selectedProvince
                // as the save listener set it.
                saveListener.editCustomerActivity.userInfo.firstName = saveListener.editCustomerActivity.firstNameEdit.getText().toString();
                saveListener.editCustomerActivity.userInfo.lastName = saveListener.editCustomerActivity.lastNameEdit.getText().toString();
                saveListener.editCustomerActivity.userInfo.phone = saveListener.editCustomerActivity.mobileEdit.getText().toString();
                saveListener.editCustomerActivity.userInfo.address = saveListener.editCustomerActivity.addressEdit.getText().toString();
                saveListener.editCustomerActivity.userInfo.city = saveListener.editCustomerActivity.cityEdit.getText().toString();
                saveListener.editCustomerActivity.userInfo.state = saveListener.editCustomerActivity.selectedProvince;
                saveListener.editCustomerActivity.userInfo.postcode = saveListener.editCustomerActivity.postCodeEdit.getText().toString();

                FieldValueStore data;
                try {
                    // If the stored login info is missing, empty (the default is "") or not valid
                    // JSON, the JSONException path starts from a new FieldValueStore instead of
                    // abandoning the update.
                    String loginInfoJson = saveListener.editCustomerActivity.appSettings.get("pref_infologin2", "");
                    data = new FieldValueStore(new JSONObject(loginInfoJson));

                } catch (JSONException e) {
                    e.printStackTrace();
                    data = new FieldValueStore();
                }
                //update customer object
                data.setCustomer(Customer.toJson(saveListener.editCustomerActivity.userInfo));
                data.setBilling(Customer.toJson(saveListener.editCustomerActivity.userInfo));

                // Writing the merged JSON back to pref_infologin2 means the next read of that key,
                // including the next save on this screen, starts from the edited values.
                saveListener.editCustomerActivity.appSettings.put("pref_infologin2", data.data.toString());


                AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.alarm_async_editcustomer_update_register), AlertHelper.alertStyle);
                AlertHelper.ProgressHelper.hide();

                // finish runs only on this path. On every other outcome the form stays open, so
                // the user can correct it and submit again.
                saveListener.editCustomerActivity.finish();


            } else if (json.getInt("error") == -2) {

                AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.alarm_async_editcustomer_invalid_id), AlertHelper.alertStyle);

                AlertHelper.ProgressHelper.hide();

            } else if (json.getInt("error") == -3) {

                AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.alarm_async_editcustomer_invalid_pas), AlertHelper.alertStyle);

                AlertHelper.ProgressHelper.hide();

            } else {

                AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.server_error), AlertHelper.alertStyle);

                AlertHelper.ProgressHelper.hide();

            }
        } catch (Exception e) {

            AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.server_error), AlertHelper.alertStyle);

            AlertHelper.ProgressHelper.hide();

            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception ex, int mode) {
        AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
        ex.printStackTrace();
    }

    /**
     * Does nothing; this callback acts on replies only through onResultDialog.
     */
    @Override
    public void onResult(String result, int mode) {

    }

    @Override
    public void onErrorDialog(Exception ex, int mode, LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
        AlertHelper.show(saveListener.editCustomerActivity.context, saveListener.editCustomerActivity.context.getResources().getString(R.string.ErrorConnection), AlertHelper.alertStyle);
        AlertHelper.ProgressHelper.hide();
        ex.printStackTrace();
    }
}
