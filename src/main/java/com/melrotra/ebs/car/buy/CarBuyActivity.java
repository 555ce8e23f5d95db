/*
 * Shows a filterable, paged truck list with two tabs picked by a radio group: tab 0 works with
 * beans of type 2 and tab 1 with type 1. Each tab keeps its own filter bean, row list, header
 * labels and last parsed page entity, and mTruckBean.getType() is the single switch every handler
 * reads to pick which set to use. The header grid shows the filter labels, and a chosen filter
 * from CarSeleParamActivity returns through onActivityResult. Changing a filter resets the active
 * bean to page 1 and calls getCarBuyInfoData, whose response onSuccess appends rows and advances
 * the page.
 */
package com.melrotra.ebs.car.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.adapter.CarBuyHeadAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CarSeleParamActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarBuyActivity extends BaseActivity implements
		MyRadioGroup.OnMyRadioGroupChangedListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	public static final String CARBUYFACTOR = "carbuyfactor";
	public static final String CARBUYMAP = "carbuyMap";
	public static final String POSTIONKEY = "postionkey";

	private PullToRefreshListView lv_car;

	private MyRadioGroup mrg_tip;

	private GridView gv_car_buy;

	private CarBuyHeadAdapter mCarBuyHeadAdapter;

	private CarBuyAdapter mCarBuyAdapter;

	/**
	 * Rows shown for the type 2 tab; the adapter gets this same list reference in initView, so it
	 * is cleared and refilled in place.
	 */
	private List<TruckBean> mTrucks;

	/**
	 * Rows for the type 1 tab, emptied whenever that tab is left or its filters are cleared.
	 */
	private List<TruckBean> mOderTrucks;

	/**
	 * Filter bean for the type 2 tab; its type field also records which tab is active, even while
	 * tab 1 is showing.
	 */
	private TruckBean mTruckBean;

	/**
	 * Filter bean for the type 1 tab, built from mTruckBean by TruckBean.copy each time tab 1 is
	 * selected; null until then.
	 */
	private TruckBean mOderTruckBean;

	/**
	 * Header labels for the type 2 tab; Arrays.asList gives a fixed-size list, so entries may be
	 * set but never added or removed.
	 */
	private List<String> mCarbuyDetatils;

	private List<String> mOderDetatils;

	private Button btn_clear;

	private Button btn_reserve;

	private View footView;

	/**
	 * Last parsed response for the type 2 tab; onPullUpToRefresh uses its total and page size to
	 * decide whether more pages exist.
	 */
	private TruckEntity mTruckEntity;

	private TruckEntity mOderTruckEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_buy);
		mTrucks = new ArrayList<TruckBean>();
		mOderTrucks = new ArrayList<TruckBean>();
		// Requires the starting intent to carry a Bundle under "bundle" holding a TruckBean under
		// TruckBean.KEY.
		mTruckBean = (TruckBean) getIntent().getBundleExtra("bundle")
				.getSerializable(TruckBean.KEY);
		mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
				R.array.car_buy_detail));
		mOderDetatils = Arrays.asList(getResources().getStringArray(
				R.array.car_buy_detail));
		// Type 2 must be set before initHead and the first load, because getCarBuyInfoData and
		// onSuccess pick their data set from this value.
		mTruckBean.setType(2);
		setTitle(getString(R.string.car_buy));
		initView();
		// initHead adds its header to lv_car, so it must run after initView has found the list.
		initHead();
		getCarBuyInfoData(true);
	}

	private void initView() {
		lv_car = (PullToRefreshListView) findViewById(R.id.lv_car);
		// Both directions are on for tab 0: pulling down reloads page 1 and pulling up fetches the
		// next page.
		lv_car.setMode(Mode.BOTH);
		mrg_tip = (MyRadioGroup) findViewById(R.id.mrg_tip);
		// Two buttons, so checkedId in the change listener is 0 or 1.
		mrg_tip.createView(2);
		mrg_tip.setRadioButtonTitle(getResources().getStringArray(
				R.array.car_activity));
		mrg_tip.setBackgroundColor(Color.WHITE);
		mrg_tip.setOnMyRadioGroupChangedListener(this);
		mCarBuyAdapter = new CarBuyAdapter(this, mTrucks, false);
		lv_car.setAdapter(mCarBuyAdapter);
		lv_car.setOnItemClickListener(this);
		lv_car.setOnRefreshListener(this);
	}

	/**
	 * Adds a footer with a reserve button under the list; it is inflated again each time tab 1 is
	 * selected.
	 */
	private void initFooter() {
		footView = View.inflate(this, R.layout.layout_carbuy_footer, null);
		btn_reserve = (Button) footView.findViewById(R.id.btn_reserve);
		btn_reserve.setOnClickListener(this);
		lv_car.getRefreshableView().addFooterView(footView);
	}

	private void initHead() {
		View headView = View.inflate(this, R.layout.layout_car_buy_head, null);
		gv_car_buy = (GridView) headView.findViewById(R.id.gv_car_buy);
		btn_clear = (Button) headView.findViewById(R.id.btn_clear);
		mCarBuyHeadAdapter = new CarBuyHeadAdapter(this, mCarbuyDetatils,
				mTruckBean);
		gv_car_buy.setAdapter(mCarBuyHeadAdapter);
		lv_car.getRefreshableView().addHeaderView(headView);
		btn_clear.setOnClickListener(this);
		gv_car_buy.setOnItemClickListener(this);
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
			int checkedId) {
		// checkedId is the button index. Case 0 shows the rows already held in mTrucks without a
		// new request; case 1 starts with an empty list and no request.
		switch (checkedId) {
		case 0:
			lv_car.setMode(Mode.BOTH);
			mOderTrucks.clear();
			lv_car.getRefreshableView().removeFooterView(footView);
			// Switching the type back to 2 makes every later handler use mTruckBean, mTrucks and
			// mCarbuyDetatils again.
			mTruckBean.setType(2);
			mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
			mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
			mCarBuyAdapter.upDataList(mTrucks);
			break;
		case 1:
			// Tab 1 allows only pull-up, so its first rows arrive on the first pull-up rather than
			// on selection.
			lv_car.setMode(Mode.PULL_UP_TO_REFRESH);
			initFooter();
			// The type is set to 1 before the copy, so the new tab 1 bean also carries type 1,
			// which the request sends as "type".
			mTruckBean.setType(1);
			mOderTruckBean = TruckBean.copy(mTruckBean);
			mCarBuyHeadAdapter.setmTruckBean(mOderTruckBean);
			mOderDetatils = Arrays.asList(getResources().getStringArray(
					R.array.car_buy_detail));
			mCarBuyHeadAdapter.upDataList(mOderDetatils);
			mCarBuyAdapter.upDataList(mOderTrucks);
			// Set to page 1 so the first pull-up asks for the first page.
			mOderTruckBean.setPageNo(1);
			break;
		}
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
			int checkedId) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_clear:
			clearData();
			break;
		}
	}

	/**
	 * 清楚数据
	 */
	private void clearData() {
		// The new bean keeps only brand, type name, category, series and type from the current
		// filters; every other filter starts empty and paging restarts at page 1.
		TruckBean truckBean = new TruckBean();
		truckBean.setPageNo(1);
		truckBean.setTruckBrandName(mTruckBean.getTruckBrandName());
		truckBean.setTruckTypeName(mTruckBean.getTruckTypeName());
		truckBean.setTruckCategoryName(mTruckBean.getTruckCategoryName());
		truckBean.setTruckSeriesName(mTruckBean.getTruckSeriesName());
		truckBean.setType(mTruckBean.getType());

		mCarbuyDetatils = Arrays.asList(getResources().getStringArray(
				R.array.car_buy_detail));
		mOderDetatils = Arrays.asList(getResources().getStringArray(
				R.array.car_buy_detail));
		// For type 2 the cleared filters are applied and the list reloads; for type 1 the rows are
		// emptied and the return skips the reload.
		if (mTruckBean.getType() == 2) {
			mTruckBean = truckBean;
			mCarBuyHeadAdapter.setmTruckBean(mTruckBean);
			mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
		} else if (mTruckBean.getType() == 1) {
			mOderTruckBean = truckBean;
			mOderTrucks.clear();
			mCarBuyHeadAdapter.setmTruckBean(mOderTruckBean);
			mCarBuyHeadAdapter.upDataList(mOderDetatils);
			mCarBuyAdapter.notifyDataSetChanged();
			return;
		}
		getCarBuyInfoData(true);
	}

	private void getCarBuyInfoData(boolean isFlag) {
		// Pull gestures pass false because the pull header already shows progress; other loads
		// cover the list with a loading view.
		if (isFlag) {
			showLoading(lv_car, getString(R.string.loading));
		}
		// tempParm stays null if the type is neither 1 nor 2.
		TruckBean tempParm = null;
		if (mTruckBean.getType() == 2) {
			tempParm = mTruckBean;
		} else if (mTruckBean.getType() == 1) {
			tempParm = mOderTruckBean;
		}
		// The active bean's filters become one JSON body; engineBrand goes through
		// StringUtil.transformMetachar before it is sent.
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("truckBrandName", tempParm.getTruckBrandName());// 品牌
		mapParam.put("truckTypeName", tempParm.getTruckTypeName());// 车型(重卡、轻卡、中卡、工程车)
		mapParam.put("truckCategoryName", tempParm.getTruckCategoryName());// 车型级别
		mapParam.put("truckSeriesName", tempParm.getTruckSeriesName());// 车型系列
		mapParam.put("cabModel", tempParm.getCabModel());// 驾驶室型号
		mapParam.put("maxHorsepower", tempParm.getMaxHorsepower());// 最大马力
		mapParam.put("engineBrand",
				StringUtil.transformMetachar(tempParm.getEngineBrand()));// 发动机品牌
		mapParam.put("gearBoxBrand", tempParm.getGearBoxBrand());// 变速箱品牌
		mapParam.put("gearBoxModel", tempParm.getGearBoxModel());// 变速箱型号
		mapParam.put("truckDrive", tempParm.getTruckDrive());// 驱动
		mapParam.put("rearAxleRatio", tempParm.getRearAxleRatio());// 速比
		mapParam.put("color", tempParm.getColor());// 颜色
		mapParam.put("topParam", tempParm.getTopParam());// 顶配
		mapParam.put("topMatch", tempParm.getTopMatch());// 科技配置
		mapParam.put("chassisMatch", tempParm.getChassisMatch());// 查询底盘配置(可以多选)
		mapParam.put("page", String.valueOf(tempParm.getPageNo()));
		// Page size is fixed at 10 rows per request.
		mapParam.put("rows", String.valueOf(10));
		mapParam.put("type", tempParm.getType());
		mapParam.put("city", "");

		HttpUtils
				.getInstance(this)
				.getCarBuyInfoData(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(
								this, ResponseBaseDataBean.class,
								ConsWhat.CARBUYINFCODE));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// A response arriving after the activity has started finishing is dropped before any view
		// is touched.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.CARBUYINFCODE:
			restoreView(lv_car);
			lv_car.onRefreshComplete();
			String data = ((ResponseBaseDataBean) entity).getData();
			if (!TextUtils.isEmpty(data)) {
				List<TruckBean> mListData = null;
				TruckBean mDataTruck = null;
				TruckEntity mDateTruckEntity = null;
				// The response goes to the tab active when it arrives, chosen again from
				// mTruckBean's type rather than stored with the request.
				if (mTruckBean.getType() == 2) {
					mListData = mTrucks;
					mDataTruck = mTruckBean;
					mTruckEntity = JSON.parseObject(data, TruckEntity.class);
					mDateTruckEntity = mTruckEntity;
				} else if (mTruckBean.getType() == 1) {
					mListData = mOderTrucks;
					mDataTruck = mOderTruckBean;
					mOderTruckEntity = JSON
							.parseObject(data, TruckEntity.class);
					mDateTruckEntity = mOderTruckEntity;
				}
				// A page 1 response replaces the list; later pages append to it.
				if (mDataTruck.getPageNo() == 1) {
					mListData.clear();
					mCarBuyAdapter.upDataList(mListData);
				}
				List<TruckBean> truckBeans = mDateTruckEntity.getRows();
				// The page counter advances only when rows came back. For example, a page 1 reply
				// with 10 rows fills the list and sets pageNo to 2, so the next pull-up requests
				// page 2; an empty reply leaves pageNo unchanged.
				if (truckBeans.size() > 0) {
					mListData.addAll(truckBeans);
					mCarBuyAdapter.upDataList(mListData);
					int page = mDataTruck.getPageNo();
					page++;
					mDataTruck.setPageNo(page);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		// The pull header is closed on failure too, so a failed pull does not stay in its
		// refreshing state.
		lv_car.onRefreshComplete();
		switch (what) {
		case ConsWhat.CARBUYINFCODE:
			// The retry button repeats the request with the same bean and page, showing the
			// loading view again.
			showErrorView(lv_car, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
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
			// Grid taps act on the bean of the active tab.
			TruckBean factorBean = mTruckBean.getType() == 1 ? mOderTruckBean : mTruckBean;
			// An empty filter at this position opens the selector, and the grid position serves as
			// the request code that onActivityResult later reads back.
			if (TextUtils.isEmpty(factorBean.getFactorInfo(position))) {
				Bundle bundle = new Bundle();
				factorBean.setPostion(position);
				bundle.putSerializable(TruckBean.KEY, factorBean);
				changeViewForResult(CarSeleParamActivity.class, bundle, position);
			} else {
				// Tapping a filter that is already set clears it only on the type 2 tab: the value
				// becomes "", every label returns to its default and page 1 is reloaded; on tab 1
				// the tap does nothing.
				if (mTruckBean.getType() == 2) {
					mTruckBean.setPageNo(1);
					mTruckBean.setVaulues(position, "",
							mTruckBean.getmChassisList(),
							mTruckBean.getmTopParams(),
							mTruckBean.getmTopMatch());
					mCarbuyDetatils = Arrays.asList(getResources()
							.getStringArray(R.array.car_buy_detail));
					mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
					getCarBuyInfoData(true);
				}
			}
			break;
		default:
			// List row taps always pass mTruckBean with the tapped position to the detail screen,
			// whichever tab is active.
			Bundle bundle = new Bundle();
			mTruckBean.setPostion(position);
			bundle.putSerializable(TruckBean.KEY, mTruckBean);
			changeView(CarDetailsActivity.class, bundle);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection or one with no data leaves the filters and list unchanged.
		if (data != null && resultCode == RESULT_OK) {
			String strType = data.getStringExtra("TYPE");
			if (mTruckBean.getType() == 2) {
				// requestCode is the grid position from onItemClick; VALUELIST fills both the
				// third and fourth arguments and TOPPARAMS the fifth.
				mTruckBean.setVaulues(requestCode, strType,
						(Map) data
								.getSerializableExtra("VALUELIST"),
						(Map) data
								.getSerializableExtra("VALUELIST"),
						(Map) data
								.getSerializableExtra("TOPPARAMS"));
				mTruckBean.setPageNo(1);
				// Positions 8 and 9 keep their default label text; their selection is stored only
				// in the bean.
				if (requestCode != 8 && requestCode != 9) {
					mCarbuyDetatils.set(requestCode, strType);
				}
				mCarBuyHeadAdapter.upDataList(mCarbuyDetatils);
			} else if (mTruckBean.getType() == 1) {
				mOderTruckBean.setVaulues(requestCode, strType,
						(Map) data
								.getSerializableExtra("VALUELIST"),
						(Map) data
								.getSerializableExtra("VALUELIST"),
						(Map) data
								.getSerializableExtra("TOPPARAMS"));
				mOderTruckBean.setPageNo(1);
				if (requestCode != 8 && requestCode != 9) {
					mOderDetatils.set(requestCode, strType);
				}
				mCarBuyHeadAdapter.upDataList(mOderDetatils);
			}
			getCarBuyInfoData(true);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts the active tab at page 1 so onSuccess replaces its rows.
		if (mTruckBean.getType() == 2) {
			mTruckBean.setPageNo(1);
		} else if (mTruckBean.getType() == 1) {
			mOderTruckBean.setPageNo(1);
		}
		getCarBuyInfoData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		TruckEntity mTempTuckEntity = null;
		TruckBean mTempTruckBean = null;
		if (mTruckBean.getType() == 2) {
			mTempTruckBean = mTruckBean;
			mTempTuckEntity = mTruckEntity;
		} else if (mTruckBean.getType() == 1) {
			mTempTruckBean = mOderTruckBean;
			mTempTuckEntity = mOderTruckEntity;
		}
		if (mTempTuckEntity != null) {
			// Allows pages up to total / pageSize rounded up. For example, total 25 and pageSize
			// 10 give 3, so pages 1 to 3 are requested. Before a first response has set the
			// entity, the current page is requested.
			if (mTempTruckBean.getPageNo() <= (mTempTuckEntity.getTotal()
					+ mTempTuckEntity.getPageSize() - 1) / mTempTuckEntity.getPageSize()) {
				getCarBuyInfoData(false);
			} else {
				// Posted to the list's message queue so the pull header is closed after this
				// callback has returned.
				lv_car.post(new Runnable() {
					public void run() {
						lv_car.onRefreshComplete();
					}
				});
				// When no page is left the header shows the no-more-data text and no request is
				// made.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						getString(R.string.dear_no_more_data));
			}
		} else {
			getCarBuyInfoData(false);
		}
	}

}
