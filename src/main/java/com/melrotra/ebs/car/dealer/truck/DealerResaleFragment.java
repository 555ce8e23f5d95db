/*
 * Shows a paged, sortable list of dealers offering one truck, and turns list actions into calls on
 * the host activity. initData reads the truck from the arguments and sends the first request.
 * requestDealerList builds its parameters from the shared sort column and direction, the city, the
 * device location, optional matching data and an optional dealer filter. The reply comes back
 * through onSuccess or onFail under GET_DEALER_LIST. The server's page object is then stored in
 * dealerEntity, which paging, sorting and city changes read or reset. The host activity must be a
 * DealerCarDetailsActivity, because several methods cast to it.
 */
package com.melrotra.ebs.car.dealer.truck;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.DealerAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealerResaleFragment extends BaseLoctionFragament implements
		DealerAdapter.DealerDtCallBackListener, DealerAdapter.BuyCallBackListener, AdapterView.OnItemClickListener,
		DealerAdapter.TelCallListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Sort direction; its string is sent as the "order" request parameter.
	 */
	private enum Order {
		DESC("desc"), ASC("asc");
		private String mOrder;

		private Order(String order) {
			this.mOrder = order;
		}

		public String getOrder() {
			return mOrder;
		}
	}

	/**
	 * Request code given to the response handler and matched in onSuccess and onFail to route the
	 * dealer-list reply.
	 */
	private static final int GET_DEALER_LIST = 244;

	private PullToRefreshListView lv_dealer;
	private LinearLayout layout_parent;
	private CheckBox btn_sortComment, btn_sortPrice, btn_distance;
	private DrawableCenterButton dcbtn_area;
	private DealerBean fromDealer;
	/**
	 * Each column keeps its own direction, and a click flips it before sending. Distance starts at
	 * DESC, so its first click sends "asc" and its second sends "desc".
	 */
	private Order mGradeSort = Order.DESC;
	private Order mPriceSort = Order.ASC;
	private Order mDistanceSort = Order.DESC;
	/**
	 * The initial ASC direction with the "price" column makes the first load sort by price,
	 * ascending.
	 */
	private Order mCurSort = Order.ASC;

	private List<DealerBean> mListDealers;
	private CityDBBean locationCity;
	private CityDBBean mCurCity;
	private TruckBean mTruckInfo;
	private DealerAdapter mDealerAdapter;
	/**
	 * Column name sent as the "sort" parameter; the sort buttons set it to "distance", "estimate"
	 * or "price".
	 */
	private String mCurOrderColumn = "price";
	private boolean isFirstAddShoppingCar = true;
	private DealerBean mDealerBean;
	private long firstAdd = 0;
	private List<Long> storeIdList = new ArrayList<Long>();
	private Bundle bu;
	/**
	 * Taken from the "isCollected" field of each list reply and passed on to the host activity.
	 */
	private boolean isCollection = false;
	/**
	 * Only read when building a request, so setting it affects the next request, not one already
	 * sent.
	 */
	private TruckBean setTruckInfo;
	/**
	 * Paging state read by requestDealerList and onPullUpToRefresh. Replacing it with a new
	 * instance restarts the query from that entity's default page.
	 */
	private DealerEntity dealerEntity;

	public void setSetTruckInfo(TruckBean setTruckInfo) {
		this.setTruckInfo = setTruckInfo;
	}

	public void setFromDealer(DealerBean fromDealer) {
		this.fromDealer = fromDealer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dealer, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first, because initData attaches the adapter and listeners to
		// lv_dealer.
		initView(view, savedInstanceState);
		initData();
	}

	private void initView(View view, Bundle savedInstanceState) {
		lv_dealer = (PullToRefreshListView) view
				.findViewById(R.id.lv_carlistview);
		layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);

		btn_sortComment = (CheckBox) view.findViewById(R.id.btn_sortcomment);
		btn_sortPrice = (CheckBox) view.findViewById(R.id.btn_sortprice);
		btn_distance = (CheckBox) view.findViewById(R.id.btn_distance);
		dcbtn_area = (DrawableCenterButton) view.findViewById(R.id.dcbtn_area);
		btn_sortComment.setOnClickListener(this);
		btn_sortPrice.setOnClickListener(this);
		btn_distance.setOnClickListener(this);
		dcbtn_area.setOnClickListener(this);
		lv_dealer.setOnItemClickListener(this);
	}

	private void initData() {
		// The truck stored under TruckBean.KEY supplies the adapter's type and the shelvesId that
		// every request is keyed on.
		if (getArguments() != null) {
			this.mTruckInfo = (TruckBean) getArguments().getSerializable(
					TruckBean.KEY);
		}
		mCurCity = new CityDBBean();
		locationCity = EBSApplication.getInstance().getCityBean();
		mListDealers = new ArrayList<DealerBean>();
		mDealerAdapter = new DealerAdapter(getContext(), mListDealers,
				mTruckInfo.getType());

		mDealerAdapter.setBuyCallBackListener(this);
		mDealerAdapter.setmDealerDtCallBackListener(this);
		mDealerAdapter.setTelCallListener(this);
		lv_dealer.setAdapter(mDealerAdapter);
		lv_dealer.setOnRefreshListener(this);
		// Only pulling from the end is enabled, so pull-up loads further pages and the empty
		// pull-down callback does not fire.
		lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mGradeSort = Order.DESC;
		mDistanceSort = Order.DESC;
		// Casting here requires the host to be a DealerCarDetailsActivity.
		bu = ((DealerCarDetailsActivity) getActivity()).getmBundle();
		// First load uses the price column, and price is the button drawn as selected.
		requestDealerList();
		selectButton(0);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * A null city shows the nationwide label, and the request then omits the city parameter. A
	 * city without a code keeps the old label. In every case, paging restarts and the list is
	 * requested again.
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

	/**
	 * 请求车源列表
	 */
	public void requestDealerList() {
		if (dealerEntity == null) {
			dealerEntity = new DealerEntity();
		}
		
		// The loading overlay appears only on page 1, so loading further pages keeps the current
		// rows visible.
		if (dealerEntity.getPageNo() == 1) {
			super.showLoading(lv_dealer, getString(R.string.getting_dealer));
		}
		
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("shelvesId", mTruckInfo.getShelvesId());
		mapParams.put("page", dealerEntity.getPageNo());
		mapParams.put("sort", mCurOrderColumn);
		if (mCurSort.getOrder() != null) {
			mapParams.put("order", mCurSort.getOrder());
		} else {
			mapParams.put("order", "desc");
		}
		mapParams.put("serviceType", Constants.SERVICETYPE_TRUCK);

		// Without a city code, no city filter is sent.
		if (mCurCity != null && mCurCity.getCityCode() != null) {
			mapParams.put("city", mCurCity.getCityCode());
		}
		if (locationCity != null) {
			mapParams.put("longitude", locationCity.getLongitude());
			mapParams.put("latitude", locationCity.getLatitude());
		}
		// Only type 1 trucks send the chassis, top-parameter and top-match lists, each encoded as
		// a JSON string.
		if (setTruckInfo != null) {
			if (setTruckInfo.getType() == 1) {
				mapParams.put("chassisMatch",
						JSON.toJSONString(setTruckInfo.getmChassisList()));
				mapParams.put("topParam",
						JSON.toJSONString(setTruckInfo.getmTopParams()));
				mapParams.put("topMatch",
						JSON.toJSONString(setTruckInfo.getmTopMatch()));
			}
		}
		
		// Restricts the results to the one dealer that this screen was opened from.
		if (fromDealer != null) {
			mapParams.put("dealerId", fromDealer.getDealerId());
		}

		
			// The fragment is passed as the handler's listener, so the reply arrives in onSuccess
			// or onFail with GET_DEALER_LIST.
			HttpUtils
					.getInstance(getContext())
					.getDealerLists(
							JSON.toJSONString(mapParams),
							new JSONHttpResponseHandler<ResponseBaseDataBean>(
									this, ResponseBaseDataBean.class,
									GET_DEALER_LIST));	
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(dealerEntity != null) {
			// The page limit is total/10 + 1, which assumes 10 rows per page. Example: total 25
			// gives 2 + 1 = 3, so pages 2 and 3 load, and a pull on page 3 stops.
			if (dealerEntity.getPageNo() < (dealerEntity.getTotal() / 10) + 1) {
				dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
				requestDealerList();
			} else {
	            // Posted to the list's queue so that the refresh ends after this callback has
	            // returned.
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

	@Override
	public void onClick(View v) {
		Bundle bundle;
		// Each sort button highlights itself, flips its own direction, makes that column and
		// direction current, resets paging and requests again.
		switch (v.getId()) {
		case R.id.btn_distance:
			selectButton(1);
			if (mDistanceSort != null && mDistanceSort.equals(Order.DESC)) {
				mDistanceSort = Order.ASC;
			} else {
				mDistanceSort = Order.DESC;
			}
			mCurOrderColumn = "distance";
			mCurSort = mDistanceSort;
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;
		case R.id.btn_sortcomment:
			selectButton(2);
			if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
				mGradeSort = Order.ASC;
			} else {
				mGradeSort = Order.DESC;
			}
			mCurOrderColumn = "estimate";
			mCurSort = mGradeSort;
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;
		case R.id.btn_sortprice:
			selectButton(0);
			if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
				mPriceSort = Order.ASC;
			} else {
				mPriceSort = Order.DESC;
			}
			mCurOrderColumn = "price";
			mCurSort = mPriceSort;
			dealerEntity = new DealerEntity();
			requestDealerList();
			break;

		// Opens the city picker with the current city, using request code 32.
		case R.id.dcbtn_area:
			bundle = new Bundle();
			bundle.putSerializable("city", mCurCity);
			super.changeViewForResult(CityListActivity.class, bundle,
					32);
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 marks price, 1 distance and 2 comment. The selected button gets its highlight
	 * drawable at intrinsic size, and the others get the gray arrow with explicit bounds.
	 */
	private void selectButton(int i) {
		Drawable jiantou = super.getResources().getDrawable(
				R.drawable.icon_jiantou_press_gray);
		// 这一步必须要做,否则不会显示.
		jiantou.setBounds(0, 0, jiantou.getMinimumWidth(),
				jiantou.getMinimumHeight());

		Drawable bg_sortprice = super.getResources().getDrawable(
				R.drawable.bg_sortprice);
		Drawable repair_bg_sortprice = super.getResources().getDrawable(
				R.drawable.repair_bg_sortprice);

		if (i == 0) {
			btn_sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
					repair_bg_sortprice, null);
		} else {
			btn_sortPrice.setCompoundDrawables(null, null, jiantou, null);
		}
		if (i == 1) {
			btn_distance.setCompoundDrawablesWithIntrinsicBounds(null, null,
					bg_sortprice, null);
		} else {
			btn_distance.setCompoundDrawables(null, null, jiantou, null);
		}
		if (i == 2) {
			btn_sortComment.setCompoundDrawablesWithIntrinsicBounds(null, null,
					bg_sortprice, null);
		} else {
			btn_sortComment.setCompoundDrawables(null, null, jiantou, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bu;
		// List positions include header views, so the header count is subtracted to get the
		// adapter index. Example: with one header, position 1 maps to item 0.
		int headerCount = lv_dealer.getRefreshableView().getHeaderViewsCount();
		if (position >= headerCount) {
			DealerBean dealBean = mDealerAdapter
					.getItem(position - headerCount);
			bu = new Bundle();
			bu.putSerializable("com.melrotra.ebs.bean.DealerBean", dealBean);
			super.changeView(DealerDetailsActivity.class, bu);
		}
	}

	

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity starts finishing are dropped, so no views are
		// touched.
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
		case GET_DEALER_LIST:
			// Clears any loading or error overlay and ends the pull-up spinner before the new rows
			// are shown.
			restoreView(lv_dealer);
			lv_dealer.onRefreshComplete();
			ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
			// The reply's data is a JSON string holding "isCollected" and a "page" object.
			JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean
					.getData());
			
			isCollection = (Boolean) jsonObj.get("isCollected");
			
			((DealerCarDetailsActivity) super.getActivity())
					.getIsCollected(isCollection);
			
			// The server's page replaces dealerEntity, so its page number and total drive the next
			// pull-up.
			dealerEntity = (DealerEntity) JSON.parseObject(String.valueOf(jsonObj.get("page")),
					new TypeReference<DealerEntity>() {
					}.getType());
			
			// Page 1 replaces the whole list; later pages are appended.
			if (dealerEntity.getPageNo() <= 1) {
				mListDealers.clear();
			}
			// A page with no rows shows the empty view over the list, whether or not it is page 1.
			if (!CommUtil.isEmpty(dealerEntity.getRows())) {
				mListDealers.addAll(dealerEntity.getRows());
			} else {
				showEmptyView(lv_dealer, getString(R.string.no_car_data));
			}

			mDealerAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.onSuccess(what, status, entity);
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
		case GET_DEALER_LIST:
			// Retry resends with the current dealerEntity, so the same page and filters are
			// requested again.
			showErrorView(lv_dealer, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestDealerList();
						}
					});
			break;
		default:
			break;
		}
		super.onFail(what, status, ex);
	}


	@Override
	public void call(final DealerBean dealerBean) {
		// Numbers containing commas or hyphens are reformatted only for display, while the dial
		// intent below uses the raw number. ACTION_VIEW with a tel: URI opens the dialer instead
		// of placing the call.
		final TextDialog textDialog = new TextDialog(getActivity(), "");
		textDialog.setBtnVisiable(true, true);
		textDialog.setTitleText("电话");
		if(dealerBean.getPhone().contains(",")) {
			textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
		} else if(dealerBean.getPhone().contains("-")) {
			textDialog.setContentText(StringUtil.replaceLandLinePhone(dealerBean.getPhone()));
		} else {
			textDialog.setContentText(dealerBean.getPhone());
		}

		textDialog.setIconVisiable(false);
		textDialog.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("tel:"+dealerBean.getPhone()));
				startActivity(intent);
			}
		});
		textDialog.setBtnText(getString(R.string.cancel),
				getString(R.string.call_phone));
		textDialog.show();
	}

	@Override
	public void intoDealerDts(DealerBean dealerBean) {
		// Remembers the chosen dealer and hands it to the host activity's add2ShoppingCar.
		mDealerBean = dealerBean;
		((DealerCarDetailsActivity) getActivity())
				.add2ShoppingCar(dealerBean);
	}

	@Override
	public void buy(DealerBean dealer) {
		// Returns early when isGotoLogin reports true or isVerify reports false. Only then are the
		// truck and dealer passed to the host's confirmation step.
		if (UserCacheShared.getInstance(getActivity()).isGotoLogin(
				(BaseActivity) getActivity())) {
			return;
		}
		if (!UserCacheShared.getInstance(getActivity()).isVerify(
				(BaseActivity) getActivity())) {
			return;
		}
		((DealerCarDetailsActivity) super.getActivity()).intoInfoConfirm(
				mTruckInfo, dealer);
	}

	

}
