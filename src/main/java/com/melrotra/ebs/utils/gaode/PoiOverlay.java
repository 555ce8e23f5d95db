package com.melrotra.ebs.utils.gaode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of POIs on a map as numbered markers (1, 2, 3 ...), one per POI in list order. A
 * marker's object is its PoiItem, so a marker can be told from the map's own markers. Each marker
 * has a normal (blue) and a pressed (red, larger) look, see ImageNormalPress.
 */
public class PoiOverlay {

    private static final int COLOR_NORMAL = Color.rgb(0x3f, 0x8e, 0xf7);
    private static final int COLOR_PRESSED = Color.rgb(0xf5, 0x52, 0x3c);

    private final Context mContext;
    private final AMap mAMap;
    private List<PoiItem> mPois;
    private final List<Marker> mPoiMarks = new ArrayList<Marker>();

    public PoiOverlay(Context context, AMap amap, List<PoiItem> pois) {
        this.mContext = context;
        this.mAMap = amap;
        this.mPois = pois;
    }

    /**
     * The POIs that the next addToMap shows; markers already on the map stay until removeFromMap.
     */
    public void setmPois(List<PoiItem> pois) {
        this.mPois = pois;
    }

    /**
     * Adds a marker in normal look for every POI that has a position.
     */
    public void addToMap() {
        if (mPois == null) {
            return;
        }
        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poi = mPois.get(i);
            LatLonPoint point = poi.getLatLonPoint();
            if (point == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .icon(ImageNormalPress(i, true))
                    .anchor(0.5f, 0.5f);
            Marker marker = mAMap.addMarker(options);
            marker.setObject(poi);
            mPoiMarks.add(marker);
        }
    }

    /**
     * Removes every marker this overlay added.
     */
    public void removeFromMap() {
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
        mPoiMarks.clear();
    }

    /**
     * Moves the camera so that every marker is in view: centred on the middle of their bounding
     * box, at the largest zoom (at most 17) at which that box fits the screen. A single marker
     * is shown at zoom 15.
     */
    public void zoomToSpan() {
        if (mPoiMarks.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker mark : mPoiMarks) {
            LatLng p = mark.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        if (mPoiMarks.size() == 1 || (maxLat - minLat < 1e-6 && maxLng - minLng < 1e-6)) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
            return;
        }
        // At zoom z the whole world is 256 * 2^z dp wide (Web Mercator); a margin of a fifth is
        // kept around the markers.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        double widthDp = dm.widthPixels / dm.density;
        double heightDp = dm.heightPixels / dm.density;
        double lngFraction = (maxLng - minLng) * 1.2 / 360.0;
        double latFraction = (mercatorY(minLat) - mercatorY(maxLat)) * 1.2;
        double zoomX = lngFraction > 0 ? log2(widthDp / (256 * lngFraction)) : 17;
        double zoomY = latFraction > 0 ? log2(heightDp / (256 * latFraction)) : 17;
        float zoom = (float) Math.max(3, Math.min(17, Math.floor(Math.min(zoomX, zoomY))));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * Web Mercator y of a latitude as a fraction of the world's height.
     */
    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /**
     * The marker of the POI at index, or null when there is none.
     */
    public Marker getMark(int index) {
        if (mPois == null || index < 0 || index >= mPois.size()) {
            return null;
        }
        PoiItem poi = mPois.get(index);
        for (Marker mark : mPoiMarks) {
            if (mark.getObject() == poi) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Index of the marker's POI in the POI list, -1 when it is not one of this overlay's markers.
     */
    public int getPoiIndex(Marker marker) {
        if (mPois == null || !mPoiMarks.contains(marker)) {
            return -1;
        }
        Object poi = marker.getObject();
        for (int i = 0; i < mPois.size(); i++) {
            if (mPois.get(i) == poi) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The look of marker index: a round pin with its number (index + 1), blue when normal is
     * true, red and larger when false (the selected marker).
     */
    public BitmapDescriptor ImageNormalPress(int index, boolean normal) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int size = (int) ((normal ? 28 : 36) * density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = size / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(normal ? COLOR_NORMAL : COLOR_PRESSED);
        canvas.drawCircle(r, r, r - 2 * density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.45f);
        paint.setFakeBoldText(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(String.valueOf(index + 1), r, r - (fm.ascent + fm.descent) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
