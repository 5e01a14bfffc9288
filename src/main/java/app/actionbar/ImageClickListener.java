/*
 * Sends a tap on an image item in the action bar to handleAction, using the ActionBarConfig that
 * addItemView stored in the view tag.
 */
package app.actionbar;

import android.view.View;

import com.valreria.setting.model2.ActionBarConfig;

class ImageClickListener implements View.OnClickListener {

    final ActionBarDrawerActivity activity;

    ImageClickListener(ActionBarDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActionBarConfig config = (ActionBarConfig) v.getTag();
        activity.handleAction(config);
    }

}
