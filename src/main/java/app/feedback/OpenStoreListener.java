/*
 * Forwards taps on the market send button to the fragment's openStore.
 */
package app.feedback;

import android.view.View;

class OpenStoreListener implements View.OnClickListener{
    final FeedbackFragment feedback;
    OpenStoreListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }
    @Override
    public void onClick(View v) {
        feedback.openStore();
    }
}
