/*
 * Carries a successful response body from a GetRequestTask. When run, it hands the body and the
 * task's state to the listener's onResult.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestTask with the body of a 200 response.
 */
class GetResultRunnable implements Runnable {
    final GetRequestTask task;
    final String result;

    GetResultRunnable(GetRequestTask getRequestTask, String result) {
        task = getRequestTask;
        this.result = result;
    }

    @Override
    public void run() {
        task.listener.onResult(result, task.state);
    }
}
