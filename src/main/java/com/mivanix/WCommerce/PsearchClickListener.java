/*
 * One object is both click listener and editor action listener. Both routes end in
 * activity.search, and clicks are told apart only by the bar_rl_back id.
 */
package com.mivanix.WCommerce;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The search icon and the keyboard's search key start a search; the back bar closes the screen.
 */
class PsearchClickListener implements View.OnClickListener, TextView.OnEditorActionListener {
    final Act_Psearch activity;

    PsearchClickListener(Act_Psearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mivanix.aftab8.R.id.bar_rl_back) {
            activity.finish();
        } else {
            activity.search();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search key. Any other action returns false, so the field's
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            return true;
        }
        return false;
    }
}
