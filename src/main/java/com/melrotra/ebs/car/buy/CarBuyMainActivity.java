/*
 * Shows a paged list of trucks for sale, with a header that holds brand and type filter buttons
 * and an advertisement area. onCreate builds the views and requests the first page. Responses come
 * back through onSuccess and onFail keyed by ConsWhat.CARYBUYMAINCODE, and setData appends the new
 * rows to the adapter and adopts the server's paging entity as mTruckEntity. Pull-down resets the
 * list and the entity and reloads. Pull-up raises the page number before requesting, and onFail
 * lowers it again if that page fails. Tapping a row opens the detail screen with the tapped
 * TruckBean.
 */
package com.melrotra.ebs.car.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarBuyAdapter;
import com.melrotra.ebs.adapter.ImagePagerAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.entity.TruckEntity;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.filter.CarFilterActivity;
import com.melrotra.ebs.car.filter.PresaleCarFilterActivity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明：买车主页面
 */

public class CarBuyMainActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**=============REQUEST CODE===========*/
	public static final int CITYCODE = 100; // 选择城市Code
	/**=================================*/
	
	private PullToRefreshListView ptrlv_collections;
	private LinearLayout layout_back;
	private TextView tv_search_merchant;
	private AdvertisementFragment fgtAdvertise;	
	private CarBuyAdapter mCarBuyAdapter;
	/**
	 * Paging state (page number, page size, total pages). Each response that has rows replaces it
	 * in setData, so the next request's page is based on what the server returned.
	 */
	private TruckEntity mTruckEntity = new TruckEntity();
	private Button btn_brand, btn_type;
	private ImagePagerAdapter mImageAdapter;
	/**
	 * Turned off only in setData. A failed first load leaves it true, so a retry shows the loading
	 * overlay again.
	 */
	private boolean isFirstRequest = true ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carbuy_main);		
		initView();
		getCarBuyData();
	}

	private void initView() {
		ptrlv_collections = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_back.setOnClickListener(this);
		tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
		tv_search_merchant.setOnClickListener(this);
		// The adapter starts without a list. setData copies the adapter's current list only when
		// CommUtil.isEmpty reports it non-empty.
		mCarBuyAdapter = new CarBuyAdapter(this, null,true);
		ptrlv_collections.setAdapter(mCarBuyAdapter);
		// Must run before the two setOnClickListener calls below, because initHeader is what
		// assigns btn_brand and btn_type.
		initHeader();
		btn_brand.setOnClickListener(this);
		btn_type.setOnClickListener(this);
		ptrlv_collections.setMode(PullToRefreshBase.Mode.BOTH);// 设置可以下拉刷新和上拉加载
		ptrlv_collections.setOnRefreshListener(this);
		ptrlv_collections.setOnItemClickListener(this);

	}

	private void initHeader() {
		View view = View.inflate(this, R.layout.header_car, null);
		btn_brand = (Button) view.findViewById(R.id.btn_brand);
		btn_type = (Button) view.findViewById(R.id.btn_type);
		
        // The header is added to the inner ListView, so list positions count it. onItemClick
        // therefore reads items by position and type-checks them.
        ptrlv_collections.getRefreshableView().addHeaderView(view) ;
        
		// The fragment lookup runs 500 ms later on the application handler. The runnable re-checks
		// isFinishing and a null fragment because the activity may have closed by then.
		EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				fgtAdvertise = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_home_ad);
				if (isFinishing() || fgtAdvertise == null)
					return;
				boolean isLoadNetAD = false;
				// 显示广告
				if (EBSApplication.getInstance().getCityBean() != null) {
					fgtAdvertise.setShowModule("107440");
					fgtAdvertise.setShowProvince(EBSApplication.getInstance()
							.getCityBean().getProvinceCode());
					// The return value of requestAdvertisement decides whether the local fallback
					// below runs. When no city bean is known, the flag stays false.
					isLoadNetAD = fgtAdvertise.requestAdvertisement();
				}
				// 没有请求广告
				if(!isLoadNetAD){
					// Small icons, big icons and titles are parallel arrays: image03 pairs with
					// image03_big and the first title, and so on for the other entries.
					fgtAdvertise.setSmallIconArray(new Integer[] { R.drawable.image03,
							R.drawable.image02,R.drawable.image05 });
					fgtAdvertise.setBigIconArray(new Integer[] { R.drawable.image03_big,
							R.drawable.image02_big, R.drawable.image05_big});
					fgtAdvertise.setTitleArray(getResources().getStringArray(R.array.car_ad_title));
					// 显示本地广告
					fgtAdvertise.displayLocalAdvertisement();
				}
	    	}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		// All targets get this empty bundle except the merchant search, which builds its own
		// bundle carrying the truck service type.
		Bundle bundle = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_city:
			changeViewForResult(CityListActivity.class, bundle, CITYCODE);
			break;
		case R.id.layout_back:
			finish() ;
			break;
		case R.id.tv_search_merchant:
			Bundle bdl = new Bundle() ;
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_TRUCK) ;
			changeView(SearchDealerActivity.class, bdl) ;
			break;
		case R.id.btn_brand:
			changeView(CarFilterActivity.class, bundle);
			break;
		case R.id.btn_type:
			changeView(PresaleCarFilterActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	// 获取买车数据
	private void getCarBuyData() {
		if(isFirstRequest)
			showLoading(ptrlv_collections, R.string.loading_data_wait);
		Map<String, Object> mapParam = new HashMap<String, Object>();
		// Request body: type 2, the current page number, and the page size sent as a string. Its
		// response is routed by ConsWhat.CARYBUYMAINCODE.
		mapParam.put("type", 2);
		mapParam.put("page", mTruckEntity.getPageNo());
		mapParam.put("rows", String.valueOf(mTruckEntity.getPageSize()));

		HttpUtils.getInstance(this).getCarBuyInfoData(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.CARYBUYMAINCODE));

	}

	/**
	 * Appends rather than replaces. For example, with 20 rows shown, a page-2 response with 20
	 * rows yields a new 40-row list, and mTruckEntity becomes the page-2 entity. An empty page 1
	 * only shows a toast. An empty later page changes nothing, so mTruckEntity keeps the page
	 * number raised by pull-up.
	 */
	private void setData(ResponseBaseDataBean entity) {
		isFirstRequest = false ;
		// 数据处理
		String data = entity.getData();
		if (!TextUtils.isEmpty(data)) {
			TruckEntity tmpEt = JSON.parseObject(data, TruckEntity.class);
			if (CommUtil.isEmpty(tmpEt.getRows()) && tmpEt.getPageNo() == 1) {
				EBSApplication.showToast(R.string.no_data);
			} else {
				List<TruckBean> truckBeans = tmpEt.getRows();
				if (truckBeans.size() > 0) {
					List<TruckBean> newList = new ArrayList<TruckBean>();
					if(!CommUtil.isEmpty(mCarBuyAdapter.getList())){
						newList.addAll(mCarBuyAdapter.getList());
					}
					newList.addAll(truckBeans);
					mCarBuyAdapter.setList(newList);
					mCarBuyAdapter.notifyDataSetChanged();
					mTruckEntity = tmpEt;
				}
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.CARYBUYMAINCODE:
				// Clears the loading view and ends the pull animation for either pull direction
				// before the data is applied.
				restoreView(ptrlv_collections);
				ptrlv_collections.onRefreshCompleteDelayMillis();
				setData((ResponseBaseDataBean) entity);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.CARYBUYMAINCODE:
				// A failed first page shows a full error view whose retry requests the same page.
				// A failed later page undoes the increment from onPullUpToRefresh, for example
				// page 3 back to 2, so the next pull-up asks for the same page again.
				if (mTruckEntity.getPageNo() == 1) {
					showErrorView(ptrlv_collections, R.string.retry_err,
							R.string.retry, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getCarBuyData();
								}
							});
				} else {
					mTruckEntity
							.setPageNo(mTruckEntity.getPageNo() - 1);
					ptrlv_collections.onRefreshCompleteDelayMillis();
					// The toast appears only when status is zero or negative.
					if (status <= 0)
						EBSApplication.showToast(R.string.retry_err);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		switch (requestCode) {
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The item is read from the inner ListView so that the header offset is applied. The
		// header is not a TruckBean and is ignored.
		Object item = this.ptrlv_collections.getRefreshableView().getItemAtPosition(position);
		if (!(item instanceof TruckBean))
			return;
		bundle.putSerializable(TruckBean.KEY, (Serializable) item);
		changeView(CarDetailsActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		mCarBuyAdapter.upDataList(null);
		// A fresh entity means the page number comes from TruckEntity's own defaults.
		// isFirstRequest is already false, so no overlay appears.
		mTruckEntity = new TruckEntity();
		getCarBuyData();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, at page 2 of 5, page 3 is requested. At 5 of 5 no request is made, so the
		// refresh animation has to be ended here.
		if (mTruckEntity.getPageNo() < mTruckEntity.getTotalPage()) {
			mTruckEntity.setPageNo(mTruckEntity.getPageNo() + 1);
			getCarBuyData();
		} else {
			EBSApplication.showToast(R.string.no_more_data);
			ptrlv_collections.onRefreshCompleteDelayMillis();
		}
	}
}
