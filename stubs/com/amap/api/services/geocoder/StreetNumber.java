/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see GeocodeSearch): the street
 * and house number of an address.
 */
package com.amap.api.services.geocoder;

public class StreetNumber {

    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
