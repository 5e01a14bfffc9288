/*
 * Sends the typed code through a new ReagentRequest on every submit click, with RequestCallback
 * receiving the result. Repeated clicks therefore send repeated requests.
 */
package com.valreria.setting.dialog;

import android.view.View;

import com.valreria.setting.reagent.ReagentRequest;

    class SubmitClickListener implements View.OnClickListener {
        final ReagentDialog dialog;

        SubmitClickListener(ReagentDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            new ReagentRequest(dialog.activity, new RequestCallback(this))
                    .send(dialog.codeEdit.getText().toString());
        }
    }
