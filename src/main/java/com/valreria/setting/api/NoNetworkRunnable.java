/*
 * When run, it delivers a fixed "Network is not connected" exception with the task's state to the
 * GetRequestTask listener's onError.
 */
package com.valreria.setting.api;

/**
 * Posted by GetRequestTask when the device is offline; the listener gets an error and no request
 * is made.
 */
class NoNetworkRunnable implements Runnable {
    final GetRequestTask task;

    NoNetworkRunnable(GetRequestTask getRequestTask) {
        task = getRequestTask;
    }

    @Override
    public void run() {
        task.listener.onError(new Exception("Network is not connected"), task.state);
    }
}
