/*
 * Ties an AMap MapView to a one-shot location lookup and keeps the last fix. The constructor takes
 * the map, registers this object as the map's LocationSource, sets up the controls and adds a
 * tagged marker. Turning on the location layer lets the map call activate, which starts a
 * high-accuracy, once-only AMapLocationClient. onLocationChanged turns the fix into a PoiItem,
 * moves the marker and camera, notifies OnLocationListener, then calls deactivate to free the
 * client. zoomMap and lacationCurrent need a non-null MapView.
 */
package com.melrotra.ebs.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;

/**
 * 地图定位工具类
 */
public class LocationUtil implements AMapLocationListener, LocationSource {

    /**
     * This tag is stored on the position marker with setObject, so code walking the map's markers
     * can recognise this one through getObject.
     */
    public final static String CURRENTMARK="currentMark";       //当前位置的MARKER

    private Context mContext;

    public AMapLocationClient mLocationClient;

    private UiSettings uiSetting;

    private OnLocationListener locationListener;

    private AMap aMap;

    public void setLocationListener(OnLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public interface OnLocationListener {
        void onLocation(PoiItem itemInfo);
    }

    private OnLocationChangedListener mListener;

    private MapView mapView;

    /**
     * isHint shows or hides both the built-in location button and the zoom controls. The
     * two-argument constructor passes true.
     */
    public LocationUtil(Context context, MapView mapView, boolean isHint) {
        mContext = context;
        this.mapView = mapView;
        initMap(isHint);
    }

    public LocationUtil(Context context, MapView mapView) {
        mContext = context;
        this.mapView = mapView;
        initMap(true);
    }

    /**
     * 初始化高德地图
     */
    private void initMap(boolean isHint) {
        // The null check makes initialisation run at most once. With a null mapView nothing is set
        // here, and aMap, options and mGPSMarker stay null.
        if (aMap == null && mapView != null) {
            aMap = mapView.getMap();

            aMap.setLocationSource(this);

            uiSetting = aMap.getUiSettings();
            uiSetting.setMyLocationButtonEnabled(isHint); // 设置默认定位按钮是否显示
            uiSetting.setZoomPosition(1); // 放大镜的位置
            uiSetting.setZoomControlsEnabled(isHint);
            aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

            options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.location_marker));
            mGPSMarker = aMap.addMarker(options);

            // 标注聚合的标识
            mGPSMarker.setObject(CURRENTMARK);
            // A z-index of -1 draws this marker beneath markers that have a higher z-index.
            mGPSMarker.setZIndex(-1);
        }
    }

    /**
     * 当前的标识集合
     */
    private MarkerOptions options;

    /**
     * 当前的标识
     */
    private Marker mGPSMarker;

    public MarkerOptions getOptions() {
        return options;
    }

    public Marker getmGPSMarker() {
        return mGPSMarker;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {

        mListener = listener;
        // Calling activate again while a client exists only swaps the map listener; it does not
        // restart the lookup. deactivate clears the client, so the next activate builds a fresh
        // one.
        if (mLocationClient == null) {
            //初始化定位
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位是否返回地址
            mLocationOption.setNeedAddress(true);
            //设置定位一次
            mLocationOption.setOnceLocation(true);
            // 设置是否强制刷新WIFI，默认为强制刷新
            mLocationOption.setWifiActiveScan(false);
            //设置是否允许模拟位置,默认为true，允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔2s
            mLocationOption.setInterval(2000);
            // 启动定位
            mLocationClient = new AMapLocationClient(EBSApplication.getInstance());
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }
    /**
     * The last successful fix, or null until one arrives. It outlives deactivate, so
     * lacationCurrent can recentre the map later.
     */
    private PoiItem mLatLng;

    public PoiItem getmLatLng() {
        return mLatLng;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 位置改变后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // A null fix or a missing map listener skips all updates. deactivate below still runs, so
        // each activation ends after the first callback either way.
        if (mListener != null && aLocation != null) {
            LatLng latLng = new LatLng(aLocation.getLatitude(),
                    aLocation.getLongitude());

            // The id and snippet are null and the title is the street name. The point is converted
            // from the map's LatLng type to the services' LatLonPoint type.
            PoiItem locationResult = new PoiItem(null,
                    AMapServicesUtil.convertToLatLonPoint(latLng), aLocation.getStreet(), null);

            locationResult.setCityCode(aLocation.getCityCode());
            locationResult.setCityName(aLocation.getCity());
            this.mLatLng = locationResult;

            // Without a map, the fix goes to the listener that activate stored. With a map, the
            // code places the marker itself; that marker was created together with aMap in
            // initMap.
            if (aMap == null) {
                mListener.onLocationChanged(aLocation);
            } else{
                mGPSMarker.setPosition(latLng);
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0)));
            }

            // 定位成功的回调
            if (locationListener != null) {
                locationListener.onLocation(locationResult);
            }
        }
        deactivate();
    }

    /**
     * 放大或者缩小地图
     */
    public void zoomMap(boolean isFlag) {
        // Casting to int drops the fraction first. At zoom 14.6, zooming in moves to 15 and
        // zooming out moves to 13. The bounds checks keep the step between the map's minimum and
        // maximum levels.
        float mapLevel = (int) aMap.getCameraPosition().zoom;
        if (isFlag) {
            // 放大
            if (mapLevel < aMap.getMaxZoomLevel())
                mapLevel += 1;
        } else {
            // 缩小
            if (mapLevel > aMap.getMinZoomLevel())
                mapLevel -= 1;
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mapLevel));
    }

    /**
     * 当前位置
     */
    public void lacationCurrent() {
        // Does nothing before the first fix. After that, it replays the stored point with the same
        // camera settings that onLocationChanged uses.
        if (mLatLng != null) {
            LatLng latLng = AMapServicesUtil.convertToLatLng(mLatLng
                    .getLatLonPoint());
            mGPSMarker.setPosition(latLng);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 30, 0)));
        }
    }
}
