/*
 * Fills a small form from the extras, validates it and posts one save request whose reply closes
 * the screen. initData reads the extras and, in edit mode, copies the truck's brand, plate and VIN
 * into the fields; brand id and name live in mBrandId and mBrandName, set either from that truck
 * or from CarBrandActivity's result. saveTruck sends the fields, plus the truck id when editing,
 * and the reply with code 238 hands the repair info and dealer back unchanged.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.MaintainInfoAllBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a truck to the member's repair truck list, or edits one. The "bundle" extra holds either
 * the repair info under "com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean" (add) or the truck
 * under the RepairTruckBean class name (edit, fields prefilled and its id sent), and the dealer
 * under the DealerBean class name when asked from one dealer. The brand is picked with
 * CarBrandActivity. A saved truck returns RESULT_OK with the repair info and the dealer given in,
 * under the same keys.
 */
public class AddCarActivity extends BaseActivity {

	private static final String KEY_MAINTAININFO = "com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean";
	private static final String KEY_DEALER = "com.melrotra.ebs.bean.DealerBean";
	/**
	 * Request code for the brand picker, the only result this screen handles.
	 */
	private static final int ACTIVITYREQUESTCODE_CARBRAND = 1;

	private LinearLayout layout_brand;
	private TextView tv_brand;
	private EditText et_license;
	private EditText et_vin;
	private Button btn_save;

	/**
	 * Taken from the extras only to be returned on success; either may be null when the caller did
	 * not pass it.
	 */
	private MaintainInfoAllBean maintainInfoAllBean;
	private DealerBean mDealer;
	/** The truck being edited; null when adding. */
	private RepairTruckBean mRepairTruck;
	/**
	 * Held as a plain Object because it is filled both from RepairTruckBean and from TruckBean and
	 * sent as is.
	 */
	private Object mBrandId;
	private String mBrandName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_truck_edit);
		initView();
		initData();
	}

	private void initView() {
		layout_brand = (LinearLayout) findViewById(R.id.layout_truck_brand);
		tv_brand = (TextView) findViewById(R.id.tv_truck_brand);
		et_license = (EditText) findViewById(R.id.et_truck_license);
		et_vin = (EditText) findViewById(R.id.et_truck_vin);
		btn_save = (Button) findViewById(R.id.btn_truck_save);
		layout_brand.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	private void initData() {
		// Without a "bundle" extra all three values stay null and the screen opens in add mode.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			maintainInfoAllBean = (MaintainInfoAllBean) bundle.getSerializable(KEY_MAINTAININFO);
			mDealer = (DealerBean) bundle.getSerializable(KEY_DEALER);
			mRepairTruck = (RepairTruckBean) bundle.getSerializable(RepairTruckBean.class.getName());
		}
		if (mRepairTruck != null) {
			setTitle("编辑车辆");
			// Brand id and name are copied from the edited truck so that saving without picking a
			// brand keeps the old one.
			mBrandId = mRepairTruck.getBrandId();
			mBrandName = mRepairTruck.getBrandName();
			tv_brand.setText(mBrandName);
			et_license.setText(mRepairTruck.getLicensePlateNumber());
			et_vin.setText(mRepairTruck.getVin());
		} else {
			setTitle("添加车辆");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_truck_brand:
			// Picking a brand here replaces the prefilled one in edit mode too.
			changeViewForResult(CarBrandActivity.class, null, ACTIVITYREQUESTCODE_CARBRAND);
			break;
		case R.id.btn_truck_save:
			if (checkParams()) {
				saveTruck();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks in form order and reports only the first problem.
	 */
	private boolean checkParams() {
		// The plate is upper-cased before StringUtil.isCarLicense checks it, the same form
		// saveTruck sends.
		String license = et_license.getText().toString().trim().toUpperCase();
		// Only the brand name is checked; mBrandId is set together with it in every path that sets
		// a name.
		if (CommUtil.isEmpty(mBrandName)) {
			showToast("请选择车辆品牌");
		} else if (CommUtil.isEmpty(license)) {
			showToast("请输入车牌号");
		} else if (!StringUtil.isCarLicense(license)) {
			showToast("请输入正确的车牌号");
		} else if (CommUtil.isEmpty(et_vin.getText().toString().trim())) {
			showToast("请输入车架号");
		} else {
			return true;
		}
		return false;
	}

	private void saveTruck() {
		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// The id is sent only when editing, so a request without it adds a new truck.
		if (mRepairTruck != null) {
			mapParams.put("id", mRepairTruck.getId());
		}
		mapParams.put("brandId", mBrandId);
		mapParams.put("brandName", mBrandName);
		mapParams.put("licensePlateNumber", et_license.getText().toString().trim().toUpperCase());
		// The VIN is upper-cased only here; checkParams just tests that the trimmed text is not
		// empty.
		mapParams.put("vin", et_vin.getText().toString().trim().toUpperCase());
		HttpUtils.getInstance(this).addTruckInfo(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 238));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled brand pick changes nothing.
		if (resultCode == RESULT_OK && data != null
				&& requestCode == ACTIVITYREQUESTCODE_CARBRAND) {
			TruckBean truckBean = (TruckBean) data.getSerializableExtra(TruckBean.KEY);
			if (truckBean != null) {
				mBrandId = truckBean.getId();
				mBrandName = truckBean.getTruckBrandName();
				tv_brand.setText(mBrandName);
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case 238:
			Intent intent = new Intent();
			// Both extras are returned under the keys they came in with, so the caller can read
			// them back the same way.
			intent.putExtra(KEY_MAINTAININFO, maintainInfoAllBean);
			intent.putExtra(KEY_DEALER, mDealer);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// Failures are left entirely to the base class and the form stays open.
		super.onFail(what, status, ex);
	}
}
