/*
 * Parses the stored "pref_info_inviter" string, then writes the score and inviter into both the
 * user popup views and the guest popup views. Either popup therefore shows the same values.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.coustom.UserInfoRequest;

/**
 * Fills the score and inviter rows of both account popups once the invite data is stored.
 */
class UserInfoCallback implements UserInfoRequest.Callback {
    final Act_Main activity;

    UserInfoCallback(Act_Main act_Main) {
        activity = act_Main;
    }

    @Override
    public void onDone() {
        UserInfoRequest info = UserInfoRequest.parse(
                activity.prefs.getString3("pref_info_inviter", ""));
        activity.userScoreText.setText(info.score);
        activity.guestScoreText.setText(info.score);
        activity.userInviterText.setText(info.inviter);
        activity.guestInviterText.setText(info.inviter);
    }

    @Override
    public void onError(Exception e) {
        // On error no view is updated, so the rows keep their previous text.
        if (e != null) {
            e.printStackTrace();
        }
    }
}
