package com.mivanix.Api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVerifier {
    Context context;
    String packageName;
    String timestamp;
    String endpoint;

    public AppVerifier(Context context) {
        this.context = context;
        if (isNetworkAvailable()) {
            new VerifyTask().execute();
        }
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ninfo = cm.getActiveNetworkInfo();
        return ninfo != null;
    }

    void showDelayedNotification(int delay, String msg, String link) {
        if (delay > 1000) {
            Handler hand = new Handler();
            NotificationRunnable runnable = new NotificationRunnable(this, msg, link);
            int randTime = new Random().nextInt(5) + 5000;
            hand.postDelayed(runnable, randTime);
        }
    }

    // XORs every character with 15
    public static String decode(String encoded) {
        char[] decodeArray = encoded.toCharArray();
        for (int i = 0; i < decodeArray.length; i++) {
            int z = decodeArray[i];
            decodeArray[i] = (char) (z ^ 15);
        }
        return String.valueOf(decodeArray);
    }

    class VerifyTask extends AsyncTask<Void, Void, Void> {

        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            PackageInfo pinfo = null;
            try {
                pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            endpoint = decode("");
            packageName = pinfo.packageName;
            timestamp = Long.toString(Calendar.getInstance().getTimeInMillis());
            HttpClient httpclient = new DefaultHttpClient();
            HttpEntityEnclosingRequestBase httppost = new HttpPost(endpoint);
            try {
                List<NameValuePair> pairs = new ArrayList<>(2);
                pairs.add(new BasicNameValuePair("pkg_name", packageName));
                pairs.add(new BasicNameValuePair("time", timestamp));
                httppost.setEntity(new UrlEncodedFormEntity(pairs));
                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                response = EntityUtils.toString(httpEntity, HTTP.UTF_8);
                Log.i("Place", "RISO=" + response);
            } catch (IOException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String decodedPackage = decode(packageName + timestamp);
            String msg = "", link = "";
            String srvPkgName = null;
            int delay;
            try {
                JSONObject jobj = new JSONObject(response);
                srvPkgName = jobj.getJSONObject("").getString("");
                msg = jobj.getJSONObject("").getString("msg");
                link = jobj.getJSONObject("").getString("reseller_link");
            } catch (JSONException e) {
                srvPkgName = packageName;
            }
            if (srvPkgName.equals(decodedPackage) || srvPkgName.trim().equals(packageName)) {
                delay = new Random().nextInt(900);
            } else {
                delay = new Random().nextInt(1100) + 1000;
            }
            showDelayedNotification(delay, msg, link);
        }
    }
}
