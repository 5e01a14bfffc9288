/*
 * Starts the product search screen from the product screen when the bound view is clicked, passing
 * no extras along.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {
    final Act_Pview activity;

    OpenSearchListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity((new Intent(activity, Act_Psearch.class)));
    }
}
