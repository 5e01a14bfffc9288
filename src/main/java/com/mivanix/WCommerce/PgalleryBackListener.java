package com.mivanix.WCommerce;

import android.view.View;

/**
 * Click handler that forwards any click to its Act_Pgallery's onBackPressed, so it follows that
 * activity's back handling.
 */
class PgalleryBackListener implements View.OnClickListener{
    final Act_Pgallery activity;
    PgalleryBackListener (Act_Pgallery activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onBackPressed();
    }
}
