package com.melrotra.ebs.utils.gaode;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.bean.PoiItemBean;

/**
 * Conversions between the map SDK's LatLng, the search SDK's LatLonPoint and PoiItem, and the
 * PoiItemBean that the address history stores.
 */
public class AMapServicesUtil {

    /**
     * Null gives null.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Null gives null.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * A history entry for a search result. A result without a position (a plain keyword) gets
     * latitude and longitude 0, which marks an entry to be searched again by its title.
     */
    public static PoiItemBean convertToPoiItem(PoiItem item) {
        PoiItemBean bean = new PoiItemBean();
        if (item == null) {
            return bean;
        }
        bean.setTitle(item.getTitle());
        LatLonPoint point = item.getLatLonPoint();
        if (point != null) {
            bean.setLatitude(point.getLatitude());
            bean.setLongitude(point.getLongitude());
        }
        return bean;
    }

    /**
     * The search SDK's PoiItem for a history entry, at the entry's position and with its title.
     */
    public static PoiItem convertToPoiItemBean(PoiItemBean bean) {
        if (bean == null) {
            return null;
        }
        LatLonPoint point = new LatLonPoint(bean.getLatitude(), bean.getLongitude());
        return new PoiItem(null, point, bean.getTitle(), null);
    }
}
