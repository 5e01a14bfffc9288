/*
 * Response listener attached to the registration POST sent by ConfigSyncTask. All four callbacks
 * have empty bodies, so the server's result and any error are dropped without effect.
 */
package app.push;

import com.valreria.setting.api.PostRequestTask;
import com.valreria.setting.dialog.LoadingDialog;

class ConfigCallback implements PostRequestTask.PostResponseListener {
    final ConfigSyncTask task;

    ConfigCallback(ConfigSyncTask task) {
        this.task = task;
    }

    @Override
    public void onResultDialog(String result, int requestCode, LoadingDialog dialog) {

    }

    @Override
    public void onErrorDialog(Exception e, int requestCode, LoadingDialog dialog) {

    }

    @Override
    public void onResult(String result, int requestCode) {

    }

    @Override
    public void onError(Exception e, int requestCode) {

    }

}
