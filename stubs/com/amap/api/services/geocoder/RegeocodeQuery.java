/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): a position
 * whose address is asked for, with the radius in metres and the kind of its coordinates, as given.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
