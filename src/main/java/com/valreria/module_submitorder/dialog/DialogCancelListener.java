/*
 * Forwards a dialog cancel to the MapAlertDialog listener's onCancel. Dismiss does not trigger it,
 * so the OK path never reaches it.
 */
package com.valreria.module_submitorder.dialog;

import android.content.DialogInterface;

/**
 * Reports a cancelled dialog (cancel button or back key) to the listener.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MapAlertDialog dialog;

    DialogCancelListener(MapAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.listener.onCancel();
    }
}
