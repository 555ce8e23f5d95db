/*
 * Shows the trucks a single dealer offers for attachment, as a paged pull-to-refresh list filtered
 * by truck type, category and freight type picked from a right-hand drawer. On start it reads the
 * dealer from the launching bundle, then loads the first page of trucks and the dealer's filter
 * options. Filter choices, page number and total pages all live in mAttachTruckParams, and every
 * reload sends that object as JSON. Responses come back through onSuccess and onFail, keyed by
 * request code. Categories are fetched per truck type, so a truck type must be chosen before a
 * category can be picked.
 */
package com.melrotra.ebs.car.dealer.attach;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AttachTruckAdapter;
import com.melrotra.ebs.adapter.TextAdapter;
import com.melrotra.ebs.attach.AttachInfoConfirmActivity;
import com.melrotra.ebs.attach.AttachedDetailsActivity;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AttachTruckRequestParams;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceDealerHttpRequestParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.AttachParamsEntity;
import com.melrotra.ebs.bean.entity.AttachTypeEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealerToAttachedActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Request code matched in onActivityResult for a city returned by another screen; only a
	 * result of -1 (Activity.RESULT_OK) is handled.
	 */
	private static final int ACTIVITYREQUESTCODE_CITYCHOICE = 100;
	private PullToRefreshListView ptrlv_dealers;
	private DrawerLayout drawerlayout;

	private TextView tv_search_merchant;

	private LinearLayout layout_progress;
	private Button btn_cartype;
	private Button btn_carCategory;
	private Button btn_cargoType;
	private Button btn_deleteParams;
	private RelativeLayout right;
	private ListView lv_right;

	private CityDBBean mCurCity;
	/**
	 * Which filter the drawer list is showing: 0 truck type, 1 category, 2 freight type. It picks
	 * both the list the drawer indexes into and the button setTruckParams updates, so it must be
	 * set before the drawer opens.
	 */
	private int type;

	/**
	 * Backing list of mAttachTruckAdapter; pages are appended to it and it is cleared whenever
	 * paging restarts at page 1.
	 */
	private List<AttachTypeBean> mListAttach;
	/**
	 * Last truck tapped in the list, kept so the dealer-info response can pass it on.
	 */
	private AttachTypeBean attachType;

	private AttachTruckAdapter mAttachTruckAdapter;

	/**
	 * Single source of the truck query: filter ids, page and total page count, serialized as-is on
	 * each truck request.
	 */
	private AttachTruckRequestParams mAttachTruckParams;
	private InsuranceDealerHttpRequestParamsBean mDealerHttpParams;
	private List<TypeBean> pmTruckList;
	private TextAdapter<String> mAdapter;
	private CityDBBean locationCity;// 定位城市
	/**
	 * Filter options from the dealer; stays null until the params request succeeds, which the
	 * button handlers check before opening the drawer.
	 */
	private AttachParamsEntity mAttachParamsEntity;
	/**
	 * Required by every request method for its dealerId, so the launching bundle is expected to
	 * carry a DealerBean.
	 */
	private DealerBean mDealerInfo;// 店家信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_to_attach);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.atta_main_name));
		merchantView();
		tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
		ptrlv_dealers = (PullToRefreshListView) findViewById(R.id.ptrlv_dealers);
		// The filter buttons live in a list header, so they scroll with the trucks and are looked
		// up on this inflated view rather than the activity.
		View view = View.inflate(this, R.layout.dealer_to_attach_header, null);
		ptrlv_dealers.getRefreshableView().addHeaderView(view);
		layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
		btn_cartype = (Button) view.findViewById(R.id.btn_cartype);
		btn_carCategory = (Button) view.findViewById(R.id.btn_carcategory);
		btn_cargoType = (Button) view.findViewById(R.id.btn_cargotype);
		btn_deleteParams = (Button) view.findViewById(R.id.btn_deleteparams);

		right = (RelativeLayout) findViewById(R.id.right);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});

		lv_right = (ListView) findViewById(R.id.lv_right);
		ptrlv_dealers.setMode(PullToRefreshBase.Mode.BOTH);
		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes the same list that was shown for the current type,
				// so the two must stay in step.
				switch (type) {
				case 0:
					// A new truck type clears the freight type and fetches the categories for this
					// type's id before reloading trucks.
					clearCargoType();
					setTruckParams(mAttachParamsEntity.getTruckTypes().get(
							position));
					requestAttachQueryParams(mAttachParamsEntity
							.getTruckTypes().get(position).getId());
					requestAttachTruck();
					break;
				case 1:
					setTruckParams(mAttachParamsEntity.getCategory().get(
							position));
					requestAttachTruck();
					break;
				case 2:
					setTruckParams(mAttachParamsEntity.getFreightTypes().get(
							position));
					requestAttachTruck();
					break;
				}
				// The drawer is open at this point, so this call closes it.
				openRightLayout();
			}
		});

		ptrlv_dealers.setOnRefreshListener(this);
		ptrlv_dealers.setOnItemClickListener(this);
		btn_cartype.setOnClickListener(this);
		btn_carCategory.setOnClickListener(this);
		btn_cargoType.setOnClickListener(this);
		btn_deleteParams.setOnClickListener(this);
		tv_search_merchant.setOnClickListener(this);
		// The search entry stays wired to onClick but is hidden on this screen.
		tv_search_merchant.setVisibility(View.GONE);
		drawerlayout.setScrimColor(Color.TRANSPARENT);
		drawerlayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	private void initData() {
		Bundle bundle = getBundleExtra("bundle");
		if (bundle != null) {
			mDealerInfo = (DealerBean) bundle.getSerializable(DealerBean.class
					.getName());
		}
		mAttachTruckParams = new AttachTruckRequestParams();
		mCurCity = new CityDBBean();
		mAdapter = new TextAdapter<>(this, null);
		mListAttach = new ArrayList<>();
		mAttachTruckAdapter = new AttachTruckAdapter(this, mListAttach);
		mAttachTruckAdapter.setIsNotShowDealerCount(true);
		ptrlv_dealers.setAdapter(mAttachTruckAdapter);
		// Trucks and filter options are requested together; neither waits for the other.
		requestAttachTruck();
		requestAttachParams();
	}

	private void requestAttachParams() {
		// Uses the local full-screen progress overlay, not the list's own loading view.
		showLoading(getString(R.string.effert_loading));
		Map<String, Object> map = new HashMap<>();
		map.put("dealerId", mDealerInfo.getDealerId());
		HttpUtils.getInstance(this).dealertoGetAttachParams(
				JSON.toJSONString(map), new JSONHttpResponseHandler<>(
						this, AttachParamsEntity.class, ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS));
	}
	
	private void requestAttachQueryParams(long id) {
		PromptManager.showProgressDialog(this,
				R.string.pls_waiting);
		Map<String, Object> map = new HashMap<>();
		map.put("dealerId", mDealerInfo.getDealerId());
		map.put("typeId", id);
		HttpUtils
				.getInstance(this).dealerToGetAttachQueryParams(JSON.toJSONString(map),
						new JSONHttpResponseHandler<>(this,
								ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS));
	}

	private void requestAttachTruck() {
		// Only a first-page load covers the list with a loading view; later pages rely on the
		// pull-up footer.
		if (mAttachTruckParams.getPage() == 1) {
			showLoading(ptrlv_dealers, getString(R.string.asking_data_wait));
		}

		// mCurCity starts as an empty bean, so this runs only after a city result has set it to
		// null.
		if (mCurCity == null) {
			mAttachTruckParams.setCity(null);
		}
		mAttachTruckParams.setDealerId(mDealerInfo.getDealerId());
		HttpUtils.getInstance(this).getAttachTruck(
				JSON.toJSONString(mAttachTruckParams),
				new JSONHttpResponseHandler<>(
						this, AttachTypeEntity.class, ConsWhat.HTTPREQUESTCODE_ATTACHTRUCK));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == -1) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				// Both branches clear every filter and the list; they differ only in whether a
				// city code is kept for the reload.
				mCurCity = (CityDBBean) data.getSerializableExtra("city");
				if (mCurCity != null) {
					mAttachTruckParams.clearAllParams();
					mAttachTruckParams.setCity(mCurCity.getCityCode());
					clearType();
					clearCategory();
					clearCargoType();
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
				} else {
					clearType();
					clearCategory();
					clearCargoType();
					mAttachTruckParams.clearAllParams();
					mAttachTruckParams.setCity(null);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
				}
				requestAttachTruck();
				break;

			default:
				break;
			}
			// The superclass sees only results of -1 (Activity.RESULT_OK).
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void setTruckParams(TypeBean params) {
		switch (type) {
		case 0:
			btn_cartype.setText(params.getName());
			btn_cartype.setTextColor(getResources().getColor(R.color.blue_text_color));
			// Ids are sent as strings; an id of 7 becomes "7".
			mAttachTruckParams.setTruckType(params.getId() + "");
			break;
		case 1:
			btn_carCategory.setText(params.getName());
			btn_carCategory.setTextColor(getResources().getColor(R.color.blue_text_color));
			mAttachTruckParams.setTruckCategory(params.getId() + "");
			break;
		case 2:
			btn_cargoType.setText(params.getName());
			btn_cargoType.setTextColor(getResources().getColor(R.color.blue_text_color));
			mAttachTruckParams.setFreightType(params.getId() + "");
			break;
		}
		// A changed filter restarts paging at page 1 with an empty list, so the next response
		// replaces results instead of appending to them.
		mAttachTruckParams.setPage(1);
		mListAttach.clear();
		mAttachTruckAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Without loaded params this check is skipped and the next one shows "no data"; with
		// params but no truck type, the user is asked to pick a type first.
		case R.id.btn_carcategory:
			if (mAttachParamsEntity != null
					&& (CommUtil.isEmpty(mAttachTruckParams.getTruckType()))) {
				showToast(R.string.pls_select_car_type);
				break;
			}
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity
							.getCategory())) {
				// Tapping a button whose filter is already set clears that filter and reloads,
				// instead of opening the drawer.
				if (!CommUtil.isEmpty(mAttachTruckParams
						.getTruckCategory())) {
					clearCategory();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
					break;
				}
				type = 1;
				lv_right.setAdapter(mAdapter);
				List<String> ctList = new ArrayList<>();
				for (TypeBean typeBean : mAttachParamsEntity
						.getCategory()) {
					ctList.add(typeBean.getName());
				}
				mAdapter.upDataList(ctList);
				openRightLayout();
			} else {
				showToast(R.string.no_data);
			}
			break;
		case R.id.btn_cargotype:
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity
							.getFreightTypes())) {
				if (!CommUtil.isEmpty(mAttachTruckParams
						.getFreightType())) {
					clearCargoType();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
					break;
				}
				type = 2;
				lv_right.setAdapter(mAdapter);
				List<String> ctList = new ArrayList<>();
				for (TypeBean typeBean : mAttachParamsEntity
						.getFreightTypes()) {
					ctList.add(typeBean.getName());
				}
				mAdapter.upDataList(ctList);
				openRightLayout();
			} else {
				showToast(R.string.no_data);
			}
			break;
		case R.id.btn_cartype:
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity
							.getTruckTypes())) {
				if (!CommUtil.isEmpty(mAttachTruckParams.getTruckType())) {
					// Clearing the truck type also clears the category, since categories belong to
					// a truck type.
					clearType();
					clearCategory();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
					break;
				}
				type = 0;
				lv_right.setAdapter(mAdapter);
				List<String> ctList = new ArrayList<>();
				for (TypeBean typeBean : mAttachParamsEntity
						.getTruckTypes()) {
					ctList.add(typeBean.getName());
				}
				mAdapter.upDataList(ctList);
				openRightLayout();
			} else {
				showToast(R.string.no_data);
			}
			break;
		case R.id.btn_deleteparams:
			clearType();
			clearCategory();
			clearCargoType();
			mAttachTruckParams.clearAllParams();
			mListAttach.clear();
			mAttachTruckAdapter.notifyDataSetChanged();
			requestAttachTruck();
			break;
		case R.id.tv_search_merchant:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_ATTACH);
			this.changeView(SearchDealerActivity.class, bdl);
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the filter to an empty string, which CommUtil.isEmpty treats as unset, and restores
	 * the button's default label and color.
	 */
	private void clearType() {
		mAttachTruckParams.setTruckType("");
		btn_cartype.setText(R.string.cartype);
		btn_cartype.setTextColor(this.getResources().getColor(R.color.tv_title_text_color));
	}

	private void clearCategory() {
		mAttachTruckParams.setTruckCategory("");
		btn_carCategory.setText(R.string.carCategory);
		btn_carCategory.setTextColor(this.getResources().getColor(R.color.tv_title_text_color));
	}

	private void clearCargoType() {
		mAttachTruckParams.setFreightType("");
		btn_cargoType.setText(R.string.cargoType);
		btn_cargoType.setTextColor(this.getResources().getColor(R.color.tv_title_text_color));
	}

	@Override
	public void onBackPressed() {
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Toggles the drawer, unlocking it just for the open so the user can also close it by swiping.
	 */
	public void openRightLayout() {
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout
					.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerlayout.openDrawer(right);
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Callbacks that arrive while the activity is finishing are dropped, so views are not
		// touched after the screen is leaving.
		if (this.isFinishing()) {

		} else {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS:
				layout_progress.setVisibility(View.GONE);
				mAttachParamsEntity = (AttachParamsEntity) entity;
				if (mAttachParamsEntity != null) {
					// The dealer-wide category list is discarded, so the category drawer only ever
					// shows the list fetched for the chosen truck type.
					mAttachParamsEntity.setCategory(null);
				}
				break;
			case ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS:
				layout_progress.setVisibility(View.GONE);
				ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
				if (dataBean != null && dataBean.getData() != null) {
					// The payload is a JSON string, parsed with fastjson into a typed list;
					// mAttachParamsEntity is non-null here because this request starts only from a
					// drawer list built from it.
					List<TypeBean> pmTruckList = JSON.parseObject(dataBean.getData(),
							new TypeReference<List<TypeBean>>() {
							}.getType());
					mAttachParamsEntity.setCategory(pmTruckList);
				}
				break;
			case ConsWhat.HTTPREQUESTCODE_ATTACHTRUCK:
				// Both the list's loading view and the pull-to-refresh spinner are dismissed
				// before new rows are added.
				restoreView(ptrlv_dealers);
				ptrlv_dealers.onRefreshCompleteDelayMillis();
				setAttachTruckData((AttachTypeEntity) entity);
				break;
			case ConsWhat.REQUESTCODE_GETDEALERINFO:
				if (entity instanceof DealerBean) {
					DealerBean dealerBean = (DealerBean) entity;
					if (dealerBean != null) {
						Bundle bundle = new Bundle();
						// Forwards the stored dealer and the last tapped truck, not the response
						// body.
						bundle.putSerializable(DealerBean.class.getName(),
								mDealerInfo);
						bundle.putSerializable(AttachTypeBean.class.getName(),
								attachType);
						changeView(AttachInfoConfirmActivity.class, bundle);
					} else {
						showToast("无此商家商品");
					}
				}
				break;
			}
		}
	}

	private void setAttachTruckData(AttachTypeEntity attachEntity) {
		// Total pages are saved for onPullUpToRefresh; rows are appended, so callers must clear
		// the list before reloading page 1.
		mAttachTruckParams.setTotalPage(attachEntity.getTotalPage());
		if (attachEntity.getRows() != null) {
			mListAttach.addAll(attachEntity.getRows());
			mAttachTruckAdapter.notifyDataSetChanged();
		} else {
			// A null row list shows an empty view whose button retries the same page.
			showEmptyView(ptrlv_dealers,
					getString(R.string.atta_no_data_please_refresh),
					getString(R.string.atta_refresh),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestAttachTruck();
						}
					});
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (this.isFinishing()) {

		} else {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS:
			// Either params failure retries the full params request, which also resets the
			// category list.
			case ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS:
				showErrorView(getString(R.string.retry_err),
						getString(R.string.atta_re_do),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestAttachParams();
							}
						});
				break;
			case ConsWhat.HTTPREQUESTCODE_ATTACHTRUCK:
				ptrlv_dealers.onRefreshCompleteDelayMillis();
				// A failed first page shows a retry view; a failed later page steps the page back
				// so the next pull-up asks for it again, e.g. page 3 fails, goes back to 2, and
				// the next pull-up requests 3.
				if (mAttachTruckParams.getPage() == 1) {
					showErrorView(ptrlv_dealers,
							getString(R.string.retry_err),
							getString(R.string.atta_re_do),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									requestAttachTruck();
								}
							});
				} else {
					mAttachTruckParams.setPage(mAttachTruckParams.getPage() - 1);
				}
				break;
			}
		}
	}

	private void showLoading(String text) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_progress, null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText(text);
		// The overlay holds one child at a time, so the loading view replaces any error view and
		// the other way round.
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	private void showErrorView(String text, String btnText,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.load_error, null);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText(text);
		Button btn_try = (Button) view.findViewById(R.id.button1);
		btn_try.setText(btnText);
		btn_try.setOnClickListener(listener);
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	private void getDealerInfo() {
		PromptManager.showProgressDialog(this,
				R.string.pls_waiting);
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("dealerId", mDealerInfo.getDealerId());
		mapParams.put("serviceType", Constants.SERVICETYPE_ATTACH);
		HttpUtils.getInstance(this).dealerToGetDealerInfo(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<>(this,
						DealerBean.class, ConsWhat.REQUESTCODE_GETDEALERINFO));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position counts header rows, so the item comes from the list view, which maps around its
		// headers, rather than from mListAttach directly.
		attachType = (AttachTypeBean) ptrlv_dealers.getRefreshableView()
				.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable(AttachTypeBean.class.getName(), attachType);
		bundle.putSerializable("city", mCurCity);
		bundle.putSerializable(DealerBean.class.getName(), mDealerInfo);
		changeView(AttachedDetailsActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from page 1 with the current filters.
		mAttachTruckParams.setPage(1);
		mListAttach.clear();
		mAttachTruckAdapter.notifyDataSetChanged();
		requestAttachTruck();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pages are 1-based; with page 3 of 3 loaded nothing is requested, a toast shows, and the
		// footer spinner is stopped by hand.
		if (mAttachTruckParams.getPage() < mAttachTruckParams.getTotalPage()) {
			mAttachTruckParams.setPage(mAttachTruckParams.getPage() + 1);
			requestAttachTruck();
		} else {
			EBSApplication.showToast(R.string.no_related_info);
			ptrlv_dealers.onRefreshCompleteDelayMillis();
		}
	}
}
