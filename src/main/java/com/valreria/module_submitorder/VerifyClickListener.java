/*
 * Accepts the typed code only when it equals a non-empty expected code, with both sides trimmed.
 * expectedCode is empty until a successful SMS reply arrives, so every attempt before then is
 * rejected. On success the callback runs before the dialog is dismissed.
 */
package com.valreria.module_submitorder;

import android.view.View;

import com.valreria.setting.coustom.AlertHelper;

class VerifyClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    VerifyClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.expectedCode.trim().equals("") ||
                !dialog.expectedCode.trim().equals(dialog.codeInput.getText().toString().trim())) {
            AlertHelper.show(dialog.activity, dialog.activity.getResources().getString(R.string.code_invalid),
                    AlertHelper.ALERT_STYLE);
            AlertHelper.ProgressHelper.dismiss();
        } else {
            dialog.callback.onVerified();
            dialog.dismiss();
        }
    }
}
