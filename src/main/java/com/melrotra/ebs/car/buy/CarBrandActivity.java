/*
 * Lists truck brand names fetched from the server, grouped under the uppercase first letter of
 * each name's pinyin, and opens CarTypeActivity for the brand the user taps. onCreate reads the
 * city from the "bundle" intent extra and starts the request. The response arrives in onSuccess or
 * onFail, keyed by ConsWhat.BRANDCODE. sortList is filled only on a successful, non-empty
 * response, and item clicks index into it.
 */
package com.melrotra.ebs.car.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.CarTypeActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityManager;
import com.melrotra.ebs.utils.CharacterParser;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarBrandActivity extends BaseActivity implements SortAdapter.OnItemChlick {

	private MySearchBarListView mySearchBarListView;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private SortAdapter adapter;
	private List<SortBean> sortList;
	private LoadViewHelper mLoadViewHelper = new LoadViewHelper();
	// city数据
	private CityDBBean mCityBean;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand);

		// Expects the starting intent to carry a "bundle" extra holding a serializable "city".
		mCityBean = (CityDBBean) getIntent().getBundleExtra("bundle")
				.getSerializable("city");
		// Registers with ActivityManager here; onDestroy removes it, keeping the two calls paired.
		ActivityManager.getInstance().addActivity(this);
		setTitle(getString(R.string.car_brand));
		mySearchBarListView = (MySearchBarListView) findViewById(R.id.mysearchbarlistview);

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		getCarQueryParm();
	}

	/**
	 * Builds one SortBean per name, in input order. The index letter is the first character of the
	 * pinyin, uppercased: pinyin starting with "b" gives "B". Anything outside A-Z is filed under
	 * "#".
	 */
	private List<SortBean> filledData(List<String> date) {
		List<SortBean> mSortList = new ArrayList<SortBean>();

		for (int i = 0; i < date.size(); i++) {
			SortBean sortModel = new SortBean();
			sortModel.setName(date.get(i));
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public void onitemClick(int postion) {
		// The position is an index into the same sorted sortList the adapter was built from, so it
		// maps straight to the tapped name.
		String name = sortList.get(postion).getName();
		TruckBean truckBean = new TruckBean();
		truckBean.setTruckBrandName(name);
		// Reuses the incoming bundle so its other extras carry on to the next screen. Only the
		// city and a TruckBean holding just the brand name are set.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle == null)
			bundle = new Bundle();

		bundle.putSerializable("city", mCityBean);
		// truck
		bundle.putSerializable(TruckBean.KEY, truckBean);
		changeView(CarTypeActivity.class, bundle);

	}

	/**
	 * 车辆品牌
	 */
	private void getCarQueryParm() {
		// Covers the list with a loading view; onSuccess restores it.
		showLoading(mySearchBarListView, getString(R.string.loading));
		Map<String, String> mapParam = new HashMap<String, String>();
		// Asks the server for the facet values of truckBrandName, which are the distinct brand
		// names.
		mapParam.put("facetField", "truckBrandName");

		HttpUtils.getInstance(this).getCarQueryParm(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.BRANDCODE));

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Stops if the activity is finishing, so a late response never touches views that are
		// being torn down.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.BRANDCODE:
			restoreView(mySearchBarListView);
			// The data is a JSON array of strings. A null or empty string shows the same empty
			// view as an empty array.
			String data = ((ResponseBaseDataBean) entity).getData();
			if (!TextUtils.isEmpty(data)) {
				List<String> datas = JSON.parseArray(data, String.class);
				// An empty array shows the empty-data view.
				if (datas.size() > 0) {
					sortList = filledData(datas);
					// 根据a-z进行排序源数据
					Collections.sort(sortList, pinyinComparator);
					adapter = new SortAdapter(this, sortList);
					mySearchBarListView.setAdapter(adapter);
					adapter.setOnItemChlick(this);

				} else {
					mLoadViewHelper.showEmptydata(mySearchBarListView,
							R.string.no_search_data);
				}
			} else {
				mLoadViewHelper.showEmptydata(mySearchBarListView,
						R.string.no_search_data);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.BRANDCODE:
			// Replaces the list with an error view whose retry button sends the same request
			// again.
			showErrorView(mySearchBarListView,
					getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							getCarQueryParm();

						}
					});

			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().popActivity(this);
	}

}
