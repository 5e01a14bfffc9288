/*
 * Sends one form-encoded POST with Apache's DefaultHttpClient on a background thread and posts the
 * outcome to a Handler bound to the constructing thread. The constructor stores the URL and
 * parameter list and may show a loading dialog at once. start tags the run with a random token and
 * submits it to a one-thread executor. Unlike the GET tasks, run makes no connectivity check and
 * only logs the status code. Any reply body, error pages included, is posted as a result; only a
 * thrown exception takes the error path.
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
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class PostRequestTask implements Runnable {

    public int state = -1;
    Handler handler = new Handler();

    Context context;
    String url;
    int token;
    /**
     * The constructor replaces this empty list with the caller's list, which run then encodes as
     * is.
     */
    ArrayList<NameValuePair> params = new ArrayList<>();
    LoadingDialog progressDialog;

    public Boolean showDialog = false;

    ExecutorService executor;
    public PostResponseListener listener = new NullPostListener(this);

    public PostRequestTask(Context context, String url, ArrayList<NameValuePair> params, Boolean showDialog) {
        this.context = new LocaleHelper(context).applyLocale();
        this.url = url;
        this.params = params;
        this.showDialog = showDialog;

        if (showDialog) {
            // Because of this cast, showDialog true needs an Activity context.
            progressDialog = new LoadingDialog((Activity) context);
            progressDialog.setMessage(context.getResources().getString(R.string.wait_moment));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
    }

    public void start() {
        // Each start draws a new token, so two runs of the same task log under different tokens.
        token = new Random().nextInt();
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    @Override
    public void run() {
        DebugLog.log(context, "POST-Request-Send", "Token: " + token + " URL:" + url + " Parm: " + params.toString());
        Boolean err = false;
        StringBuffer response = new StringBuffer();
        try {
            AbstractHttpClient client = new DefaultHttpClient();
            HttpEntityEnclosingRequestBase post = new HttpPost(url);
            // Parameters go out as an application/x-www-form-urlencoded body encoded in UTF-8.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = client.execute(post);
            // The status is only logged; a 404 or 500 reply still falls through to reading and
            // posting the body.
            DebugLog.log(context, "Request-State", "Token: " + token + " Code: " + httpResponse.getStatusLine().getStatusCode() + " Reason: " + httpResponse.getStatusLine().getReasonPhrase());
            BufferedReader in = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            String line = "";
            // readLine drops line terminators, so a multi-line body arrives as one joined string.
            while ((line = in.readLine()) != null)
                response.append(line);
        } catch (Exception e) {
            DebugLog.log(context, "Exception", "Token: " + token + " " + e.getMessage());
            err = true;
            handler.post(new PostExceptionRunnable(PostRequestTask.this, e));
        }
        if (!err) {
            String result = response.toString();
            DebugLog.log(context, "Request-Result", "Token: " + token + " " + result);
            handler.post(new PostResultRunnable(PostRequestTask.this, result));
        } else
            DebugLog.log(context, "Exception", "Token: " + token + " has error!");

    }

    public void setListener(PostResponseListener responseListener) {
        this.listener = responseListener;
    }

    public interface PostResponseListener {
        public void onResult(String string, int n);

        public void onResultDialog(String string, int n, LoadingDialog loadingDialog);

        public void onError(Exception e, int n);

        public void onErrorDialog(Exception e, int n, LoadingDialog loadingDialog);


    }



}
