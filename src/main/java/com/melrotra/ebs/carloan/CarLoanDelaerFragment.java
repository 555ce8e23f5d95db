/*
 * Shows a paged, sortable list of car-loan dealers inside CarLoanDetailsActivity and sends taps on
 * list rows to the detail, request and purchase screens. Loan parameters come from the host
 * activity in initData, which builds the adapter and sends the first request. requestDealerList
 * packs the sort column, direction, page, city and location into CarloanDealerHttpParams.
 * Responses land in onSuccess, which replaces the paging state with the server's page object,
 * clears the list for page 1 or appends otherwise, and hands the raw data back to the activity.
 * Sort header clicks, a city change and pull-up all lead back to requestDealerList.
 */
package com.melrotra.ebs.carloan;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarLoanBusiessAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.OrderWay;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.carloan.CarloanDealerHttpParams;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class CarLoanDelaerFragment extends BaseLoctionFragament implements CarLoanBusiessAdapter.DealerDtCallBackListener, CarLoanBusiessAdapter.BuyCallBackListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private CheckBox btn_dis;
	private CheckBox btn_stars;
	private CheckBox btn_firstPay;
	private Button dcbtn_area;
	private PullToRefreshListView lv_dealer;

	/**
	 * Paging state for the list. requestDealerList reads its page number, onSuccess replaces it
	 * with the server's page object, and onPullUpToRefresh advances it. A new instance is assigned
	 * whenever the sort or the city changes.
	 */
	private DealerEntity dealerEntity;
	/**
	 * Each sort column keeps its own direction, flipped by its header click in onClick; mCurSort
	 * holds the direction actually sent, copied from whichever column was clicked last.
	 */
	private OrderWay mOrderDis = OrderWay.DESC;
	private OrderWay mOrderFirstPay = OrderWay.ASC;
	private OrderWay mOrderStars = OrderWay.DESC;
	private OrderWay mCurSort = OrderWay.ASC;
	private CityDBBean mCurCity;

	private List<DealerBean> mListDealers;
	private CarLoanBusiessAdapter mDealerAdapter;

	/**
	 * Sort column sent with each request; onClick switches it to distance, firstPayTotalAmount or
	 * estimate.
	 */
	private String mCurOrderColumn = "firstPayTotal";

	private CarloanDealerHttpParams mDealerHttpParams;

	/**
	 * Dealer passed in by the host activity; when set, its id goes into every dealer request.
	 */
	private DealerBean fromDealer;
	
	private LinearLayout layout_parent;

	/**
	 * Must be called before the view is created for the id to reach the first request, since
	 * onViewCreated runs initData, which sends that request.
	 */
	public void setFromDealer(DealerBean fromDealer) {
		this.fromDealer = fromDealer;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_carloan_business, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first: initData hands lv_dealer to the adapter, and requestDealerList
		// shows a loading view over it.
		initView(view, savedInstanceState);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View view, Bundle savedInstanceState) {
		layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);
		btn_dis = (CheckBox) view.findViewById(R.id.btn_distance);
		btn_firstPay = (CheckBox) view.findViewById(R.id.btn_firstpay);
		btn_stars = (CheckBox) view.findViewById(R.id.btn_stars);
		dcbtn_area = (Button) view.findViewById(R.id.dcbtn_area);
		lv_dealer = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
		btn_dis.setOnClickListener(this);
		btn_stars.setOnClickListener(this);
		dcbtn_area.setOnClickListener(this);
		btn_firstPay.setOnClickListener(this);
		// Marks first payment as the active sort header at start.
		selectButton(1);
	}

	private CarLoanHttpParams carloanParams;
	private String carLoanTypeName;

	private void initData() {
		// The host must be CarLoanDetailsActivity. Its loan parameters feed both the adapter and
		// every request, because requestDealerList reads the force-affiliate and force-insurance
		// flags from them.
		carloanParams = ((CarLoanDetailsActivity) getActivity()).getCarloanParams();
		carLoanTypeName = ((CarLoanDetailsActivity) getActivity()).getCarTypeName();

		mListDealers = new ArrayList<>();
		mDealerAdapter = new CarLoanBusiessAdapter((BaseActivity) getActivity(), getContext(), mListDealers, carloanParams, carLoanTypeName);
		mDealerAdapter.setBuyCallBackListener(this);
		mDealerAdapter.setmDealerDtCallBackListener(this);
		lv_dealer.setAdapter(mDealerAdapter);
		lv_dealer.setOnRefreshListener(this);
		// Only pull-up is enabled, so onPullUpToRefresh drives paging and onPullDownToRefresh
		// stays empty.
		lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mDealerHttpParams = new CarloanDealerHttpParams();
		mDealerHttpParams.setServiceType(Constants.SERVICETYPE_CARLOAN);
		mDealerHttpParams.setCarLoanParams(carloanParams);
		requestDealerList();
	}

	/**
	 * Called by the activity after a city is picked. A null city shows the nationwide label and
	 * sends no city filter; a city without a code keeps the old label and also sends no filter.
	 * The paging state is replaced so the list reloads from the server.
	 */
	public void setCurCity(CityDBBean cityBean) {
		mCurCity = cityBean;
		if (cityBean == null) {
			dcbtn_area.setText(R.string.nation);
		} else {
			if (cityBean.getCityCode() != null) {
				dcbtn_area.setText(cityBean.getCityname());
			}
		}
		dealerEntity = new DealerEntity();
		requestDealerList();

	}

	private void requestDealerList() {
		if (dealerEntity == null) {
			dealerEntity = new DealerEntity();
		}
		// The full-screen loading view appears only for the first page; later pages rely on the
		// pull-up footer.
		if (dealerEntity.getPageNo() == 1) {
			showLoading(lv_dealer, getString(R.string.getting_dealer));
		}
		mDealerHttpParams.setSort(mCurOrderColumn);
		mDealerHttpParams.setOrder(mCurSort.getOrder());
		mDealerHttpParams.setPage(dealerEntity.getPageNo());
		// A page size of 10 matches the divisor onPullUpToRefresh uses to compute the last page.
		mDealerHttpParams.setRows(10);
		
		// The chosen city filters by its code, while the coordinates below always come from the
		// application's current city, whichever city is chosen here.
		if(mCurCity != null && mCurCity.getCityCode() != null){
			mDealerHttpParams.setCity(mCurCity.getCityCode());
		}else{
			mDealerHttpParams.setCity(null);
		}
		
		
		CityDBBean tmpCity = EBSApplication.getInstance().getCityBean();
		if (tmpCity != null) {
			mDealerHttpParams.setLongitude(tmpCity.getLongitude());
			mDealerHttpParams.setLatitude(tmpCity.getLatitude());
		}

		if (fromDealer != null) {
			mDealerHttpParams.setDealerId("" + fromDealer.getDealerId());
		}
		mDealerHttpParams.setIsForceAffiliate(carloanParams.getIsForceAffiliate());
		mDealerHttpParams.setIsForceInsurance(carloanParams.getIsForceInsurance());

		// The response arrives in onSuccess or onFail under HTTPREQUESTCODE_DEALERLIST.
		HttpUtils.getInstance(getContext()).getDealerLists(JSON.toJSONString(mDealerHttpParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_distance:
			selectButton(0);
			// Each sort header toggles its own direction; the first click on distance turns DESC
			// into ASC. The list is then cleared and the paging state replaced so the new order
			// loads from the start.
			if (mOrderDis != null && mOrderDis.equals(OrderWay.DESC)) {
				mOrderDis = OrderWay.ASC;
			} else {
				mOrderDis = OrderWay.DESC;
			}
			mCurOrderColumn = "distance";
			mCurSort = mOrderDis;
			mListDealers.clear();
			mDealerAdapter.notifyDataSetChanged();
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;
		case R.id.btn_firstpay:
			selectButton(1);
			// First payment starts at ASC, so its first click sends DESC.
			if (mOrderFirstPay != null && mOrderFirstPay.equals(OrderWay.DESC)) {
				mOrderFirstPay = OrderWay.ASC;
			} else {
				mOrderFirstPay = OrderWay.DESC;
			}
			mCurOrderColumn = "firstPayTotalAmount";
			mCurSort = mOrderFirstPay;
			mListDealers.clear();
			mDealerAdapter.notifyDataSetChanged();
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;
		case R.id.btn_stars:
			selectButton(2);

			// Stars start at DESC, so their first click sends ASC.
			if (mOrderStars != null && mOrderStars.equals(OrderWay.DESC)) {
				mOrderStars = OrderWay.ASC;
			} else {
				mOrderStars = OrderWay.DESC;
			}
			mCurOrderColumn = "estimate";
			mCurSort = mOrderStars;
			mListDealers.clear();
			mDealerAdapter.notifyDataSetChanged();
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;

		case R.id.dcbtn_area:
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", mCurCity);
			// CarLoanDetailsActivity's onActivityResult hands the chosen city back through setCurCity.
			changeViewForResult(CityListActivity.class, bundle, CarLoanDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isActivityFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
				lv_dealer.onRefreshComplete();
				ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
				// The whole data object also goes to the activity, which shows the deposit range
				// from it.
				JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
				((CarLoanDetailsActivity) getActivity()).setData(jsonObj);
				// The server's page object replaces the local paging state, so its pageNo and
				// total drive the next pull-up.
				dealerEntity = JSON.parseObject(String.valueOf(jsonObj.get("page")), new TypeReference<DealerEntity>() {
				}.getType());
				// A first-page result replaces the list and removes the loading or empty overlay;
				// later pages append.
				if (dealerEntity.getPageNo() == 1) {
					restoreView(lv_dealer);
					mListDealers.clear();
				}
				if (!CommUtil.isEmpty(dealerEntity.getRows())) {
					mListDealers.addAll(dealerEntity.getRows());
				} else {
					// An empty later page adds nothing; only an empty first page shows the no-data
					// view.
					if (dealerEntity.getPageNo() == 1) {
						showEmptyView(lv_dealer, getString(R.string.no_carload_data));
					}
				}
				mDealerAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			super.onSuccess(what, status, entity);
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isActivityFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
				// The retry button sends the same request again with the current paging state.
				showErrorView(lv_dealer, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						requestDealerList();
					}
				});
				break;

			default:
				break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	public void intoDealerDts(DealerBean dealerBean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
		changeView(DealerDetailsActivity.class, bundle);

	}

	@Override
	public void intoDealerReq(DealerBean dealerBean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
		changeView(CarloanDealerReqActivity.class, bundle);

	}

	/**
	 * 
	 * desc: 购买. <br/>
	 */
	@Override
	public void buy(DealerBean dealer) {
		// Proceeds only when isGotoLogin returns false and isVerify returns true. The confirm
		// screen then gets the dealer, the loan parameters and the car type name.
		if (!UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
			if (UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
				bundle.putSerializable("com.melrotra.ebs.base.CarLoanHttpParams", carloanParams);
				bundle.putString("carLoanTypeName", carLoanTypeName);
				changeView(InfoConfirmActivity.class, bundle);
			}
		}

	}

	/**
	 * 
	 * desc: 设置选择按钮效果. <br/>
	 * 
	 * @param index
	 */
	private void selectButton(int index) {
		Resources resources = getResources();
		// The active header gets the sort drawable at intrinsic size; the others get the gray
		// arrow, whose bounds are set here because setCompoundDrawables uses the bounds already on
		// the drawable.
		Drawable upDrawable = resources.getDrawable(R.drawable.icon_jiantou_press_gray);
		upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
		Drawable sortDrawable = resources.getDrawable(R.drawable.bg_sortprice);
		// 距离
		if (index == 0) {
			btn_dis.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDrawable, null);
		} else {
			btn_dis.setCompoundDrawables(null, null, upDrawable, null);

		}
		// 首付车款
		if (index == 1) {
			btn_firstPay.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDrawable, null);
		} else {
			btn_firstPay.setCompoundDrawables(null, null, upDrawable, null);

		}
		// 星级
		if (index == 2) {
			btn_stars.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDrawable, null);
		} else {
			btn_stars.setCompoundDrawables(null, null, upDrawable, null);

		}
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (dealerEntity != null) {
			// The last page is total / 10 + 1 with integer division; for a total of 25 that gives
			// 3, so page 3 is the last one requested. Past it, the refresh is completed in a
			// posted runnable and the label reports that there is no more data.
			if (dealerEntity.getPageNo() < dealerEntity.getTotal() / 10 + 1) {
				dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
				requestDealerList();
			} else {
				lv_dealer.post(new Runnable() {

					@Override
					public void run() {
						lv_dealer.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			}
		}

	}

}
