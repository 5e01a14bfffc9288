/*
 * Carries an exception thrown during a GetRequestTask request. When run, it passes the exception
 * and the task's state to the task listener's onError.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestTask when the connection or the read throws; hands the exception on.
 */
class GetExceptionRunnable implements Runnable {
    final GetRequestTask task;
    final Exception exception;

    GetExceptionRunnable(GetRequestTask getRequestTask, Exception e) {
        task = getRequestTask;
        exception = e;
    }

    @Override
    public void run() {
        task.listener.onError(exception, task.state);
    }
}
