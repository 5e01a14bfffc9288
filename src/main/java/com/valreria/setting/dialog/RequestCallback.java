/*
 * Relays a ReagentRequest outcome to the dialog's listener. Success reports onDone and dismisses
 * the dialog, while an error is printed when non-null, passed on, and leaves the dialog open for a
 * retry.
 */
package com.valreria.setting.dialog;

import com.valreria.setting.reagent.ReagentRequest;

    class RequestCallback implements ReagentRequest.ReagentListener {
        final SubmitClickListener clickListener;

        RequestCallback(SubmitClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDone() {
            clickListener.dialog.listener.onDone();
            clickListener.dialog.dismiss();
        }

        @Override
        public void onError(Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            clickListener.dialog.listener.onError(e);
        }

    }
