/*
 * Default ResponseListener for GetRequestWithDialogTask. Every callback is empty, so the task's
 * listener field is never null before setListener replaces it. It only holds a reference to its
 * task.
 */
package com.valreria.setting.api;

import com.valreria.setting.dialog.LoadingDialog;

class NullResponseListener implements GetRequestWithDialogTask.ResponseListener {
    final GetRequestWithDialogTask owner;

    NullResponseListener(GetRequestWithDialogTask grtwdTask) {
        owner = grtwdTask;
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
