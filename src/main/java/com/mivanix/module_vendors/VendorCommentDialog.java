/*
 * Shows a dialog form where the logged-in customer rates and reviews a vendor. The fields stay
 * package-visible because SubmitClickListener reads the rating, subject, content, customer and
 * vendor from them when the form is sent, and VendorSubmitCallback uses context to show the
 * result. onCreateView builds the form, onStart sizes the window, and onResume fills in the vendor
 * when the dialog was recreated without one.
 */
package com.mivanix.module_vendors;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.prefs.PrefHelper;

@SuppressLint("ValidFragment")
public class VendorCommentDialog extends DialogFragment {
    Vendor vendor;
    Button submitButton;
    EditText contentEdit;
    EditText subjectEdit;
    RatingBar ratingBar;
    Context context;
    ImageView imageView;
    /**
     * Static, so every dialog shares the LocaleHelper made by the most recent two-argument
     * construction.
     */
    static LocaleHelper localeHelper;
    PrefHelper appSettings;
    Typeface textTypeface, iconTypeface;
    Customer userInfo;


    /**
     * Lets the framework recreate the fragment; an instance built this way starts with no context
     * and no vendor.
     */
    public VendorCommentDialog() {
    }

    public VendorCommentDialog(Context p_context, Vendor p_vendor) {
        context = p_context;
        localeHelper =new LocaleHelper(context);

        vendor = p_vendor;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_send_cnt_vendor, container, false);
        // The no-title feature has to be requested before the dialog's content is shown, which is
        // why it is done here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Falls back to the host activity when the no-argument constructor was used.
        if (context == null)
            context = getActivity();
        appSettings =new PrefHelper(context);
        // The customer is parsed from the login JSON stored under pref_infologin2, and an empty
        // string is parsed when nothing is stored.
        userInfo = Customer.parseCustomer(appSettings.getString3("pref_infologin2", ""));

        textTypeface = PrefHelper.getSelectedTypeface(getActivity());
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");

        imageView = (ImageView) view.findViewById(R.id.imageView);
        submitButton = (Button) view.findViewById(R.id.button_submit);
        submitButton.setTypeface(textTypeface);
        contentEdit = (EditText) view.findViewById(R.id.editText_content);
        contentEdit.setTypeface(textTypeface);
        subjectEdit = (EditText) view.findViewById(R.id.editText_subject);
        subjectEdit.setTypeface(textTypeface);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);


        try {
            Glide.with(context).load(vendor.getIcon()).into(imageView);
        } catch (Exception ex) {
            imageView.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(new SubmitClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null)
            return;
        // Full width and content height are applied in onStart, once the dialog window exists.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * A dialog rebuilt after a restore takes the vendor from the reviews screen, which reads it in
     * its own onResume, before this one runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is Act_CommentsVendor; any other host throws
        // ClassCastException.
        if (vendor == null)
            vendor = ((Act_CommentsVendor) getActivity()).vendor;
    }


}
