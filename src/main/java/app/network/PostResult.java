/*
 * Runnable that passes a response body to the task's callback through onResult, without checking
 * any status itself.
 */
package app.network;

/**
 * Posted by HttpTask with a response body: that of a 200 GET, or of a POST whatever its status.
 */
class PostResult implements Runnable {

    private final HttpTask task;
    private final String result;

    PostResult(HttpTask task, String result) {

        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {

        task.callback.onResult(result);
    }
}
