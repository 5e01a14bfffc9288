package com.mivanix.Schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import app.navigation.Navigator;

public class ActHandleScheme extends AppCompatActivity {

    private void handleSchemeUri(String uri) {

        String prefix = "app://" + getApplicationContext().getPackageName() + "/";
        String callType = uri.replace(prefix, "");
        String meta = "";

        if (callType.contains("/")) {
            String type = callType.substring(0, callType.indexOf("/"));
            meta = callType.replace(type + "/", "");
            callType = type;
        }
        Log.i("SchemeHandler", "CallType=" + callType + " MetaValue=" + meta);
        switch (callType) {
            case "last-order":
                Log.i("SchemeHandler", "OpenLastOrder");
                LastOrderStorage storage = new LastOrderStorage(this);
                String token = storage.getLastOrderToken();
                Navigator navigator = new Navigator(this);
                navigator.openOrderDetail(token);
                break;


        }
        // Reached for every call type, including unknown ones, which do nothing else.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        String uri = data.toString();
        handleSchemeUri(uri);
    }


}
