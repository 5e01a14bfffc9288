package com.mivanix.WCommerce;

import android.view.View;

/**
 * Click handler that finishes its Act_Pfav, whichever view was clicked.
 */
class PfavCloseListener implements View.OnClickListener{
    final Act_Pfav activity;
    PfavCloseListener (Act_Pfav activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
       activity.finish();
    }
}
