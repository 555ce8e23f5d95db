/*
 * Lists repair dealers for the repair request held by the host RepairDetailsActivity, fetched in
 * pages of 10 and sorted by distance, estimate or price, and lets the user call, open, add to the
 * shopping car or buy from a dealer. initData reads the truck, chosen items and person from the
 * host, fills mRepairDealParams, asks for the first page and starts uploading fault images and the
 * fault recording. Paging lives in dealerEntity: onPullUpToRefresh raises its page number,
 * onSuccess replaces it with the server's reply and onFail steps it back. onResult writes the
 * uploaded files into mRepairPerson, and isLoadingSuccess holds back add-to-car and buy until
 * those uploads have landed there.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RepairBusinessAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.OrderWay;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairDealerHttpParams;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.bean.repair.RepairInfo;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.QiniuBucketEnum;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP replies arrive through onSuccess and onFail and are told apart by the request code given to
 * each JSONHttpResponseHandler. Upload results arrive through onResult, told apart by the code
 * given to each MultiFileUploadManager.
 */
public class RepairDealerFragment extends BaseFragment implements RepairBusinessAdapter.DealerDtCallBackListener,
		RepairBusinessAdapter.BuyCallBackListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		RepairBusinessAdapter.CallListener, AdapterView.OnItemClickListener,
		MultiFileUploadManager.IFileUploadListener {
	/**
	 * selectButton addresses these by index: 0 is btn_total (price), 1 is btn_distance, 2 is
	 * btn_stars.
	 */
	private CheckBox btn_total, btn_distance, btn_stars;// 上面三个分类按钮
	private Button dcbtn_area;
	private LinearLayout layout_parent;
	/**
	 * 经销商列表ListView
	 */
	private PullToRefreshListView lv_carlistview;

	/** 列表适配器 */
	private RepairBusinessAdapter mAdapter;
	/** 经销商列表信息 */
	private DealerEntity dealerEntity;

	/**
	 * Each column keeps its own direction, which is flipped before each request. A first distance
	 * click therefore sends DESC, while a first star or price click sends ASC.
	 */
	private OrderWay orderDistance = OrderWay.ASC;
	private OrderWay orderStar = OrderWay.DESC;
	private OrderWay orderPrice = OrderWay.DESC;
	/** 当前排序 */
	private OrderWay mCurSort = OrderWay.ASC;
	/** 当前排序字段 */
	private String mCurOrderColumn = "distance";

	/** 汽修 参数 */
	private RepairDealerHttpParams mRepairDealParams = new RepairDealerHttpParams();
	/** 经销商列表 */
	private List<DealerBean> mListDealers;
	/** 当前所选中城市 */
	private CityDBBean mCurCity;// 所选城市 用于 请求
	/** 我所在的城市 用于请求 */
	private CityDBBean myCity;
	/** 要加入购物车的经销商 */
	private DealerBean mDealerBean;

	/**
	 * When non-empty, initData uploads this recording.
	 */
	private String recordUrl;

	/**
	 * 通过清单加入购物车时的店铺ID
	 */
	private long firstAdd = 0;
	/**
	 * Store ids added to the car while this fragment lives; add2ShoppingCar refuses a store that
	 * is already listed here.
	 */
	private List<Long> storeIdList = new ArrayList<Long>();
	private boolean isFirstAddShoppingCar = true;
	/**
	 * 指定的经销商，请求经销商列表时用到，正常为null
	 */
	private DealerBean fromDealer;

	/**
	 * Once set, every later list request carries this dealer's id. Setting null afterwards stops
	 * the calls but leaves the id already placed in the params.
	 */
	public void setFromDealer(DealerBean fromDealer) {
		this.fromDealer = fromDealer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_repair_business, null);
		initView(view, savedInstanceState);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists so the adapter and buttons are ready; it needs the host
		// activity's data.
		initData();
	}

	/**
	 * 维修基础信息
	 */
	private RepairTruckBean mRepiarTruck;
	private List<RepairChoiceItemBean> mListRepairItem;
	private RepairPersionBean mRepairPerson;

	/**
	 * Its size is compared with the uploaded file count in isLoadingSuccess.
	 */
	protected List<ImageBean> mFaultList;

	private void initView(View view, Bundle savedInstanceState) {
		layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);
		btn_total = (CheckBox) view.findViewById(R.id.btn_total);
		btn_distance = (CheckBox) view.findViewById(R.id.btn_distance);
		btn_stars = (CheckBox) view.findViewById(R.id.btn_stars);
		dcbtn_area = (Button) view.findViewById(R.id.dcbtn_area);

		lv_carlistview = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
		mListDealers = new ArrayList<DealerBean>();

		mAdapter = new RepairBusinessAdapter(getActivity(), mListDealers);
		mAdapter.setBuyCallBackListener(this);
		mAdapter.setmDealerDtCallBackListener(this);
		mAdapter.setCallListener(this);
		lv_carlistview.setAdapter(mAdapter);
		lv_carlistview.setOnItemClickListener(this);
		btn_total.setOnClickListener(this);
		btn_distance.setOnClickListener(this);
		btn_stars.setOnClickListener(this);
		dcbtn_area.setOnClickListener(this);
		lv_carlistview.setOnRefreshListener(this);
		// Only pull-up paging is enabled, so onPullDownToRefresh is never needed.
		lv_carlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// Highlights distance to match the default sort column.
		selectButton(1);
	}

	/**
	 * 设置当前城市 同时负责刷新页面
	 * 
	 * @param cityBean
	 *            选中城市
	 * @param isRequest
	 *            是否进行列表请求
	 */
	public void setCurCity(CityDBBean cityBean, boolean isRequest) {
		// A null city means nationwide. A city with a null code keeps the old button text but
		// clears the city filter.
		mCurCity = cityBean;
		if (cityBean == null) { // 全国
			dcbtn_area.setText(R.string.nation);
		} else {
			if (cityBean.getCityCode() != null) {
				dcbtn_area.setText(cityBean.getCityname());
			}
		}
		if (mCurCity != null && !CommUtil.isEmpty(mCurCity.getCityCode())) {
			mRepairDealParams.setCity(mCurCity.getCityCode());
		} else {
			mRepairDealParams.setCity(null);
		}
		if (isRequest) {
			// A fresh entity drops the page reached by scrolling, so the list starts from the
			// entity's initial page.
			dealerEntity = new DealerEntity();
			requestDealerList();
		}
	}

	private void initData() {
		// The host must be RepairDetailsActivity. Truck, items and person must be non-null here,
		// since their getters are called directly.
		mRepiarTruck = ((RepairDetailsActivity) getActivity()).getmRepiarTruck();
		mListRepairItem = ((RepairDetailsActivity) getActivity()).getmListRepairItem();
		mRepairPerson = ((RepairDetailsActivity) getActivity()).getmRepairPerson();

		mRepairDealParams.setBrandId(mRepiarTruck.getBrandId());
		mRepairDealParams.setRepairTime(mRepairPerson.getRepairTime());
		mRepairDealParams.setServiceWay(mRepairPerson.getServiceWay());
		mAdapter.setRepairWay(mRepairPerson.getServiceWay());
		mRepairDealParams.setServiceType(Constants.SERVICETYPE_REPAIR);
		mRepairDealParams.setRepairTruckId(mRepiarTruck.getId());
		List<Long> listId = new ArrayList<Long>();
		for (RepairChoiceItemBean repairChoiceItemBean : mListRepairItem) {
			listId.add(repairChoiceItemBean.getItemId());
		}
		mRepairDealParams.setItemIds(listId);
		mFaultList = ((RepairDetailsActivity) getActivity()).getmFaultList();
		recordUrl = ((RepairDetailsActivity) getActivity()).getRecordUrl();
		// The list request and the uploads below run independently of each other.
		requestDealerList();

		// 上传故障图片
		if (mFaultList != null && mFaultList.size() > 0) {
			// The result comes back to onResult as UPDATE_IMAGE_RESULT.
			MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(getActivity(),
					ConsWhat.UPDATE_IMAGE_RESULT, this, mFaultList);
			multiFileUpload.startUploadFiles();
		}

		// 上传故障录音
		if (!CommUtil.isEmpty(recordUrl)) {
			// The single recording path comes back to onResult as UPDATE_VOICE_RESULT.
			MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(getActivity(),
					ConsWhat.UPDATE_VOICE_RESULT, this, recordUrl);
			multiFileUpload.startUploadFiles();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 访问列表
	 * */
	private void requestDealerList() {
		// Covers a request made before any sort or city change has created the entity.
		if (dealerEntity == null) {
			dealerEntity = new DealerEntity();
		}
		// The full-area loading view is shown only for the first page; later pages use the pull-up
		// footer.
		if (dealerEntity.getPageNo() == 1) {
			showLoading(lv_carlistview, getString(R.string.loading_data_wait));
		}
		if (fromDealer != null) {
			mRepairDealParams.setDealerId(fromDealer.getDealerId());
		}
		// The page size of 10 matches the last-page arithmetic in onPullUpToRefresh.
		mRepairDealParams.setRows(10);
		mRepairDealParams.setPage(dealerEntity.getPageNo());
		mRepairDealParams.setOrder(mCurSort.getOrder());
		mRepairDealParams.setSort(mCurOrderColumn);
		// Params are sent as JSON. The reply is parsed into DealerEntity and delivered under
		// HTTPREQUESTCODE_DEALERLIST.
		HttpUtils.getInstance(getActivity()).getDealerLists(JSON.toJSONString(mRepairDealParams), new JSONHttpResponseHandler<DealerEntity>(this, DealerEntity.class,
				ConsWhat.HTTPREQUESTCODE_DEALERLIST));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_distance:
			selectButton(1);
			// The direction toggles on each click. ASC becomes DESC, and anything else, including
			// null, becomes ASC.
			if (orderDistance != null && orderDistance.equals(OrderWay.ASC)) {
				orderDistance = OrderWay.DESC;
			} else {
				orderDistance = OrderWay.ASC;
			}
			requestListBySort("distance", orderDistance);
			break;
		case R.id.btn_stars: // 星级
			selectButton(2);
			if (orderStar != null && orderStar.equals(OrderWay.ASC)) {
				orderStar = OrderWay.DESC;
			} else {
				orderStar = OrderWay.ASC;
			}
			requestListBySort("estimate", orderStar);
			break;
		case R.id.btn_total:
			selectButton(0);
			if (orderPrice != null && orderPrice.equals(OrderWay.ASC)) {
				orderPrice = OrderWay.DESC;
			} else {
				orderPrice = OrderWay.ASC;
			}
			requestListBySort("price", orderPrice);
			break;
		case R.id.dcbtn_area: // 地区, 选择城市
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", mCurCity);
			// The current city is passed under the key "city"; the choice returns with
			// ACTIVITYREQUESTCODE_CITYCHOICE.
			changeViewForResult(CityListActivity.class, bundle, RepairDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
			break;
		default:
			break;
		}
		// The base handler still runs after the sort and city cases.
		super.onClick(v);
	}

	/**
	 * 设置筛选条件
	 * */
	private void requestListBySort(String sort, OrderWay order) {
		mCurOrderColumn = sort;
		mCurSort = order;
		// The list is cleared at once so rows in the old order are not shown while the new page
		// loads.
		mListDealers.clear();
		mAdapter.notifyDataSetChanged();
		dealerEntity = new DealerEntity();
		requestDealerList();
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Late replies are dropped once the activity is finishing.
		if (isActivityFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);

		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
			lv_carlistview.onRefreshComplete();
			// The reply's page number and total now drive the next pull-up.
			dealerEntity = (DealerEntity) entity;
			// A first page replaces the list; later pages are appended.
			if (dealerEntity.getPageNo() == 1) {
				restoreView(lv_carlistview);
				mListDealers.clear();
			}
			if (!CommUtil.isEmpty(dealerEntity.getRows())) {
				mListDealers.addAll(dealerEntity.getRows());
			} else if (dealerEntity.getPageNo() == 1) {
				showEmptyView(lv_carlistview, getString(R.string.no_repair_data));
			}
			mAdapter.notifyDataSetChanged();
			break;
		case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
			ResponseBaseDataBean response = (ResponseBaseDataBean) entity;
			EBSApplication.showToast(response.getResultInfo());
			// mDealerBean was set by intoDealerDts before the request, so its store id is recorded
			// and repeat adds are blocked.
			firstAdd = mDealerBean.getStoreId();
			storeIdList.add(firstAdd);
			isFirstAddShoppingCar = false;
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isActivityFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
			lv_carlistview.onRefreshComplete();
			// Undoes the increment from onPullUpToRefresh, so the next pull asks again for the
			// same page. For example, pulling from page 2 to 3 and then failing brings it back to
			// 2.
			if (mRepairDealParams.getPage() != 1 && dealerEntity != null && dealerEntity.getPageNo() > 1) {
				dealerEntity.setPageNo(dealerEntity.getPageNo() - 1);
			}
			// Only a failed first page gets the retry view. Retry resends with the current params.
			if (mRepairDealParams.getPage() == 1) {
				showErrorView(lv_carlistview, getString(R.string.retry_content), getString(R.string.retry),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestDealerList();
							}
						});
			}
			break;

		default:
			break;
		}
		super.onFail(what, status, ex);
	}

	/**
	 * 设置所在的城市，用于请求
	 * */
	public void setMyCity(CityDBBean city) {
		// A null city leaves any earlier coordinates in the params.
		myCity = city;
		if (myCity != null) {
			mRepairDealParams.setLatitude(myCity.getLatitude());
			mRepairDealParams.setLongitude(myCity.getLongitude());
		}
	}

	@Override
	public void call(final DealerBean dealerBean) {
		final TextDialog textDialog = new TextDialog(getActivity(), "");
		textDialog.setBtnVisiable(true, true);
		textDialog.setTitleText("电话");
		// Numbers containing a comma or a dash are reformatted for display only. The dial intent
		// below uses the raw phone string.
		if (dealerBean.getPhone().contains(",")) {
			textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
		} else if (dealerBean.getPhone().contains("-")) {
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
				// ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
				// placing the call.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dealerBean.getPhone()));
				startActivity(intent);
			}
		});
		textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
		textDialog.show();
	}

	@Override
	public void intoDealerDts(DealerBean dealerBean) {
		// Kept so onSuccess can record this dealer's store id.
		mDealerBean = dealerBean;
		add2ShoppingCar(dealerBean);
	}

	private void add2ShoppingCar(DealerBean dealerBean) {
		// Returns early when the user is not logged in or not verified.
		if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
			return;
		}
		if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
			return;
		}

		// Scans the stores already added. A match turns the add into the limit toast.
		isFirstAddShoppingCar = true;
		if (CommUtil.getSize(storeIdList) != 0) {
			for (int i = 0; i < storeIdList.size(); i++) {
				if (storeIdList.get(i).longValue() == dealerBean.getStoreId()) {
					isFirstAddShoppingCar = false;
					break;
				}

			}
		}
		if (!isFirstAddShoppingCar) {
			showToast(R.string.add_shopcar_limit);
		} else {
			// No request is made until the uploaded images and recording are on mRepairPerson;
			// isLoadingSuccess shows why.
			if (isLoadingSuccess()) {
				PromptManager.showProgressDialog(getActivity(), getString(R.string.loading));
				List<Long> idList = new ArrayList<Long>();
				for (RepairChoiceItemBean bean : mListRepairItem) {
					idList.add(bean.getItemId());
				}
				// The request body is this map serialized to JSON, with the repair details nested
				// under "repairInfo".
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("businessType", Constants.SERVICETYPE_REPAIR);
				param.put("dealerId", dealerBean.getDealerId());
				param.put("storeId", dealerBean.getStoreId());
				RepairInfo repairInfo = new RepairInfo();
				repairInfo.setArea(mRepairPerson.getArea());
				repairInfo.setCity(mRepairPerson.getCity());
				repairInfo.setItemIds(idList);
				// The position is sent only when myCity was set through setMyCity.
				if (myCity != null) {
					repairInfo.setLatitude(myCity.getLatitude());
					repairInfo.setLongitude(myCity.getLongitude());
				}
				repairInfo.setName(mRepairPerson.getName());
				repairInfo.setPhone(mRepairPerson.getPhone());
				repairInfo.setProvince(mRepairPerson.getProvince());
				repairInfo.setRepairAddress(mRepairPerson.getRepairAddress());
				repairInfo.setRepairTime(mRepairPerson.getRepairTime());
				repairInfo.setRepairTruckId(mRepiarTruck.getId());
				repairInfo.setServiceWay(mRepairPerson.getServiceWay());
				repairInfo.setTroubleDesc(mRepairPerson.getTroubleDesc());
				repairInfo.setTroubleRecord(mRepairPerson.getTroubleRecord());
				// These are the upload results stored by onResult.
				repairInfo.setFiles(mRepairPerson.getFiles());
				param.put("repairInfo", repairInfo);
				HttpUtils.getInstance(getActivity()).Add2ShoppingCar(JSON.toJSONString(param),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
								ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
			}
		}


	}

	/**
	 * 跳转到信息确认
	 * */
	@Override
	public void buy(DealerBean dealer) {
		// Same login and verify gates as add2ShoppingCar, but with no duplicate-store check.
		if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
			return;
		}
		if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
			return;
		}
		if (isLoadingSuccess()) {
			Bundle bundle = new Bundle();
			// The bundle keys are class-name strings that InfoConfirmActivity reads back.
			bundle.putSerializable("com.melrotra.ebs.bean.RepairTruckBean", mRepiarTruck);
			bundle.putSerializable("repairItem", (Serializable) mListRepairItem);
			bundle.putSerializable("com.melrotra.ebs.bean.entity.RepairPersionBean", mRepairPerson);
			bundle.putSerializable("picUrls", (Serializable) ((RepairDetailsActivity) getActivity()).getmFaultList());
			bundle.putString("recordUrl", ((RepairDetailsActivity) getActivity()).getRecordUrl());
			bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
			bundle.putString("repairItemName", ((RepairDetailsActivity) getActivity()).getRepiarItems());
			bundle.putSerializable("com.melrotra.ebs.bean.RepairDealerHttpParams", mRepairDealParams);
			bundle.putSerializable("city", myCity);
			changeView(InfoConfirmActivity.class, bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in position, so they are skipped and subtracted. With one header,
		// position 3 maps to adapter item 2.
		if (position < lv_carlistview.getRefreshableView().getHeaderViewsCount()) {
			return;
		}
		DealerBean dealBean = mAdapter.getItem(position - lv_carlistview.getRefreshableView().getHeaderViewsCount());
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealBean);
		changeView(DealerDetailsActivity.class, bundle);
	}

	/**
	 * The selected button gets its sort background at intrinsic size. The others get the gray
	 * arrow, whose bounds are set once here because setCompoundDrawables needs bounds.
	 */
	private void selectButton(int i) {
		Drawable drawable = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);// 不被选中
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable drawable1 = getResources().getDrawable(R.drawable.bg_sortprice);
		Drawable drawable2 = getResources().getDrawable(R.drawable.repair_bg_sortprice);
		if (i == 0) {
			btn_total.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);// 总价
		} else {
			btn_total.setCompoundDrawables(null, null, drawable, null);
		}
		if (i == 1) {
			btn_distance.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);// 距离
		} else {
			btn_distance.setCompoundDrawables(null, null, drawable, null);
		}
		if (i == 2) {
			btn_stars.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);// 星级
		} else {
			btn_stars.setCompoundDrawables(null, null, drawable, null);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (dealerEntity != null) {
			// The last page is total / 10 + 1. With a total of 25 that is 3, so from page 2 the
			// fragment requests page 3, and at page 3 it stops.
			if (dealerEntity.getPageNo() < dealerEntity.getTotal() / 10 + 1) {
				dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
				requestDealerList();
			} else {
				// Completion is posted to the list's queue instead of being called inside this
				// callback.
				lv_carlistview.post(new Runnable() {
					@Override
					public void run() {
						lv_carlistview.onRefreshComplete();
					}
				});
				// The footer label then tells the user there is no more data.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			}
		}
	}

	/**
	 * Both start true and turn false after a failed upload. isLoadingSuccess uses them to choose
	 * between a still-uploading message and a failed one; no shown code sets them back to true.
	 */
	private boolean isLoadingPicError = true;
	private boolean isLoadingRecordError = true;

	/**
	 * Returns false when fault images exist but mRepairPerson holds a different file count, or
	 * when a recording exists but troubleRecord is empty. For example, 3 images with none stored
	 * yet gives false.
	 */
	private boolean isLoadingSuccess() {
		if (!CommUtil.isEmpty(mFaultList)) {
			if (CommUtil.getSize(mRepairPerson.getFiles()) != CommUtil.getSize(mFaultList)) {
				if (!isLoadingPicError) {
					EBSApplication.showToast(getString(R.string.LoadingPicError));
				} else {
					EBSApplication.showToast(getString(R.string.loading_pic));
				}
				return false;
			}
		}

		if (!CommUtil.isEmpty(((RepairDetailsActivity) getActivity()).getRecordUrl())) {
			if (CommUtil.isEmpty(mRepairPerson.getTroubleRecord())) {
				if (!isLoadingRecordError) {
					EBSApplication.showToast(getString(R.string.LoadingRecordError));
				} else {
					EBSApplication.showToast(getString(R.string.loading_record));
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * The uploaded recording, also stored on mRepairPerson as its vir file.
	 */
	private UploadFileResultBean recordBean;

	@Override
	public void onResult(int what, List<UploadFileResultBean> mUploadedFile, List<UploadFileBean> mFailUploadFile) {
		switch (what) {
		case ConsWhat.UPDATE_IMAGE_RESULT:
			if (CommUtil.isEmpty(mFailUploadFile)) {
				// Files are stored only when every upload succeeded. Any failure stores nothing,
				// so the counts stay unequal and isLoadingSuccess keeps blocking.
				mRepairPerson.setFiles(mUploadedFile);
			} else {
				isLoadingPicError = false;
				// Closes any progress dialog that add2ShoppingCar may have opened.
				PromptManager.closeProgressDialog();
				EBSApplication.showToast(getString(R.string.LoadingPicError));
			}
			break;
		case ConsWhat.UPDATE_VOICE_RESULT:
			if (CommUtil.isEmpty(mFailUploadFile)) {
				// The first result is the recording, since only one path was uploaded.
				recordBean = mUploadedFile.get(0);
				mRepairPerson.setVirFile(recordBean);
				// The URL is the bucket base plus the returned key; isLoadingSuccess checks that
				// it is non-empty.
				String redUrl = QiniuBucketEnum.TEST_BUCKET.getBucketUrl() + recordBean.getKey();
				mRepairPerson.setTroubleRecord(redUrl);
			} else {
				isLoadingRecordError = false;
				PromptManager.closeProgressDialog();
				EBSApplication.showToast(getString(R.string.LoadingRecordError));
			}
			break;
		}
	}
}
