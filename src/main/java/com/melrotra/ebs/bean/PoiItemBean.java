/*
 * Holds a titled point with latitude and longitude as primitive doubles, so an unset position
 * reads 0.0 in both and the title reads null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class PoiItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * No range check is made, so any double, NaN included, can be stored.
     */
    private double latitude;
    private double longitude;
    private String title;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
