/*
 * Hides the fragment's whole main layout when the market section's close button is tapped.
 */
package app.feedback;

import android.view.View;

class CloseMarketListener implements View.OnClickListener{
    final FeedbackFragment feedback;
    CloseMarketListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }
    @Override
    public void onClick(View v) {
        feedback.mainLayout.setVisibility(View.GONE);
    }
}
