/*
 * Holds one advertisement: its name, a url and an h5Link, kept as two separate strings, and an int
 * position.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class AdvertisementBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String advertisementName;
    private String h5Link;
    /**
     * A primitive int, so an unset position reads 0.
     */
    private int position;
    private String url;

    public String getAdvertisementName() {
        return advertisementName;
    }

    public void setAdvertisementName(String advertisementName) {
        this.advertisementName = advertisementName;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
