/*
 * Lets the user narrow a truck choice one level per screen: type, then category, then series, with
 * each level listing values fetched from the server for the brand and the choices made so far.
 * Each screen reads the TruckBean, city and level from the "bundle" extra, queries on creation,
 * and opens a new instance of itself for the next level. Going back returns the bean with the
 * level below, so the parent clears its own choice. Picking a series or confirming calls
 * ActivityManager exit and hands the bean to CarOptionalActivity.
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

public class CarTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code for the next-level screen; onActivityResult does not check it, so any OK result
	 * with data is handled as a level return.
	 */
	public static final int CHANGE = 0x65;
	public static final String TYPE = "type";

	private Button btn_confrim;
	private RelativeLayout rl_layout;
	private ListView lv_car_type;

	/**
	 * Raised in onItemClick before the next screen opens, lowered in returnIntent, and reset from
	 * the child's reply in onActivityResult.
	 */
	private int mType; // 0-类型 1-类别 2-车系
	private TruckBean mTruckBean;
	private CityDBBean cityDBBean;

	private CarTypeAdapter mAdapter;
	private List<String> mCarTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		ActivityManager.getInstance().addActivity(this);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		mTruckBean = (TruckBean) bundle.getSerializable(TruckBean.KEY);
		cityDBBean = (CityDBBean) bundle.getSerializable("city");
		mType = bundle.getInt("type", 0);

		// A missing bean is replaced so that setCity and the query below have an object to fill.
		mTruckBean = mTruckBean == null ? new TruckBean() : mTruckBean;
		
		switch (mType) {
		case 0:
			setTitle(getString(R.string.leixingxilie));
			break;

		case 1:
			setTitle(getString(R.string.leibiexilie));
			break;

		case 2:
			setTitle(getString(R.string.cheliangchexi));
			break;

		default:
			break;
		}

		// An absent city gives an empty city code rather than null.
		mTruckBean.setCity(cityDBBean != null ? cityDBBean.getCityCode() : "");
		initView();
		// Must follow initView, since showLoading targets lv_car_type.
		getCarQueryParm();
	}

	private void initView() {

		btn_confrim = (Button) findViewById(R.id.btn_confrim);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		lv_car_type = (ListView) findViewById(R.id.lv_car_type);

		btn_confrim.setOnClickListener(this);
		lv_car_type.setOnItemClickListener(this);

		// At the series level the rl_layout block is hidden.
		if (mType == 2)
			rl_layout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Starts from the bundle this screen received, so extras such as the city travel on, then
		// overwrites the bean and level.
		Bundle bundle = getIntent().getBundleExtra("bundle");

		if (bundle == null)
			bundle = new Bundle();

		String strType = mCarTypes.get(position);

		switch (mType) {
		case 0:
			mTruckBean.setTruckTypeName(strType);
			break;

		case 1:
			mTruckBean.setTruckCategoryName(strType);
			break;
		case 2:
			mTruckBean.setTruckSeriesName(strType);
			break;
		default:
			break;
		}

		// Series is the last level, so the bean goes to CarOptionalActivity instead of another
		// picker.
		if (mType == 2) {
			ActivityManager.getInstance().exit();
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeView(CarOptionalActivity.class, bundle);
		} else {
			// The ++ changes this screen's own level, and onActivityResult restores it from the
			// child's reply. For example, at level 0 the child gets 1, and its back press returns
			// 0.
			bundle.putInt(TYPE, ++mType > 2 ? 2 : mType);
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeViewForResult(CarTypeActivity.class, bundle, CHANGE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			returnIntent();
			break;

		// Confirms with whatever levels have been chosen so far and skips the rest.
		case R.id.btn_confrim: // 确定选择车型
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if (bundle == null)
				bundle = new Bundle();
			ActivityManager.getInstance().exit();
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeView(CarOptionalActivity.class, bundle);
			break;
		default:
			break;
		}

	}

	/**
	 * Reports the parent's level, one less than this one and floored at 0, so the first screen
	 * also reports 0.
	 */
	private void returnIntent() {

		int type = --mType;
		if (mType < 0)
			type = 0;

		Intent mIntent = new Intent();
		mIntent.putExtra(TYPE, type);
		mIntent.putExtra(TruckBean.KEY, mTruckBean);
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null or non-OK result leaves the bean and level as they were.
		if (data != null && RESULT_OK == resultCode) {

			// The returned bean replaces this screen's copy, and the choice at the restored level
			// is cleared so it can be picked again. For example, a reply of 1 drops the category
			// but keeps the type.
			mTruckBean = (TruckBean) data.getSerializableExtra(TruckBean.KEY);
			mType = data.getIntExtra(TYPE, 0);

			switch (mType) {
			case 0:
				mTruckBean.setTruckTypeName(null);
				break;

			case 1:
				mTruckBean.setTruckCategoryName(null);
				break;
			case 2:
				mTruckBean.setTruckSeriesName(null);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through returnIntent so the parent receives the bean and level; super is not
		// called, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnIntent();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 获取车辆查询参数
	 */
	private void getCarQueryParm() {

		String mTruckStr = ""; // 类型:truckTypeName 类别:truckCategoryName
								// 车系:truckSeriesName
		switch (mType) {
		case 0:
			mTruckStr = "truckTypeName";
			break;
		case 1:
			mTruckStr = "truckCategoryName";
			break;
		case 2:
			mTruckStr = "truckSeriesName";
			break;
		default:
			break;
		}

		showLoading(lv_car_type, getString(R.string.loading));

		Map<String, String> mapParam = new HashMap<String, String>();
		// The brand is always sent, and each later level is added only when non-empty, so results
		// are filtered by every choice made so far.
		mapParam.put("truckBrandName",
				mTruckBean.getTruckBrandName());

		if (!TextUtils.isEmpty(mTruckBean.getTruckTypeName()))
			mapParam.put("truckTypeName",
					mTruckBean.getTruckTypeName());

		if (!TextUtils.isEmpty(mTruckBean.getTruckCategoryName()))
			mapParam.put("truckCategoryName",
					mTruckBean.getTruckCategoryName());

		if (!TextUtils.isEmpty(mTruckBean.getTruckSeriesName()))
			mapParam.put("truckSeriesName",
					mTruckBean.getTruckSeriesName());

		// facetField names the field whose values the server should list, chosen by mType above;
		// outside 0 to 2 it stays empty.
		mapParam.put("facetField", mTruckStr);

		HttpUtils.getInstance(this).getCarQueryParm(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.CARBUYTYPECODE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {

		// Responses that arrive once the screen is finishing are dropped.
		if (!isFinishing()) {

			super.onSuccess(what, status, entity);

			switch (what) {
			case ConsWhat.CARBUYTYPECODE:
				restoreView(lv_car_type);

				// The data is a JSON array of strings, such as ["A","B"], shown one per row; empty
				// data leaves the list and mCarTypes as they were.
				String mData = ((ResponseBaseDataBean) entity).getData();
				if (!TextUtils.isEmpty(mData)) {
					mCarTypes = JSON.parseArray(mData, String.class);
					mAdapter = new CarTypeAdapter(this, mCarTypes);
					lv_car_type.setAdapter(mAdapter);
				}
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);

			switch (what) {
			case ConsWhat.CARBUYTYPECODE:
				// The retry button reruns the whole query with the current bean.
				showErrorView(lv_car_type, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getCarQueryParm();
							}
						});
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		ActivityManager.getInstance().popActivity(this);
	}
}
