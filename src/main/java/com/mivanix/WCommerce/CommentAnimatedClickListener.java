/*
 * Plays a short rotation on the product screen's comments button. Then, when the device is online,
 * it opens the comments screen with the product's JSON attached.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import app.anim.effects.AnimationConfig;
import app.anim.effects.Animations;
import com.valreria.setting.api.NetworkUtils;

class CommentAnimatedClickListener implements View.OnClickListener {
    final Act_Pview activity;

    CommentAnimatedClickListener(Act_Pview act_Pview) {
        activity = act_Pview;
    }

    @Override
    public void onClick(View v) {
        AnimationConfig.Builder animationBuilder = Animations.with();
        animationBuilder.type(Animations.Type.ROTATION);
        animationBuilder.easing(Animations.Easing.BZR_EASE_IN_BACK);
        animationBuilder.duration(150L);
        animationBuilder.fillAfter(true);
        animationBuilder.playOn(activity.commentsButton);
        // Offline taps still play the animation but open nothing.
        if (NetworkUtils.isOnline(activity))
            activity.startActivity(new Intent(activity, Act_Pcomment.class)
                    .putExtra(Act_Pcomment.extProductKey, activity.product.pjson));
    }
}
