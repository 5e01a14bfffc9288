/*
 * Handles the done button of the map screen. When a point has been chosen, it returns that point
 * and its formatted address under result code 2, which Act_CoustomEdit.onActivityResult checks,
 * and closes the map. With no point, or if anything throws, it shows a not-selected warning
 * instead.
 */
package com.valreria.module_submitorder;

import android.content.Intent;
import android.view.View;

import com.valreria.setting.coustom.AlertHelper;

class MapDoneClickListener implements View.OnClickListener {
    final Act_Map map;

    MapDoneClickListener(Act_Map map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        try {
            if (map.selectedLatLng != null) {
                // Copies the launching intent so the name_meta key comes back with the result.
                Intent returnIntent = new Intent(map.getIntent());
                returnIntent.putExtra("lat", map.selectedLatLng.latitude);
                returnIntent.putExtra("lng", map.selectedLatLng.longitude);
                returnIntent.putExtra(
                        "name_street",
                        Act_Map.formatAddress(map, map.selectedLatLng.latitude, map.selectedLatLng.longitude)
                );
                map.setResult(2, returnIntent);
                // Closing through onBackPressed delivers the result set just above.
                map.onBackPressed();
            } else {
                AlertHelper.showAlert(
                        map,
                        map.getResources().getString(R.string.not_selected_loc),
                        AlertHelper.TYPE_WARNING
                );
                AlertHelper.ProgressHelper.dismiss();
            }
        } catch (Exception e) {
            // Any exception here, including one from formatting the address, gets the same warning
            // as having no selection.
            AlertHelper.showAlert(
                    map,
                    map.getResources().getString(R.string.not_selected_loc),
                    AlertHelper.TYPE_WARNING
            );
            AlertHelper.ProgressHelper.dismiss();
        }
    }
}
