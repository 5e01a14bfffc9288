/*
 * Starts Google sign-in from the login screen when clicked. Any exception thrown while starting is
 * printed and reported with a short toast whose text refers to the Google API key, so a failed
 * start never crashes the click.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.widget.Toast;

import com.mivanix.aftab8.R;

class LoginGoogleClickListener implements View.OnClickListener {
    final Act_LoginCustomer loginCustomerActivity;

    LoginGoogleClickListener(Act_LoginCustomer loginCustomerActivity) {
        this.loginCustomerActivity = loginCustomerActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.loginCustomerActivity.startGoogleSignIn();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.loginCustomerActivity.getApplicationContext(), this.loginCustomerActivity.getResources().getString(R.string.alarm_async_LoginCustomer_invalid_apikey_google), Toast.LENGTH_SHORT).show();
        }
    }
}
