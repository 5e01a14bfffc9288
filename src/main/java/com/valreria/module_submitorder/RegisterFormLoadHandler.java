/*
 * Handles the GET response that describes the registration form. It parses the field list into
 * owner.fields and the SMS settings into owner.formSections. It then walks the fields, and for
 * each one either stores a value straight into formData or asks the activity to add the matching
 * input view. Only the non-dialog callbacks act, and once the views are added a delayed task
 * scrolls back to the top.
 */
package com.valreria.module_submitorder;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.valreria.module_submitorder.dialog.FormField2;
import com.valreria.module_submitorder.dialog.SmsConfig;
import com.valreria.setting.api.GetRequestWithDialogTask;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.dialog.LoadingDialog;

/** Handles the register form response: parses the form + SMS config and builds the field views. */
class RegisterFormLoadHandler implements GetRequestWithDialogTask.ResponseListener {

    final Act_CoustomRegister owner;

    RegisterFormLoadHandler(Act_CoustomRegister owner) { this.owner = owner; }

    @Override
    public void onResultDialog(String jsonResult, int requestId, LoadingDialog loadingDialog) {}

    @Override
    public void onErrorDialog(Exception exception, int requestId, LoadingDialog loadingDialog) {}

    @Override
    public void onResult(String jsonResult, int requestId) {
        owner.progressView.stop();
        try {
            JSONObject form = new JSONObject(jsonResult);
            // If parsing fails the alert is shown, but the loop below still runs over whatever
            // owner.fields already holds.
            owner.fields = FormField2.parseList(form.getJSONArray("register_form"));
            owner.formSections = new SmsConfig(jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
            AlertHelper.build(owner.context,  owner.getResources().getString(R.string.internet_error) + "\n" + owner.getResources().getString(R.string.server_error),AlertHelper.STYLE_NORMAL);
            AlertHelper.ProgressHelper.show();
        }


        for (FormField2 f : owner.fields) {

            // Each field gets its own try, so an error on one field still lets the rest be built.
            try {
                // Special meta keys are checked before the type, so their type is ignored, and
                // billing_country never gets a view: it takes its default or "IR".
                if (f.getMetaKey().trim().equals("billing_country")) {
                    if (!f.getDefaultValue().trim().equals("")) {
                        owner.formData.put(f.getMetaKey(), f.getDefaultValue());
                    } else {
                        owner.formData.put(f.getMetaKey(), "IR");
                    }
                } else if (f.getMetaKey().trim().equals("billing_state")) {
                    // A billing_state with a default is stored without a view, and without one it
                    // becomes a dropdown, which FieldTypeClickListener opens with the option
                    // picker.
                    if (!f.getDefaultValue().trim().equals("")) {
                        owner.formData.put(f.getMetaKey(), f.getDefaultValue());
                    } else {
                        owner.addDropdownField(f);
                    }

                } else if (f.getMetaKey().trim().equals("user_email")) {

                    // An inactive user_email is stored as "-1" with no view, and
                    // SubmitClickListener later replaces it with an address built from user_login.
                    if (f.getActive().trim().equals("1")) {
                        owner.addSingleLineField(f);
                    } else {
                        owner.formData.put(f.getMetaKey(),"-1");
                    }

                } else if (f.getType().equals("text")) {
                    //text fields
                    owner.addSingleLineField(f);

                } else if (f.getType().equals("paragraph")) {
                    owner.addMultilineField(f);

                } else if (f.getType().equals("radio_button")) {
                    // radio_button and list fields share the dropdown view, and types not matched
                    // here, such as chack_box, get no view.
                    owner.addDropdownField(f);

                } else if (f.getType().equals("list")) {
                    owner.addDropdownField(f);


                } else if (f.getType().equals("list")) {
                    owner.addDropdownField(f);

                } else if (f.getType().equals("map")) {
                    owner.addLocationField(f);
                }
            } catch (Exception e) {
            }
        }
        // The scroll is posted 100 ms later on the current thread's looper, after this callback
        // has returned and the new views are added.
        new Handler().postDelayed(new ScrollToTopRunnable2(RegisterFormLoadHandler.this), 100);
    }

    @Override
    public void onError(Exception exception, int requestId) {
        // A failed request stops the progress view, shows the internet error with the no-plugin
        // text, and builds no fields.
        owner.progressView.stop();
        AlertHelper.build(owner.context,  owner.getResources().getString(R.string.internet_error) + "\n" + owner.getResources().getString(R.string.no_plugin_installed),AlertHelper.STYLE_NORMAL);
        AlertHelper.ProgressHelper.show();
    }
}
