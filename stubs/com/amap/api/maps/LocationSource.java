/*
 * Stand-in for the AMap 3D map SDK, whose served artifact needs native libraries (a renderer) that
 * cannot run here; see AMap. A source of the user's position that the map activates when its
 * location layer is switched on (AMap.setMyLocationEnabled(true)) and deactivates when it is
 * switched off.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
