/*
 * Runs one HTTP request on a background thread and delivers the outcome through a Handler created
 * with the task. execute starts a single-thread pool that calls run, which checks connectivity and
 * then sends a POST when params is set or a GET otherwise. Both paths read the whole body into a
 * string and post a result or error runnable back through the handler. The callback must be set
 * before the request finishes, and the three-argument constructor starts the request at once.
 */
package app.network;

import android.content.Context;
import android.os.Handler;

import com.valreria.setting.api.NetworkUtils;
import com.valreria.setting.logging.DebugLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTask implements Runnable {

    private ExecutorService executor;
    /**
     * Created when the task is constructed, so posted runnables run on the looper of the
     * constructing thread, which must have one.
     */
    private Handler handler = new Handler();
    private ArrayList<NameValuePair> params;
    private String url;
    private Context parent;
    ResponseListener callback;
    // random id that ties together the log lines of one request
    private int token;

    public interface ResponseListener {

        void onResult(String result);
        void onError(Exception ex);

    }

    /**
     * params is never cleared, so after loadWithParams every later load on this instance is sent
     * as a POST.
     */
    public void loadUrl(String url) {

        this.url = url;
        execute();
    }

    public void loadWithParams(String url, ArrayList<NameValuePair> params) {

        this.url = url;
        this.params = params;
        execute();
    }

    public HttpTask(Context context) {

        this.parent = context;
    }

    /**
     * The callback is assigned before execute so it is in place when the background request ends.
     */
    public HttpTask(Context context, String url, ResponseListener callback) {

        this.parent = context;
        this.callback = callback;
        this.url = url;

        execute();
    }

    public void setCallback(ResponseListener callback) {

        this.callback = callback;
    }

    /**
     * Every call makes a new single-thread pool and a new token. The pool is shut down after its
     * task is submitted, so its thread ends once the request completes.
     */
    private void execute() {

        Random rnd = new Random();
        this.token = rnd.nextInt();

        executor = Executors.newFixedThreadPool(1);
        executor.submit(HttpTask.this);
        executor.shutdown();
    }

    @Override
    public void run() {

        // Offline requests skip the network and post the no-network runnable.
        if (!NetworkUtils.isOnline(parent)) {

            handler.post(new NoNetworkResult(this));
            return;
        }

        if (params != null) {

            sendPost();

        } else {

            sendGet();
        }
    }

    private void sendGet() {

        DebugLog.log(parent, "GET-Request-Send", "Token: " + this.token + " URL:" + this.url);

        Boolean error = false;
        Exception ex = null;

        StringBuffer sb = new StringBuffer();
        try {

            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 60000 ms, one minute each.
            con.setConnectTimeout(60000);
            con.setReadTimeout(60000);

            int res = con.getResponseCode();
            DebugLog.log(parent, "Request-State", "Token: " + this.token + " Code: " + res);
            // Any status other than 200 counts as an error, with ex left null since no exception
            // occurred.
            if (res == HttpURLConnection.HTTP_OK) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                int ch = -1;
                // The body is read one char at a time and decoded with the platform default
                // charset.
                while ((ch = reader.read()) != -1) {

                    sb.append((char) ch);
                }
            } else {

                error = true;
            }

            // disconnect is skipped when an exception is thrown above.
            con.disconnect();

        } catch (Exception e) {

            error = true;
            ex = e;
            DebugLog.log(parent, "Exception","Token: " + this.token  + " " +  e.getMessage());
        }

        if (error) {

            handler.post(new GetErrorResult(this, ex));

        } else {

            String result = sb.toString();
            DebugLog.log(parent, "Request-Result", "Token: " + this.token  + " " +  result);
            handler.post(new PostResult(this, result));
        }

    }

    private void sendPost() {

        DebugLog.log(parent, "POST-Request-Send", "Token: " + this.token + " URL:" + this.url + " Parm: " + this.params.toString());

        Boolean error = false;
        Exception ex = null;
        StringBuffer sb = new StringBuffer();
        try {

            AbstractHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            // Form parameters are URL-encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse resAll = httpClient.execute(httpPost);

            // The status code is only logged; the body is read as a success whatever the code.
            DebugLog.log(parent, "Request-State", "Token: " + this.token + " Code: " + resAll.getStatusLine().getStatusCode() + " Reason: " + resAll.getStatusLine().getReasonPhrase());

            InputStream is = resAll.getEntity().getContent();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader sr = new BufferedReader(isr);

            // readLine strips line breaks, so a multi-line body comes back as one joined string.
            String resLine = sr.readLine();
            while (resLine != null) {
                sb.append(resLine);
                resLine = sr.readLine();
            }

        } catch (Exception e) {

            error = true;
            ex = e;
            DebugLog.log(parent, "Exception","Token: " + this.token  + " " +  e.getMessage());
        }

        if (error) {

            handler.post(new PostErrorResult(this, ex));

        } else {

            String result = sb.toString();
            handler.post(new PostResult(this, result));
        }

    }
}
