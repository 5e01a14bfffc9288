/*
 * Shows a dialog fragment where a logged-in customer rates a product and writes a message to its
 * vendor. onCreateView inflates the form, reads the stored customer record and the fonts, loads
 * the product's featured image, and hands the fragment itself to SubmitClickListener. When the
 * button is pressed, that listener reads the rating, message text, customer and product from these
 * fields. SendResultCallback then reports the server's answer and closes the dialog on success.
 */
package com.mivanix.custom;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.model2.Customer;
import com.valreria.setting.model2.Product;
import com.valreria.setting.prefs.PrefHelper;

@SuppressLint({"ValidFragment"})
public class ContactVendorDialogFragment extends DialogFragment {
    // Static, so every new instance replaces the helper that all instances share.
    static LocaleHelper fontHelper;
    Typeface appTypeface;
    Context context;
    EditText subjectEditText;
    EditText contentEditText;
    Button submitButton;
    Customer infoLogin;
    Typeface iconTypeface;
    ImageView productImageView;
    PrefHelper settings;
    RatingBar ratingBar;
    Product product;

    // Context and product are kept in fields because the submit listener and the result callback
    // read them after the view exists.
    public ContactVendorDialogFragment(Context context, Product product) {
        this.context = context;
        fontHelper = new LocaleHelper(context);
        this.product = product;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frg_send_cnt_vendor, viewGroup, false);
        // Window features must be requested before the dialog's content is added, so this call
        // runs while the view is still being built.
        getDialog().getWindow().requestFeature(1);

        settings = new PrefHelper(this.context);
        infoLogin = Customer.parseCustomer(settings.getString3("pref_infologin2", ""));
        appTypeface = PrefHelper.getSelectedTypeface(getActivity());
        iconTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");

        productImageView = view.findViewById(R.id.imageView);
        submitButton = view.findViewById(R.id.button_submit);
        submitButton.setTypeface(appTypeface);
        contentEditText = view.findViewById(R.id.editText_content);
        contentEditText.setTypeface(appTypeface);
        subjectEditText = view.findViewById(R.id.editText_subject);
        subjectEditText.setTypeface(appTypeface);
        ratingBar = view.findViewById(R.id.ratingBar);

        try {
            com.bumptech.glide.Glide.with(this.context).load(product.getFeaturedImageUrl()).into(productImageView);
        } catch (Exception ex) {
            productImageView.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(new SubmitClickListener(this));
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // This is applied in onStart because the window is sized only once the dialog exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
