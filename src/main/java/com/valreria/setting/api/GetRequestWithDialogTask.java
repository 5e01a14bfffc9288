/*
 * Runs one HTTP GET on a background thread like GetRequestTask, but can show a loading dialog as
 * soon as it is built. Results go to a ResponseListener whose dialog variants receive that dialog.
 * Runnables posted to a Handler carry success or failure back to the constructing thread. This
 * class never dismisses the dialog itself, so closing it is left to the listener side. Unlike
 * GetRequestTask, being offline does not stop the run: the request is still attempted.
 */
package com.valreria.setting.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.valreria.setting.R;
import com.valreria.setting.logging.DebugLog;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.dialog.LoadingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetRequestWithDialogTask implements Runnable {


    public int state = -1;
    public int mode = 000;
    /**
     * Bound to the Looper of the thread that constructs the task, which is where the posted
     * runnables run.
     */
    Handler handler = new Handler();

    Context context;
    String url;
    int token;

    LoadingDialog progressDialog;
    Boolean showDialog = false;

    ExecutorService executor;
    public ResponseListener listener = new NullResponseListener(this);

    public GetRequestWithDialogTask(Context context, String url, Boolean showDialog) {
        // Logging and the network check use this locale-applied context, while the dialog below is
        // built from the original argument.
        this.context = new LocaleHelper(context).applyLocale();
        this.url = url;
        this.showDialog = showDialog;

        if (showDialog) {
            // Because of this cast, showDialog true needs an Activity context, or construction
            // throws ClassCastException.
            progressDialog = new LoadingDialog((Activity) context);
            progressDialog.setMessage(context.getResources().getString(R.string.wait_moment));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    public void start() {
        // A fresh random token per start tags this run's DebugLog lines.
        token = new Random().nextInt();
        // A new pool per start is shut down after the submit, so its thread ends once the request
        // finishes.
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    @Override
    public void run() {
        DebugLog.log(context, "GET-Request-Send", "Token: " + token + " URL:" + url);

        Boolean err = false;

        // No runnable is posted for being offline; the run goes on and reports whatever the
        // connection attempt then does.
        if (!NetworkUtils.isConnected(context)) {
            err = true;
            DebugLog.log(context, "Exception", "Token: " + token + "Network is not connected!!!");
        }

        StringBuffer response = new StringBuffer();
        try {
            HttpURLConnection client = (HttpURLConnection) new URL(url).openConnection();

            int code = client.getResponseCode();
            DebugLog.log(context, "Request-State", "Token: " + token + " Code: " + code);
            // Only 200 is success; other codes post an error-code runnable and no result.
            if (code == HttpURLConnection.HTTP_OK) {
                err = false;
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                int inputStr;
                // Reads character by character, decoding with the platform default charset.
                while ((inputStr = in.read()) != -1)
                    response.append((char) inputStr);
            } else {
                handler.post(new ErrorCodeRunnable(GetRequestWithDialogTask.this));
                err = true;
            }

            client.disconnect();
        } catch (final Exception e) {
            DebugLog.log(context, "Exception", "Token: " + token + " " + e.getMessage());
            handler.post(new RequestExceptionRunnable(GetRequestWithDialogTask.this, e));
            err = true;
        }
        // Success is posted only when no error was flagged; a successful response clears the
        // offline flag.
        if (!err) {
            String result = response.toString();
            DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
            handler.post(new ResultRunnable(GetRequestWithDialogTask.this, result));
        } else {
            DebugLog.log(context, "Exception", "Token: " + token + " has error!");
        }
    }

    public void setListener(ResponseListener responseListener) {
        this.listener = responseListener;
    }

    public interface ResponseListener {
        public void onResult(String string, int n);

        public void onResultDialog(String string, int n, LoadingDialog loadingDialog);

        public void onError(Exception e, int n);

        public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog);
    }


}
