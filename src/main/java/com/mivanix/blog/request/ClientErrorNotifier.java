package com.mivanix.blog.request;

/**
 * A POST that failed at the HTTP protocol level: the listener gets the exception with the status read so far.
 */
class ClientErrorNotifier implements Runnable {
    final HttpTask task;
    final Exception exception;

    ClientErrorNotifier(HttpTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.listener.onFailure(task.tag, exception, task.responseCode);
    }
}
