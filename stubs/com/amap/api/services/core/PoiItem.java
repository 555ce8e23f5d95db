/*
 * Stand-in for the AMap search SDK, whose servers cannot be had here (see PoiSearch): a place, with
 * its id, position, name (title), address (snippet), city code and city name.
 */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the SDK's PoiItem, this one has no getPoiId, so the id given to the constructor is only
 * carried through writeToParcel and CREATOR and cannot be read back by callers.
 */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityCode;
    private String cityName;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityCode);
        dest.writeString(cityName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            String poiId = source.readString();
            LatLonPoint point = source.readParcelable(LatLonPoint.class.getClassLoader());
            PoiItem item = new PoiItem(poiId, point, source.readString(), source.readString());
            item.setCityCode(source.readString());
            item.setCityName(source.readString());
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
