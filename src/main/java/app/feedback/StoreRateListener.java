/*
 * Sends taps anywhere on the market section to openStore, the same as the send button.
 */
package app.feedback;

import android.view.View;

class StoreRateListener implements View.OnClickListener{
    final FeedbackFragment feedback;
    StoreRateListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }
    @Override
    public void onClick(View v) {
        feedback.openStore();
    }
}
