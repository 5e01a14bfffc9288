/*
 * Turns the StringBuffer into a String only when it runs, so the buffer must be complete before
 * the runnable is posted; the status is the one given to the constructor.
 */
package com.mivanix.blog.request;

/**
 * Hands the body of a 200 GET response to the task's listener, on the thread that built the task.
 */
class ResultNotifier implements Runnable {
    final HttpTask task;
    final StringBuffer result;
    final int responseCode;

    ResultNotifier(HttpTask task, StringBuffer result, int responseCode) {
        this.task = task;
        this.result = result;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        task.listener.onSuccess(task.tag, result.toString(), responseCode);
    }
}
