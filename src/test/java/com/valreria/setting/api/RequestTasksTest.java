/*
 * Runs GetRequestTask, PostRequestTask, GetRequestWithDialogTask and HttpTask against a JDK
 * HttpServer on a free loopback port, started before and stopped after each test. One Outcome
 * object is the listener of whichever task runs, and await polls until a callback sets done. hits
 * counts the requests that reached the server, so the offline tests can show nothing was sent.
 * Stopping the server partway through a test leaves its port closed and produces connection
 * errors.
 */
package com.valreria.setting.api;

import static com.mivanix.aftab8.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.valreria.setting.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.network.HttpTask;

/**
 * The request tasks against a tiny local server: /fail answers 500, any other path 200; POST
 * bodies are echoed back. Every outcome reaches the listener on the main looper.
 */
@RunWith(com.mivanix.aftab8.AppTestRunner.class)
public class RequestTasksTest {
    HttpServer server;
    String base;
    /**
     * An AtomicInteger, because the handler counts on the server's thread while the test reads on
     * its own.
     */
    final AtomicInteger hits = new AtomicInteger();
    Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and the real port is read back after start to
        // build base; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = exchange.getRequestBody();
            // The request body is read in full before the reply; GET bodies are empty, so the echo
            // only matters for POST.
            for (int c; (c = is.read()) != -1; ) in.write(c);
            byte[] body = ("POST".equals(exchange.getRequestMethod()) ? "posted:" + in : "hello").getBytes("UTF-8");
            // body.length is passed so the reply goes out with a fixed length rather than chunked.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            // Closing the response stream completes the exchange.
            os.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the one outcome of a task, whatever its listener type. */
    static class Outcome implements GetRequestTask.GetResponseListener, PostRequestTask.PostResponseListener,
            GetRequestWithDialogTask.ResponseListener, HttpTask.ResponseListener {
        boolean done;
        String result;
        Exception error;

        /**
         * The request number n is ignored, since each Outcome serves one task.
         */
        public void onResult(String string, int n) { done = true; result = string; }
        public void onError(Exception e, int n) { done = true; error = e; }
        /**
         * The dialog callbacks throw, so a task built without a dialog that still used them would
         * fail the test.
         */
        public void onResultDialog(String string, int n, LoadingDialog d) { throw new AssertionError("no dialog"); }
        public void onErrorDialog(Exception e, int n, LoadingDialog d) { throw new AssertionError("no dialog"); }
        /**
         * The one-argument callbacks of HttpTask.ResponseListener feed the same fields as the
         * others.
         */
        public void onResult(String r) { onResult(r, 0); }
        public void onError(Exception e) { done = true; error = e; }
    }

    static Outcome await(Outcome outcome) throws InterruptedException {
        waitFor(() -> outcome.done);
        // The assertion after the wait turns a callback that never came into a failure with a
        // message.
        assertTrue("no callback within 5 s", outcome.done);
        return outcome;
    }

    Outcome get(String url) throws InterruptedException {
        Outcome outcome = new Outcome();
        GetRequestTask task = new GetRequestTask(context, url);
        task.setListener(outcome);
        task.start();
        return await(outcome);
    }

    Outcome post(String url) throws InterruptedException {
        ArrayList<NameValuePair> params = new ArrayList<>();
        // The JSON value is form-encoded on the way out: { becomes %7B, " %22, : %3A and } %7D,
        // which gives the in=%7B%22uid%22%3A%227%22%7D the server echoes.
        params.add(new BasicNameValuePair("in", "{\"uid\":\"7\"}"));
        Outcome outcome = new Outcome();
        PostRequestTask task = new PostRequestTask(context, url, params, false);
        task.setListener(outcome);
        task.start();
        return await(outcome);
    }

    @Test
    public void getTaskReportsBodyHttpErrorAndException() throws Exception {
        assertEquals("hello", get(base + "/ok").result);
        Outcome failed = get(base + "/fail");
        assertNull(failed.result);
        assertNotNull(failed.error);
        // a port nobody listens on: the connection itself throws
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        // A refused connection reaches onError as an IOException rather than as a result.
        assertTrue(get("http://127.0.0.1:" + closedPort + "/ok").error instanceof java.io.IOException);
    }

    @Test
    public void getTaskOfflineSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the task treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNotNull(get(base + "/ok").error);
        // Zero hits shows the offline task reported its error without connecting.
        assertEquals(0, hits.get());
    }

    @Test
    public void postTaskSendsFormAndReportsAnyStatusAsResult() throws Exception {
        assertEquals("posted:in=%7B%22uid%22%3A%227%22%7D", post(base + "/ok").result);
        // The 500 from /fail still comes back as a result with the echoed body, so the post task
        // does not turn a status code into an error.
        assertEquals("posted:in=%7B%22uid%22%3A%227%22%7D", post(base + "/fail").result);
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        assertNotNull(post("http://127.0.0.1:" + closedPort + "/ok").error);
    }

    @Test
    public void dialogTaskWithoutDialogUsesPlainCallbacks() throws Exception {
        Outcome ok = new Outcome();
        // Built with false, so the plain callbacks must be used; Outcome's dialog callbacks would
        // throw.
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(context, base + "/ok", false);
        task.setListener(ok);
        task.start();
        assertEquals("hello", await(ok).result);
        Outcome failed = new Outcome();
        task = new GetRequestWithDialogTask(context, base + "/fail", false);
        task.setListener(failed);
        task.start();
        assertNotNull(await(failed).error);
    }

    @Test
    public void dialogTaskReportedOfflineStillDeliversASuccessfulReply() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same offline state that stops GetRequestTask does not stop this task: the request is
        // sent, one hit is counted and the body arrives.
        shadowOf(cm).setActiveNetworkInfo(null);
        Outcome ok = new Outcome();
        GetRequestWithDialogTask task = new GetRequestWithDialogTask(context, base + "/ok", false);
        task.setListener(ok);
        task.start();
        assertEquals("hello", await(ok).result);
        assertEquals(1, hits.get());
    }

    @Test
    public void httpTaskGetPostAndStatusError() throws Exception {
        Outcome got = new Outcome();
        // The URL constructor starts the GET at once, with no separate start call.
        new HttpTask(context, base + "/ok", got);
        assertEquals("hello", await(got).result);

        // a non-200 GET is an error without an exception
        Outcome failed = new Outcome();
        new HttpTask(context, base + "/fail", failed);
        // A non-200 GET still ends the wait, but with both fields null: the failure comes with
        // neither a body nor an exception.
        assertTrue(await(failed).done);
        assertNull(failed.error);
        assertNull(failed.result);

        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("in", "x"));
        Outcome posted = new Outcome();
        // The context-only constructor sends nothing until loadWithParams, whose parameters make
        // the request a POST that the server echoes as "posted:in=x".
        HttpTask task = new HttpTask(context);
        task.setCallback(posted);
        task.loadWithParams(base + "/ok", params);
        assertEquals("posted:in=x", await(posted).result);
    }
}
