/*
 * Both callbacks are empty, so a result that reaches the task before a listener is set is dropped
 * without error.
 */
package com.mivanix.blog.request;

/**
 * Listener a new task starts with: drops both outcomes until the caller sets its own listener.
 */
class DefaultCallback implements HttpTask.ResponseListener {
    final HttpTask task;

    DefaultCallback(HttpTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object tag, String response, int responseCode) {
    }

    @Override
    public void onFailure(Object tag, Exception exception, int responseCode) {
    }
}
