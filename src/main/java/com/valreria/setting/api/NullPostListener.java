/*
 * Default PostResponseListener whose four callbacks do nothing, so a PostRequestTask has a
 * non-null listener to post its result or error runnables to before setListener is called.
 */
package com.valreria.setting.api;

import com.valreria.setting.dialog.LoadingDialog;

class NullPostListener implements PostRequestTask.PostResponseListener {
    final PostRequestTask task;

    NullPostListener(PostRequestTask postRequestTask) {
        task = postRequestTask;
    }

    @Override
    public void onResult(String string, int n) {
    }

    @Override
    public void onError(Exception e, int n) {
    }

    @Override
    public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog) {
    }

    @Override
    public void onResultDialog(String string, int n, LoadingDialog loadingDialog) {
    }
}
