/*
 * Uses onSuccess, not onFailure, so a listener must check the status before treating the empty
 * body as a result.
 */
package com.mivanix.blog.request;

/**
 * A GET answered with a status other than 200: the listener gets an empty body with that status,
 * so it can show the code.
 */
class ResponseErrorNotifier implements Runnable {
    final HttpTask task;

    ResponseErrorNotifier(HttpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onSuccess(task.tag, "", task.responseCode);
    }
}
