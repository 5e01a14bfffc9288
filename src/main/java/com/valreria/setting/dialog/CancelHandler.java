/*
 * Reports a cancelled reagent dialog, whether by the back key or any other cancel, to its listener
 * as onDone rather than as an error.
 */
package com.valreria.setting.dialog;

import android.content.DialogInterface;

class CancelHandler implements DialogInterface.OnCancelListener {
    final ReagentDialog dialog;

    CancelHandler(ReagentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.listener.onDone();
    }
}
