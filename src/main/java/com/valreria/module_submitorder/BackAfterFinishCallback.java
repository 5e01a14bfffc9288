/*
 * Dialog listener that leaves the register activity once the reagent dialog reports its outcome;
 * success and error both end in the same back navigation.
 */
package com.valreria.module_submitorder;

import com.valreria.setting.dialog.ReagentDialog;

/** Called after the "done" dialog closes, and goes back from the activity. */
class BackAfterFinishCallback implements ReagentDialog.ReagentListener {

    final Act_CoustomRegister owner;

    BackAfterFinishCallback(Act_CoustomRegister owner) { this.owner = owner; }

    @Override
    public void onDone() {
        owner.onBackPressed();
    }

    @Override
    public void onError(Exception e) {
        // An error is only logged, and the user still leaves the screen.
        if (e != null) e.printStackTrace();
        owner.onBackPressed();
    }
}
