/*
 * Stand-in for the AMap location SDK's client, which needs a device's radios and AMap's servers
 * that cannot be had here. It answers the listener on the main thread, after startLocation has
 * returned, with the position and address that the start gives in the system property
 * "ebs.location" (see README: latitude,longitude,province,city,district,adcode,citycode,street,desc,
 * desc being the address that the SDK puts in the "desc" extra); without it, it answers as the SDK
 * does here: 6 s (app clock) after the start, error code 12 (no location permission) and no
 * position. Once per start with onceLocation, else every interval until stopped.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(answer);
        handler.postDelayed(answer, System.getProperty("ebs.location", "").trim().isEmpty() ? 6000 : 0);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation(new Location("lbs"));
        String given = System.getProperty("ebs.location", "");
        if (given.trim().isEmpty()) {
            location.setErrorCode(12);
            return location;
        }
        String[] parts = given.split(",", 9);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setProvince(parts[2].trim());
        location.setCity(parts[3].trim());
        location.setDistrict(parts[4].trim());
        location.setAdCode(parts[5].trim());
        location.setCityCode(parts[6].trim());
        location.setStreet(parts[7].trim());
        Bundle extras = new Bundle();
        extras.putString("desc", parts[8].trim());
        location.setExtras(extras);
        return location;
    }
}
