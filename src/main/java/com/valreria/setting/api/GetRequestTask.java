/*
 * Runs one HTTP GET on a background thread and reports back by posting runnables to a Handler, so
 * the listener is reached on the thread that built the task. start tags the run with a random
 * token used in every DebugLog line, then hands run to a one-thread executor. run stops early when
 * offline and reads the body only on HTTP 200. Otherwise it posts a no-network, HTTP-error or
 * exception runnable instead of a result.
 */
package com.valreria.setting.api;

import android.content.Context;
import android.os.Handler;

import com.valreria.setting.logging.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetRequestTask implements Runnable {

    public int state = -1;
    public int mode = 000;
    /**
     * Created with the constructing thread's Looper, so the task must be built on a thread that
     * has one, such as the main thread.
     */
    Handler handler = new Handler();

    Context context;
    String url;
    int token;
    ExecutorService executor;
    public GetResponseListener listener = new NullGetListener(this);

    public GetRequestTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void start() {
        token = new Random().nextInt();
        // Each start creates its own executor, shut down once its task has been submitted.
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    @Override
    public void run() {
        DebugLog.log(context, "GET-Request-Send", "Token: " + token + " URL:" + url);

        // Returning here means no connection is opened and no result runnable is posted.
        if (!NetworkUtils.isConnected(context)) {
            DebugLog.log(context, "Exception", "Token: " + token + "Network is not connected!!!");
            handler.post(new NoNetworkRunnable(GetRequestTask.this));
            return;
        }

        Boolean err = false;
        StringBuffer response = new StringBuffer();
        try {
            HttpURLConnection client = (HttpURLConnection) new URL(url).openConnection();
            int code = client.getResponseCode();
            DebugLog.log(context, "Request-State", "Token: " + token + " Code: " + code);
            // Only 200 counts as success. Any other code, 204 included, takes the error path and
            // posts no result.
            if (code == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                int inputStr;
                // Reads one char at a time through the buffer, decoding with the platform default
                // charset.
                while ((inputStr = in.read()) != -1)
                    response.append((char) inputStr);
            } else {
                err = true;
                handler.post(new HttpErrorRunnable(GetRequestTask.this));
            }
            client.disconnect();

        } catch (final Exception e) {
            DebugLog.log(context, "Exception", "Token: " + token + " " + e.getMessage());
            err = true;
            handler.post(new GetExceptionRunnable(GetRequestTask.this, e));

        }
        if (!err) {
            String result = response.toString();
            DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
            handler.post(new GetResultRunnable(GetRequestTask.this, result));
        } else
            DebugLog.log(context, "Exception", "Token: " + token + " has error!");

    }

    public void setListener(GetResponseListener responseListener) {
        this.listener = responseListener;
    }

    public interface GetResponseListener {
        public void onResult(String string, int n);

        public void onError(Exception e, int n);
    }



}
