/*
 * Shows a pull-to-refresh list of fittings under a header with an advert fragment and two buttons
 * that open the filter screen for spot goods (type 2, fittingBean) or presell (type 1,
 * fittingExpectBean). A returned filter arrives in onActivityResult as GETPARAM, which sets type
 * and mtempFittingBean, the bean whose parameters getFittingList sends, and then reloads the list.
 * Paging state lives in mFittingsEntity. A pull-down replaces it with a fresh entity. Each
 * successful response (request id 212) clears the list on page 1, appends the rows and advances
 * the page, and a pull-up asks for the next page only while that page is within the total.
 */
package com.melrotra.ebs.fittings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterMainActivity extends BaseLocationActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private EditText et_serach;
	private LinearLayout layout_city;
	private TextView tv_city;
	private CityDBBean cityDBBean;
	private Button btn_spot_goods, btn_presell;

	private PullToRefreshListView ptrlv_listview;
	/**
	 * Backing list shared with mAdapter; only onSuccess changes it, followed by
	 * notifyDataSetChanged.
	 */
	private List<FittingBean> mFittings = new ArrayList<FittingBean>();

	private FittingsAdapter mAdapter;
	private AdvertisementFragment fgtAdvertise;
	private LinearLayout layout_back;
	private static final int REQUEST_CODE_CITY = 100;
	private FittingsEntity mFittingsEntity;
	public static final int GETPARAM = 202;
	/**
	 * All three start as one shared bean; after that, mtempFittingBean follows whichever filter
	 * last came back non-null.
	 */
	private FittingBean fittingBean, fittingExpectBean, mtempFittingBean;
	private int type = 2;// 判断点击的是现货还是预定，1是预定,2是现货

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fittings_main);
		et_serach = (EditText) findViewById(R.id.et_serach);
		tv_city = (TextView) findViewById(R.id.tv_city);
		layout_city = (LinearLayout) findViewById(R.id.layout_city);
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		mAdapter = new FittingsAdapter(this, mFittings);
		ptrlv_listview.setAdapter(mAdapter);
		ptrlv_listview.setOnItemClickListener(this);
		ptrlv_listview.setOnRefreshListener(this);
		ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
		// Sets the list to refreshing so the first page loads without a user pull.
		ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
		initHeader();
		et_serach.setOnClickListener(this);
		layout_back.setOnClickListener(this);
		layout_city.setOnClickListener(this);
		fittingBean = new FittingBean();
		// Uses an empty city code when no city is known yet at creation.
		fittingBean.setCity(cityDBBean != null ? cityDBBean.getCityCode() : "");
		mtempFittingBean = fittingExpectBean = fittingBean;

	}

	private void initHeader() {

		Integer[] integers = new Integer[] { R.drawable.fitting_image_04,
				R.drawable.fitting_image_03 };
		View view = View.inflate(this, R.layout.carbuy_main_header, null);
		btn_spot_goods = (Button) view.findViewById(R.id.btn_spot_goods);
		btn_spot_goods.setOnClickListener(this);
		btn_presell = (Button) view.findViewById(R.id.btn_presell);
		btn_presell.setOnClickListener(this);

		// Runs 500 ms later on the application handler, then looks up the advert fragment. It
		// requests network adverts only when a city bean exists, and if none load it falls back to
		// the two bundled images and titles.
		EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {

			@Override
			public void run() {
				boolean isLoadNetAD = false;// 是否显示网络广告
				fgtAdvertise = (AdvertisementFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fgt_home_ad);

				if (EBSApplication.getInstance().getCityBean() != null) {
					fgtAdvertise.setShowModule("107460");
					fgtAdvertise.setShowProvince(EBSApplication.getInstance()
							.getCityBean().getProvinceCode());
					isLoadNetAD = fgtAdvertise.requestAdvertisement();
				}

				if (!isLoadNetAD) {
					fgtAdvertise.setSmallIconArray(new Integer[] {
							R.drawable.fitting_image_04,
							R.drawable.fitting_image_03 });
					fgtAdvertise.setBigIconArray(new Integer[] {
							R.drawable.fitting_image_04_big,
							R.drawable.fitting_image_03_big });
					fgtAdvertise.setTitleArray(new String[] { "抗磨配方与清净技术的无缝结合",
							"驱动人生，你我随性" });
					fgtAdvertise.displayLocalAdvertisement();
				}

			}
		}, 500);

		// Added as a list header, so list positions in onItemClick count this row as well.
		ptrlv_listview.getRefreshableView().addHeaderView(view);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_spot_goods:
			bundle = new Bundle();
			// The "type" extra tells the filter screen which goods kind and which bean key (KEY
			// here, EXPECTKEY for presell) to use.
			bundle.putInt("type", 2);
			bundle.putSerializable(FittingBean.KEY, fittingBean);
			changeView(FilterFittingActivity.class, bundle);
			break;

		case R.id.layout_back:
			finish();

			break;
		case R.id.layout_city:
			Bundle bdl = new Bundle();
			bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_FITTING);

			changeView(SearchDealerActivity.class, bdl);
			break;
		case R.id.btn_presell:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putSerializable(FittingBean.EXPECTKEY,
					fittingExpectBean);
			changeView(FilterFittingActivity.class, bundle);
			break;

		case R.id.btn_search:
		case R.id.et_serach:
			changeView(SearchFilterActivity.class, new Bundle());
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		if (what == 212) {
			super.onSuccess(what, status, entity);
			ptrlv_listview.onRefreshComplete();
			String data = ((ResponseBaseDataBean) entity).getData();
			if (!TextUtils.isEmpty(data)) {
				mFittingsEntity = JSON.parseObject(data, FittingsEntity.class);
				// Page 1 means a pull-down reload, so old rows are replaced rather than appended
				// to.
				if (mFittingsEntity.getPageNo() == 1) {
					mFittings.clear();
				}
				List<FittingBean> FittingBeans = mFittingsEntity.getRows();
				mFittings.addAll(FittingBeans);
				mAdapter.notifyDataSetChanged();
				// 对请求成功的页码加1
				mFittingsEntity.setPageNo(mFittingsEntity.getPageNo() + 1);

			}
			
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		if (what == 212) {
			super.onFail(what, status, ex);
			ptrlv_listview.onRefreshComplete();
		}
	}

	private void getFittingList() {
		// Sends the last returned filter with its goods type (2 until a filter result arrives)
		// and 10 rows; mFittingsEntity must be non-null here.
		Map<String, Object> mapParam = mtempFittingBean.getMapParam();
		mapParam.put("type", type);
		mapParam.put("page", String.valueOf(mFittingsEntity.getPageNo()));
		mapParam.put("rows", String.valueOf(10));

		HttpUtils
				.getInstance(this)
				.getFittingsList(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, 212));
	}

	@Override
	protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
		super.regeocodeSearched(rCode, cityBean);
		cityDBBean = cityBean;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored for every request code.
		if (resultCode != RESULT_OK || data == null)
			return;

		switch (requestCode) {
		case REQUEST_CODE_CITY:
			if (resultCode == RESULT_OK) {
				cityDBBean = (CityDBBean) data
						.getSerializableExtra("city");
			}
			break;
		case GETPARAM:
			// A result without the extra is treated as spot goods (2).
			type = data.getIntExtra("INTENT_GOODS_TYPE", 2);
			if (type == 2) {
				fittingBean = (FittingBean) data
						.getSerializableExtra(FittingBean.KEY);
				// A missing bean is replaced by an empty one, but mtempFittingBean keeps the
				// previous filter, so the reload still sends the old parameters.
				if (fittingBean == null) {
					fittingBean = new FittingBean();
				} else {
					mtempFittingBean = fittingBean;
				}
			} else {
				fittingExpectBean = (FittingBean) data
						.getSerializableExtra(FittingBean.EXPECTKEY);
				if (fittingExpectBean == null) {
					fittingExpectBean = new FittingBean();
				} else {
					mtempFittingBean = fittingExpectBean;
				}
			}
			// Reloads the list from the first page with the new filter.
			ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The tapped row's item is passed whole to the details screen under FittingBean.KEY.
		bundle.putSerializable(FittingBean.KEY, (Serializable) ptrlv_listview
				.getRefreshableView().getItemAtPosition(position));
		changeView(FittingDetailsActivity.class, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A new entity restarts paging before the request reads its page number.
		mFittingsEntity = new FittingsEntity();
		getFittingList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before the first pull-down the entity is null and nothing happens. The bound is the page
		// count rounded up: total 25 with page size 10 gives (25 + 9) / 10 = 3, so pages 1 to 3
		// load and page 4 stops. Total 0 gives 0, so nothing more loads.
		if (mFittingsEntity != null) {
			// 现在的页数小于等于总页数
			if (mFittingsEntity.getPageNo() <= (mFittingsEntity.getTotal()
					+ mFittingsEntity.getPageSize() - 1)
					/ mFittingsEntity.getPageSize()) {
				getFittingList();
			} else {
				// no more data
				ptrlv_listview.post(new Runnable() {
					@Override
					public void run() {
						ptrlv_listview.onRefreshComplete();
					}
				});
				refreshView
						.getLoadingLayoutProxy()
						.setLastUpdatedLabel(getString(R.string.no_more_data));
			}
		}
	}

}
