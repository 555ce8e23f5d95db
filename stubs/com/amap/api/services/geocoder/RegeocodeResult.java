/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): the address
 * found for a position, null when none was found.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
