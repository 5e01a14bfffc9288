/*
 * Sends a tap on an icon-font button in the action bar to handleAction, using the ActionBarConfig
 * that addItemView stored in the view tag.
 */
package app.actionbar;

import android.view.View;

import com.valreria.setting.model2.ActionBarConfig;

class ButtonClickListener implements View.OnClickListener {

    final ActionBarDrawerActivity activity;

    ButtonClickListener(ActionBarDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionBarConfig config = (ActionBarConfig) v.getTag();
        activity.handleAction(config);
    }
}
