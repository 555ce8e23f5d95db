/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): an address
 * found for a name, with its parts and position.
 */
package com.amap.api.services.geocoder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeAddress {

    private final JSONObject place;

    GeocodeAddress(JSONObject place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return Places.address(place);
    }

    public String getProvince() {
        return Places.text(place, "province");
    }

    public String getCity() {
        return Places.text(place, "city");
    }

    public String getDistrict() {
        return Places.text(place, "district");
    }

    public String getAdcode() {
        return Places.text(place, "adcode");
    }

    public LatLonPoint getLatLonPoint() {
        return Places.point(place);
    }
}
