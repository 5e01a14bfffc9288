/*
 * Reads task.listener and task.responseCode when it runs, not when it is built, so it reports the
 * listener and status current at that moment.
 */
package com.mivanix.blog.request;

/**
 * A request that threw: the listener gets the exception with the status read so far.
 */
class ExceptionNotifier implements Runnable {
    final HttpTask task;
    final Exception exception;

    ExceptionNotifier(HttpTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.listener.onFailure(task.tag, exception, task.responseCode);
    }
}
