/*
 * Checks the change-password form held by Act_ChengePass. If it passes, it sends the request
 * through a GetRequestWithDialogTask whose reply goes to ChangePasswordResponseListener.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;

/**
 * Submit button of the change password screen: checks the form and sends the user name with the
 * old and the new password; ChangePasswordResponseListener reports the reply.
 */
class ChangePasswordHolder implements View.OnClickListener {
    final Act_ChengePass activity;

    ChangePasswordHolder(Act_ChengePass activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String username = activity.mailEdit.getText().toString();
        String oldPassword = activity.oldPassEdit.getText().toString();
        String newPassword = activity.newPassEdit.getText().toString();

        // 0 means no problem found. The checks run in order and only the first failure is shown;
        // an empty user name with an empty new password reports only the user name.
        int message = 0;
        // Only the user name is trimmed, so a password made of spaces passes the empty checks.
        if (username.trim().equals("")) {
            message = R.string.alarm_register_customer_email;
        } else if (oldPassword.equals("")) {
            message = R.string.enter_current_password;
        } else if (newPassword.equals("")) {
            message = R.string.alarm_register_customer_pas;
        } else if (!newPassword.equals(activity.newPass2Edit.getText().toString())) {
            message = R.string.alarm_register_customer_invalidpas;
        }
        // Any failure shows a short alert and returns before anything is sent.
        if (message != 0) {
            AlertHelper.makeText(activity.context,
                    activity.context.getResources().getString(message),
                    AlertHelper.DURATION_SHORT);
            AlertHelper.Message.show();
            return;
        }

        // The user name and both passwords go into the address built by ApiUrls.changePasswordUrl.
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(activity,
                ApiUrls.changePasswordUrl(activity.context, username, oldPassword, newPassword), true);
        // The listener is set before start so the reply reaches ChangePasswordResponseListener.
        task.listener = new ChangePasswordResponseListener(this);
        task.start();
    }
}
