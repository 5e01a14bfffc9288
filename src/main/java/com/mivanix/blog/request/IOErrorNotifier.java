package com.mivanix.blog.request;

/**
 * A POST that failed with an I/O error: the listener gets the exception with the status read so far.
 */
class IOErrorNotifier implements Runnable {
    final HttpTask task;
    final Exception exception;

    IOErrorNotifier(HttpTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.listener.onFailure(task.tag, exception, task.responseCode);
    }
}
