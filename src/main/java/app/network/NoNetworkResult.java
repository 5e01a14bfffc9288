/*
 * Runnable that reports an offline device to the task's callback through onError, with a new
 * exception carrying a fixed message.
 */
package app.network;

/**
 * Posted by HttpTask when the device is offline; no request was made.
 */
class NoNetworkResult implements Runnable {

    private final HttpTask task;

    NoNetworkResult(HttpTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        task.callback.onError(new Exception("Network is not connected"));
    }
}
