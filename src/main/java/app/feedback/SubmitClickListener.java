/*
 * Runs submitFeedback on the fragment when the direct section's send button is tapped.
 */
package app.feedback;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
    final FeedbackFragment feedback;
    SubmitClickListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }
    @Override
    public void onClick(View v) {
        feedback.submitFeedback();
    }
}
