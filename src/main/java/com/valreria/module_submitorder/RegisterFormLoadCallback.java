/*
 * Builds the profile edit form from the server's register_form array. The parsed fields are stored
 * on the activity, and each gets an input chosen by key, then by type. user_pass gets none,
 * user_login and user_email get a single-line field added with false, and other text fields are
 * added with true. A delayed task runs once the form is built.
 */
package com.valreria.module_submitorder;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class RegisterFormLoadCallback implements GetRequestWithDialogTask.ResponseListener {
    final Act_CoustomEdit activity;

    RegisterFormLoadCallback(Act_CoustomEdit edit) {
        this.activity = edit;
    }

    @Override
    public void onResult(String result, int requestCode) {
        this.activity.progressView.stop();
        try {
            // If parsing fails, fieldList keeps its earlier value and the loop below still runs
            // over it.
            this.activity.fieldList = FormField2.parseFields(new JSONObject(result).getJSONArray("register_form"));
        } catch (JSONException e) {
            e.printStackTrace();
            AlertHelper.showAlert(this.activity.appContext, this.activity.getResources().getString(R.string.internet_error) + "\n" + this.activity.getResources().getString(R.string.server_error), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.show();
        }
        for (FormField2 item : this.activity.fieldList) {
            // A field that throws is skipped without logging, and the remaining fields still get
            // their inputs.
            try {
                if (item.getKey().trim().equals("user_pass")) {
                    // password field is skipped
                } else if (item.getKey().trim().equals("user_login") || item.getKey().trim().equals("user_email")) {
                    this.activity.addSingleLineField(item, false);
                } else if (item.getType().equals("text")) {
                    this.activity.addSingleLineField(item, true);
                } else if (item.getType().equals("paragraph")) {
                    this.activity.addMultilineField(item);
                } else if (item.getType().equals("radio_button")) {
                    this.activity.addTextViewField(item);
                } else if (item.getType().equals("list")) {
                    this.activity.addTextViewField(item);
            } else if (item.getType().equals("list")) {
                    this.activity.addTextViewField(item);
            } else if (item.getType().equals("map")) {
                    this.activity.addLocationField(item);
            }
            } catch (Exception e2) {
            }
        }
        // RegisterFormLoadedRunnable runs 100 ms later, after the views just added.
        new Handler().postDelayed(new RegisterFormLoadedRunnable(this), 100);
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // The progress view is stopped on failure as well, before the error alert is shown.
        this.activity.progressView.stop();
        AlertHelper.showAlert(this.activity.appContext, this.activity.getResources().getString(R.string.internet_error) + "\n" + this.activity.getResources().getString(R.string.no_plugin_installed), AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.show();
    }

    @Override
    public void onResultDialog(String result, int requestCode, LoadingDialog dialog) {

    }

    @Override
    public void onErrorDialog(Exception e,int requestCode, LoadingDialog dialog) {

    }
}
