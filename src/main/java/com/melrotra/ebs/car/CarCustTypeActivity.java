/*
 * Lets the user narrow a truck by type, brand, category and series, one step per screen. Each step
 * is a new instance of this same activity, launched for a result. The instance loads the value
 * list for its step by faceting on the fields already chosen, and a tap records the choice in
 * mTruckBean and opens the next step. The last step calls exit on the shared ActivityManager and
 * opens CarOptionalActivity. Going back returns a lower step and the bean to the previous
 * instance, which clears the field for that step so the user can pick it again.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.buy.CarOptionalActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityManager;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCustTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Intent and result key for the step number, TYPE_STEP_0 to TYPE_STEP_3, which selects the
	 * truck field being picked.
	 */
	public static final String TYPE = "type";
	private static final int TYPE_STEP_0 = 0;
	private static final int TYPE_STEP_1 = 1;
	private static final int TYPE_STEP_2 = 2;
	private static final int TYPE_STEP_3 = 3;
	private Button btn_confrim; // 确认按钮

	private CarTypeAdapter mAdapter; // 类型适配器

	private RelativeLayout rl_layout; // 不限布局

	private ListView lv_car_type; // 显示类型列表

	private int mType; // 类型

	private TruckBean mTruckBean; // 车辆信息

	private LoadViewHelper mLoadViewHelper = new LoadViewHelper();

	private List<String> mCarTypes; // 车辆类型列表

	/**
	 * Request code used when opening the next step for a result.
	 */
	public static final int CHANGE = 101;

	private CityDBBean cityDBBean; // 城市数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);

		// Registered here and removed in onDestroy, so the exit calls below reach every open step.
		ActivityManager.getInstance().addActivity(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		mTruckBean = (TruckBean) bundle.getSerializable(TruckBean.KEY);
		cityDBBean = (CityDBBean) bundle.getSerializable("city");
		mType = bundle.getInt(TYPE, TYPE_STEP_0);

		mTruckBean = mTruckBean == null ? new TruckBean() : mTruckBean;

		switch (mType) {
		case TYPE_STEP_0:
			setTitle(getString(R.string.leixingxilie));
			break;
		case TYPE_STEP_1:
			setTitle(getString(R.string.car_brand));
			break;
		case TYPE_STEP_2:
			setTitle(getString(R.string.leibiexilie));
			break;
		case TYPE_STEP_3:
			setTitle(getString(R.string.cheliangchexi));
			break;
		}
		/**
		 * 暂时车源默认当前城市
		 */
		mTruckBean.setCity(cityDBBean != null ? cityDBBean.getCityCode() : "");
		initView();
		getCarQueryParm();
	}

	private void initView() {
		btn_confrim = (Button) findViewById(R.id.btn_confrim);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		lv_car_type = (ListView) findViewById(R.id.lv_car_type);

		btn_confrim.setOnClickListener(this);
		lv_car_type.setOnItemClickListener(this);

		// Step 2 hides the "unlimited" layout.
		if(TYPE_STEP_2 == mType) {
			rl_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle == null) {// 防止空指针
			bundle = new Bundle();
		}
		String strType = mCarTypes.get(position);
		switch (mType) {
		case TYPE_STEP_0:
			mTruckBean.setTruckTypeName(strType);
			break;
		case TYPE_STEP_1:
			mTruckBean.setTruckBrandName(strType);
			break;
		case TYPE_STEP_2:
			mTruckBean.setTruckCategoryName(strType);
			break;
		case TYPE_STEP_3:
			mTruckBean.setTruckSeriesName(strType);
			break;
		}

		if (mType == TYPE_STEP_3) {
			ActivityManager.getInstance().exit();
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeView(CarOptionalActivity.class, bundle);
		} else {
			// Increments this instance's own mType too, and onActivityResult later overwrites it.
			// For example, a tap at step 1 opens step 2, and the value is clamped at 3.
			bundle.putInt(TYPE, ++mType <= TYPE_STEP_3 ? mType : TYPE_STEP_3);
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeViewForResult(CarCustTypeActivity.class, bundle, CHANGE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confrim:// 确定
			ActivityManager.getInstance().exit();
			break;
		case R.id.layout_back:
			returnIntent();
			break;
		default:
			break;
		}
	}

	/**
	 * @function 返回数据
	 */
	private void returnIntent() {
		// Sends one step lower, clamped at 0. A child at step 2 sends 1, so the parent clears the
		// brand it had chosen.
		int type = --mType < TYPE_STEP_0 ? TYPE_STEP_0 : mType;
		Intent intent = new Intent();
		intent.putExtra(TYPE, type);
		intent.putExtra(TruckBean.KEY, mTruckBean);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The requestCode is not checked, so any OK result carrying data resets the bean and step.
		if (data != null && RESULT_OK == resultCode) {
			mTruckBean = (TruckBean) data.getSerializableExtra(TruckBean.KEY);
			mType = data.getIntExtra(TYPE, TYPE_STEP_0);
			switch (mType) {
			case TYPE_STEP_0:
				mTruckBean.setTruckTypeName(null);
				break;
			case TYPE_STEP_1:
				mTruckBean.setTruckBrandName(null);
				break;
			case TYPE_STEP_2:
				mTruckBean.setTruckCategoryName(null);
				break;
			case TYPE_STEP_3:
				mTruckBean.setTruckSeriesName(null);
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnIntent();
			// returnIntent has already finished the activity, so the default back handling is
			// skipped.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getCarQueryParm() {
		String truckStr = "";
		// The step picks the field the server should list values for, which is sent as facetField.
		switch (mType) {
		case TYPE_STEP_0:
			truckStr = "truckTypeName";
			break;
		case TYPE_STEP_1:
			truckStr = "truckBrandName";
			break;
		case TYPE_STEP_2:
			truckStr = "truckCategoryName";
			break;
		case TYPE_STEP_3:
			truckStr = "truckSeriesName";
			break;
		}

		showLoading(lv_car_type, getString(R.string.loading));
		Map<String, String> mapParam = new HashMap<String, String>();
		// Put first unconditionally, then overwritten by the same key below when the bean has a
		// non-empty brand.
		mapParam.put("truckBrandName", mTruckBean.getTruckBrandName());
		// Only the non-empty chosen fields are sent as filters.
		if (!TextUtils.isEmpty(mTruckBean.getTruckTypeName())) {
			mapParam.put("truckTypeName", mTruckBean.getTruckTypeName());
		}
		if (!TextUtils.isEmpty(mTruckBean.getTruckCategoryName())) {
			mapParam.put("truckCategoryName", mTruckBean.getTruckCategoryName());
		}
		if (!TextUtils.isEmpty(mTruckBean.getTruckBrandName())) {
			mapParam.put("truckBrandName", mTruckBean.getTruckBrandName());
		}
		if (!TextUtils.isEmpty(mTruckBean.getTruckSeriesName())) {
			mapParam.put("truckSeriesName", mTruckBean.getTruckSeriesName());
		}
		mapParam.put("facetField", truckStr);

		HttpUtils.getInstance(this).getCarQueryParm(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
						ConsWhat.CARBUYTYPECODE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.CARBUYTYPECODE:
			restoreView(lv_car_type);
			ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
			String data = dataBean.getData();
			if(!TextUtils.isEmpty(data)) {
				// The data is a JSON array of strings, and each new reply replaces the adapter and
				// the list used by onItemClick.
				mCarTypes = JSON.parseArray(data, String.class);
				mAdapter = new CarTypeAdapter(this, mCarTypes);
				lv_car_type.setAdapter(mAdapter);
			}else {
				mLoadViewHelper.showEmptydata(lv_car_type, R.string.no_search_data);
			}
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.CARBUYTYPECODE:
			showErrorView(lv_car_type, getString(R.string.retry_content), getString(R.string.retry),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getCarQueryParm();
						}
					});
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().popActivity(this);
	}

}
