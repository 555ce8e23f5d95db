/*
 * Stand-in for AMap's search servers, which cannot be had here (see PoiSearch, GeocodeSearch): the
 * places they know, listed in the file amap/places.json of the backend stand-in's data folder, a
 * JSON array of places with name, province, city, citycode, district, adcode, township, street,
 * number, latitude and longitude. No file, no places.
 */
package com.amap.api.services.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

public final class Places {

    private Places() {
    }

    public static List<JSONObject> all() {
        File dir = BackendServer.get().dataDir();
        File file = new File(dir, "amap/places.json");
        if (dir == null || !file.isFile()) {
            return new ArrayList<JSONObject>();
        }
        try {
            return JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the place lies in the city given by name, city code or adcode (a province's or city's
     * adcode, e.g. 330100, holds its districts' 3301xx); no city means any.
     */
    public static boolean inCity(JSONObject place, String city) {
        return city == null || city.isEmpty() || city.equals(place.getString("citycode"))
                || text(place, "adcode").startsWith(city.replaceAll("(00)+$", "")) || text(place, "city").startsWith(city);
    }

    /** Street and number, e.g. "文三路100号". */
    public static String street(JSONObject place) {
        return text(place, "street") + text(place, "number");
    }

    /** The whole address, from the province down to the number. */
    public static String address(JSONObject place) {
        return text(place, "province") + text(place, "city") + text(place, "district") + text(place, "township")
                + street(place);
    }

    public static LatLonPoint point(JSONObject place) {
        return new LatLonPoint(place.getDoubleValue("latitude"), place.getDoubleValue("longitude"));
    }

    public static String text(JSONObject place, String key) {
        String value = place.getString(key);
        return value == null ? "" : value;
    }
}
