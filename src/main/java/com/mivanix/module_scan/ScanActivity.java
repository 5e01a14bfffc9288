/*
 * Runs a full-screen camera barcode scanner and turns each decoded text into navigation. onResume
 * checks the camera permission on Android 6.0 and later, then either starts the camera at once or
 * asks for it. onRequestPermissionsResult starts the scanner when access is granted, or shows an
 * error and closes when it is denied. handleResult opens a product screen for texts containing
 * "/?p=" and a web view for any other text, then leaves this screen. onPause stops the camera, so
 * every resume goes through the permission check and camera start again.
 */
package com.mivanix.module_scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.Result;

import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    PrefHelper settings;
    private ZXingScannerView mScannerView;


    /**
     * The result handler is registered before the camera starts, so decoded results have a
     * receiver from the first frame.
     */
    private void startScanner() {
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    /**
     * Request code passed to requestPermissions; the switch in onRequestPermissionsResult matches
     * on the same value.
     */
    private static final int ALL_PERM = 100;

    /**
     * Below API 23 permissions are granted at install time, so the scanner starts directly. On
     * newer versions a missing camera permission triggers a system request, and the camera then
     * starts only from the result callback.
     */
    private void requestCameraAndScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> wantPermissions = new ArrayList<>();
            List<String> msgs = new ArrayList<>();
            if (!addPermissionIfMissing(wantPermissions, Manifest.permission.CAMERA))
                msgs.add("Camera");

            // The list holds CAMERA only when it is not yet granted, so an empty list means the
            // camera can start now.
            if (wantPermissions.size() > 0) {
                requestPermissions(wantPermissions.toArray(new String[wantPermissions.size()]), ALL_PERM);
            } else
                startScanner();
        } else {
            startScanner();
        }

    }

    @Override
    public void handleResult(Result result) {
        // Example: a text ending in "shop/?p=42" splits on "=" into two parts, so "42" is sent as
        // the product id with call code 3. A text with more than one "=" gives more than two parts
        // and opens nothing.
        if (result.getText().toString().contains("/?p=")) {
            String[] split = result.getText().toString().split("=");
            if (split.length == 2) {
                startActivity(new Intent(ScanActivity.this, Act_Pview.class)
                        .putExtra(Act_Pview.EXTRA_ID, split[1])
                        .putExtra(Act_Pview.EXTRA_CALL, 3));
            }
        } else {
            // Any text without "/?p=" is passed to the web view as its URL, exactly as scanned.
            startActivity(new Intent(ScanActivity.this, Act_Webview.class)
                    .putExtra(Act_Webview.EXTRA_URL, result.getText().toString()));
        }

        // Leaves the scanner after every result, including a "/?p=" text that opened no screen.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        settings = new PrefHelper(getBaseContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();// in Activity's onCreate()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The preference holds only hex digits, so "#" is prefixed before parsing.
            window.setStatusBarColor(Color.parseColor("#" + settings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here pairs with requestCameraAndScan in onResume, which starts it
        // again.
        mScannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ALL_PERM:

                // CAMERA is preset to granted and then overwritten by each reported result. If the
                // arrays come back empty, the preset remains and the scanner starts.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                // Check for CAMERA

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    startScanner();
                } else {
                    // Permission Denied

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Shows the error using the application context, closes any open progress
                        // dialog and finishes, because the scanner has nothing to show without the
                        // camera.
                        AlertHelper.showAlert(getApplicationContext(),
                                "QR cannot run without Camera Permissions.\n" + "Relaunch My App or allow permissions in Applications Settings", AlertHelper.ERROR_TYPE);
                        AlertHelper.ProgressHelper.dismiss();
                        this.finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check and camera start repeat after each pause.
        requestCameraAndScan();

    }

    /**
     * Adds the permission to the list if it is not granted yet.
     *
     * @return false if the permission is missing and no rationale should be shown
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        // The list, not the return value, decides whether requestCameraAndScan asks for
        // permissions. A permission that is already granted adds nothing and returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

}
