/*
 * Calls onSuccess with a fixed 200, so a listener cannot learn a POST's real status from this
 * callback; task.listener is read when the runnable runs.
 */
package com.mivanix.blog.request;

/**
 * Hands the body of a POST response to the task's listener. The status is not read for a POST,
 * so 200 is reported.
 */
class PostResultNotifier implements Runnable {
    final HttpTask task;
    final String result;

    PostResultNotifier(HttpTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.listener.onSuccess(task.tag, result, 200);
    }
}
