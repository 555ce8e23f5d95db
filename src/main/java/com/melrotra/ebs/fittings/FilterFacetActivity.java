/*
 * Lets the user pick one facet value for a fitting filter and returns it. The launching bundle
 * supplies the fitting query bean and a position. The position picks a facet field name from
 * filter_array_param, which is sent with the bean's parameters. The returned values fill the list,
 * and tapping one finishes with RESULT_OK and the value under "String". The request answers
 * through JSONHttpResponseHandler with FACETS_CODE to onSuccess or onFail. A failure shows a retry
 * view that sends the same request again.
 */
package com.melrotra.ebs.fittings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FilterFacetActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private FittingBean mFittingBean;
	// 查询车型 品牌 工厂
	private ListView lv_car_type;
	private CarTypeAdapter mAdapter;
	private int mPosition;
	private List<String> mParms;
	private List<String> mFilterFacets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		setTitle(getString(R.string.choose_param_data));
		Bundle mBundle = getIntent().getBundleExtra("bundle");
		mFittingBean = (FittingBean) mBundle
				.getSerializable(FittingBean.KEY);
		// Reads the key "postion" exactly as spelled; if it is absent, Bundle.getInt gives 0, the
		// first facet field.
		mPosition = mBundle.getInt("postion");
		mFilterFacets = new ArrayList<String>();
		lv_car_type = (ListView) findViewById(R.id.lv_car_type);
		mParms = Arrays.asList(getResources().getStringArray(
				R.array.filter_array_param));
		// The adapter wraps mFilterFacets itself, so adding to that list and notifying refreshes
		// the rows without a new adapter.
		mAdapter = new CarTypeAdapter(this, mFilterFacets);
		lv_car_type.setAdapter(mAdapter);
		lv_car_type.setOnItemClickListener(this);
		getFittingFacetsParm();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position indexes mFilterFacets, which backs the adapter, so the row tapped is the
		// value returned.
		intent.putExtra("String", mFilterFacets.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	private void getFittingFacetsParm() {
		showLoading(lv_car_type, getString(R.string.loading));
		Map<String, Object> mapParam = mFittingBean.getMapParam();
		// The chosen facet name is sent under "facetField" alongside the bean's own query
		// parameters.
		mapParam.put("facetField", mParms.get(mPosition));
		HttpUtils.getInstance(this).getFittingFacetsParm(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.FACETS_CODE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// A response can arrive after the screen started finishing; returning early keeps it from
		// touching the views.
		if (isFinishing())
			return;
		if (what == ConsWhat.FACETS_CODE) {
			super.onSuccess(what, status, entity);
			restoreView(lv_car_type);
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			// Null or empty data leaves the list empty. Otherwise the data is parsed as a JSON
			// array of strings and appended.
			if (!TextUtils.isEmpty(baseDataBean.getData())) {
				List<String> mapparmList = JSONArray.parseArray(
						baseDataBean.getData(), String.class);
				mFilterFacets.addAll(mapparmList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		if (what == ConsWhat.FACETS_CODE) {
			super.onFail(what, status, ex);
			// The retry button repeats the same request, so loading and then success or failure
			// run again.
			showErrorView(lv_car_type, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getFittingFacetsParm();
						}
					});
		}
	}

}
