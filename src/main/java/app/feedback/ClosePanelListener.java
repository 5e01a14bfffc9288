/*
 * Hides the fragment's whole main layout when the direct section's close button is tapped.
 */
package app.feedback;

import android.view.View;

class ClosePanelListener implements View.OnClickListener{
    final FeedbackFragment feedback;
    ClosePanelListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {
        feedback.mainLayout.setVisibility(View.GONE);
    }
}
