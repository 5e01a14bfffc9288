/*
 * Validates the checkout form and then either registers a new customer or moves to the next
 * checkout step. Fields are checked in a fixed order, and the first failure shows an error and
 * returns without changing anything else. On success it fills the fragment's shared BillingAddress
 * helper and may save the form depending on saveOrderFormMode. The filled address is stored as
 * JSON in "pref_shipingmeta", and the flow then branches on the create-account checkbox.
 * Registration results come back through OrderResultCallback.
 */
package app.checkout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivanix.Api.CustomerAuth;
import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.model.BillingAddress;

class SubmitOrderClickListener implements View.OnClickListener {
    final CheckoutInfoFragment owner;
    SubmitOrderClickListener(CheckoutInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden first so error alerts are not covered.
        InputMethodManager imm = (InputMethodManager)this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.owner.rootView.getWindowToken(),0);
        // A fresh helper on every tap, so data from an earlier attempt that failed validation
        // never leaks in.
        this.owner.helper = new BillingAddress();
        this.owner.helper.put("customer_note", this.owner.descriptionInput.getText().toString());
        // Country is fixed and is not taken from the form.
        this.owner.helper.put("country", "IR");

        if (this.owner.firstNameInput.getText().toString().equals("")) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_name), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.lastNameInput.getText().toString().equals("")) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_family), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.emailInput.getText().toString().equals("") && !this.owner.userSettings.getBoolean2("pref_islogin2", false)) {
            AlertHelper.show(this.owner.context, this.owner.getResources().getString(R.string.alarm_register_customer_email), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (!FormField2.isValidEmail(this.owner.emailInput.getText().toString()) && !this.owner.userSettings.getBoolean2("pref_islogin2", false)) {
            String msg = this.owner.getResources().getString(R.string.alarm_register_customer_invalid_meta);
            // The message template's '#' is replaced with the localized field name "email".
            msg = msg.replace("#", this.owner.getResources().getString(R.string.email));
            AlertHelper.show(this.owner.context, msg, AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.phoneInput.getText().toString().equals("")){
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_tel), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.addressInput.getText().toString().equals("")) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_addres), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.createAccountCheckBox.isChecked() && this.owner.passwordInput.getText().toString().equals("")) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_pas), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.cityInput.getText().toString().equals("")) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_city), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;
        } else if (this.owner.regulationEnabled //if regulation enabled
                && (!this.owner.pendingSave)) {
            AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_regulation), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.hide();
            return;

        }else{

                // The state id is looked up in provinceList at the spinner position. This assumes
                // provinceList is at least as long as provinceNames.
                if (this.owner.provinceNames.size() > 0) {
                    this.owner.helper.put("state",this.owner.provinceList.get(this.owner.provinceSpinner.getSelectedItemPosition()).getId());


            } else {
                this.owner.helper.put("state", "");
            }

            // An empty postcode is sent as "0".
            String postCode="0";
            if (!this.owner.postcodeInput.getText().toString().equals("")){
                postCode=this.owner.postcodeInput.getText().toString();
            }

            // Mode "3" saves the form on every valid submit. At this point the helper holds only
            // the note, country and state.
            if(this.owner.saveOrderFormMode.equals("3")){
                this.owner.saveForm();
            }

            // Mode "4" asks through a dialog, and only when the form differs from what was saved.
            // The submission below goes ahead in the same click without waiting for the answer.
            if(this.owner.saveOrderFormMode.equals("4")){
                if(this.owner.isFormChanged()){
                   this.owner.showSaveDialog(this.owner.getActivity());

                }
            }

            this.owner.helper.put("first_name", this.owner.firstNameInput.getText().toString());
            this.owner.helper.put("last_name", this.owner.lastNameInput.getText().toString());
            this.owner.helper.put("city", this.owner.cityInput.getText().toString());
            this.owner.helper.put("address_1", this.owner.addressInput.getText().toString());
            this.owner.helper.put("postcode", postCode);
            this.owner.helper.put("email", this.owner.emailInput.getText().toString());
            this.owner.helper.put("phone", this.owner.phoneInput.getText().toString());


            // Saved before either branch, so the next step and the registration flow both find the
            // address in preferences.
            this.owner.userSettings.putString2( "pref_shipingmeta",this.owner.helper.getJson().toString());
            if (this.owner.createAccountCheckBox.isChecked()) {
                if (this.owner.passwordInput.getText().toString().equals("")) {
                    AlertHelper.show(this.owner.context,this.owner.getResources().getString(R.string.alarm_register_customer_pas), AlertHelper.TYPE_ERROR);
                    AlertHelper.ProgressHelper.hide();
                } else {
                    // Registration reads its fields back from the helper, so the puts above must
                    // come first. The result reaches OrderResultCallback.
                    CustomerAuth customerAuth = new CustomerAuth(this.owner.getActivity());
                    customerAuth.setListener(new OrderResultCallback(this));
                    customerAuth.register(this.owner.helper.getEmail(),this.owner.helper.getFirstName(),this.owner.helper.getLastName(),this.owner.passwordInput.getText().toString(),this.owner.helper.getPhone(),this.owner.helper.getAddress1(),this.owner.helper.getCity(),this.owner.helper.getState(),this.owner.helper.getPostcode());
                }
            } else {
                // Without account creation, checkout moves straight on by reporting selection 1 to
                // the fragment's listener.
                this.owner.listener.onSelect(1, null, null);
            }


        }




    }

}
