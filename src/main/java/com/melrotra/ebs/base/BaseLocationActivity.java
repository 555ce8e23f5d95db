/*
 * Abstract activity that obtains one AMap location fix, turns it into a CityDBBean and hands the
 * outcome to two overridable hooks. onResume replays the fix already cached in the application, or
 * else starts a single-shot client. onLocationChanged builds the bean, stores both the fix and the
 * bean in the application, and reports success or failure. onPause stops and destroys the client,
 * and once cityBean is set, later resumes fetch nothing.
 */
package com.melrotra.ebs.base;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.utils.CommUtil;

/**
 * 基于高德地图的定位
 *
 */
public abstract class BaseLocationActivity extends BaseActivity implements AMapLocationListener {

    public static final int            SUCCESSFUL    = 0;
    public static final int            FAILURE       = 1;
    public static final int            LOCATIONCOUNT = 1;
    protected CityDBBean               cityBean;
    public AMapLocationClient          mLocationClient;
    /**
     * Counts failed callbacks since the last failure report; it is reset to 0 when it reaches
     * LOCATIONCOUNT.
     */
    private int                        count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cityBean == null) {
            // A cached fix is fed straight into onLocationChanged, so no client is created for it.
            AMapLocation mAppLocation = ((EBSApplication) getApplication()).getmLocation();
            if (mAppLocation != null) {
                onLocationChanged(mAppLocation);
            } else {
                startLocation();
            }
        }
    }

    /**
     * 高德地图定位配置
     * */
    public void startLocation() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Asks for one high-accuracy fix with address data, with no active Wi-Fi scan and mock
        // locations refused.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(60000);

        // A new client is created on each call, built with the application instance instead of
        // this activity.
        mLocationClient = new AMapLocationClient(EBSApplication.getInstance());
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing always stops the client; if no city was obtained, the next onResume starts a
        // fresh one.
        stopLoacation();
    }

    /**
     * 停止定位
     */
    private void stopLoacation() {
        if (mLocationClient != null) {
            // The field still holds the destroyed client afterwards, until startLocation
            // overwrites it.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Double geoLat;
        Double geoLng;
        if (location != null && location.getErrorCode() == 0) {
            geoLat = location.getLatitude();
            geoLng = location.getLongitude();
            Bundle locBundle = location.getExtras();
            // 如果定位成功
            if (locBundle != null) {
                // Reports failure and returns. cityBean stays null and the fix is not cached,
                // so onResume starts another fix.
                if (CommUtil.isEmpty(locBundle.getString("desc"))) {
                    EBSApplication.showToast("定位数据错误，请开启定位权限重试");
                    regeocodeSearched(FAILURE, null);
                    regeocodeSearchedAmap(FAILURE, null);
                    return;
                }
                ((EBSApplication) getApplication()).setmLocation(location);
                // 把定位成功的经纬度写为全局变量
                cityBean = new CityDBBean();
                LatLng latLng = new LatLng(geoLat, geoLng);

                // All spaces are removed and then the province, city and district prefix is cut.
                // For example, desc "P C D Road 1" with province P, city C and district D becomes
                // "PCDRoad1" and then "Road1".
                String locationAddress = locBundle.getString("desc").trim().replace(" ", "");
                String address = locationAddress.replace(location.getProvince() + location.getCity() + location.getDistrict(), "");

                cityBean.setProvinceName(location.getProvince());
                cityBean.setCityname(location.getCity());
                cityBean.setZoneName(location.getDistrict());
                cityBean.setAddress(address);
                cityBean.setLatitude(latLng.latitude);
                cityBean.setLongitude(latLng.longitude);

                // The region code is kept only when it is non-empty and longer than 4 characters;
                // otherwise the bean has no code.
                if (!CommUtil.isEmpty(location.getAdCode()) && location.getAdCode().length() > 4) {
                    cityBean.setCode(location.getAdCode());
                }
                EBSApplication.getInstance().setCityBean(cityBean);

                regeocodeSearched(SUCCESSFUL, cityBean);
                regeocodeSearchedAmap(SUCCESSFUL, location);
                // Success leaves count untouched, and since each failure report resets it to 0,
                // the block below does not fire.
                stopLoacation();
            } else {
                count++;
            }
        } else {
            count++;
        }

        // 地址获取失败
        if (count == LOCATIONCOUNT) {
            // With LOCATIONCOUNT at 1, the first failed callback is reported. The first hook
            // receives LOCATIONCOUNT, which has the same value as FAILURE.
            count = 0;
            regeocodeSearched(LOCATIONCOUNT, null);
            regeocodeSearchedAmap(FAILURE, null);
            stopLoacation();
        }
    }

    /**
     * Empty hooks for subclasses: rCode SUCCESSFUL comes with the bean or the location, and any
     * other code comes with null.
     */
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
    }

    /**
     * 基于高德
     * */
    protected void regeocodeSearchedAmap(int rCode, AMapLocation location) {

    }

}
