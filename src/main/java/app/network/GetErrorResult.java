/*
 * Runnable that delivers a failed GET to the task's callback through onError. The exception is
 * passed on unchanged, even when it is null.
 */
package app.network;

/**
 * Posted by HttpTask when a GET fails. The exception is null when the server answered with a
 * status other than 200.
 */
class GetErrorResult implements Runnable {

    private final HttpTask task;
    private final Exception ex;

    GetErrorResult(HttpTask task, Exception ex) {

        this.task = task;
        this.ex = ex;
    }

    @Override
    public void run() {

        task.callback.onError(ex);
    }
}
