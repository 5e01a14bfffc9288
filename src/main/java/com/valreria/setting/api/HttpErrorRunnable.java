/*
 * Turns a GetRequestTask answer that was not a 200 into a generic exception. The exception goes to
 * the task listener's onError together with the task's state.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestTask when the server answers with a status other than 200.
 */
class HttpErrorRunnable implements Runnable {
    final GetRequestTask task;

    HttpErrorRunnable(GetRequestTask getRequestTask) {
        task = getRequestTask;
    }

    @Override
    public void run() {
        task.listener.onError(new Exception("Server answered with an error code"), task.state);
    }
}
