/*
 * Runs one HTTP request on a worker thread and reports the outcome through a Handler created on
 * the thread that built the task. execute() prepares a loading dialog and submits the task to a
 * one-thread executor. The executor's run() sends a GET when the method string is exactly "GET"
 * and a form-encoded POST otherwise. Both paths read the whole response body into a string and
 * post notifier objects back to the handler for results, non-200 status, lost network or
 * exceptions. run() relies on execute() having created the dialog.
 */
package com.mivanix.blog.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.PostThumbAdapter;
import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.dialog.LoadingDialog;
import com.rey.material.widget.ProgressView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpTask implements Runnable {
    ExecutorService executor;
    /**
     * Bound to the looper of the thread constructing the task, so notifiers posted from the worker
     * run there.
     */
    Handler handler = new Handler();
    /**
     * Set only by the GET path; a POST leaves it at 0.
     */
    int responseCode = 0;
    LoadingDialog dialog;
    Context context;
    Object tag;
    private String action;
    private String url;
    private boolean showDialog = false;
    private ArrayList<NameValuePair> pairs;

    /**
     * The method string is matched case-sensitively in run(), so "get" or "PUT" both take the POST
     * path; execute() casts context to Activity.
     */
    public HttpTask(Context context, String url, String http_method) {
        this.action = http_method;
        this.url = url;
        this.context = context;
    }

    private void sendPost() {
        Boolean isError = false;
        String resultSet = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            // Encodes pairs as a form body, e.g. name=a and id=3 become name=a&id=3.
            httppost.setEntity(new UrlEncodedFormEntity(pairs));
            HttpResponse response = httpclient.execute(httppost);
            // The body is decoded as UTF-8 whatever the status code, so an error page still
            // reaches PostResultNotifier.
            resultSet = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
            isError = true;
            handler.post(new ExceptionNotifier(this, e));

        } catch (IOException e1) {
            isError = true;
            handler.post(new ExceptionNotifier(this, e1));
        }
        if (isError == false) {
            handler.post(new PostResultNotifier(this, resultSet));
        }
        // Dismisses only when execute() showed the dialog.
        if (showDialog == true) dialog.dismiss();
    }

    @Override
    public void run() {
        if (action.equals("GET")) {
            sendGet();
        } else {
            sendPost();
        }
    }

    private void sendGet() {
        // Without a connection nothing is opened: the dialog is dismissed and NoNetworkNotifier is
        // posted instead.
        if (!NetworkUtils.isConnected(context)) {
            dialog.dismiss();
            handler.post(new NoNetworkNotifier(this));

            return;
        }
        Boolean isError = false;
        StringBuffer result = new StringBuffer();
        try {
            URL urlobj = new URL(url);
            HttpURLConnection urlConnection = null;
            urlConnection = (HttpURLConnection) urlobj.openConnection();
            // getResponseCode() connects and sends the request; only 200 counts as success, so 204
            // or 404 posts ResponseErrorNotifier and no body is read.
            responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader d = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));
                int val;
                while ((val = d.read()) != -1) {
                    result.append((char) val);
                }
                Log.i("Place", "Result=" + result.toString());
            } else {
                isError = true;
                handler.post(new ResponseErrorNotifier(this));
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            isError = true;
            handler.post(new ExceptionNotifier(this, e));
        }
        if (isError == false) {
            final StringBuffer finalResult = result;
            final int finalResponseCode = responseCode;
            handler.post(new ResultNotifier(this, finalResult, finalResponseCode));
        }
        dialog.dismiss();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void execute() {
        dialog = new LoadingDialog((Activity) context);
        dialog.setMessage(context.getResources().getString(R.string.wait_moment));
        dialog.setCanceledOnTouchOutside(false);
        if (showDialog == true) dialog.show();
        // A fresh one-thread pool per call; shutdown() still lets the submitted task finish, and
        // the thread ends afterwards.
        executor = Executors.newFixedThreadPool(1);
        executor.submit(this);
        executor.shutdown();
    }

    public static class ListViews {
        public ProgressView progressView;
        public RecyclerView recyclerView;
        public PostThumbAdapter adapter;

        public ListViews(ProgressView p, RecyclerView r, PostThumbAdapter a) {
            progressView = p;
            recyclerView = r;
            adapter = a;
        }

    }

    public ResponseListener listener = new DefaultCallback(this);

    public interface ResponseListener {
        void onSuccess(Object tag, String response, int responseCode);

        void onFailure(Object tag, Exception exception, int responseCode);
    }

}
