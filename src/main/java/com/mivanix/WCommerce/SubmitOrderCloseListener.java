package com.mivanix.WCommerce;

import android.view.View;

/**
 * Click handler that finishes its Act_Submitorder2 for any clicked view, without setting a result.
 */
class SubmitOrderCloseListener implements View.OnClickListener{
    final Act_Submitorder2 activity;
    SubmitOrderCloseListener (Act_Submitorder2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity .finish();
    }
}
