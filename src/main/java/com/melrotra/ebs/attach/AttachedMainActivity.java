/*
 * Shows a server-backed, pull-to-refresh list of attachment trucks that can be filtered by truck
 * type, category, freight type and city. Three buttons in the list header fill a right-hand drawer
 * with names from a filter-option entity that is loaded once at startup. Picking a name stores its
 * id in one shared request-params object, resets paging and reloads the list. Category options
 * depend on the chosen truck type: they are emptied when the options arrive and filled only by a
 * second request sent when a truck type is picked. Every HTTP reply comes back through onSuccess
 * or onFail, keyed by request code, and the page number held in the request params drives both the
 * loading overlay and paging.
 */
package com.melrotra.ebs.attach;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AttachTruckAdapter;
import com.melrotra.ebs.adapter.TextAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AttachTruckRequestParams;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.AttachParamsEntity;
import com.melrotra.ebs.bean.entity.AttachTypeEntity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.FloatView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachedMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,FloatView.GotoShopCartListener {
	/**
	 * Request code checked in onActivityResult; a RESULT_OK reply under this code replaces
	 * mCurCity with the "city" extra.
	 */
	private static final int ACTIVITYREQUESTCODE_CITYCHOICE = 100;

	private PullToRefreshListView ptrlv_dealers;
	private TextView tv_search_merchant;
	private Button btn_cartype, btn_carCategory, btn_cargoType,btn_deleteParams;
	private RelativeLayout right;
	private DrawerLayout drawerlayout;
	private ListView lv_right;

	private AdvertisementFragment fgtAdvertise;
	/**
	 * City filter; when it is null, requestAttachTruck clears the city from the request params,
	 * and it is passed on to the detail screen with each tapped row.
	 */
	private CityDBBean mCurCity;

	/**
	 * Filter options from the server; null until the HTTPREQUESTCODE_ATTACHPARAMS reply arrives,
	 * so every button handler checks it first.
	 */
	private AttachParamsEntity mAttachParamsEntity;
	/**
	 * One mutable object serialized to JSON for every list request; it holds the three filters,
	 * the city, the current page and the total page count.
	 */
	private AttachTruckRequestParams mAttachTruckParams;
	private AttachTruckAdapter mAttachTruckAdapter;
	/**
	 * Backing list shared with mAttachTruckAdapter; it is cleared whenever filters or paging reset
	 * and appended to on each page reply.
	 */
	private List<AttachTypeBean> mListAttach;
	private TextAdapter<String> mAdapter;
	private CityDBBean locationCity;
	/**
	 * Set just before the drawer opens and read again when a drawer row is tapped, so the tapped
	 * position indexes the matching option list.
	 */
	private int type;// 右侧列表类型：0车型，1类别，2货物类型
	private List<TypeBean> pmTruckList;
	private FloatView floatView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach);
		// initView must run first, because initData sets the adapter on the list view found there
		// and then fires the first requests.
		initView();
		initData();
		floatView();
	}
	/**
	 * Creates the floating cart view with this activity as its listener; onDestroy removes it
	 * again.
	 */
	private void floatView() {
		floatView =new  FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	@Override
	public void gotoShopCart() {
		// MainActivity is opened with the ISGotoShopCart flag only when isGotoLogin returns false.
		if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("ISGotoShopCart", true);
			changeView(MainActivity.class, bundle);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		floatView.removeFloatView();
	}

	private void initView() {

		setTitle(getString(R.string.atta_main_name));
		ptrlv_dealers = (PullToRefreshListView) findViewById(R.id.ptrlv_dealers);
		View view = View.inflate(this, R.layout.attach_main_header, null);

		// The filter buttons sit in a header row of the inner ListView, so they scroll with the
		// rows and shift row positions by one.
		ptrlv_dealers.getRefreshableView().addHeaderView(view);
		btn_cartype = (Button) view.findViewById(R.id.btn_cartype);
		btn_carCategory = (Button) view.findViewById(R.id.btn_carcategory);
		btn_cargoType = (Button) view.findViewById(R.id.btn_cargotype);
		btn_deleteParams = (Button) view.findViewById(R.id.btn_deleteparams);
		right = (RelativeLayout) findViewById(R.id.right);
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int paramInt) {
			}

			@Override
			public void onDrawerSlide(View paramView, float paramFloat) {
			}

			@Override
			public void onDrawerOpened(View paramView) {

			}

			@Override
			public void onDrawerClosed(View paramView) {
				// Relocking on close stops the drawer from being swiped open; it opens only
				// through openRightLayout, which unlocks it first.
				drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});
		lv_right = (ListView) findViewById(R.id.lv_right);
		ptrlv_dealers.setMode(PullToRefreshBase.Mode.BOTH);
		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the list whose names onClick loaded into mAdapter under the
				// same type value.
				switch (type) {
				case 0:// 车型属性
					// A new truck type clears the freight filter, and the reply to
					// requestAttachQueryParams replaces the category options for that type.
					clearCargoType();
					setTruckParams(mAttachParamsEntity.getTruckTypes().get(position));
					requestAttachQueryParams(mAttachParamsEntity.getTruckTypes().get(position).getId());// 车型参数
					requestAttachTruck();
					break;
				case 1:
					setTruckParams(mAttachParamsEntity.getCategory().get(position));
					requestAttachTruck();
					break;
				case 2:
					setTruckParams(mAttachParamsEntity.getFreightTypes().get(
							position));
					requestAttachTruck();
					break;

				}
				// The drawer is open whenever a row in it can be tapped, so this toggle closes it.
				openRightLayout();
			}
		});
		ptrlv_dealers.setOnRefreshListener(this);
		ptrlv_dealers.setOnItemClickListener(this);
		btn_cartype.setOnClickListener(this);
		btn_carCategory.setOnClickListener(this);
		btn_cargoType.setOnClickListener(this);
		btn_deleteParams.setOnClickListener(this);
		drawerlayout.setScrimColor(Color.TRANSPARENT);
		// Starts locked closed so that only the filter buttons can reveal the drawer.
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	private void initData() {
		mAttachTruckParams = new AttachTruckRequestParams();
		mCurCity = new CityDBBean();
		mAdapter = new TextAdapter<String>(this, null);
		mListAttach = new ArrayList<AttachTypeBean>();
		mAttachTruckAdapter = new AttachTruckAdapter(this, mListAttach);
		ptrlv_dealers.setAdapter(mAttachTruckAdapter);
		requestAttachTruck();
		requestAttachParams();
	}

	private void requestAttachParams() {
		// A failure shows an error view whose retry runs this method again.
		showLoading(ptrlv_dealers, getString(R.string.asking_data_wait));
		HttpUtils
				.getInstance(this)
				.getAttachParams(
						null,
						new JSONHttpResponseHandler<AttachParamsEntity>(this,
								AttachParamsEntity.class,
								ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS));
	}

	private void requestAttachQueryParams(long typeId) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The typeId is sent as a JSON body; the reply data is itself a JSON string that onSuccess
		// parses into a TypeBean list.
		map.put("typeId", typeId);
		HttpUtils
				.getInstance(this)
				.getAttachQueryParams(
						JSON.toJSONString(map),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this, 
								ResponseBaseDataBean.class,
								ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS));
	}

	private void requestAttachTruck() {
		// The overlay is shown only for the first page, so loading later pages leaves the rows
		// already shown visible.
		if (mAttachTruckParams.getPage() == 1) {
			showLoading(ptrlv_dealers, getString(R.string.asking_data_wait));
		}
		if (mCurCity == null) {
			mAttachTruckParams.setCity(null);
		}
		HttpUtils.getInstance(this).getAttachTruck(
				JSON.toJSONString(mAttachTruckParams),
				new JSONHttpResponseHandler<AttachTypeEntity>(this,
						AttachTypeEntity.class,
						ConsWhat.HTTPREQUESTCODE_ATTACHTRUCK));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply is handled, and super is called only in that case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				mCurCity = (CityDBBean) data.getSerializableExtra("city");
				// Both branches reset every filter and empty the list; they differ only in whether
				// a city code is set.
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
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The id is stored as a string through concatenation, so an id of 5 becomes "5". Paging goes
	 * back to page 1 and the list is cleared; the caller then sends the request.
	 */
	private void setTruckParams(TypeBean params) {
		switch (type) {
		case 0:
			btn_cartype.setText(params.getName());
			btn_cartype
					.setTextColor(getResources().getColor(R.color.blue_text_color));
			mAttachTruckParams.setTruckType(params.getId() + "");
			break;
		case 1:
			btn_carCategory.setText(params.getName());
			btn_carCategory.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			mAttachTruckParams.setTruckCategory(params.getId() + "");
			break;
		case 2:
			btn_cargoType.setText(params.getName());
			btn_cargoType.setTextColor(getResources().getColor(
					R.color.blue_text_color));
			mAttachTruckParams.setFreightType(params.getId() + "");
			break;
		}
		mAttachTruckParams.setPage(1);
		mListAttach.clear();
		mAttachTruckAdapter.notifyDataSetChanged();
	}

	



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_carcategory:
			// Category needs a truck type first, because the category options come from that
			// type's query reply.
			if (mAttachParamsEntity != null && CommUtil.isEmpty(mAttachTruckParams.getTruckType())) {
				showToast(R.string.pls_select_car_type);
				return;
			}
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity.getCategory())) {
				// The button toggles: if a category is already set, a tap clears it and reloads;
				// otherwise it opens the option drawer.
				if (!CommUtil.isEmpty(mAttachTruckParams.getTruckCategory())) {
					clearCategory();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
				} else {
					type = 1;
					lv_right.setAdapter(mAdapter);
					List<String> ctList = new ArrayList<String>();
					for (TypeBean typeBean : mAttachParamsEntity.getCategory()) {
						ctList.add(typeBean.getName());
					}
					mAdapter.upDataList(ctList);
					openRightLayout();
				}

			} else {
				// This is also reached when no truck type has been queried yet, since onSuccess
				// sets the categories to null when the options arrive.
				showToast(R.string.no_data);
			}

	
			break;
		case R.id.btn_cargotype: // 选择货物类型
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity.getFreightTypes())) {
				// The same toggle as for category: a set freight filter is cleared on tap, an
				// empty one opens the drawer.
				if (!CommUtil.isEmpty(mAttachTruckParams.getFreightType())) {
					clearCargoType();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
				} else {
					type = 2;
					lv_right.setAdapter(mAdapter);
					List<String> ctList = new ArrayList<String>();
					for (TypeBean typeBean : mAttachParamsEntity
							.getFreightTypes()) {
						ctList.add(typeBean.getName());
					}
					mAdapter.upDataList(ctList);
					openRightLayout();
				}

			} else {
				showToast(R.string.no_data);
			}

			break;
		case R.id.btn_cartype: // 选择车型
			if (mAttachParamsEntity != null
					&& !CommUtil.isEmpty(mAttachParamsEntity.getTruckTypes())) {
				// Clearing the truck type also clears the category, whose options belong to that
				// type; the freight filter is kept.
				if (!CommUtil.isEmpty(mAttachTruckParams.getTruckType())) {
					clearType();
					clearCategory();
					mAttachTruckParams.setPage(1);
					mListAttach.clear();
					mAttachTruckAdapter.notifyDataSetChanged();
					requestAttachTruck();
				} else {
					type = 0;
					lv_right.setAdapter(mAdapter);
					List<String> ctList = new ArrayList<String>();
					for (TypeBean typeBean : mAttachParamsEntity.getTruckTypes()) {
						ctList.add(typeBean.getName());
					}
					mAdapter.upDataList(ctList);
					openRightLayout();
				}

			} else {
				showToast(R.string.no_data);
			}

			break;
	
		case R.id.tv_search_merchant:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_ATTACH);
			changeView(SearchDealerActivity.class, bdl);
			break;
		}
	}

	/**
	 * An empty string means no filter; onClick tests for it with CommUtil.isEmpty. The button text
	 * and colour go back to the defaults.
	 */
	private void clearType() {
		mAttachTruckParams.setTruckType("");
		btn_cartype.setText(R.string.cartype);
		btn_cartype.setTextColor(getResources().getColor(
				R.color.tv_title_text_color));
	}

	private void clearCategory() {
		mAttachTruckParams.setTruckCategory("");
		btn_carCategory.setText(R.string.carCategory);
		btn_carCategory.setTextColor(getResources().getColor(
				R.color.tv_title_text_color));
	}

	private void clearCargoType() {
		mAttachTruckParams.setFreightType("");
		btn_cargoType.setText(R.string.cargoType);
		btn_cargoType.setTextColor(getResources().getColor(
				R.color.tv_title_text_color));
	}
	

	@Override
	public void onBackPressed() {
		// Back closes an open drawer, relocking it, before it would leave the screen.
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			super.onBackPressed();
		}
	}
	/**
	 * Toggles the drawer; it is unlocked before opening so it can also be closed by the user.
	 */
	public void openRightLayout() {
		if (drawerlayout.isDrawerOpen(right)) {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			drawerlayout.closeDrawer(right);
		} else {
			drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			drawerlayout.openDrawer(right);
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity starts finishing are ignored.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS: // 获取选车参数
				restoreView(ptrlv_dealers);
				mAttachParamsEntity = (AttachParamsEntity) entity;
				if(mAttachParamsEntity != null){
					// Categories are emptied so the category button shows no_data until a truck
					// type is picked and its query reply fills them.
					mAttachParamsEntity.setCategory(null);
				}
				break;
			case ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS:// 获取车型参数
				ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
				if (dataBean != null && dataBean.getData() != null) {
					List<TypeBean> pmTruckList = JSON.parseObject(dataBean.getData(), new TypeReference<List<TypeBean>>(){}.getType());
					// mAttachParamsEntity is set here, because this query is sent only from the
					// truck-type drawer, which opens only once the options have loaded.
					mAttachParamsEntity.setCategory(pmTruckList);
				}
				break;
			case ConsWhat.HTTPREQUESTCODE_ATTACHTRUCK:// 获取列表内容
				restoreView(ptrlv_dealers);
				// Ends the pull-to-refresh indicator for both pull-down and pull-up loads.
				ptrlv_dealers.onRefreshCompleteDelayMillis();
				setAttachTruckData((AttachTypeEntity) entity);
				break;
			}
		}
	}

	private void setAttachTruckData(AttachTypeEntity attachEntity) {
		// The total page count is stored so that onPullUpToRefresh knows when to stop.
		mAttachTruckParams.setTotalPage(attachEntity.getTotalPage());
		if (attachEntity.getRows() != null) {
			mListAttach.addAll(attachEntity.getRows());
			mAttachTruckAdapter.notifyDataSetChanged();
		} else {
			// With no rows, an empty view is shown whose button requests the current page again.
			showEmptyView(ptrlv_dealers, getString(R.string.atta_no_data_please_refresh),
					getString(R.string.atta_refresh), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestAttachTruck();
						}
					});
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ATTACHPARAMS:
			case ConsWhat.HTTPREQUESTCODE_ATTACH_QUERY_PARAMS:
				// A failure of either request offers a retry that reloads the option lists only,
				// not the per-type category query.
				showErrorView(ptrlv_dealers,
						getString(R.string.retry_err),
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
				// A first-page failure replaces the list with an error view. A later page is
				// rolled back, so if page 3 fails the page becomes 2 and the next pull-up asks for
				// 3 again.
				if (mAttachTruckParams.getPage() == 1) {
					showErrorView(ptrlv_dealers, getString(R.string.retry_err),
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition on the inner ListView accounts for the header row, so the raw position
		// is used here and not as an index into mListAttach.
		AttachTypeBean attachType = (AttachTypeBean) ptrlv_dealers
				.getRefreshableView().getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.melrotra.ebs.bean.AttachTypeBean", attachType);
		bundle.putSerializable("city", mCurCity);
		changeView(AttachedDetailsActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down keeps every filter and the city and restarts from page 1 with an empty list.
		mAttachTruckParams.setPage(1);
		mListAttach.clear();
		mAttachTruckAdapter.notifyDataSetChanged();
		requestAttachTruck();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new page is requested only while pages remain; on page 2 of 2 it shows a toast and
		// ends the refresh indicator instead.
		if (mAttachTruckParams.getPage() < mAttachTruckParams.getTotalPage()) {
			mAttachTruckParams.setPage(mAttachTruckParams.getPage() + 1);
			requestAttachTruck();
		} else {
			EBSApplication.showToast(R.string.no_related_info);
			ptrlv_dealers.onRefreshCompleteDelayMillis();
		}
	}
}
