/*
 * Stand-in for the AMap search SDK's geocoder, whose servers cannot be had here. It answers from the
 * places listed in the start's data folder (see core/Places): for a name, the places in the query's
 * city whose address or name holds the name, or whose street and number or name the name holds, in
 * the file's order; for a position, the address of the nearest place (none when no place is
 * listed). The answer comes on the main thread after the call has returned, with code 1000 (the
 * SDK's success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String name = query.locationName == null ? "" : query.locationName;
                List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                for (JSONObject place : Places.all()) {
                    String street = Places.street(place);
                    String title = Places.text(place, "name");
                    boolean named = !name.isEmpty() && ((Places.address(place) + title).contains(name)
                            || !street.isEmpty() && name.contains(street) || !title.isEmpty() && name.contains(title));
                    if (named && Places.inCity(place, query.city)) {
                        found.add(new GeocodeAddress(place));
                    }
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LatLng at = new LatLng(query.point.getLatitude(), query.point.getLongitude());
                JSONObject nearest = null;
                float best = Float.MAX_VALUE;
                for (JSONObject place : Places.all()) {
                    float distance = AMapUtils.calculateLineDistance(at,
                            new LatLng(place.getDoubleValue("latitude"), place.getDoubleValue("longitude")));
                    if (distance < best) {
                        best = distance;
                        nearest = place;
                    }
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(nearest == null ? null : new RegeocodeAddress(nearest)), 1000);
                }
            }
        });
    }
}
