/*
 * Lists the dealers offering one truck listing, paged and sorted by the server, and lets the user
 * open a dealer, phone it, buy, or add its item to the shopping cart. initData reads the truck
 * from the arguments and the bundle of the host CarDetailsActivity, wires the adapter callbacks
 * and sends the first request. The sort buttons, the city choice and pull-up paging all change
 * shared state (dealerEntity, mCurOrderColumn, mCurSort, mCurCity) and then call requestDealerList
 * again. Replies come back through onSuccess or onFail, keyed by request code. Each list reply
 * replaces dealerEntity with the server's page object, so the next pull-up continues from the
 * server's page number and total.
 */
package com.melrotra.ebs.car.dealer;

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
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.InfoConfirmActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealerFragment extends BaseLoctionFragament implements DealerAdapter.DealerDtCallBackListener, DealerAdapter.BuyCallBackListener,
		AdapterView.OnItemClickListener, DealerAdapter.TelCallListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * 按评分排序
	 */
	private CheckBox btn_sortComment;
	/**
	 * 按价格排序
	 */
	private CheckBox btn_sortPrice;
	/**
	 * 按距离排序
	 */
	private CheckBox btn_distance;
	/**
	 * 显示区域
	 */
	private DrawableCenterButton dcbtn_area;
	/**
	 * 主界面
	 */
	private LinearLayout layout_parent;
	/**
	 * listview显示车
	 */
	private PullToRefreshListView lv_dealer;
	/**
	 * Each column keeps its own direction and flips it on every click of its button. So the first
	 * price click sends desc, while the first rating or distance click sends asc.
	 */
	private Order mGradeSort = Order.DESC;
	private Order mPriceSort = Order.ASC;
	private Order mDistanceSort = Order.DESC;
	/**
	 * mCurSort and mCurOrderColumn are what requestDealerList actually sends; they start as price
	 * ascending, matching selectButton(0) in initData.
	 */
	private Order mCurSort = Order.ASC;
	private String mCurOrderColumn = "price";
	private CityDBBean mCurCity;
	/**
	 * Maps each direction to the lower-case text sent as the order parameter.
	 */
	private enum Order {
		DESC("desc"), ASC("asc");
		private String mOrder;

		Order(String order) {
			mOrder = order;
		}

		public String getOrder() {
			return mOrder;
		}
	}

	/**
	 * Read from the arguments under TruckBean.KEY; its shelves id, type and matching lists feed
	 * both the list request and the cart request.
	 */
	private TruckBean mTruckInfo;
	/**
	 * Location taken from the application; its longitude and latitude are sent only when it is not
	 * null.
	 */
	private CityDBBean locationCity;
	private List<DealerBean> mListDealers;
	private DealerAdapter mDealerAdapter;
	/**
	 * Current paging state: requestDealerList reads pageNo from it, and each list reply replaces
	 * it with the server's page object carrying pageNo, total and rows.
	 */
	private DealerEntity dealerEntity;
	private DealerBean mDealerBean;
	/**
	 * storeIdList holds the store id of each dealer added to the cart while this fragment lives.
	 * add2ShoppingCar refuses a store already in it and reuses isFirstAddShoppingCar to hold the
	 * scan result.
	 */
	private boolean isFirstAddShoppingCar = true;
	private long firstAdd = 0;
	private List<Long> storeIdList = new ArrayList<Long>();
	/**
	 * When set through setFromDealer, every list request is narrowed by its dealerId.
	 */
	private DealerBean fromDealer;
	/**
	 * Bundle of the host CarDetailsActivity; its where and shelvesId entries decide which shelves
	 * id is sent.
	 */
	private Bundle mBundle;
	/**
	 * Collected flag from the last list reply, forwarded to the host activity.
	 */
	private boolean isCollection =false;

	public void setFromDealer(DealerBean fromDealer) {
		this.fromDealer = fromDealer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dealer, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		initData();
	}

	private void initView(View view, Bundle savedInstanceState) {
		lv_dealer = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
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
		if (getArguments() != null) {
			mTruckInfo = (TruckBean) getArguments().getSerializable(TruckBean.KEY);
		}
		mCurCity = new CityDBBean();
		locationCity = EBSApplication.getInstance().getCityBean();
		mListDealers = new ArrayList<DealerBean>();
		// The adapter shares mListDealers, so onSuccess edits that list in place and calls
		// notifyDataSetChanged rather than handing the adapter new data.
		mDealerAdapter = new DealerAdapter(getContext(), mListDealers, mTruckInfo.getType());
		mDealerAdapter.setBuyCallBackListener(this);
		mDealerAdapter.setmDealerDtCallBackListener(this);
		mDealerAdapter.setTelCallListener(this);
		lv_dealer.setAdapter(mDealerAdapter);
		lv_dealer.setOnRefreshListener(this);
		// Only pull-from-end is enabled, so onPullUpToRefresh drives paging and
		// onPullDownToRefresh stays empty.
		lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mGradeSort = Order.DESC;
		mDistanceSort = Order.DESC;
		// mBundle must be set before requestDealerList, which reads it. getActivity() is cast
		// here, so the host must be a CarDetailsActivity.
		mBundle=((CarDetailsActivity)getActivity()).getBundle();
		requestDealerList();
		selectButton(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * A null city shows the nation label and sends no city filter. A city without a code leaves
	 * the label as it is and also sends no city. Either way, paging restarts with a fresh
	 * DealerEntity.
	 */
	public void setCurCity(CityDBBean cityBean) {
		mCurCity = cityBean;
		if (cityBean == null) {
			dcbtn_area.setText(R.string.nation);
		} else if(cityBean.getCityCode() != null) {
			dcbtn_area.setText(cityBean.getCityname());
		}
		dealerEntity = new DealerEntity();
		requestDealerList();
	}

	private void requestDealerList() {
		if (dealerEntity == null) {
			dealerEntity = new DealerEntity();
		}
		// The full-screen loading view appears only when page 1 is requested, so loading further
		// pages does not cover the rows already shown.
		if(dealerEntity.getPageNo() == 1){
			showLoading(lv_dealer, this.getString(R.string.getting_dealer));
		}
		Map<String, Object> mapParams=new HashMap<>();
		// When coming from the collection screen, the shelves id is taken from the host bundle;
		// otherwise it comes from mTruckInfo.
		if(mBundle.getString("where") != null && mBundle.getString("where").equals("CollectionMerchandiseFragment")){
			mapParams.put("shelvesId",mBundle.getString("shelvesId"));
		}else {
			mapParams.put("shelvesId", mTruckInfo.getShelvesId());
		}
		mapParams.put("page",dealerEntity.getPageNo());
		mapParams.put("sort",mCurOrderColumn);
		// order falls back to desc if the enum gives null text.
		if (mCurSort.getOrder() != null) {
			mapParams.put("order",mCurSort.getOrder());
		} else {
			mapParams.put("order","desc");
		}
		mapParams.put("serviceType",Constants.SERVICETYPE_TRUCK);
		if (mCurCity != null && mCurCity.getCityCode() != null) {
			mapParams.put("city",mCurCity.getCityCode());
		}
		if (locationCity != null) {
			mapParams.put("longitude",locationCity.getLongitude());
			mapParams.put("latitude",locationCity.getLatitude());
		}
		// For type 1 trucks the matching lists are sent as JSON strings nested in the body.
		// add2ShoppingCar, by contrast, puts the lists in as structures.
		if(mTruckInfo != null && mTruckInfo.getType()==1){
			mapParams.put("chassisMatch",JSON.toJSONString(mTruckInfo.getmChassisList()));
			mapParams.put("topParam",JSON.toJSONString(mTruckInfo.getmTopParams()));
			mapParams.put("topMatch",JSON.toJSONString(mTruckInfo.getmTopMatch()));
		}
		if(fromDealer!=null){
			mapParams.put("dealerId",fromDealer.getDealerId());
		}
		// The whole map is sent as one JSON string, and the reply reaches onSuccess or onFail with
		// HTTPREQUESTCODE_DEALERLIST.
		HttpUtils.getInstance(getContext())
				.getDealerLists(JSON.toJSONString(mapParams),new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));
	}

	/**
	 * Each sort button highlights itself, flips its column's direction and makes it current. It
	 * then starts over from a fresh DealerEntity, so the old page number is dropped instead of
	 * appending rows in a new order.
	 */
	@Override
	public void onClick(View v) {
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
			// Opens the city picker, passing the current city under the key city and the request
			// code defined by CarDetailsActivity.
			case R.id.dcbtn_area:
				Bundle bundle = new Bundle();
				bundle.putSerializable("city",mCurCity);
				changeViewForResult(CityListActivity.class, bundle, CarDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
				break;
		}
	}

	/**
	 * index 0 marks price, 1 distance and 2 rating. The marked button gets its highlight drawable
	 * at intrinsic size. The others get the gray arrow, whose bounds are set by hand first because
	 * setCompoundDrawables only draws within bounds already set.
	 */
	private void selectButton(int index) {

		Drawable drawable = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable drawableSelected = getResources().getDrawable(R.drawable.bg_sortprice);

		// Price uses its own highlight drawable; distance and rating share bg_sortprice.
		Drawable drawablePriceSelected = getResources().getDrawable(R.drawable.repair_bg_sortprice);
		if (index == 0)
			btn_sortPrice.setCompoundDrawablesWithIntrinsicBounds( null, null,drawablePriceSelected, null);
		else
			btn_sortPrice.setCompoundDrawables(null, null, drawable, null);
		if (index == 1)

			btn_distance.setCompoundDrawablesWithIntrinsicBounds( null, null,drawableSelected, null);
		else
			btn_distance.setCompoundDrawables(null, null, drawable, null);
		if (index == 2)
			btn_sortComment.setCompoundDrawablesWithIntrinsicBounds( null, null,drawableSelected, null);
		else
			btn_sortComment.setCompoundDrawables(null, null, drawable, null);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header views of the inner ListView, so these are subtracted: with
		// one header, position 1 opens adapter item 0, and taps on headers do nothing.
		int headerCount = lv_dealer.getRefreshableView().getHeaderViewsCount();
		if (position >= headerCount) {
			DealerBean dealBean = mDealerAdapter.getItem(position - headerCount);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.melrotra.ebs.bean.DealerBean",dealBean);
			changeView(DealerDetailsActivity.class, bundle);
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive once the activity is finishing are dropped, including the call to
		// super.
		if (!isActivityFinishing()) {
			switch (what) {
				case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
					restoreView(lv_dealer);
					lv_dealer.onRefreshComplete();
					ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
					// The data string holds isCollected and a page object. The page object is
					// turned back into JSON text and parsed as a DealerEntity, which then replaces
					// the paging state.
					JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
					isCollection = (Boolean) jsonObj.get("isCollected");
					((CarDetailsActivity)getActivity()).getIsCollected(isCollection);
					dealerEntity = (DealerEntity) JSON.parseObject( String.valueOf(jsonObj.get("page")),  new TypeReference<DealerEntity>(){}.getType());
					// Page 1 replaces the list contents with its rows; later pages are appended.
					if (dealerEntity.getPageNo() <= 1) {
						mListDealers.clear();
					}
					// A page with no rows shows the empty view over the list, whatever its page
					// number.
					if (!CommUtil.isEmpty(dealerEntity.getRows())) {
						mListDealers.addAll(dealerEntity.getRows());
					} else {
						showEmptyView(lv_dealer,getString(R.string.no_car_data));
					}
					mDealerAdapter.notifyDataSetChanged();
					break;
				case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
					ResponseBaseDataBean badBean = (ResponseBaseDataBean) entity;
					EBSApplication.showToast(badBean.getResultInfo());
					// Records the store of mDealerBean, which intoDealerDts set before the
					// request, so the same store is refused on later taps.
					firstAdd = mDealerBean.getStoreId();
					storeIdList.add(firstAdd);
					isFirstAddShoppingCar = false;
					break;
			}
			super.onSuccess(what, status, entity);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/**
	 * Loads the next page while pageNo is below total/10+1, which counts ten rows a page. With
	 * total 25 the limit is 3, so pages 2 and 3 are requested and a pull at page 3 stops.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (dealerEntity != null) {
			if(dealerEntity.getPageNo() < dealerEntity.getTotal()/10+1 )
			{
				dealerEntity.setPageNo(dealerEntity.getPageNo()+1);
				requestDealerList();
			}else {
				// onRefreshComplete is posted so that it runs after this callback returns rather
				// than inside it.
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
	public void onFail(int what, int status, AppException ex) {
		if (!isActivityFinishing()) {
			switch (what) {
				case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
					showErrorView(lv_dealer,getString(R.string.retry_content), getString(R.string.retry),new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							requestDealerList();
						}
					});
					break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	public void call(final DealerBean dealerBean) {
		final TextDialog textDialog = new TextDialog(getActivity(), "");
		textDialog.setBtnVisiable(true, true);
		textDialog.setTitleText("电话");		
		if(dealerBean.getPhone().contains(",")){
			textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
		}else if(dealerBean.getPhone().contains("-")){
			textDialog.setContentText(StringUtil.replaceLandLinePhone(dealerBean.getPhone()));
		}else{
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
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dealerBean.getPhone()));
				startActivity(intent);
			}
		});
		textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
		textDialog.show();
	}

	@Override
	public void intoDealerDts(DealerBean dealerBean) {
		this.mDealerBean = dealerBean;
		add2ShoppingCar(dealerBean);
	}

	/**
	 * Goes on only when isGotoLogin returns false and isVerify returns true. The flag is reset to
	 * true and then cleared if the store id is already in storeIdList; in that case a limit toast
	 * is shown instead of the request.
	 */
	private void add2ShoppingCar(DealerBean dealerBean) {
		if (!UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity)getActivity())
				&& UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity)getActivity())) {
			isFirstAddShoppingCar = true;
			if (CommUtil.getSize(storeIdList) != 0) {
				for (int i = 0; i < storeIdList.size(); i++) {
					if (storeIdList.get(i).longValue() == dealerBean.getStoreId()) {
						isFirstAddShoppingCar = false;
						break;
					}
				}
			}
			if (isFirstAddShoppingCar == false) {
				showToast(R.string.add_shopcar_limit);
			} else {
				PromptManager.showProgressDialog(getActivity(),getString(R.string.committing_data_wait));
				Map<String, Object> param = new HashMap<>();
				param.put("skuId",dealerBean.getSkuId());
				param.put("businessType",Constants.SERVICETYPE_TRUCK);
				// Each matching list is added only when it is not empty.
				if(!CommUtil.isEmpty(mTruckInfo.getmChassisList())){
					param.put("chassisMatch",mTruckInfo.getmChassisList());
				}
				if(!CommUtil.isEmpty(mTruckInfo.getmTopParams())){
					param.put("topParam",mTruckInfo.getmTopParams());
				}
				if(!CommUtil.isEmpty(mTruckInfo.getmTopMatch())){
					param.put("topMatch",mTruckInfo.getmTopMatch());
				}
				HttpUtils.getInstance(getActivity()).Add2ShoppingCar(JSON.toJSONString(param),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
			}
		}
	}

	@Override
	public void buy(DealerBean dealer) {
		if (!UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity)getActivity()) && UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity)getActivity())) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(TruckBean.KEY, mTruckInfo);
			bundle.putSerializable("com.melrotra.ebs.bean.DealerBean",dealer);
			changeView(InfoConfirmActivity.class, bundle);
		}
	}
}
