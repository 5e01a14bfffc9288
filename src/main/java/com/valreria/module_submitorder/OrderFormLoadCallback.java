/*
 * Handles the server reply that describes the order form. The order_form array is parsed into the
 * fragment's fields, then each field gets an input through the fragment's add methods, chosen by
 * key first and type second. The country field gets no input; its value goes straight into
 * fieldValues. After the form is built, a delayed task scrolls to the top and the submit button is
 * enabled.
 */
package com.valreria.module_submitorder;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.module_submitorder.dialog.FormField;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

class OrderFormLoadCallback implements GetRequestWithDialogTask.ResponseListener {
    final OrderSubmitFragment fragment;

    OrderFormLoadCallback(OrderSubmitFragment orderSubmitFragment) {
        this.fragment = orderSubmitFragment;
    }

    @Override
    public void onResult(String result, int requestCode) {
        this.fragment.progressView.stop();
        try {
            // If parsing fails, fields keeps whatever it held before, and the loop below runs over
            // that.
            this.fragment.fields = FormField.parseFields(new JSONObject(result).getJSONArray("order_form"));
        } catch (JSONException e) {
            e.printStackTrace();
            AlertHelper.showAlert(this.fragment.context, this.fragment.getResources().getString(R.string.internet_error) + "\n" + this.fragment.getResources().getString(R.string.server_error), AlertHelper.TYPE_ERROR);
            AlertHelper.ProgressHelper.show();
        }
        for (FormField field : this.fragment.fields) {
            try {
                // Key checks come before type checks, so a state field always becomes a select
                // field and country never gets a view. For example, a country field with an empty
                // value is stored as IR.
                if (field.getKey().trim().equals("country")) {
                    if (!field.getValue().trim().equals("")) {
                        this.fragment.fieldValues.putValue(field.getKey(), field.getValue());
                    } else {
                        this.fragment.fieldValues.putValue(field.getKey(), "IR");
                    }
                } else if (field.getKey().trim().equals("state")) {
                    this.fragment.addSelectField(field);
                } else if (field.getType().equals("text")) {
                    this.fragment.addSingleLineField(field);
                } else if (field.getType().equals("paragraph")) {
                    this.fragment.addMultiLineField(field);
                } else if (field.getType().equals("radio_button")) {
                    this.fragment.addSelectField(field);
                } else if (field.getType().equals("list")) {
                    this.fragment.addSelectField(field);
                } else if (field.getType().equals("map")) {
                    this.fragment.addMapField(field);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The scroll is posted 100 ms later, so it runs after the views just added have been laid
        // out.
        new Handler().postDelayed(new ScrollToTopRunnable(this), 100);
        // The submit button is enabled only on this path; onError leaves it as it was.
        this.fragment.submitButton.setEnabled(true);
    }

    @Override
    public void onError(Exception e, int requestCode) {
        // The progress view is stopped on failure too, before the connection alert is shown.
        this.fragment.progressView.stop();
        AlertHelper.showAlert(this.fragment.context, this.fragment.getResources().getString(R.string.internet_error) + "\n" + this.fragment.getResources().getString(R.string.no_plugin_installed), AlertHelper.TYPE_ERROR);
        AlertHelper.ProgressHelper.show();
    }

    @Override
    public void onResultDialog(String result, int requestCode, LoadingDialog dialog) {

    }

    @Override
    public void onErrorDialog(Exception e,int requestCode, LoadingDialog dialog) {

    }
}
