/*
 * When run, it hands the body of a 200 response from a GetRequestWithDialogTask to the task's
 * listener together with the task's state.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestWithDialogTask with the body of a 200 response. With a dialog shown, only
 * the dialog callback runs and it is left to close the dialog; otherwise only onResult runs.
 */
class ResultRunnable implements Runnable {
    final GetRequestWithDialogTask task;
    final String result;

    ResultRunnable(GetRequestWithDialogTask getRequestWithDialogTask, String result) {
        task = getRequestWithDialogTask;
        this.result = result;
    }

    @Override
    public void run() {
        // The flag and the dialog are read from the task at run time. onResult and onResultDialog
        // are never both called for one response.
        if (task.showDialog)
            task.listener.onResultDialog(result, task.state, task.progressDialog);
        else
            task.listener.onResult(result, task.state);
    }
}
