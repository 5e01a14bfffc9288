/*
 * Runnable that turns a non-200 answer into a plain Exception. It passes the exception to the
 * task's listener with the task's state as the request code, the same way a failed request is
 * reported.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestWithDialogTask when the server answers with a status other than 200;
 * reported like an exception, through the dialog callback when a dialog is shown.
 */
class ErrorCodeRunnable implements Runnable {
    final GetRequestWithDialogTask task;

    ErrorCodeRunnable(GetRequestWithDialogTask getRequestWithDialogTask) {
        task = getRequestWithDialogTask;
    }

    @Override
    public void run() {
        Exception e = new Exception("Server answered with an error code");
        // When showDialog is set, onErrorDialog also receives the task's progressDialog. Otherwise
        // the plain onError callback is used.
        if (task.showDialog)
            task.listener.onErrorDialog(e, task.state, task.progressDialog);
        else
            task.listener.onError(e, task.state);
    }
}
