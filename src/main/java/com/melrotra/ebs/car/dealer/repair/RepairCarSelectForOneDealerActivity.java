/*
 * Lets the user pick one truck belonging to the dealer passed in the "bundle" extra and returns it
 * to the caller. On create it requests that dealer's truck list over HTTP. The async reply arrives
 * in onSuccess, which either fills the list shown by the adapter or shows an empty-state prompt to
 * add a truck. Adding or editing a truck opens AddCarActivity for a result; when it returns OK the
 * dealer bean is taken from the result and the list is reloaded. Tapping a row returns that truck
 * with RESULT_OK, unless it is in repair or the dealer does not support it.
 */
package com.melrotra.ebs.car.dealer.repair;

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
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.repair.AddCarActivity;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairCarSelectForOneDealerActivity extends BaseActivity implements RePairCarAdapter.EditClickListener, AdapterView.OnItemClickListener {

    /**
     * Add and edit both use this request code, so onActivityResult handles both the same way by
     * reloading the list.
     */
    private final static int ACTIVITYREQUESTCODE_TRUCKINFO = 100;
    public static final int ACTIVITYRESULTCODE_EDIT = 101;
    public static final int ACTIVITYRESULTCODE_ADD = 102;
	/**
	 * Set when the empty-state button starts the add flow, so onActivityResult knows to remove the
	 * error view, and then cleared.
	 */
	private boolean firstAddTruckInfo = false;

    private LinearLayout layout_parent;
    private Button btn_add;
    private ListView lv_car;
    /**
     * This same instance backs mAdapter, so setData changes it in place rather than replacing it.
     */
    private List<RepairTruckBean> mListTruck;
    private RePairCarAdapter mAdapter;
    private DealerBean mDealerBean;
    private int mEditPosition;
    private RepairTruckBean mSelectedTruckBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_car_select);
        mListTruck = new ArrayList<>();
        initView();
    }

    private void initView() {
        setTitle(R.string.title_car_select);
        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        btn_add = (Button) findViewById(R.id.btn_add);
        lv_car = (ListView) findViewById(R.id.lv_car);
        mAdapter = new RePairCarAdapter(this, mListTruck);
        mAdapter.setEditListener(this);
        lv_car.setAdapter(mAdapter);
        btn_add.setOnClickListener(this);
        lv_car.setOnItemClickListener(this);
        // The dealer is read before getTruckList runs, because the request needs its id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			mDealerBean = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
        getTruckList();
    }

    private void setData(ResponseBaseDataBean entity) {
        // An empty string and the literal "[]" both count as no trucks; the prompt's button goes
        // through onClick(btn_add), the same path as the add button.
        if(TextUtils.isEmpty(entity.getData()) || entity.getData().equals("[]")){
            showErrorView(layout_parent, getString(R.string.not_find_car_info_ple_add), getString(R.string.new_add_car_info), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	RepairCarSelectForOneDealerActivity.this.onClick(btn_add);
                	firstAddTruckInfo = true;
                }
            });
        }else{
            // clear then addAll keeps the list object the adapter was built on, so
            // notifyDataSetChanged shows the new rows.
            mListTruck.clear();
            mListTruck.addAll(JSON.parseArray(entity.getData(), RepairTruckBean.class));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getTruckList() {
        showLoading(layout_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("dealerId", mDealerBean.getDealerId());
        // The body is JSON such as {"dealerId": ...}; the reply comes back through onSuccess or
        // onFail tagged HTTPREQUESTCODE_GETTRUCKLIST.
        HttpUtils.getInstance(RepairCarSelectForOneDealerActivity.this).getTruckList(
                JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(this,
                        ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST));
    }

    private void deleteTruckInfo() {
        showLoading(layout_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("id", 1);
        HttpUtils.getInstance(RepairCarSelectForOneDealerActivity.this).deleteTruckInfo(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DELETETRUCKINFO));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
                // The current dealer is passed on so the add screen knows which dealer the truck
                // belongs to.
                changeViewForResult(AddCarActivity.class, bundle,ACTIVITYREQUESTCODE_TRUCKINFO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is also called only in
        // this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case ACTIVITYREQUESTCODE_TRUCKINFO:
            	// The dealer bean is replaced before getTruckList runs, because that request reads
            	// its id.
            	mDealerBean = (DealerBean) data.getSerializableExtra("com.melrotra.ebs.bean.DealerBean");
                getTruckList();
                // Only after an add started from the empty state is the error view cleared here.
                if(firstAddTruckInfo){
                	restoreView(layout_parent);
                	firstAddTruckInfo = false;
                }
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive while the activity is finishing are ignored, so no views are touched
        // after close.
        if(isFinishing()){
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST:
                // This clears the loading view from getTruckList before setData possibly shows the
                // empty-state view.
                restoreView(layout_parent);
                setData((ResponseBaseDataBean) entity);
                break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if(isFinishing()){
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_GETTRUCKLIST:
                // On failure the content is replaced by a retry view, and its button repeats the
                // same request.
                showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTruckList();
                    }
                });
                break;
        }
        super.onFail(what, status, ex);
    }

    @Override
    public void editTruck(int position) {
        mEditPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.RepairTruckBean", mAdapter.getItem(position));
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealerBean);
        changeViewForResult(AddCarActivity.class,bundle,ACTIVITYREQUESTCODE_TRUCKINFO);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectedTruckBean = mAdapter.getItem(position);
        // The checks run in order: inRepair 1 blocks with a toast, then isSupport 0 blocks. Only
        // for example inRepair 0 and isSupport 1 is the truck put under the RepairTruckBean key
        // and returned.
        if(mSelectedTruckBean.getInRepair() == 1){
            showToast(R.string.car_in_repairing);
        }else if(mSelectedTruckBean.getIsSupport() == 0){
        	showToast(getString(R.string.dealer_not_support_repair));
        }else{
            Intent intent_data = new Intent();
            intent_data.putExtra("com.melrotra.ebs.bean.RepairTruckBean", mSelectedTruckBean);
            setResult(RESULT_OK, intent_data);
            finish();
        }
    }
}
