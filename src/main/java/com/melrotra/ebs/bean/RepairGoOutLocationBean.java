/*
 * Holds one latitude and longitude pair as primitive doubles; both read 0.0 until set and accept
 * any double without a range check.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class RepairGoOutLocationBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
