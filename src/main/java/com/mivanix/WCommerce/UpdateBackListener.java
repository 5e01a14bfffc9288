package com.mivanix.WCommerce;

import android.view.View;

/**
 * Click handler that forwards any click to its Act_Update's onBackPressed, so back handling stays
 * in that activity.
 */
class UpdateBackListener implements View.OnClickListener{
    final Act_Update activity;
    UpdateBackListener (Act_Update activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity .onBackPressed();
    }
}
