/*
 * Opens the comments screen for the current product, passing its JSON under
 * Act_Pcomment.extProductKey, but only when the device is online; offline taps do nothing.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.valreria.setting.api.NetworkUtils;

class PviewCommentClickListener implements View.OnClickListener {
    final Act_Pview activity;

    PviewCommentClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isOnline(activity))
            activity.startActivity(new Intent(activity, Act_Pcomment.class)
                    .putExtra(Act_Pcomment.extProductKey, activity.product.pjson));
    }
}
