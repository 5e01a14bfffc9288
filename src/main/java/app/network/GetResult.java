package app.network;

/**
 * Posted by HttpTask with the body of a 200 GET response.
 */
class GetResult implements Runnable {

    private final HttpTask task;
    private final String result;

    GetResult(HttpTask task, String result) {

        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {

        task.callback.onResult(result);
    }
}
