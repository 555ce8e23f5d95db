/*
 * Lists in-stock trucks filtered by a TruckBean taken from the fragment arguments with its type
 * forced to 2. At view creation it sends two requests. The filter-parameter query, answered with
 * id 101, builds the header GridView adapter of filter labels. The listing query, answered with
 * ConsWhat.CARBUYINFCODE, pages rows into mTrucks. Tapping an empty filter cell opens
 * CarSeleParamActivity with the cell position as the request code; the result is written into
 * mTruckBean and the label list, and the listing reloads from page 1. mTruckBean's pageNo is the
 * next page to fetch and advances after each non-empty page.
 */
package com.melrotra.ebs.car.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.adapter.CarBuyHeadAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CarSeleParamActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @说明：现车
 */
public class CarExistFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/** =============REQUEST CODE=========== */
	public static final String CARBUYMAP = "carbuyMap";
	public static final String POSTIONKEY = "postionkey";
	public static final String CARBUYFACTOR = "carbuyfactor";

	/** ================================= */
	private TruckBean mTruckBean;
	private TruckEntity mTruckEntity;
	private PullToRefreshListView lv_car;
	private CarBuyHeadAdapter mCarBuyHeadAdapter;
	private GridView gv_car_buy;
	private TextView tv_tishi;
	private Button btn_clear;
	private CarBuyAdapter mCarBuyAdapter;
	/**
	 * Backing list of mCarBuyAdapter. It is changed in place and followed by notifyDataSetChanged,
	 * never replaced.
	 */
	private List<TruckBean> mTrucks;
	/**
	 * One label per grid cell, where the index equals the filter position and the request code.
	 * Arrays.asList gives a fixed-size list, so set works but add or remove would throw.
	 */
	private List<String> mCarbuyDetatils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_exist, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TruckBean tb = (TruckBean) getArguments().getSerializable(TruckBean.KEY);
		// Works on the result of TruckBean.copy rather than the argument object, then forces type
		// 2 for every listing request.
		mTruckBean = TruckBean.copy(tb);
		mTruckBean.setType(2);
		mTrucks = new ArrayList<TruckBean>();
		lv_car = (PullToRefreshListView) view.findViewById(R.id.lv_car);
		lv_car.setMode(PullToRefreshBase.Mode.BOTH);
		mCarBuyAdapter = new CarBuyAdapter(getActivity(), mTrucks, false);
		lv_car.setAdapter(mCarBuyAdapter);
		// Must follow the assignments of mTruckBean and lv_car: initHead reads the category name
		// and adds its header to lv_car.
		initHead();
		lv_car.setOnItemClickListener(this);
		lv_car.setOnRefreshListener(this);
		
		// The no-argument overload fetches filter parameters (id 101). The boolean overload
		// fetches the listing.
		getCarBuyInfoData();
		getCarBuyInfoData(true);
	}

	private void initHead() {
		View headView = View.inflate(getActivity(),
				R.layout.layout_car_buy_head, null);
		gv_car_buy = (GridView) headView.findViewById(R.id.gv_car_buy);
		btn_clear = (Button) headView.findViewById(R.id.btn_clear);
		tv_tishi = (TextView) headView.findViewById(R.id.tv_tishi);
		// One fixed category name selects car_buy_detail_1. Every other category uses
		// car_buy_detail.
		if (mTruckBean.getTruckCategoryName().equals("牵引车")) {
			mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
					R.array.car_buy_detail_1));
		} else {
			mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
					R.array.car_buy_detail));
		}

		lv_car.getRefreshableView().addHeaderView(headView);
		btn_clear.setOnClickListener(this);
		// The grid and the list share one onItemClick, which branches on the parent's id.
		gv_car_buy.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_clear:

			clearData();
			break;

		default:
			break;
		}
	}

	/**
	 * Keeps only brand, type name, category, series, city and type. All other chosen filters are
	 * dropped and paging restarts at 1. The header adapter is updated only once response 101 has
	 * created it.
	 */
	private void clearData() {
		TruckBean truckBean = new TruckBean();
		truckBean.setPageNo(1);
		truckBean.setTruckBrandName(mTruckBean.getTruckBrandName());
		truckBean.setTruckTypeName(mTruckBean.getTruckTypeName());
		truckBean.setTruckCategoryName(mTruckBean.getTruckCategoryName());
		truckBean.setTruckSeriesName(mTruckBean.getTruckSeriesName());
		truckBean.setCity(mTruckBean.getCity());
		truckBean.setType(mTruckBean.getType());
		if (mTruckBean.getTruckCategoryName().equals("牵引车")) {
			mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
					R.array.car_buy_detail_1));
		} else {
			mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
					R.array.car_buy_detail));
		}
		
		mTruckBean = truckBean;
		if (mCarBuyHeadAdapter != null) {
			mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
			mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
		}
		getCarBuyInfoData(true);
	}

	// 获取现车数据
	private void getCarBuyInfoData(boolean isFlag) {
		if (isFlag) {
			showLoading(lv_car, getString(R.string.loading));
		}
		// getMapParam builds the body from the bean, including its pageNo.
		Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
		HttpUtils.getInstance(getActivity()).getCarBuyInfoData(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.CARBUYINFCODE));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results leave the filters unchanged.
		if (data == null || resultCode != Activity.RESULT_OK) {
			return;
		}
		String strType = data.getStringExtra("TYPE");
		// The request code is the grid position tapped in onItemClick, so TYPE and the returned
		// maps are stored under that filter.
		mTruckBean.setVaulues(requestCode, strType, (Map) data
				.getSerializableExtra("VALUELIST"),
				(Map) data.getSerializableExtra("VALUELIST"),
				(Map) data.getSerializableExtra("TOPPARAMS"));
		mTruckBean.setPageNo(1);
		// Positions 8 and 9 keep their label. Any other position shows the returned TYPE, for
		// example code 3 replaces label 3.
		if (requestCode != 8 && requestCode != 9) {
			mCarbuyDetatils.set(requestCode, strType);
		}
		if (mCarBuyHeadAdapter != null) {
			mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
			getCarBuyInfoData(true);
		}

	}

	// 获取筛选参数
	private void getCarBuyInfoData() {
		Map<String, Object> mapParam = TruckBean.getMapParam(mTruckBean);
		// facetField is sent, taken from the first car_buy_field entry, only when a position has
		// been chosen (not -1).
		if (mTruckBean.getPostion() != -1) {
			mapParam.put("facetField",
					getResources().getStringArray(R.array.car_buy_field)[0]);
		}
		showLoading(lv_car, getString(R.string.loading));
		HttpUtils.getInstance(getContext()).getCarQueryParm(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						101));

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isActivityFinishing())
			return;
		super.onSuccess(what, status, entity);
		String data = ((ResponseBaseDataBean) entity).getData();
		switch (what) {
		// If the request was for page 1, the list is cleared first. Rows are then appended and the
		// page number advances. For example, page 1 returning 10 rows gives 10 rows shown and
		// pageNo 2.
		case ConsWhat.CARBUYINFCODE:
			restoreView(lv_car);
			lv_car.onRefreshComplete();
			if (!TextUtils.isEmpty(data)) {
				mTruckEntity = JSON.parseObject(data, TruckEntity.class);
				if (mTruckBean.getPageNo() == 1) {
					mTrucks.clear();
					mCarBuyAdapter.notifyDataSetChanged();
				}
				List<TruckBean> truckBeans = mTruckEntity.getRows();
				if (truckBeans.size() > 0) {
					mTrucks.addAll(truckBeans);
					mCarBuyAdapter.notifyDataSetChanged();
					mTruckBean.setPageNo(mTruckBean.getPageNo() + 1);
				}
			}
			break;
		case 101:
			restoreView(lv_car);
			// With no filter data, the header adapter is built in its disabled mode, the hint
			// replaces the clear button, and the grid ignores taps.
			if (TextUtils.isEmpty(data)) {
				mCarBuyHeadAdapter = new CarBuyHeadAdapter(getActivity(),
						mCarbuyDetatils, mTruckBean, true);
				gv_car_buy.setAdapter(mCarBuyHeadAdapter);
				tv_tishi.setVisibility(View.VISIBLE);
				btn_clear.setVisibility(View.GONE);
				tv_tishi.setText(R.string.no_exit_car);
				gv_car_buy.setEnabled(false);
			} else {
				mCarBuyHeadAdapter = new CarBuyHeadAdapter(getActivity(),
						mCarbuyDetatils, mTruckBean, false);
				gv_car_buy.setAdapter(mCarBuyHeadAdapter);
			}
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing())
			return;
		super.onFail(what, status, ex);
		// Every failure ends the pull animation. Only listing failures show the error view with
		// retry.
		lv_car.onRefreshComplete();
		switch (what) {
		case ConsWhat.CARBUYINFCODE:
			showErrorView(lv_car, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							getCarBuyInfoData(true);
						}
					});
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gv_car_buy:
			// An empty factor opens the selection screen, and the result returns to
			// onActivityResult under this position. A set factor is cleared with an empty value,
			// and every label is reloaded from resources.
			if (TextUtils.isEmpty(mTruckBean.getFactorInfo(position))) {
				Bundle bundle = new Bundle();
				mTruckBean.setPostion(position);
				bundle.putSerializable(TruckBean.KEY, mTruckBean);
				changeFragmentForResult(CarSeleParamActivity.class, bundle,
						position);
			} else {
				mTruckBean.setPageNo(1);
				mTruckBean.setVaulues(position, "",
						mTruckBean.getmChassisList(),
						mTruckBean.getmTopParams(), mTruckBean.getmTopMatch());
				if (mTruckBean.getTruckCategoryName().equals("牵引车")) {
					mCarbuyDetatils = Arrays.asList(getResources()
							.getStringArray(R.array.car_buy_detail_1));
				} else {
					mCarbuyDetatils = Arrays.asList(getResources()
							.getStringArray(R.array.car_buy_detail));
				}
				mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
				getCarBuyInfoData(true);
			}

			break;

		default:

			// List positions include the header and the pull-to-refresh views, hence the type
			// check.
			Object item = this.lv_car.getRefreshableView().getItemAtPosition(position);
			if (!(item instanceof TruckBean))
				break;
			Bundle bundle = new Bundle();
			bundle.putSerializable(TruckBean.KEY, (Serializable) item);
			changeView(CarDetailsActivity.class, bundle);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes the success handler clear mTrucks before adding rows.
		mTruckBean.setPageNo(1);
		getCarBuyInfoData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mTruckEntity != null) {
			// Page count is total / 10 + 1. For example, a total of 25 gives 3, so after a
			// response for page 2 another page loads, and after page 3 none does. pageNo here is
			// the last response's, not mTruckBean's.
			if (mTruckEntity.getPageNo() < (mTruckEntity.getTotal() / 10 + 1)) {
				getCarBuyInfoData(false);
			} else {
				// No request is sent, so nothing else would end the animation. It is posted to run
				// after this callback returns.
				lv_car.post(new Runnable() {
					@Override
					public void run() {
						lv_car.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						getString(R.string.dear_no_more_data));
			}
		} else {
			// Before any listing response there is no paging data, so the pull only stops.
			lv_car.post(new Runnable() {
				@Override
				public void run() {
					lv_car.onRefreshComplete();
				}
			});
		}

	}
}
