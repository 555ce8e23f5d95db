/*
 * Stand-in for the AMap location SDK (see AMapLocationClient): what the client answers.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
