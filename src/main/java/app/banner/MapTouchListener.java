/*
 * On touch-down over the map, stops the owner's scroll view from intercepting the gesture, so
 * drags reach the map.
 */
package app.banner;

import com.valreria.setting.coustom.MapRelativeLayout;

class MapTouchListener implements MapRelativeLayout.TouchListener {
    final VendorMapView owner;

    MapTouchListener(VendorMapView owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchDown() {
        owner.scrollView.requestDisallowInterceptTouchEvent(true);
    }
}
