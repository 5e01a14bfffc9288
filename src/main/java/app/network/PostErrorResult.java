/*
 * Runnable that hands the exception thrown while posting, unchanged, to the task's callback
 * through onError.
 */
package app.network;

/**
 * Posted by HttpTask when sending a POST throws.
 */
class PostErrorResult implements Runnable {

    private final HttpTask task;
    private final Exception ex;

    PostErrorResult(HttpTask task, Exception ex) {

        this.task = task;
        this.ex = ex;
    }

    @Override
    public void run() {

        task.callback.onError(ex);
    }
}
