/*
 * Interprets the server's reply to a password change made from the holder's activity; the reply is
 * a short numeric code. In the dialog path, -1 and -2 show the old-password and current-password
 * messages. A 1 shows success, closes the screen and saves the typed new password under
 * pref_passlogin, and any other reply shows a server error. The non-dialog path reacts only to -1
 * and 1. Both error callbacks show a connection error and log the stack trace.
 */
package com.mivanix.WCommerce;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class ChangePasswordResponseListener implements GetRequestWithDialogTask.ResponseListener {
    final ChangePasswordHolder holder;

    ChangePasswordResponseListener(ChangePasswordHolder changePasswordHolder) {
        holder = changePasswordHolder;
    }

    @Override
    public void onResultDialog(String result, int statusCode, LoadingDialog dialog) {
        dialog.dismiss();
        try {
            // Codes are compared after trimming, so surrounding whitespace or a trailing newline
            // in the reply still matches.
            if (result.trim().equals("-1")) {
                AlertHelper.makeText(holder.activity.context,
                        holder.activity.context.getResources()
                                .getString(R.string.invalid_pass_old),
                        AlertHelper.DURATION_SHORT);
                AlertHelper.Message.show();
            } else if (result.trim().equals("-2")) {
                AlertHelper.makeText(holder.activity.context,
                        holder.activity.context.getResources()
                                .getString(R.string.invalid_pass_current),
                        AlertHelper.DURATION_SHORT);
                AlertHelper.Message.show();
            } else if (result.trim().equals("1")) {

                AlertHelper.makeText(holder.activity.context,
                        holder.activity.context.getResources()
                                .getString(
                                        R.string.change_pass_successfully),
                        AlertHelper.DURATION_SHORT);
                AlertHelper.Message.show();
                // The new password can still be read from the edit field after finish(), because
                // finish only schedules the activity's teardown.
                holder.activity.finish();

                holder.activity.appSettings.setStringSetting("pref_passlogin",
                        holder.activity.newPassEdit.getText().toString());

            } else {
                AlertHelper.makeText(holder.activity.context, holder.activity.context
                        .getResources().getString(R.string.server_error), AlertHelper.DURATION_SHORT);
                AlertHelper.Message.show();
            }
        } catch (Exception e) {
            AlertHelper.makeText(holder.activity.context,
                    holder.activity.context.getResources().getString(
                            R.string.server_error),
                    AlertHelper.DURATION_SHORT);
            AlertHelper.Message.show();
            e.printStackTrace();
        }
    }

    /**
     * Like the result path, this handler dismisses the dialog.
     */
    @Override
    public void onErrorDialog(Exception ex, int statusCode, LoadingDialog dialog) {
        dialog.dismiss();
        AlertHelper
                .makeText(holder.activity.context, holder.activity.context.getResources()
                        .getString(R.string.ErrorConnection), AlertHelper.DURATION_SHORT
                );
        AlertHelper.Message.show();
        ex.printStackTrace();

    }

    @Override
    public void onResult(String result, int statusCode) {
        // Unlike the dialog path, -1 here shows the enter-current-password message, -2 has no
        // branch, and any other code shows nothing.
        if (result.trim().equals("-1")) {
            AlertHelper.makeText(holder.activity.context,
                    holder.activity.context.getResources().getString(
                            R.string.enter_current_password),
                    AlertHelper.DURATION_SHORT);
            AlertHelper.Message.show();
        } else if (result.trim().equals("1")) {
            AlertHelper.makeText(holder.activity.context, holder.activity.context
                            .getResources().getString(R.string.change_pass_successfully),
                    AlertHelper.DURATION_SHORT
            );
            AlertHelper.Message.show();
            holder.activity.finish();

            holder.activity.appSettings.setStringSetting(
                    "pref_passlogin",
                    holder.activity.newPassEdit.getText()
                            .toString());
        }
    }

    /**
     * Shows the connection error and logs the stack trace; there is no dialog to dismiss on this
     * path.
     */
    @Override
    public void onError(Exception ex, int statusCode) {
        AlertHelper.makeText(holder.activity.context, holder.activity.context
                .getResources().getString(R.string.ErrorConnection), AlertHelper.DURATION_SHORT);
        AlertHelper.Message.show();
        ex.printStackTrace();

    }
}
