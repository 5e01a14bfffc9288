/*
 * Routes a tap on the action bar's back area to Act_CustomCat.onBackPressed, which moves up one
 * category level or leaves the screen.
 */
package com.mivanix.modules.customcategory.Act;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final Act_CustomCat activity;

    BackClickListener(Act_CustomCat act_customCat) {
        activity = act_customCat;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
