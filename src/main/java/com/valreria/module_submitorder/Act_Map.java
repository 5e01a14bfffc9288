/*
 * Lets the user pick a map position, starting from coordinates passed in the launching intent or
 * from the device's current fix, and turns coordinates into a short address string. Each resume
 * checks the GPS provider and either loads the map fragment or asks the user to open settings.
 * Once the map is ready, a new location client is built and connected. On connection a marker is
 * placed and a location request is made; the first update moves the camera and then cancels the
 * request. Map taps and the my-location button are handled by separate listener classes that
 * replace the marker and overwrite selectedLatLng, which all of these paths share.
 */
package com.valreria.module_submitorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.valreria.module_submitorder.dialog.MapAlertDialog;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.LocaleHelper;
import com.valreria.setting.prefs.PrefHelper;

import java.util.List;
import java.util.Locale;

public class Act_Map extends AppCompatActivity
        implements
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    Typeface themeFont, iconFont;
    PrefHelper themeSettings;

    GoogleMap map;
    /**
     * The single visible marker; the tap, my-location and location-update handlers remove it
     * before adding its replacement.
     */
    Marker marker;
    /**
     * The current selection. Null means nothing is chosen yet, and the next device fix fills it.
     * Once it is set, later fixes only redraw the marker at this point and never move it.
     */
    LatLng selectedLatLng = null;
    LocationRequest locationRequest;
    GoogleApiClient apiClient;
    SupportMapFragment mapFragment;

    /**
     * Finds the map fragment declared in the layout and requests the map asynchronously, so
     * onMapReady follows. It is called on every resume with GPS on and also when the settings
     * prompt is declined, so the map and client setup can run more than once.
     */
    final void initMapFragment() {
        mapFragment = (SupportMapFragment)(getSupportFragmentManager()
                .findFragmentById(R.id.act_map_map));
        mapFragment.getMapAsync(this);
    }

    /**
     * Offers to open the system settings. Both choices are handled by SettingsPromptListener, and
     * declining still loads the map.
     */
    private void showLocationDisabledDialog() {
        MapAlertDialog.DialogListener listener = new SettingsPromptListener(this);
        MapAlertDialog dialog = new MapAlertDialog(this, listener,
                getResources().getString(R.string.turnon_device_locator),
                getResources().getString(R.string.action_settings),
                getResources().getString(R.string.laghv));
        dialog.show();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("MissingPermission")
    public void onConnected(Bundle connectionHint) {
        // The last known fix may be null; then no marker is placed here, and the first update from
        // the request below places it.
        Location mCurrentLocation = LocationServices
                .FusedLocationApi.getLastLocation(apiClient);

        if (mCurrentLocation != null) {
            MarkerOptions options = new MarkerOptions();
            // A selection taken from the intent or an earlier tap wins over the device fix and
            // gets an empty title; the fix becomes the selection only when nothing is selected
            // yet.
            if (selectedLatLng != null) {
                options.position(selectedLatLng);
                options.title("");
                options.icon(BitmapDescriptorFactory.defaultMarker(300));
            } else {
                selectedLatLng = new LatLng(mCurrentLocation.getLatitude(),
                        mCurrentLocation.getLongitude());
                options.position(selectedLatLng);
                options.title(getResources().getString(R.string.position_curent));
                options.icon(BitmapDescriptorFactory.defaultMarker(300));
            }

            marker = map.addMarker(options);
        }

        // The tap and my-location listeners are installed only after the client connects, so taps
        // made before that do not change the selection.
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));

        // Asks for updates every 5000 ms, and at most every 3000 ms. onLocationChanged removes the
        // request after the first fix, so in effect this is a one-shot request that also centres
        // the camera.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.
                requestLocationUpdates(apiClient, locationRequest, this);
    }

    public void onConnectionFailed(ConnectionResult result) {
        // Shows the callback's name as the alert text and closes any progress indicator left open.
        AlertHelper.show(this, "onConnectionFailed", AlertHelper.ALERT_STYLE);
        AlertHelper.ProgressHelper.dismiss();
    }

    public void onConnectionSuspended(int cause) {
        AlertHelper.show(this, "onConnectionSuspended", AlertHelper.ALERT_STYLE);
        AlertHelper.ProgressHelper.dismiss();
    }

    protected void onCreate(Bundle bc) {
        super.onCreate(bc);
        // Orientation and locale are both set before setContentView, so the layout is inflated
        // only after they are in place.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LocaleHelper h = new LocaleHelper(getBaseContext());
        h.applyLocale();
        themeSettings = new PrefHelper(this);

        // setStatusBarColor exists only from API 21. Theme colours are stored as hex without '#',
        // which is prepended before parsing, so a stored value must be 6 or 8 hex digits or
        // Color.parseColor throws; for example, the default f53600 becomes #f53600.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.parseColor("#"+
                    themeSettings.getString3("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_map);
        themeFont = PrefHelper.getSelectedTypeface(this);
        iconFont = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

        TextView txtBack, txtCat;
        TextView imgBack, imgCat;

        txtBack = (TextView) findViewById(R.id.bar_txt_back);
        txtBack.setTypeface(themeFont);

        txtCat = (TextView) findViewById(R.id.bar_txt_cat);
        txtCat.setTypeface(themeFont);

        LinearLayout rl = (LinearLayout) findViewById(R.id.bar_rl_back);
        rl.setOnClickListener(new MapBackClickListener(this));

        imgCat = (TextView) findViewById(R.id.bar_img_cat);
        imgCat.setTypeface(iconFont);

        imgBack = (TextView) findViewById(R.id.bar_img_back);
        imgBack.setTypeface(iconFont);

        // The bar texts, the bar icons and the done button all use one text colour key, and the
        // bar and the button use one background key, so changing a key restyles all of them
        // together.
        txtBack.setTextColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        imgBack.setTextColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        txtCat.setTextColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        imgCat.setTextColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar);
        bar.setBackgroundColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        Button btnDone = (Button) findViewById(R.id.act_map_btn);
        btnDone.setTypeface(themeFont);
        btnDone.setBackgroundColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));

        btnDone.setTextColor(Color.parseColor("#"+
                themeSettings.getString3("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));

        btnDone.setOnClickListener(new MapDoneClickListener(this));

    }

    /**
     * Handles the first fix of the request made in onConnected. It redraws the marker and fills
     * the selection only if it is still empty. It then zooms the camera to level 15 on the
     * selection and removes the request, so later fixes never arrive. For example, when the
     * selection came from the intent, a fix elsewhere still leaves the camera on the intent
     * position.
     */
    public void onLocationChanged(Location location) {
        if (marker != null) {
            marker.remove();
        }

        MarkerOptions options = new MarkerOptions();
        if (selectedLatLng != null) {
            options.position(selectedLatLng);
            options.title("");
            options.icon(BitmapDescriptorFactory.defaultMarker(300));
        } else {
            selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            options.position(selectedLatLng);
            options.title(getResources().getString(R.string.position_curent));
            options.icon(BitmapDescriptorFactory.defaultMarker(300));
        }
        marker = map.addMarker(options);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15.0f));
        LocationServices.FusedLocationApi
                .removeLocationUpdates(apiClient, this);
    }

    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        // The permission lint check is suppressed, so location permission must already be granted
        // here; without it this call throws a SecurityException.
        map = googleMap;
        map.setMyLocationEnabled(true);
        // onMapReady runs once per resume and builds a new client each time, so any previous
        // client is disconnected first and two clients never send callbacks to this activity.
        if (apiClient != null)
            apiClient.disconnect();
        buildApiClient();

        // A position passed in by the caller is used as the initial selection
        if (getIntent().getExtras().getDouble("lat") == 0.0d ||
                getIntent().getExtras().getDouble("lng") == 0.0d)
            apiClient.connect();
        else {
            // A zero in either coordinate counts as no position: lat 35.7 with lng 0.0 leaves the
            // selection null, so the device fix is used instead. Both branches connect; they
            // differ only in whether the selection is preset.
            selectedLatLng = new LatLng(
                    getIntent().getExtras().getDouble("lat"),
                    getIntent().getExtras().getDouble("lng")
            );
            apiClient.connect();
        }

    }

    protected void onResume() {
        super.onResume();

        // Only the GPS provider is checked, so with GPS off and network location on, the settings
        // prompt is still shown.
        LocationManager locationProviders = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationProviderAvailable =
                locationProviders.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isLocationProviderAvailable) {
            initMapFragment();
        } else {
            showLocationDisabledDialog();
        }
    }

    protected void onPause() {
        super.onPause();
        // removeLocationUpdates needs a connected client, hence the isConnected check. The client
        // is disconnected on every pause and rebuilt by the next onMapReady.
        if (apiClient != null) {
            if (apiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    /**
     * Always creates a new client that reports connection, failure and location callbacks to this
     * activity; the caller is responsible for connecting it.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    // Builds "adminArea,locality,thoroughfare" from the parts that are present
    public static String formatAddress(Context c, double lat, double lng) {
        // Stays empty when the geocoder returns an address that has none of the three parts.
        String result = "";

        Geocoder geocoder = new Geocoder(c, Locale.getDefault());
        try {
            // Asks for at most one result. An empty list makes get(0) throw, and that exception,
            // like an I/O failure, lands in the catch.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            Address address = addresses.get(0);
            String administrativeArea = address.getAdminArea();
            String locality = address.getLocality();
            String thoroughfare = address.getThoroughfare();

            // A part that is null or the literal text "null" counts as absent, and commas go only
            // between present parts. Example: admin area absent, locality A, thoroughfare B gives
            // "A,B"; all three present as X, A, B gives "X,A,B".
            if (administrativeArea == null || administrativeArea.equals("null"))
                administrativeArea = "";

            if (locality != null && !locality.equals("null")) {
                result = !administrativeArea.equals("") ?
                        administrativeArea + "," + locality : locality;
            } else
                result = administrativeArea;

            if (thoroughfare != null &&  !thoroughfare.equals("null")) {
                result = !result.equals("") ? result + "," + thoroughfare : thoroughfare;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is the localized error text, then ": ", then the
            // coordinates joined by '-'. For example, lat 35.5 and lng 51.25 end in "35.5-51.25",
            // and a negative longitude produces a double dash.
            result = c.getResources().getString(R.string.on_address_map_error) + ": " +
                    String.valueOf(lat) + "-" + String.valueOf(lng);
        }
        return result;
    }

}
