/*
 * Hides the fragment's main layout on a tap, but only while directMode or marketMode is set; when
 * both are false, the tap does nothing.
 */
package app.feedback;

import android.view.View;

class PanelHideListener implements View.OnClickListener {
    final FeedbackFragment feedback;
    PanelHideListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View v) {

        if (feedback.directMode) {
            feedback.mainLayout.setVisibility(View.GONE);
        }
        if (feedback.marketMode) {
            feedback.mainLayout.setVisibility(View.GONE);
        }
    }
}
