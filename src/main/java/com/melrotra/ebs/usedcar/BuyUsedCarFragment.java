/*
 * Shows a paged, pull-to-refresh list of used-car listings filtered by city, phase, brand,
 * category, price band and car age. Each filter button hands an option list to the host
 * UsedCarActivity, which calls back through the matching set method. That method toggles the
 * filter, goes back to page 1 and fetches again. Brand and category options come from two HTTP
 * requests. Price and age options come from paired string arrays: one holds display labels, the
 * other holds "start:end" values for the server. Every response comes back through onSuccess or
 * onFail, keyed by request id, and the listing response either replaces or extends the shared row
 * list.
 */
package com.melrotra.ebs.usedcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CarBrandComparator;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BuyUsedCarFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Request ids passed to each JSONHttpResponseHandler so onSuccess and onFail can tell the
	 * responses apart.
	 */
	private static final int REQUEST_ID_USED_CAR = 3015;
	private static final int REQUEST_USED_CAR_BRAND = 3004;
	private static final int REQUEST_CAR_CATEGORY = 3005;

	// 页码从1开始
	private int pageNo = 1;
	/**
	 * Bound in initView, so the set methods below, which write to the buttons, need the view to
	 * exist first.
	 */
	PullToRefreshListView lvCarlistview;
	Button btnBrand;
	Button btnCategory;
	Button btnPrice;
	Button btnCarAge;
	LinearLayout llTab;
	/**
	 * Row list shared with the adapter; it is cleared and extended in place so
	 * notifyDataSetChanged shows the changes.
	 */
	private List<MyPublishBean> myPublishBeanList = new ArrayList<>();
	private BuyUsedCarAdapter buyUsedCarAdapter;
	/**
	 * Last listing response; onPullUpToRefresh checks pageNo against its total page count. It
	 * starts as an empty entity until the first response arrives.
	 */
	private MyPublishEntity mEntity = new MyPublishEntity();
	/**
	 * Replaced as a whole when the brand response arrives; while it is empty, tapping the brand
	 * button sends the request again instead of opening the picker.
	 */
	private List<CarBrandBean> truckBrandList = new ArrayList<>();
	private List<UsedCarBean> categoryList = new ArrayList<>();

	private CityDBBean mCurCity;


	/**
	 * Sent as the "phase" parameter when not empty; reset() clears it.
	 */
	public void setPhase(String phase) {
		this.phase = phase;
	}

	private String phase;


	/**
	 * priceList and carAgeList hold the labels shown in the pickers; mPriceList and mCarAgeList
	 * hold the server values under the same ids.
	 */
	private List<UsedCarBean> priceList = new ArrayList<>();
	private List<UsedCarBean> carAgeList = new ArrayList<>();
	private List<UsedCarBean> mPriceList = new ArrayList<>();
	private List<UsedCarBean> mCarAgeList = new ArrayList<>();

	/**
	 * Currently selected filters; null means that filter is left out of the request.
	 */
	private CarBrandBean tmpBrandBean;
	private UsedCarBean usedCategoryBean;
	private UsedCarBean usedPriceBean;
	private UsedCarBean usedCarAgeBean;

	/**
	 * Choosing the brand that is already selected (same id) clears it and restores the default
	 * label and colour; any other brand selects it. Example: brand 7 is selected and 7 is chosen
	 * again, so the filter becomes null and the button shows "品牌". In both cases paging restarts
	 * at 1 and the list is fetched again.
	 */
	public void setTmpBean(CarBrandBean tmpBean) {
		if (tmpBrandBean != null && tmpBrandBean.getId() == tmpBean.getId()) {
			tmpBrandBean = null;
			btnBrand.setText("品牌");
			btnBrand.setTextColor(getResources().getColor(R.color.tv_title_text_color));
		} else {
			tmpBrandBean = tmpBean;
			btnBrand.setText(tmpBean.getName());
			btnBrand.setTextColor(getResources().getColor(R.color.blue_text_color));
		}
		pageNo = 1;
		getBuyInfo();
	}

	/**
	 * Same toggle as setTmpBean, applied to the category filter and button.
	 */
	public void setUsedCarBean(UsedCarBean usedCarBean) {
		if (usedCategoryBean != null && usedCategoryBean.getId() == usedCarBean.getId()) {
			usedCategoryBean = null;
			btnCategory.setText("类别");
			btnCategory.setTextColor(getResources().getColor(R.color.tv_title_text_color));
		} else {
			usedCategoryBean = usedCarBean;
			btnCategory.setText(usedCarBean.getName());
			btnCategory.setTextColor(getResources().getColor(R.color.blue_text_color));
		}
		pageNo = 1;
		getBuyInfo();
	}

	/**
	 * Same toggle for the price band; the id is later mapped to its server range in getBuyInfo.
	 */
	public void setUsedPriceBean(UsedCarBean usedPriceBean) {
		if (this.usedPriceBean != null && this.usedPriceBean.getId() == usedPriceBean.getId()) {
			this.usedPriceBean = null;
			btnPrice.setText("价格");
			btnPrice.setTextColor(getResources().getColor(R.color.tv_title_text_color));
		} else {
			this.usedPriceBean = usedPriceBean;
			btnPrice.setText(usedPriceBean.getName());
			btnPrice.setTextColor(getResources().getColor(R.color.blue_text_color));
		}
		pageNo = 1;
		getBuyInfo();
	}

	/**
	 * Same toggle for the car-age band; the id is mapped to its server range in getBuyInfo.
	 */
	public void setUsedCarAgeBean(UsedCarBean usedCarAgeBean) {
		if (this.usedCarAgeBean != null && this.usedCarAgeBean.getId() == usedCarAgeBean.getId()) {
			this.usedCarAgeBean = null;
			btnCarAge.setText("车龄");
			btnCarAge.setTextColor(getResources().getColor(R.color.tv_title_text_color));
		} else {
			this.usedCarAgeBean = usedCarAgeBean;
			btnCarAge.setText(usedCarAgeBean.getName());
			btnCarAge.setTextColor(getResources().getColor(R.color.blue_text_color));
		}
		pageNo = 1;
		getBuyInfo();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_usedcar, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run before initData, because initData attaches the adapter to
		// lvCarlistview.
		initView(view);
		initData();
	}

	private void initView(View view) {
		lvCarlistview = view.findViewById(R.id.lv_carlistview);
		btnBrand = view.findViewById(R.id.btn_brand);
		btnCategory = view.findViewById(R.id.btn_category);
		btnPrice = view.findViewById(R.id.btn_price);
		btnCarAge = view.findViewById(R.id.btn_car_age);
		llTab = view.findViewById(R.id.ll_tab);
		// initData replaces this adapter with a new one over the same list.
		buyUsedCarAdapter = new BuyUsedCarAdapter(getContext(), myPublishBeanList);
		lvCarlistview.setOnItemClickListener(this);
		lvCarlistview.setOnRefreshListener(this);
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
		lvCarlistview.setMode(PullToRefreshBase.Mode.BOTH);
		lvCarlistview.setRefreshing(PullToRefreshBase.State.REFRESHING);
		btnBrand.setOnClickListener(this);
		btnCategory.setOnClickListener(this);
		btnPrice.setOnClickListener(this);
		btnCarAge.setOnClickListener(this);
	}

	/**
	 * Sends an empty JSON object; the result reaches onSuccess under REQUEST_USED_CAR_BRAND.
	 */
	private void requestBrandList() {
		Map<String, Object> mapParams = new HashMap<>();
		HttpUtils.getInstance(getActivity()).getUsedCarBrand(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, REQUEST_USED_CAR_BRAND));
	}

	private void requestCarCategoryList() {
		Map<String, Object> mapParams = new HashMap<>();
		HttpUtils.getInstance(getActivity()).getUsedCarCategory(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, REQUEST_CAR_CATEGORY));
	}

	/**
	 * Only resets state and does not fetch; the caller must call getBuyInfo afterwards.
	 */
	public void reset() {
		pageNo = 1;
		phase = null;
	}

	public void tabInVisible() {
		llTab.setVisibility(View.GONE);
	}

	/**
	 * Builds the request from the current filter state and leaves out any filter that is unset.
	 * The loading overlay is shown only while the fragment is attached, but the request is sent
	 * either way.
	 */
	public void getBuyInfo() {
		if (isAdded()) {
			showLoading(lvCarlistview, getString(R.string.loading_data_wait));
		}
		Map<String, String> map_params = new HashMap<>();
		if (mCurCity != null) {
			map_params.put("city", mCurCity.getCityCode());
		}
		if (!CommUtil.isEmpty(phase)) {
			map_params.put("phase", phase);
		}
		if (tmpBrandBean != null) {
			map_params.put("brandId", tmpBrandBean.getId() + "");
		}
		if (usedCategoryBean != null) {
			map_params.put("categoryId", usedCategoryBean.getId() + "");
		}

		// Looks up the selected id in mPriceList and splits that entry's value at the colon.
		// Example: a value "10:20" gives startPrice 10 and endPrice 20. Every value must contain a
		// colon so that index 1 exists.
		if (usedPriceBean != null) {
			for (UsedCarBean usedCarBean : mPriceList) {
				if (usedPriceBean.getId() == usedCarBean.getId()) {
					String[] price = usedCarBean.getName().split(":");
					map_params.put("startPrice", price[0]);
					map_params.put("endPrice", price[1]);
				}
			}
		}
		// Works the same way as the price lookup above, using mCarAgeList and the startAge and
		// endAge parameters.
		if (usedCarAgeBean != null) {
			for (UsedCarBean usedCarBean : mCarAgeList) {
				if (usedCarAgeBean.getId() == usedCarBean.getId()) {
					String[] price = usedCarBean.getName().split(":");
					map_params.put("startAge", price[0]);
					map_params.put("endAge", price[1]);
				}
			}
		}

		// Page size is fixed at 10 rows.
		map_params.put("page", String.valueOf(pageNo));
		map_params.put("rows", String.valueOf(10));
		HttpUtils
				.getInstance(getContext())
				.getBuyInfoList(
						JSON.toJSONString(map_params),
						new JSONHttpResponseHandler<>(this, MyPublishEntity.class,
								REQUEST_ID_USED_CAR));
	}

	/**
	 * The adapter is attached first, then page 1 is fetched, then brand and category options are
	 * requested. The price and age lists are built locally after that; no filter is set at this
	 * point, so getBuyInfo does not need them yet.
	 */
	private void initData() {
		buyUsedCarAdapter = new BuyUsedCarAdapter(getContext(), myPublishBeanList);
		lvCarlistview.setAdapter(buyUsedCarAdapter);
		getBuyInfo();
		//需要去获取品牌显示
		requestBrandList();
		requestCarCategoryList();
		getPriceList();
		getCarAgeList();
	}

	private void getPriceList(){
		String[] price = getResources().getStringArray(R.array.used_car_price);
		String[] usePrice = getResources().getStringArray(R.array.used_car_price1);
		// Ids start at 1 so that the 0 passed to the pickers can mean nothing is selected. Both
		// arrays are read by the same index, so the value array must be at least as long as the
		// label array.
		for (int i = 1; i <= price.length; i++){
			UsedCarBean tmpUsedCarBean = new UsedCarBean();
			UsedCarBean mUsedCarBean = new UsedCarBean();
			tmpUsedCarBean.setName(price[i - 1]);
			mUsedCarBean.setName(usePrice[i - 1]);
			tmpUsedCarBean.setId(i);
			mUsedCarBean.setId(i);
			priceList.add(tmpUsedCarBean);
			mPriceList.add(mUsedCarBean);
		}
	}

	private void getCarAgeList(){
		String[] age = getResources().getStringArray(R.array.used_car_car_age);
		String[] useAge = getResources().getStringArray(R.array.used_car_car_age1);
		for (int i = 1; i <= age.length; i++){
			UsedCarBean tmpUsedCarBean = new UsedCarBean();
			UsedCarBean mUsedCarBean = new UsedCarBean();
			tmpUsedCarBean.setName(age[i - 1]);
			mUsedCarBean.setName(useAge[i - 1]);
			tmpUsedCarBean.setId(i);
			mUsedCarBean.setId(i);
			carAgeList.add(tmpUsedCarBean);
			mCarAgeList.add(mUsedCarBean);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.btn_category:
				// If the category options have not arrived yet, the tap only requests them again
				// and opens nothing; a later tap opens the picker. The picker receives the
				// selected id, or 0 when none is selected.
				if (CommUtil.isEmpty(categoryList)) {
					requestCarCategoryList();
				} else {
					if (getActivity() != null) {
						if (usedCategoryBean != null) 
							((UsedCarActivity) getActivity()).openCarCategoryList(usedCategoryBean.getId(), categoryList,2);
						else
							((UsedCarActivity) getActivity()).openCarCategoryList(0l, categoryList,2);
					}
				}
				break;
			case R.id.btn_brand:
				if (CommUtil.isEmpty(truckBrandList)) {
					requestBrandList();
				} else {
					if (getActivity() != null) {
						// The brand picker is given the selected brand's name rather than its id,
						// or null when none is selected.
						if (tmpBrandBean != null)
							((UsedCarActivity) getActivity()).openCarBrandList(tmpBrandBean.getName(), truckBrandList,1);
						else {
							((UsedCarActivity) getActivity()).openCarBrandList(null, truckBrandList,1);
						}
					}
				}
				break;
			case R.id.btn_price:
				if (getActivity() != null) {
					if (usedPriceBean != null) {
						((UsedCarActivity) getActivity()).openPriceList(usedPriceBean.getId(), priceList,3);
					} else {
						((UsedCarActivity) getActivity()).openPriceList(0l, priceList,3);
					}
				}
				break;
			case R.id.btn_car_age:
				if (getActivity() != null) {
					if (usedCarAgeBean != null) {
						((UsedCarActivity) getActivity()).openCarAgeList(usedCarAgeBean.getId(), carAgeList,4);

					} else {
						((UsedCarActivity) getActivity()).openCarAgeList(0l, carAgeList,4);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Stops the handler from touching views while the activity is finishing.
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
			case REQUEST_USED_CAR_BRAND:
				ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
				if (bean != null && !CommUtil.isEmpty(bean.getData())) {
					// Brand data is parsed as UsedCarBean entries and copied into CarBrandBean.
					// Each sort key is the uppercased first letter of the corrected pinyin;
					// entries whose pinyin is empty get no key. The list is then ordered by
					// CarBrandComparator.
					List<UsedCarBean> tmpList = JSON.parseObject(bean.getData(), new TypeReference<List<UsedCarBean>>() {
					}.getType());
					if (!CommUtil.isEmpty(tmpList)) {
						List<CarBrandBean> carlist = new ArrayList<CarBrandBean>();
						for (UsedCarBean s : tmpList) {
							CarBrandBean carBean = new CarBrandBean();
							carBean.setId(s.getId());
							carBean.setName(s.getName());
							String pinyin = StringUtil.getPinYin(s.getName());
							pinyin =StringUtil.correntPinyin(pinyin);
							if (!CommUtil.isEmpty(pinyin)) {
								carBean.setSortKey(pinyin.substring(0, 1).toUpperCase(Locale.getDefault()));
							}

							carlist.add(carBean);
						}
						Collections.sort(carlist, new CarBrandComparator());
						truckBrandList = carlist;
					}
				}
				break;
			case REQUEST_CAR_CATEGORY:
				ResponseBaseDataBean categoryBean = (ResponseBaseDataBean) entity;
				if (categoryBean != null && !CommUtil.isEmpty(categoryBean.getData())) {
					categoryList = JSON.parseObject(categoryBean.getData(), new TypeReference<List<UsedCarBean>>() {
					}.getType());
				}
				break;
			case REQUEST_ID_USED_CAR:
				// Stops the refresh indicator and removes the loading overlay before the rows are
				// handled.
				lvCarlistview.onRefreshComplete();
				restoreView(lvCarlistview);
				MyPublishEntity myPublishEntity = (MyPublishEntity) entity;
				// Any page with zero rows shows the empty view and returns without updating
				// mEntity or the list.
				if (CommUtil.getSize(myPublishEntity.getRows()) == 0) {
					showEmptyView(lvCarlistview, getString(R.string.no_data));
					return;
				}
				// Uses the page number reported in the response, not pageNo, to decide between
				// replacing and appending.
				if (myPublishEntity.getPageNo() == 1) {
					myPublishBeanList.clear();
				}
				List<MyPublishBean> publishBeanList = myPublishEntity.getRows();
				myPublishBeanList.addAll(publishBeanList);
				buyUsedCarAdapter.notifyDataSetChanged();
				// Kept so pull-up can compare pageNo against this response's total page count.
				mEntity = myPublishEntity;
				break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
			case REQUEST_ID_USED_CAR:
				// When page 1 fails, an error view is shown; its retry button calls getBuyInfo
				// again with the same filters.
				if (pageNo == 1) {
					lvCarlistview.onRefreshComplete();
					showErrorView(lvCarlistview, R.string.retry_err, R.string.retry, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getBuyInfo();
						}
					});
				} else {
					// Past the first page, the rows already loaded stay. The requested page number
					// steps back by one, and a toast appears only when status is zero or below.
					pageNo--;
					lvCarlistview.onRefreshCompleteDelayMillis();
					if (status <= 0) {
						EBSApplication.showToast(R.string.retry_err);
					}
				}
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the rows at once so old results disappear before the page-1 response arrives.
		myPublishBeanList.clear();
		buyUsedCarAdapter.notifyDataSetChanged();
		pageNo = 1;
		getBuyInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page only while pageNo is below the total. Example: with 3 total pages
		// and pageNo at 3, it shows the no-more-data toast and stops the indicator instead.
		if (mEntity != null) {
			if (pageNo < mEntity.getTotalPage()) {
				pageNo++;
				getBuyInfo();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				lvCarlistview.onRefreshCompleteDelayMillis();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Subtracts one from position to index myPublishBeanList, so position 1 maps to the first
		// row.
		bundle.putSerializable(MyPublishBean.KEY, myPublishBeanList.get(position - 1));
		changeView(BuyUsedCarDetailActivity.class, bundle);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The city code is sent as the "city" parameter; the setter does not fetch again.
	 */
	public CityDBBean getmCurCity() {
		return mCurCity;
	}

	public void setmCurCity(CityDBBean mCurCity) {
		this.mCurCity = mCurCity;
	}
}
