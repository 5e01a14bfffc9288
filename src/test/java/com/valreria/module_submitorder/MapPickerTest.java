/*
 * Starts Act_Map with a start point and the caller's field name, then plays the device side by
 * hand: GPS on, permission granted, a simulated fix, a my-location click and a map tap.
 * selectedLatLng follows each step in turn, from the start point to the fix and then to the tapped
 * point, and the confirm button returns the last one.
 */
package com.valreria.module_submitorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.mivanix.aftab8.AppTestRunner;
import com.mivanix.aftab8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The map picker opens on the caller's point, takes the device's fix from the my-location button
 * and hands the point tapped on the map back with result code 2 and the caller's field name.
 */
@RunWith(AppTestRunner.class)
public class MapPickerTest {

    @Test
    public void tappedPointGoesBackToTheCallersField() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The GPS provider is turned on before the screen is built.
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent start = new Intent(ctx, Act_Map.class)
                .putExtra("lat", 35.7).putExtra("lng", 51.4).putExtra("name_meta", "shipping_location");
        Act_Map map = Robolectric.buildActivity(Act_Map.class, start).setup().get();
        // Idling the main looper lets the map become ready, so the map field is set before it is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map.map);
        // Before any fix or tap, the selection is the lat extra the screen was started with.
        assertEquals(35.7, map.selectedLatLng.latitude, 0.0);
        // Without Play services Robolectric's GoogleApiClient never connects: the test hands the
        // screen the callback the device gives; only its location-updates request needs the service.
        assertThrows(IllegalStateException.class, () -> map.onConnected(null));

        // The my-location button takes the device's fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.6);
        fix.setLongitude(51.6);
        // The fine-location permission and a simulated GPS fix are both in place before the click,
        // which moves the selection from 35.7 to 32.6.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        map.map.performMyLocationButtonClick();
        assertEquals(32.6, map.selectedLatLng.latitude, 0.0);

        // A tap replaces the fix as the selection, and the confirm button then ends the screen
        // with result code 2.
        map.map.performMapClick(new LatLng(29.6, 52.5));
        map.findViewById(R.id.act_map_btn).performClick();

        assertEquals(2, shadowOf(map).getResultCode());
        Intent back = shadowOf(map).getResultIntent();
        assertEquals(29.6, back.getDoubleExtra("lat", 0), 0.0);
        assertEquals(52.5, back.getDoubleExtra("lng", 0), 0.0);
        // The field name comes back unchanged, so the caller can tell which of its fields the
        // point belongs to.
        assertEquals("shipping_location", back.getStringExtra("name_meta"));
    }
}
