/*
 * Drives the three-step checkout in Act_Submitorder2 from option selections, recoloring the step
 * buttons for each state. Active buttons use COLOR_SUBTMIORDER_BG and COLOR_SUBMITORDER_TEXT from
 * settings, with 1aac1a and ffffff passed as defaults. State 1 shows step 2 and state 2 shows step
 * 3. State 3 colors all three buttons and submits with the given payment and shipping; other
 * states change nothing.
 */
package com.mivanix.WCommerce;

import android.graphics.Color;

import com.mivanix.aftab8.R;
import com.valreria.setting.model.PaymentGateway;
import com.valreria.setting.model.ShippingMethod;
import com.valreria.setting.callback.OptionSelectListener;

class SubmitOrderStateListener implements OptionSelectListener{
    final Act_Submitorder2 activity;
    SubmitOrderStateListener (Act_Submitorder2 activity){
        this.activity = activity;
    }

    @Override
    public void onSelect(int state,PaymentGateway payment,ShippingMethod shipping) {
        if (state == 1) {
            // setSolidColor takes a "#rrggbb" string while setTextColor takes the int from
            // Color.parseColor, hence the two forms of the same preference.
            activity.sendOrderButton.setSolidColor("#" + activity.settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a"));
            activity.sendOrderButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            // In state 1 the buy button is reset to white and payment gets the inactive color from
            // resources; state 2 makes buy active and payment white.
            activity. buyButton.setSolidColor("#ffffff");
            activity.paymentButton.setSolidColor(activity.getResources().getString(R.string.color_state_noactive));
            activity.showStep(2);
            activity.confirmText.setText(activity.getResources().getString(R.string.submitorder_state_factor_title));
        } else if (state == 2) {
            activity.sendOrderButton.setSolidColor("#" + activity.settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a"));
            activity.sendOrderButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            activity.buyButton.setSolidColor("#" + activity.settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a"));
            activity.buyButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            activity.paymentButton.setSolidColor("#ffffff");
            activity.confirmText.setText(activity.getResources().getString(R.string.submitorder_state_submit_title));
            activity.showStep(3);
        } else if(state==3){
            activity.sendOrderButton.setSolidColor("#" + activity.settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a"));
            activity.sendOrderButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            activity.buyButton.setSolidColor("#"+activity.settings.getString3("COLOR_SUBTMIORDER_BG","1aac1a"));
            activity.buyButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            activity.paymentButton.setSolidColor("#" + activity.settings.getString3("COLOR_SUBTMIORDER_BG", "1aac1a"));
            activity.paymentButton.setTextColor(Color.parseColor("#" + activity.settings.getString3("COLOR_SUBMITORDER_TEXT", "ffffff")));
            // Only state 3 submits, using the payment and shipping passed with this call.
            activity.submitOrder(payment,shipping);
        }
    }
}
