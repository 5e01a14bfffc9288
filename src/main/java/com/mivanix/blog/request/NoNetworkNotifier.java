/*
 * A listener can tell this case apart from a failed request by the null exception together with
 * status 0.
 */
package com.mivanix.blog.request;

/**
 * No connection: the request was never sent, so the listener gets no exception and status 0.
 */
class NoNetworkNotifier implements Runnable {
    final HttpTask task;

    NoNetworkNotifier(HttpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onFailure(task.tag, null, 0);
    }
}
