/*
 * Shows the trucks of the service provider passed in by the caller and lets the user pick one, add
 * one or edit one. initView reads the provider record from the "bundle" extra and calls
 * getTruckList, which posts a query tagged with a request code. The reply comes back through
 * onSuccess or onFail, and setData either fills the shared list or shows an empty-state view.
 * Adding and editing open AddCarActivity with request code 100. An OK result stores the returned
 * provider record and queries the list again. Tapping a truck that is not in repair returns it to
 * the caller and finishes.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RePairCarAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MaintainInfoAllBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes edit taps from the adapter and row taps from the ListView, and is also the click listener
 * for btn_add.
 */
public class RepairCarSelectActivity extends BaseActivity implements RePairCarAdapter.EditClickListener, AdapterView.OnItemClickListener {

    //更新内容
    public static final int ACTIVITYRESULTCODE_EDIT = 0X65;
    public static final int ACTIVITYRESULTCODE_ADD = 0X66;

    /**
     * 0X64 equals 100 decimal. editTruck passes this same code as its request code.
     */
    private static final int ACTIVITYREQUESTCODE_TRUCKINFO = 0X64;

    /**
     * Container given to showLoading, showErrorView and restoreView, so the loading, error and
     * list states swap in this one area.
     */
    private LinearLayout layout_parent;

    private Button btn_add;

    //服务商信息
    private MaintainInfoAllBean maintainInfoAllBean;

    //车辆列表
    private ListView lv_car;

    /**
     * The adapter wraps the same mListTruck instance, so setData changes that list in place rather
     * than assigning a new one.
     */
    private RePairCarAdapter mAdapter;
    private List<RepairTruckBean> mListTruck;
    //编辑接单车辆时 对应的ListView中的位置
    private int mEditPosition;

    //上一个页面没有车辆信息，添加了第一辆后，重新查询车辆，查询有数据时，将布局还原到ListView
    private boolean firstAddTruckInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_car_select);

        // Created before initView because the adapter built there keeps this instance.
        mListTruck = new ArrayList<>();

        initView();


    }

    private void initView() {
        setTitle(R.string.title_car_select);
        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        btn_add = (Button) findViewById(R.id.btn_add);
        lv_car = (ListView) findViewById(R.id.lv_car);
        mAdapter = new RePairCarAdapter(RepairCarSelectActivity.this, mListTruck);
        mAdapter.setEditListener(this);
        lv_car.setAdapter(mAdapter);

        btn_add.setOnClickListener(this);
        lv_car.setOnItemClickListener(this);

        // The bundle is optional; without it maintainInfoAllBean stays null and getTruckList sends
        // an empty body.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            maintainInfoAllBean = (MaintainInfoAllBean) bundle.getSerializable("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean");
        }

        getTruckList();
    }

    /**
     * 有车辆信息
     * 如果没有车辆信息则显示 “新增车辆信息”
     *
     * @param entity
     */
    private void setData(ResponseBaseDataBean entity) {
        // A null or empty string and the literal "[]" all count as no trucks.
        if (TextUtils.isEmpty(entity.getData()) || entity.getData().equals("[]")) {
            showErrorView(layout_parent, getString(R.string.not_find_car_info_ple_add), getString(R.string.new_add_car_info), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes through the same path as btn_add. The flag only matters when the
                    // result arrives later, so setting it after launching still works.
                    RepairCarSelectActivity.this.onClick(btn_add);
                    firstAddTruckInfo = true;
                }
            });
        } else {
            // Clear then addAll replaces the rows; parseArray maps each JSON element to a
            // RepairTruckBean.
            mListTruck.clear();
            mListTruck.addAll(JSON.parseArray(entity.getData(), RepairTruckBean.class));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询 车辆列表
     */
    private void getTruckList() {
        // The loading view stays until onSuccess restores the layout or onFail puts up the retry
        // view.
        showLoading(layout_parent, getString(R.string.loading_data_wait));

        if (maintainInfoAllBean != null) {
            Map<String, Object> param = new HashMap<>();
            // The body becomes a one-key JSON object, for example {"dealerId":7} when getDealerId
            // returns 7.
            param.put("dealerId", maintainInfoAllBean.getDealerId());
            HttpUtils.getInstance(this).getTruckList(JSON.toJSONString(param), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST));
        } else {
            HttpUtils.getInstance(this).getTruckList("", new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST));
        }

    }

    /**
     * 删除 车辆
     */
    private void deleteTruckInfo() {
        showLoading(layout_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("id", 1);
        HttpUtils.getInstance(this).deleteTruckInfo(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DELETETRUCKINFO));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean", maintainInfoAllBean);
                // Request code 100 sends the result to the ACTIVITYREQUESTCODE_TRUCKINFO case in
                // onActivityResult.
                changeViewForResult(AddCarActivity.class, bundle, ACTIVITYREQUESTCODE_TRUCKINFO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result skips the re-query and the super call as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_TRUCKINFO:
                    // The returned provider record replaces the current one, so the re-query uses
                    // its dealerId. On RESULT_OK, data must carry this extra.
                    maintainInfoAllBean = (MaintainInfoAllBean) data.getSerializableExtra("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean");
                    getTruckList();

                    // Removes the empty-state view that setData showed before the first truck was
                    // added.
                    if (firstAddTruckInfo) {
                        restoreView(layout_parent);
                        firstAddTruckInfo = false;
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(int what, int taskId, BaseBean entity) {
        // The check stops view updates once the activity is finishing, for example after
        // onItemClick has called finish.
        if (!isFinishing()) {
            super.onSuccess(what, taskId, entity);
            switch (what) {
                // 车辆列表查询
                case ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST:
                    // Restores the layout before setData, so a still-empty result can show the
                    // empty-state view again.
                    restoreView(layout_parent);
                    setData((ResponseBaseDataBean) entity);
                    break;
            }
        }

    }


    @Override
    public void onFail(int what, int taskId, AppException ex) {
        if (!isFinishing()) {
            switch (what) {
                // 车辆列表查询
                case ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST:
                    // The retry button runs the same query, which shows the loading view again.
                    showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getTruckList();
                        }
                    });
                    break;
            }

            // Runs after the retry view is shown, and only while the activity is not finishing.
            super.onFail(what, taskId, ex);
        }
    }

    /**
     * 编辑车辆
     *
     * @param position
     */
    @Override
    public void editTruck(int position) {
        // Records which row is being edited.
        mEditPosition = position;

        Bundle bundle = new Bundle();
        // The truck is stored under its class name as the key, the same key onItemClick uses when
        // it returns a truck.
        bundle.putSerializable(RepairTruckBean.class.getName(), mAdapter.getItem(position));
        // This edit request uses the code ACTIVITYREQUESTCODE_TRUCKINFO too, so
        // its OK result also goes through that case in onActivityResult.
        changeViewForResult(AddCarActivity.class, bundle, ACTIVITYREQUESTCODE_TRUCKINFO);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        RepairTruckBean bean = mAdapter.getItem(position);
        // A value of 1 blocks the selection and shows a toast. Any other value returns the bean
        // with RESULT_OK and closes the screen.
        if (bean.getInRepair() == 1) {
            //此时车辆正在维修中  增加此提示
            showToast(R.string.car_in_repairing);
        } else {
            Intent intent_data = new Intent();
            intent_data.putExtra(RepairTruckBean.class.getName(), bean);
            setResult(RESULT_OK, intent_data);
            finish();
        }

    }


}
