/*
 * Focus listener for the wallet amount field. Gaining focus makes the fragment's payment-method
 * layout visible again. Losing focus leaves that layout as it is.
 */
package com.mivanix.module_wallet;

import android.view.View;

/**
 * Going back to the amount field shows the payment methods again, which a placed charge order
 * hides.
 */
class MultilineTextWatcher implements View.OnFocusChangeListener {
    final ChargeFragment fragment;

    MultilineTextWatcher(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.paymentsWayLayout.setVisibility(View.VISIBLE);
        }
    }
}
