/*
 * Shows merchants of one service type near a point, either on a map or in a list, and pages
 * through them ten at a time. The type comes from the launching intent's "searchKey", and the
 * point arrives through setmPoitem, which resets paging and requests the first page. Requests go
 * through HttpUtils; onSuccess and onFail are matched by request code, and each reply updates the
 * total page count and sends the same rows or error to both fragments. requestAgain,
 * getNextPageConvenienceServices and getPrePageConvenienceServices are the public entry points for
 * paging.
 */
package com.melrotra.ebs.map.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.entity.ConvenienceMerchantEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOnMapActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private FragmentManager mFM;
	private LinearLayout layout_back;
	private SearchShowMapFragment mFragmentShowMap;
	private SearchShowListFragment mFragmentShowList;
	private List<ConvenienceServiceBean> mListConvenience;
	private ToggleButton tb_showType;

	private int mCurPageNo = 1;
	/**
	 * Starts at 1 so the first request passes the page check before any reply has set the real
	 * total.
	 */
	private int mTotalPage = 1;
	private final int mPageSize = 10;

	private TextView et_title;
	private TypeBean mMerchantInfo;
	private PoiItem mPoitem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenience_searchonmap);
		initView();
		initData();
	}

	/**
	 * 初始化UI控件.
	 */
	private void initView() {

		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		et_title = (TextView) findViewById(R.id.tv_title);
		tb_showType = (ToggleButton) findViewById(R.id.tb_showtype);

		layout_back.setOnClickListener(this);
		/** 创建fragment */
		mFM = getSupportFragmentManager();
		// Fragments are looked up by tag first so that ones restored by the fragment manager are
		// reused instead of being added twice.
		mFragmentShowMap = (SearchShowMapFragment) mFM.findFragmentByTag("showMap");
		if (mFragmentShowMap == null) {
			mFragmentShowMap = new SearchShowMapFragment();
		}
		mFragmentShowList = (SearchShowListFragment) mFM.findFragmentByTag("showList");
		if (mFragmentShowList == null) {
			mFragmentShowList = new SearchShowListFragment();
		}
		// The map is shown first; the listener is attached afterwards, so this first choice does
		// not pass through onCheckedChanged.
		setShowTypeFragment(true);

		tb_showType.setOnCheckedChangeListener(this);
	}

	public PoiItem getmPoitem() {
		return mPoitem;
	}

	public void setmPoitem(PoiItem mPoitem) {
		this.mPoitem = mPoitem;
		mFragmentShowList.onLocation(mPoitem);
		// Setting a point immediately requests the first page for it.
		mCurPageNo = 1;
		mTotalPage = 1;
		requestNearMerchant(mCurPageNo);
	}

	/** 获取传递数据. */
	private void initData() {
		// mMerchantInfo stays null when the bundle or its "searchKey" is missing;
		// requestNearMerchant reads its id, so a request needs it set.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mMerchantInfo = (TypeBean) bundle.getSerializable("searchKey");
		}

		if (mMerchantInfo != null) {
			et_title.setText(mMerchantInfo.getName());
		}

		mListConvenience = new ArrayList<ConvenienceServiceBean>();

	}

	/** 用于查询附近的当前商圈下商户 */
	private void requestNearMerchant(int curPage) {
		if (curPage > mTotalPage) {// 第几页大于总页数，显示无相关信息
			EBSApplication.showToast(R.string.no_related_info);
			mFragmentShowList.refreshFinish();
		} else {
			// Both mPoitem and mMerchantInfo must be set before a request; the params are sent as
			// one JSON string, and the reply comes back through onSuccess or onFail with
			// HTTPREQUESTCODE_GETNEARMERCHANTLIST.
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("longitude", mPoitem.getLatLonPoint().getLongitude() + "");// 经度
			mapParams.put("latitude", mPoitem.getLatLonPoint().getLatitude() + "");
			mapParams.put("page", curPage + "");
			mapParams.put("rows", mPageSize + "");
			// 商圈类型编号
			mapParams.put("serviceType", mMerchantInfo.getId() + "");

			HttpUtils.getInstance(this).getNearMerchant(JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<ConvenienceMerchantEntity>(this, ConvenienceMerchantEntity.class,
							ConsWhat.HTTPREQUESTCODE_GETNEARMERCHANTLIST));
		}
	}

	// 从地图刷新
	public void requestAgain() {
		// Reloads the current page without moving the counter.
		requestNearMerchant(mCurPageNo);
	}

	/***
	 * 获取列表的下一页
	 */
	public void getNextPageConvenienceServices() {
		// The page counter moves only when a next page exists.
		if (mCurPageNo + 1 > mTotalPage) {
			// For example, on page 3 of 3 this stops with a toast and ends the list's refresh.
			EBSApplication.showToast(R.string.no_related_info);
			mFragmentShowList.refreshFinish();
		} else {
			mCurPageNo++;
			requestNearMerchant(mCurPageNo);
		}

	}

	/***
	 * 获取列表的上一页
	 */
	public void getPrePageConvenienceServices() {
		if (mCurPageNo == 1) {// 为商圈数据的第一页显示 “已是第一页”
			EBSApplication.showToast(R.string.already_is_first_page);
			mFragmentShowList.refreshFinish();
		} else {
			// The counter moves before the request and is not restored if the request fails.
			mCurPageNo--;
			requestNearMerchant(mCurPageNo);
		}
	}

	/***
	 * 成功的返回处理
	 * 
	 * @param convenienServiceEntity
	 */
	private void setConvenienceData(ConvenienceMerchantEntity convenienServiceEntity) {
		// The total from each reply bounds later page moves; both fragments receive the same rows.
		mTotalPage = convenienServiceEntity.getTotalPage();
		mFragmentShowList.success(convenienServiceEntity.getRows());
		mFragmentShowMap.success(convenienServiceEntity.getRows());

	}

	/** 显示地图还是列表. */
	private void setShowTypeFragment(boolean isMap) {
		android.support.v4.app.FragmentTransaction mTransaction = mFM.beginTransaction();
		// Both fragments share frame_content; each is added once, then both are hidden and only
		// the chosen one is shown, so switching never rebuilds them.
		if (!mFragmentShowMap.isAdded()) {

			mTransaction.add(R.id.frame_content, mFragmentShowMap, "showMap");
		}
		if (!mFragmentShowList.isAdded()) {
			mTransaction.add(R.id.frame_content, mFragmentShowList, "showList");
		}
		mTransaction.hide(mFragmentShowList);
		mTransaction.hide(mFragmentShowMap);
		if (isMap) {
			mTransaction.show(mFragmentShowMap);
		} else {
			mTransaction.show(mFragmentShowList);
		}
		// Commits even after state has been saved, accepting that this change may be lost on
		// restore.
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checked shows the map, unchecked the list.
		setShowTypeFragment(isChecked);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity starts finishing are dropped, so the fragments
		// are not touched then.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETNEARMERCHANTLIST:
				setConvenienceData((ConvenienceMerchantEntity) entity);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {

			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETNEARMERCHANTLIST:
				// The same error message goes to both fragments.
				mFragmentShowList.fail(ex.getMessage());
				mFragmentShowMap.fail(ex.getMessage());
				break;

			default:
				break;
			}
			super.onFail(what, status, ex);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}
}
