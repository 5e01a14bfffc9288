/*
 * Shows a map of vendor locations in a container sized to half the screen height. Construction
 * finds the map fragment and container, asks for the map asynchronously, requests location
 * permission and sets a touch listener. onMapReady stores the map, connects a location client and
 * registers marker handlers, and onConnected then centers on the last known location or on a fixed
 * wide view. attachScrollView stores the scroll view and creates the vendor request with
 * MapAddressCallback, and addMarkers places one marker per vendor.
 */
package app.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mivanix.aftab8.R;
import com.mivanix.module_vendors.Vendor;
import com.valreria.setting.api.ApiUrls;
import com.valreria.setting.coustom.AlertHelper;
import com.valreria.setting.coustom.MapRelativeLayout;
import app.location.permission.LocationPermission;
import app.network.HttpTask;
import app.page.parse.ScreenHeightHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendorMapView extends RelativeLayout
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    GoogleMap map;
    SupportMapFragment mapFragment;
    MapRelativeLayout mapLayout;
    Context context;
    private Activity activity;
    NestedScrollView scrollView;

    GoogleApiClient apiClient;

    // this is my list of vendors.
    List<Vendor> vendors;
    /**
     * Each marker added in addMarkers maps back to the vendor it was made for.
     */
    Map<Marker, Vendor> markers = new HashMap<>();

    public VendorMapView(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_dokan_map, this, true);

        findViews();
        setupMap();
        setupTouchHandler();

    }

    private void setupMap() {
        mapFragment.getMapAsync(this);
        // The map container's height is half the screen height, for example 960 on a screen 1920
        // tall.
        mapLayout.getLayoutParams().height = new ScreenHeightHelper().getScreenHeight(activity) / 2;
        LocationPermission permission = new LocationPermission(activity);
        // 10 is the request code sent with the permission request.
        permission.requestLocationPermission(10);
    }

    private void setupTouchHandler() {
        mapLayout.touchListener = new MapTouchListener(this);
    }

    // get list of vendor addresses.
    private void getVendorsList() {
        new HttpTask(context, ApiUrls.vendorsUrl(context), new MapAddressCallback(this));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        Location currentLocation = null;
        try {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        } catch (SecurityException e) {
            // Location permission not granted yet; use the wide view below.
        }
        // With both a map and a location the camera zooms to level 12 on that point; otherwise it
        // animates to a fixed coordinate at zoom 4.
        if (map != null && currentLocation != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 12));

        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.4279, 53.688), 4.0f));
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The connection callbacks only show an alert naming the callback.
        AlertHelper.make(context, "onConnectionFailed", AlertHelper.TYPE_DEFAULT);
        AlertHelper.ProgressHelper.show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        AlertHelper.make(context, "onConnectionSuspended", AlertHelper.TYPE_DEFAULT);
        AlertHelper.ProgressHelper.show();
    }

    @Override
    public void onLocationChanged(Location location) {
        AlertHelper.make(context, "onLocationChanged", AlertHelper.TYPE_DEFAULT);
        AlertHelper.ProgressHelper.show();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMyLocationEnabled(false);
        // The client is built and connected only after map is stored, so onConnected runs with map
        // already set.
        buildApiClient();
        apiClient.connect();

        map.setOnInfoWindowClickListener(new MarkerInfoWindowListener(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        // Vendors may arrive before or after the map: this call covers vendors already present,
        // and the map check in addMarkers covers the other order.
        if (vendors != null) addMarkers();

    }

    final void addMarkers() {
        // Returns without adding anything until onMapReady has stored the map; vendors must be
        // non-null past this point.
        if (map == null) return;
        for (Vendor vendor : vendors) {
            Double lat = vendor.getLatitude().doubleValue();
            Double lng = vendor.getLongitude().doubleValue();

            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            // The title puts the store name on one line and the localized view label on the next.
            options.title(String.format("%s\n%s", vendor.getStoreName(), getResources().getString(R.string.view)));
            // Hue 300 on the 0 to 360 color wheel gives the default pin in magenta.
            options.icon(BitmapDescriptorFactory.defaultMarker(300));

            Marker marker = map.addMarker(options);
            markers.put(marker, vendor);
        }
    }

    private void findViews() {
        // activity must be a FragmentActivity holding the map fragment, since it is cast and
        // searched by fragment id here.
        mapFragment = (SupportMapFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.dokan_map);
        mapLayout = (MapRelativeLayout) findViewById(R.id.act_main_ln_map);
    }

    // call this method to load map addresses and attach scrollview.
    public void attachScrollView(NestedScrollView scrollView) {
        // The scroll view is kept on the field, and each call creates a new vendor request.
        this.scrollView = scrollView;
        getVendorsList();
    }

    /**
     * A new client is built each time onMapReady runs; it reports connection events back to this
     * view and adds the location services API.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }
}
