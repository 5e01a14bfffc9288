/*
 * When run, it delivers a PostRequestTask failure to the task's listener. The callback is chosen
 * by the task's showDialog flag as it stands at that moment.
 */
package com.valreria.setting.api;

/**
 * Posted by PostRequestTask when building or sending the request throws.
 */
class PostExceptionRunnable implements Runnable {
    final PostRequestTask task;
    final Exception exception;

    PostExceptionRunnable(PostRequestTask postRequestTask, Exception e) {
        task = postRequestTask;
        exception = e;
    }

    @Override
    public void run() {
        // With showDialog set, only onErrorDialog runs and it receives the task's progressDialog.
        // Nothing here closes that dialog.
        if (task.showDialog)
            task.listener.onErrorDialog(exception, task.state, task.progressDialog);
        else
            task.listener.onError(exception, task.state);
    }
}
