/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here: a driving route's length in
 * metres, its time in seconds and its strategy. Nothing in the app searches routes, so none is made.
 */
package com.amap.api.services.route;

public class DrivePath {

    private float distance;
    private long duration;
    private String strategy;

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public String getStrategy() {
        return strategy;
    }
}
