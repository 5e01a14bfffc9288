/*
 * When run, it hands a GetRequestWithDialogTask failure to the task's listener together with the
 * task's state.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestWithDialogTask when the connection or the read throws.
 */
class RequestExceptionRunnable implements Runnable {
    final GetRequestWithDialogTask task;
    final Exception exception;

    RequestExceptionRunnable(GetRequestWithDialogTask getRequestWithDialogTask, Exception e) {
        task = getRequestWithDialogTask;
        exception = e;
    }

    @Override
    public void run() {
        // With showDialog set, only onErrorDialog runs and it receives the progressDialog. Nothing
        // here closes that dialog, so the listener has to.
        if (task.showDialog)
            task.listener.onErrorDialog(exception, task.state, task.progressDialog);
        else
            task.listener.onError(exception, task.state);
    }
}
