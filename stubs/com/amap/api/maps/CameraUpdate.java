/*
 * Stand-in for the AMap 3D map SDK, whose served artifact needs native libraries (a renderer) that
 * cannot run here; see AMap. A change of the camera, made by CameraUpdateFactory and applied by
 * AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this change, from the camera before it. */
    abstract CameraPosition apply(CameraPosition current);
}
