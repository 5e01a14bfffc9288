/*
 * Handles the reagent dialog's close button by calling the listener's onError with null and then
 * dismissing; dismiss does not fire the CancelHandler.
 */
package com.valreria.setting.dialog;

import android.view.View;

    class CloseClickListener implements View.OnClickListener {
        final ReagentDialog dialog;

        CloseClickListener(ReagentDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.listener.onError(null);
            dialog.dismiss();
        }
    }
