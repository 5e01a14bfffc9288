/*
 * Response listener for the wallet balance request. It trims the reply and reads it as one JSON
 * value. It shows the value as a formatted price, or as plain text when it is not a number. It
 * then moves a pending checkout amount into the amount field.
 */
package com.mivanix.module_wallet;

import android.text.Html;

import com.valreria.setting.api.GetRequestTask;
import com.valreria.setting.model2.Product;

import org.json.JSONTokener;

/**
 * Receives the wallet balance and shows it. The reply is a JSON number or string (a string may be
 * the shop's formatted price, HTML included). The amount the checkout asked for, if any, is put
 * in the amount field once.
 */
class TextViewClickListener implements GetRequestTask.GetResponseListener {
    final ChargeFragment fragment;

    TextViewClickListener(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result, int requestCode) {
        String balance = result.trim();
        try {
            // A JSON string comes back without its quotes, and the number 1500 comes back as the
            // text 1500. If the tokener fails, the exception is printed and balance keeps the
            // trimmed reply.
            balance = String.valueOf(new JSONTokener(balance).nextValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Double.valueOf throws NumberFormatException for text that is not a number, which
            // sends that text through Html.fromHtml so only its visible characters are shown.
            fragment.stockWalletValue.setText(Product.formatPrice(Double.valueOf(balance), fragment.context));
        } catch (NumberFormatException e) {
            fragment.stockWalletValue.setText(Html.fromHtml(balance).toString().trim());
        }
        // chargePrice is static and cleared right after use, so the preset amount fills the field
        // only on the first balance reply.
        if (!Act_Charg.chargePrice.equals("")) {
            fragment.priceInput.setText(Act_Charg.chargePrice);
            Act_Charg.chargePrice = "";
        }
    }

    @Override
    public void onError(Exception e, int requestCode) {

    }
}
