/*
 * Collects a full set of presale truck configuration choices through a filter fragment, checks
 * that every required choice is present, then asks the server for a matching truck and opens its
 * detail screen. The fragment is created once in onCreate and reports back through its completion
 * listener. Accepted choices are stored in selFilterMap, which both the request builder and the
 * success handler read. The request result arrives through onSuccess or onFail, keyed by
 * ConsWhat.REQUEST_TRUCK_LIST, and a failure offers a retry that resends the same stored choices.
 */
package com.melrotra.ebs.car.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PresaleCarFilterActivity extends BaseCarFilter {

    /**
     * Host view for the filter fragment's area; the loading indicator and error view are drawn
     * over it and cleared with restoreView.
     */
    RelativeLayout rlayoutRight;

    /**
     * Last accepted selections, keyed by CarFilterFragment position constants; it starts empty and
     * is replaced only when a validated set comes back from the fragment.
     */
    private Map<Integer, Object> selFilterMap = new HashMap<>();

    private PresaleCarFilterFragment fgtFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_presale_car_filter);
        setTitle(R.string.presale_car_config);
        rlayoutRight = (RelativeLayout) findViewById(R.id.rlayout_right);

        initData();
    }

    private void initData() {
        // Hands the fragment a copy, so edits inside the fragment do not reach the stored
        // selections until they pass validation. On first launch the copy is empty.
        Map<Integer, Object> map = new HashMap<>();
        map.putAll(selFilterMap);

        Bundle bdl = new Bundle();
        // The same value 1 is sent as "type" in the truck request.
        bdl.putInt("INTENT_CAR_TYPE", 1);
        bdl.putSerializable("INTENT_DATA", (Serializable) map);

        fgtFilter = new PresaleCarFilterFragment();
        fgtFilter.setArguments(bdl);

        showRightFragment(fgtFilter, false);
        fgtFilter.setOnCompleteListener(new CarFilterFragment.OnCompleteListener() {
            @Override
            public void onComplete(Map<Integer, Object> selFilterMap) {
                // Each position constant also serves as an index into this hint array. Checks run
                // in a fixed order, and only the first missing choice is reported; for example,
                // with brand set but series missing, only the series hint is shown.
                String[] showArray = getResources().getStringArray(R.array.show_hint_car_config_detail);
                if (selFilterMap.get(CarFilterFragment.POSITION_CAR_BRAND) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_CAR_BRAND]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_CAR_SERIES) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_CAR_SERIES]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_CAR_TYPE) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_CAR_TYPE]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_CAR_CATEGORY) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_CAR_CATEGORY]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_MODEL) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_MODEL]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_ENGINE_BRAND) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_ENGINE_BRAND]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_MAX_POWER) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_MAX_POWER]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_GEARBOX) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_GEARBOX]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_GEARTYPE) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_GEARTYPE]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_DRIVE) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_DRIVE]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_REAR_) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_REAR_]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_COLOR) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_COLOR]);
                } else if (selFilterMap.get(CarFilterFragment.POSITION_CHASSIS) == null) {
                    EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_CHASSIS]);
                } else {
                    // Top params are only required when their section is shown
                    if (selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM) == null) {
                        if (fgtFilter.checkTopParamVisible()) {
                            EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_TOP_PARAM]);
                            return;
                        }
                    } else if (selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH) == null) {
                        EBSApplication.getInstance().showToast(showArray[CarFilterFragment.POSITION_TOP_MATCH]);
                        return;
                    }
                    // The validated map is stored before the request, because requestTruckList and
                    // onSuccess both read this field.
                    PresaleCarFilterActivity.this.selFilterMap = selFilterMap;
                    requestTruckList();
                    // The back stack is popped only after the request has been started.
                    getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    private void requestTruckList() {
        showLoading(rlayoutRight, R.string.loading_data_wait);
        // Builds the query from the stored selections, adds "type", and sends the whole map as one
        // JSON string.
        Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false, selFilterMap, 1, -1);
        mapParam.put("type", 1);
        HttpUtils.getInstance(PresaleCarFilterActivity.this)
                .getCarBuyInfoData(JSON.toJSONString(mapParam),
                        new JSONHttpResponseHandler<TruckEntity>(this, TruckEntity.class, ConsWhat.REQUEST_TRUCK_LIST));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Skips all view updates once the activity is finishing, so a late response does not touch
        // a screen that is being torn down.
        if (this.isFinishing()) return;
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST:
                restoreView(rlayoutRight);
                TruckEntity tmpTruck = (TruckEntity) entity;
                // A null entity and an empty row list are treated alike. Otherwise only the first
                // row is used, and any extra matches are ignored.
                if (tmpTruck == null || CommUtil.isEmpty(tmpTruck.getRows())) showToast(R.string.no_car);
                else {
                    TruckBean truckBean = tmpTruck.getRows().get(0);
                    //可选参数
                    truckBean.setmChassisList((Map<String, String>) selFilterMap.get(CarFilterFragment.POSITION_CHASSIS));

                    // These unchecked casts expect the fragment to have stored Map<String, String>
                    // values under these positions. A top-param entry left null because its
                    // section was hidden is passed through as null.
                    truckBean.setmTopParams((Map<String, String>) selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM));
                    truckBean.setmTopMatch((Map<String, String>) selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TruckBean.KEY, truckBean);
                    // The chosen truck, now carrying the optional selections, is passed as a
                    // serializable extra under TruckBean.KEY.
                    changeView(CarDetailsActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (this.isFinishing()) return;
        switch (what) {
            case ConsWhat.REQUEST_TRUCK_LIST:
                // Clears the loading overlay before the error view is shown in the same container.
                restoreView(rlayoutRight);
                showErrorView(rlayoutRight, R.string.retry_err, R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry resends the request with the selections stored in selFilterMap;
                        // the user does not pass through validation again.
                        requestTruckList();
                    }
                });
                break;
            default:
                break;
        }
    }
}
