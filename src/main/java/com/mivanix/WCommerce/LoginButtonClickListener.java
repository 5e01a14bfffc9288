/*
 * Reads both fields on each click, checks them, and posts them to the shop's base URL resolved
 * from the activity's context. The reply goes to a LoginResponseListener built around this object,
 * which reaches the activity through its activity field.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.widget.Toast;

import com.mivanix.aftab8.R;
import com.valreria.module_submitorder.request.ApiRequests;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.PostRequestTask;

/**
 * Login button: sends the typed user name and password with a wait dialog; LoginResponseListener
 * handles the reply.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final Act_LoginCustomer activity;

    LoginButtonClickListener(Act_LoginCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Values are sent as typed. The trim below only serves the empty check, so " bob " goes
        // out with its spaces.
        String username = activity.mailEdit.getText().toString();
        String password = activity.passwordEdit.getText().toString();

        // An empty field is not sent; the first empty one is named in a toast.
        if (username.trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.alarm_register_customer_email),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is compared untrimmed, unlike the user name: a user name of spaces is
        // refused, but a password of spaces passes and is sent.
        if (password.equals("")) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.alarm_register_customer_pas),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The GET_login command of the shop, with the credentials in the form body.
        PostRequestTask task = new PostRequestTask(activity,
                ApiUrls.resolveBaseUrl(activity.context) + "?GET_login",
                ApiRequests.loginParams(username, password), true);
        // The listener is attached before start, so it is in place before any reply can arrive.
        task.listener = new LoginResponseListener(this);
        task.start();
    }
}
