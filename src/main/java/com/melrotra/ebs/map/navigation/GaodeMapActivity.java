/*
 * Shows an AMap MapView and passes the activity's lifecycle calls on to it. LocationUtil, bound to
 * the map, handles zooming, recentering and the current fix. Location updates stop whenever the
 * screen pauses. The search, destination, nearby and route buttons open other screens with the
 * current fix under LATING, and they show a toast when there is no fix yet.
 */
package com.melrotra.ebs.map.navigation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.amap.api.maps.MapView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.conveniencemerchant.ConvenienceServiceMainActivity;
import com.melrotra.ebs.utils.LocationUtil;

/**
 * 高德地图界面，做相应的定位
 */
public class GaodeMapActivity extends BaseActivity {

    private MapView mapView;

    private Button btn_add, btn_sub, btn_nav, btn_nearby, btn_rounte, btn_serach;

    private ImageButton ib_location;

    private LocationUtil mLocationUtil;

    /**
     * Bundle key of the starting location. DestinationSearchActivity and ConfirmAddressActivity
     * read the same key.
     */
    public static final String LATING = "LATING";

    public static final String SEARCH_LOCATION = "searchlocation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map);
        setTitle(R.string.title_the_road);
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs the saved state here so that it can restore the map after recreation.
        mapView.onCreate(savedInstanceState);
        mLocationUtil = new LocationUtil(this, mapView);
        ib_location = (ImageButton) findViewById(R.id.ib_location);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_sub = (Button) findViewById(R.id.btn_sub);
        btn_serach = (Button) findViewById(R.id.btn_serach);
        btn_nearby = (Button) findViewById(R.id.btn_nearby);
        btn_rounte = (Button) findViewById(R.id.btn_rounte);
        btn_nav = (Button) findViewById(R.id.btn_nav);

        btn_nearby.setOnClickListener(this);
        btn_rounte.setOnClickListener(this);
        btn_nav.setOnClickListener(this);
        ib_location.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        btn_serach.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume (),实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause (),实现地图生命周期管理
        mapView.onPause();
        //关闭位置更新
        mLocationUtil.deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_serach:
                // Same check as toActivity, but this call also marks the bundle with
                // SEARCH_LOCATION set to 1.
                if (mLocationUtil.getmLatLng() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(LATING, mLocationUtil.getmLatLng());
                    bundle.putInt(SEARCH_LOCATION, 1);
                    changeView(SelectAddressActivity.class, bundle);
                } else {
                    EBSApplication.showToast(R.string.dear_location_error_retry);
                }
                break;
            case R.id.btn_add:
                mLocationUtil.zoomMap(true);
                break;
            case R.id.btn_sub:
                mLocationUtil.zoomMap(false);
                break;
            case R.id.ib_location:
                // Recenters the map on the current location.
                mLocationUtil.lacationCurrent();
                break;
            case R.id.btn_nav:
                //去搜索目的地
                toActivity(DestinationSearchActivity.class);
                break;
            case R.id.btn_nearby:
                //去搜索周边
                toActivity(ConvenienceServiceMainActivity.class);
                break;
            case R.id.btn_rounte:
                toActivity(RouteActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the given screen with the current fix under LATING; when there is no fix it only shows
     * a toast.
     */
    private void toActivity(Class ativity) {
        if (mLocationUtil.getmLatLng() != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(LATING, mLocationUtil.getmLatLng());
            changeView(ativity, bundle);
        } else {
            EBSApplication.showToast(R.string.dear_location_error_retry);
        }
    }
}
