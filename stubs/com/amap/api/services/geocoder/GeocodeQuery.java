/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): an
 * address to find, within a city (name, city code or adcode; none means anywhere).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
