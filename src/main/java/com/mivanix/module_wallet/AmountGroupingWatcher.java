/*
 * Only afterTextChanged acts: it strips the commas, formats the number again and writes it back
 * only when the text differs.
 */
package com.mivanix.module_wallet;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Groups the digits of the typed amount by thousands ("1500000" shows as "1,500,000");
 * SubmitChargeClick takes the commas out again before reading the number.
 */
class AmountGroupingWatcher implements TextWatcher {
    final ChargeFragment fragment;

    AmountGroupingWatcher(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "").trim();
        // An emptied field is left empty rather than formatted to 0.
        if (digits.equals("")) {
            return;
        }
        try {
            // Locale.US fixes the separator to a comma, matching the replace above: "15000"
            // becomes "15,000" and "007" becomes "7". Text that is not a whole number, or exceeds
            // a long, throws and stays as typed.
            String grouped = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(digits));
            if (!grouped.equals(s.toString())) {
                // setText would call this watcher again, so it is detached for the write; the
                // equals check also stops a second pass.
                fragment.priceInput.removeTextChangedListener(this);
                fragment.priceInput.setText(grouped);
                // The caret goes to the end, since grouping changes the length of the text.
                fragment.priceInput.setSelection(grouped.length());
                fragment.priceInput.addTextChangedListener(this);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
