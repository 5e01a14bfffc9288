/*
 * A click listener that does nothing; attaching it makes the direct section consume its own taps.
 */
package app.feedback;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FeedbackFragment feedback;
    NoOpClickListener(FeedbackFragment feedback) {
        this.feedback = feedback;
    }
    @Override
    public void onClick(View v) {
    }
}
