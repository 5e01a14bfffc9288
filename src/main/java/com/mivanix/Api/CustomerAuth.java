package com.mivanix.Api;

import android.app.Activity;
import android.content.Context;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

public class CustomerAuth {

    Customer customer = new Customer();
    Context context;
    AuthListener listener;
    LoadingDialog progressDialog;
    PrefHelper prefs;

    String username;
    String firstName;
    String lastName;
    String password;
    String phone;
    String address;
    String city;
    String postcode;
    String state;

    public CustomerAuth(Context context) {
        this.context = context;
        this.prefs = new PrefHelper(context);
        this.progressDialog = new LoadingDialog((Activity) context);
        this.progressDialog.setMessage(context.getResources().getString(R.string.wait_moment));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    private void sendRegister() {
        PostRequestTask task = new PostRequestTask(context, ApiUrls.postCustomerUrl(context),
                ApiUrls.customerParams(username, firstName, lastName, username, password, phone, address, city, postcode, state), false);
        task.listener = new RegisterCallback(this);
        task.start();
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public void register(String email, String fname, String lname, String pass,
                         String phoneNumber, String addressText, String cityName, String zipCode, String stateName) {
        this.username = email;
        this.firstName = fname;
        this.lastName = lname;
        this.password = pass;
        this.phone = phoneNumber;
        this.address = addressText;
        this.city = cityName;
        this.postcode = zipCode;
        this.state = stateName;
        sendRegister();
    }

    final void sendLogin() {
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(context,
                ApiUrls.loginUrl(context, username, password), false);
        task.listener = new LoginCallback(this);
        task.start();
    }

    public interface AuthListener {
        void onCustomerLoaded(Customer customer, LoadingDialog progressDialog);

        void onMessage(String str, LoadingDialog progressDialog);
    }
}
