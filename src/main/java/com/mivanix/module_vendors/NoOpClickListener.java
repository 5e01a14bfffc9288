/*
 * Click handler that the slider adapter attaches to bound items; clicking one does nothing.
 */
package com.mivanix.module_vendors;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SliderAdapter owner;

    NoOpClickListener(SliderAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
