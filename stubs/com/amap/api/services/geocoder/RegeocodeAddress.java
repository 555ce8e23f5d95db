/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): the
 * address of a position, with its parts.
 */
package com.amap.api.services.geocoder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.Places;

public class RegeocodeAddress {

    private final JSONObject place;

    RegeocodeAddress(JSONObject place) {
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

    public String getAdCode() {
        return Places.text(place, "adcode");
    }

    public String getTownship() {
        return Places.text(place, "township");
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(Places.text(place, "street"), Places.text(place, "number"));
    }
}
