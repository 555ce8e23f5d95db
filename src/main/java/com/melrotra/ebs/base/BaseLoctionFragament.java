/*
 * Fragment that gets one AMap fix, builds a CityDBBean and reports through the single
 * regeocodeSearched hook. The lookup starts from onViewCreated, which replays the application's
 * cached fix or starts a single-shot client. onPause stops and destroys that client, and nothing
 * in this class starts it again. Unlike BaseLocationActivity, it caches the fix in the application
 * before the address is parsed.
 */
package com.melrotra.ebs.base;

import android.os.Bundle;
import android.view.View;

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
public class BaseLoctionFragament extends BaseFragment implements AMapLocationListener {

    public static final int      SUCCESSFUL    = 0;
    public static final int      FAILURE       = 1;
    public static final int      LOCATIONCOUNT = 1;
    protected CityDBBean         cityBean;
    public AMapLocationClient    mLocationClient;
    /**
     * Counts failed callbacks since the last report; with LOCATIONCOUNT at 1, the first failure is
     * reported and count is reset.
     */
    private int                  count;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created while no city has been obtained; getActivity() must
        // be attached at this point.
        if (cityBean == null) {

            AMapLocation mAppLocation = ((EBSApplication) getActivity().getApplication()).getmLocation();
            if (mAppLocation != null) {
                onLocationChanged(mAppLocation);
            } else {
                startLocation();
            }
        }
    }

    /**
     * Uses the same single-shot, high-accuracy configuration with address lookup as
     * BaseLocationActivity.startLocation, on a new client each call.
     */
    public void startLocation() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(60000);

        mLocationClient = new AMapLocationClient(EBSApplication.getInstance());
        mLocationClient.setLocationListener(this);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and destroys the client; no resume handler here starts it again.
        stopLoacation();
    }

    /**
     * 停止定位
     */
    private void stopLoacation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Double geoLat;
        Double geoLng;
        // When the error code is 0, the fix is cached in the application before the extras or
        // address are checked. A later onViewCreated therefore replays this fix even if parsing
        // fails below.
        if (location != null && location.getErrorCode() == 0) {
            ((EBSApplication) getActivity().getApplication()).setmLocation(location);
            geoLat = location.getLatitude();
            geoLng = location.getLongitude();
            Bundle locBundle = location.getExtras();
            // 如果定位成功
            if (locBundle != null) {
                // 把定位成功的经纬度写为全局变量
                cityBean = new CityDBBean();
                LatLng latLng = new LatLng(geoLat, geoLng);
                // A missing "desc" extra or any other error here is caught. A toast is shown, then
                // the result is reported as a failure and no city is stored.
                try {
                    String locationAddress = locBundle.getString("desc").trim().replace(" ", "");
                    // For example, desc "P C D Road 1" with province P, city C and district D
                    // gives "PCDRoad1" and then "Road1".
                    String address = locationAddress.replace(location.getProvince() + location.getCity() + location.getDistrict(), "");

                    cityBean.setProvinceName(location.getProvince());
                    cityBean.setCityname(location.getCity());
                    cityBean.setZoneName(location.getDistrict());
                    cityBean.setAddress(address);
                    cityBean.setLatitude(latLng.latitude);
                    cityBean.setLongitude(latLng.longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                    EBSApplication.showToast("定位发生错误，请重启APP试试");
                    // The half-filled bean is dropped, so cityBean stays null and the next view
                    // creation tries again.
                    cityBean = null;
                    regeocodeSearched(FAILURE, null);
                    stopLoacation();
                    return;
                }

                // The region code is set only when it is non-empty and longer than 4 characters.
                if (!CommUtil.isEmpty(location.getAdCode()) && location.getAdCode().length() > 4) {
                    cityBean.setCode(location.getAdCode());
                }
                EBSApplication.getInstance().setCityBean(cityBean);

                regeocodeSearched(SUCCESSFUL, cityBean);
                stopLoacation();
            } else {
                count++;
            }
        } else {
            count++;
        }

        // 地址获取失败
        if (count >= LOCATIONCOUNT) {
            // The first hook argument is LOCATIONCOUNT, which has the same value as FAILURE.
            count = 0;
            regeocodeSearched(LOCATIONCOUNT, null);
            stopLoacation();
        }
    }

    /**
     * Empty hook for subclasses: SUCCESSFUL comes with the bean, and other codes come with null.
     */
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {

    }
}
