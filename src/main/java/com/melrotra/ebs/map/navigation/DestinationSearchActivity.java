/*
 * Lets the user type a destination or pick one from the stored search history. A starting location
 * must be present under LATING in the bundle. When the screen is opened without a bundle, the
 * location is tracked and a bundle is built from each fix. A typed search opens
 * ConfirmAddressActivity for a result, and a RESULT_OK reply reloads the history from storage. A
 * history entry whose latitude is 0 is searched again by its title; any other entry is routed to
 * directly.
 */
package com.melrotra.ebs.map.navigation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HistoryAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PoiItemBean;
import com.melrotra.ebs.utils.LocationUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索目的地
 */
public class DestinationSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Bundle bundle;

    private ImageView iv_search;

    private EditText et_serach;

    private ListView lv_history;

    private LinearLayout layout_back;

    private HistoryAdapter historyAdapter;

    private List<PoiItemBean> history_list;

    private LocationUtil locationUtil;

    public static final String DESTIANTION = "DestinationSearch";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_search);
        bundle = getIntent().getBundleExtra("bundle");
        lv_history = (ListView) findViewById(R.id.lv_history);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_serach = (EditText) findViewById(R.id.et_serach);
        historyAdapter = new HistoryAdapter(this, getHistoryList());
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(this);
        layout_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        // Only when no bundle came in: location updates replace the bundle each time, and until
        // the first fix arrives searches fail with a location toast.
        if (bundle == null) {
            locationUtil = new LocationUtil(this, null);
            locationUtil.activate(new LocationSource.OnLocationChangedListener() {


                @Override
                public void onLocationChanged(Location location) {
                    bundle = new Bundle();
                    // The new bundle holds only the start location, so a keyword put in the
                    // earlier bundle is dropped.
                    bundle.putParcelable(GaodeMapActivity.LATING, locationUtil.getmLatLng());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // locationUtil is only created when no bundle was passed in.
        if (locationUtil != null) {
            locationUtil.deactivate();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                //去搜索列表界面
                toActivity(et_serach.getText().toString().trim());
                break;
            case R.id.layout_back:
                finish();
                break;
            default:
                break;


        }
    }

    /**
     * Puts the keyword into the same bundle that carries the start location, then opens
     * ConfirmAddressActivity with request code 200. A missing bundle or an empty keyword only
     * shows a toast.
     */
    private void toActivity(String serach) {
        if (bundle != null) {
            if (!TextUtils.isEmpty(serach)) {
                bundle.putString(DESTIANTION, serach);
                changeViewForResult(ConfirmAddressActivity.class, bundle, 200);
            } else {
                EBSApplication.showToast(R.string.ple_input_destination);
            }
        } else {
            EBSApplication.showToast(R.string.location_cur_err);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK reloads the stored history; the request code is not
        // checked.
        if (resultCode == RESULT_OK) {
            history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, ConfirmAddressActivity.CONFIRMADDRESSHISTORY);
            if (history_list != null) {
                historyAdapter.updateList(history_list);
            }
        }
    }

    /**
     * Same lazy load as in ConfirmAddressActivity: the list is read from storage once and falls
     * back to an empty list.
     */
    private List<PoiItemBean> getHistoryList() {

        if (history_list == null) {
            history_list = (List<PoiItemBean>) SerializableInterface.getObject(this, ConfirmAddressActivity.CONFIRMADDRESSHISTORY);
        }
        if (history_list == null) {
            history_list = new ArrayList<PoiItemBean>();
        }
        return history_list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position just past the last history entry is treated as the clear-history row.
        // Saving null under the key drops the stored list.
        if (position == getHistoryList().size()) {//清除搜索历史
            SerializableInterface.saveObject(getApplicationContext(), ConfirmAddressActivity.CONFIRMADDRESSHISTORY, null);
            history_list = new ArrayList<PoiItemBean>();
            historyAdapter.updateList(history_list);
        } else {
            if (getHistoryList().size() > 0) {
                // Reads the item at the mirrored position: with 3 entries, tapping position 0
                // reads index 2 and position 2 reads index 0.
                PoiItemBean poItem = (PoiItemBean) lv_history.getItemAtPosition(getHistoryList().size() - 1 - position);
                if (poItem != null) {
                    // A latitude of 0 marks an entry that has no place attached, so its title is
                    // searched again.
                    if (poItem.getLatitude() == 0) {
                        LogUtils.d("jdoe", "mPtion" + poItem.toString());
                        String serachKey = poItem.getTitle();
                        //在ConfirmAddressActivity根据关键字搜索出地址列表
                        toActivity(serachKey);
                    } else {
                        //要转为bean对象了
                        com.amap.api.services.core.PoiItem item = AMapServicesUtil.convertToPoiItemBean(poItem);
                        //拿到这个item，就能到地址
                        goRoutePlanning(item);
                    }
                    // The tapped entry's title is copied into the search field in both branches.
                    et_serach.setText(poItem.getTitle());
                }
            }
        }
    }

    /**
     * 搜索历史导航终点，直接进行路线规划，不需要敲定终点地址
     */
    private void goRoutePlanning(com.amap.api.services.core.PoiItem poitem) {
        // Needs the start location from the bundle; without it only a toast is shown.
        if (bundle == null) {
            EBSApplication.showToast(R.string.location_cur_err);
            return;
        }
        MapUtils.gotoNaviMap(DestinationSearchActivity.this, (PoiItem) bundle.getParcelable(GaodeMapActivity.LATING), poitem);
    }
}
