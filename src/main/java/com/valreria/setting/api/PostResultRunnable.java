/*
 * Delivers a PostRequestTask response body and the task's state to the task's listener, once per
 * runnable.
 */
package com.valreria.setting.api;

/**
 * Posted by PostRequestTask with the response body. With a dialog shown, only the dialog
 * callback runs and it is left to close the dialog; otherwise only onResult runs.
 */
class PostResultRunnable implements Runnable {
    final PostRequestTask task;
    final String result;

    PostResultRunnable(PostRequestTask postRequestTask, String result) {
        task = postRequestTask;
        this.result = result;
    }

    @Override
    public void run() {
        // showDialog and progressDialog are read from the task when this runs, not when the
        // runnable was created.
        if (task.showDialog)
            task.listener.onResultDialog(result, task.state, task.progressDialog);
        else
            task.listener.onResult(result, task.state);
    }
}
