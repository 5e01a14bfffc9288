/*
 * Sends a tap on a text item in the action bar to handleAction, using the ActionBarConfig that
 * addItemView stored in the view tag.
 */
package app.actionbar;

import android.view.View;

import com.valreria.setting.model2.ActionBarConfig;

class TextClickListener implements View.OnClickListener {

    final ActionBarDrawerActivity activity;

    TextClickListener(ActionBarDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionBarConfig config = (ActionBarConfig) v.getTag();
        activity.handleAction(config);
    }
}
