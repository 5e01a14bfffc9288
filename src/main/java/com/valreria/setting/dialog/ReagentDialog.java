/*
 * Asks the user for an inviter code and reports the outcome to a ReagentListener. The constructor
 * reads the saved settings JSON, font and text direction. onCreate binds the views, applies the
 * inviter texts and the stored button colours, then wires the helper listeners. Those helpers read
 * the listener field and the code field: submit sends the code, close reports onError(null), and
 * cancel reports onDone.
 */
package com.valreria.setting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valreria.setting.R;
import com.valreria.setting.coustom.ButtonBackgrounds;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model.ShopSettings;
import com.valreria.setting.prefs.PrefHelper;

import org.json.JSONException;

public class ReagentDialog extends Dialog {
    PrefHelper prefHelper;
    public Activity activity;
    LocaleHelper directionHelper;
    ShopSettings jsonSettings;

    public interface ReagentListener {
        void onDone();

        void onError(Exception e);
    }

    public ReagentListener listener;

    EditText codeEdit;
    TextView descriptionText;
    Button submitButton;
    Button closeButton;
    Typeface typeface;

    /**
     * Reads pref_jsonsetting here, so settings saved after construction are not seen. An empty
     * string is passed when the key is missing.
     */
    public ReagentDialog(Activity activity, ReagentListener listener) {
        super(activity);
        prefHelper = new PrefHelper(activity);
        this.activity = activity;
        jsonSettings = new ShopSettings(prefHelper.getString3("pref_jsonsetting", ""));
        this.typeface = PrefHelper.getSelectedTypeface(activity);
        directionHelper = new LocaleHelper(activity);
        this.listener = listener;
    }

    /**
     * Must run after onCreate has looked up the buttons, because both button fields are null until
     * then.
     */
    void bindClickListeners() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dlg_code_reagent);

        codeEdit = (EditText) findViewById(R.id.dlg_reagent_edt_code);
        codeEdit.setTextDirection(directionHelper.getTextDirection());

        descriptionText = (TextView) findViewById(R.id.dlg_reagent_txt_des);
        descriptionText.setTextDirection(directionHelper.getTextDirection());

        submitButton = (Button) findViewById(R.id.dlg_reagent_btn_submit);
        closeButton = (Button) findViewById(R.id.dlg_reagent_btn_never);
        // A JSONException is only printed, so any field not yet applied keeps its layout default
        // while the rest of the setup goes on.
        try {
            if (!jsonSettings.getInviter().isNull("inviter_title")) {
                codeEdit.setHint(jsonSettings.getInviter().getString("inviter_title"));
                closeButton.setText(getContext().getResources().getString(R.string.dlg_reagent_btn_never));
            }
            if (!jsonSettings.getInviter().isNull("inviter_description")) {
                descriptionText.setText(jsonSettings.getInviter().getString("inviter_description"));
                // A blank description, for example "  ", is still set as text but does not switch
                // the view to VISIBLE.
                if (!jsonSettings.getInviter().getString("inviter_description").trim().equals("")) {
                    descriptionText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stored colours are hex digits without "#", for example "1aac1a". Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        submitButton.setBackgroundDrawable(ButtonBackgrounds.create(4, 1, Color.parseColor("#" + prefHelper.getString3("COLOR_FORGETBUTTON_BG", "1aac1a")) - 10, Color.parseColor("#" + prefHelper.getString3("COLOR_FORGETBUTTON_BG", "1aac1a"))));
        submitButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_FORGETBUTTON_TEXT", "ffffff")));

        closeButton.setBackgroundDrawable(ButtonBackgrounds.create(4, 1, -65546, -65536));
        closeButton.setTextColor(Color.parseColor("#" + prefHelper.getString3("COLOR_FORGETBUTTON_TEXT", "ffffff")));

        submitButton.setTypeface(typeface);
        closeButton.setTypeface(typeface);

        codeEdit.setTypeface(typeface);
        descriptionText.setTypeface(typeface);

        bindClickListeners();
        // Touches outside cannot close the dialog, so only the close button, a successful submit
        // or a back-key cancel end it.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new CancelHandler(this));
    }

}
