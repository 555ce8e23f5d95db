/*
 * Hosts the car-loan screen: a header showing the down payment, loan amount, periods and car type
 * from the launching bundle, a two-page ViewPager with the dealer list and a guarantee page, a
 * collection toggle and a floating cart button. The dealer fragment reads loan parameters and the
 * type name through getCarloanParams and getCarTypeName, and pushes each list response back
 * through setData, which updates the deposit label. The fragment starts the city picker with
 * ACTIVITYREQUESTCODE_CITYCHOICE, and onActivityResult returns the choice to it through
 * setCurCity. Collection add and cancel requests report to onSuccess and onFail under their own
 * request codes.
 */
package com.melrotra.ebs.carloan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * desc: 车贷页面. <br/>
 */
public class CarLoanDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener, FloatView.GotoShopCartListener {
	/** 城市选择 */
	public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;

	/** 首付金额 */
	TextView tvFirstPrice;
	/** 贷款金额 */
	TextView tvCarloanPrice;
	/** 贷款期数 */
	TextView tvCount;
	/** 车型 */
	private TextView tv_cartype;

	/** 商品收藏 */
	private DrawableCenterCheckBox dccb_collection;
	/** 订金 */
	private TextView tv_orderprice;

	/** ViewPagers */
	private MyRadioGroup mrg_tabhost;
	private ViewPager mViewPager;
	/** Fragments */
	private List<Fragment> mListFragment;

	/**
	 * Dealer received in the caller's bundle; it is forwarded to the dealer fragment so that its
	 * requests carry this dealer's id.
	 */
	private DealerBean fromDealer;
	/**
	 * Kept so onActivityResult can pass a chosen city to it.
	 */
	private CarLoanDelaerFragment mDealerFragment;

	/** 车贷参数 */
	private CarLoanHttpParams httpParams;
	/** 收藏id 用于取消收藏 */
	private long collectionID = 0;

	/** 地址信息bean 用于获取当前城市的code */
	private CityDBBean cityBean;

	/**
	 * Car type name; it stays empty unless the bundle supplies carLoanName, and the fragment reads
	 * it through getCarTypeName.
	 */
	private String carLoanName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan_business);
		setTitle(R.string.title_car_loan_business);
		initView();
		initData();
		// The floating cart view is created here and removed in onDestroy.
		floatView();
	}

	private FloatView floatView;
	private void floatView() {
		floatView = new FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	@Override
	public void gotoShopCart() {
		// Opens the main screen on its shop cart only when isGotoLogin returns false.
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

	/**
	 * init activity view
	 */
	private void initView() {
		tvFirstPrice = (TextView) findViewById(R.id.tv_first_price);
		tvCarloanPrice = (TextView) findViewById(R.id.tv_carloan_price);
		tvCount = (TextView) findViewById(R.id.tv_count);

		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
		dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);

		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);

		mViewPager = (ViewPager) findViewById(R.id.frame_content);
		// A limit of 2 keeps both pages alive, so the dealer fragment and its loaded list survive
		// a switch to the guarantee page.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);

		mrg_tabhost.setOnMyRadioGroupChangedListener(this);
		// The click lands in onClick below, which passes it to carLoanCollection.
		dccb_collection.setOnClickListener(this);

		// Two tabs, matching the two fragments added in initData.
		mrg_tabhost.createView(2);
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(R.array.licensePleteDetail_title));
	}

	/**
	 * 
	 * desc: 方便获取传递的参数 <br/>
	 * 
	 * @return
	 */
	public CarLoanHttpParams getCarloanParams() {
		// Returns null when the launching intent had no bundle.
		return httpParams;
	}

	/**
	 * 
	 * desc: 获取车型. <br/>
	 * 
	 * @return
	 */
	public String getCarTypeName() {
		return carLoanName;
	}

	private void initData() {
		// Parameters arrive inside a nested Bundle extra named bundle; the price and period labels
		// are filled from the loan parameters it holds.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			httpParams = (CarLoanHttpParams) bundle.getSerializable("com.melrotra.ebs.base.CarLoanHttpParams");
			carLoanName = bundle.getString("carLoanName");
			tvFirstPrice.setText("首付车款：" + httpParams.getFirstPayAmount() + "元");
			tvCarloanPrice.setText("贷款金额：" + httpParams.getLoanAmount() + "元");
			tvCount.setText("" + httpParams.getRepaymentPeriods() + "期");
			fromDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");

		}
		mListFragment = new ArrayList<>();
		// Page order is dealer list first and guarantee second; onMyRadioGroupChangedListener maps
		// tab index 0 and 1 straight to these positions.
		mDealerFragment = new CarLoanDelaerFragment();
		if (fromDealer != null) {
			mDealerFragment.setFromDealer(fromDealer);
		}
		mListFragment.add(mDealerFragment);
		mListFragment.add(new CarGuaranteeFragment());
		mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager()));
		tv_cartype.setText(carLoanName);
	}

	/**
	 * 
	 * desc: 根据经销商列表结果显示订金. <br/>
	 * 
	 * @param jsonObj
	 */
	public void setData(JSONObject jsonObj) {
		// Called by the dealer fragment with each dealer-list response. A total of 0 shows the
		// default deposit text. Otherwise equal minimum and maximum deposits show one amount, and,
		// for example, a minimum of 500 with a maximum of 2000 shows both as a range.
		JSONObject pageObj = (JSONObject) jsonObj.get("page");
		int total = (int) pageObj.get("total");
		if (total == 0) {
			tv_orderprice.setText(R.string.carloan_deposit);
		} else {
			BigDecimal maxDeposit = jsonObj.getBigDecimal("maxDeposit");
			BigDecimal minDeposit = jsonObj.getBigDecimal("minDeposit");
			if (Arith.eq(maxDeposit, minDeposit)) {
				tv_orderprice.setText(getString(R.string.attach_dealer_orderprice, Arith.numberFormat(minDeposit)));
			} else {
				tv_orderprice.setText(getString(R.string.carloan_orderprice, Arith.numberFormat(minDeposit), Arith.numberFormat(maxDeposit)));
			}
		}
	}

	/**
	 * 
	 * desc: 车贷收藏. <br/>
	 * 
	 */
	private void carLoanCollection() {

		Map<String, Object> params = new HashMap<>();
		// The checkbox has already toggled when the click arrives: checked means add a collection,
		// unchecked means cancel the one stored in collectionID. The box stays disabled until
		// onSuccess or onFail enables it again, which blocks a second request while one is
		// pending.
		if (dccb_collection.isChecked()) {
			HttpUtils.getInstance(this).carLoanCollection(JSON.toJSONString(httpParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
			dccb_collection.setEnabled(false);
		} else {
			params.put("id", collectionID);
			HttpUtils.getInstance(this).goodsCollectionCancel(JSON.toJSONString(params), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
			dccb_collection.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dccb_collection:
			carLoanCollection();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		mrg_tabhost.trantAnimator(position);
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int checkedId) {
		mViewPager.setCurrentItem(checkedId);
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int checkedId) {
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
				EBSApplication.showToast(((ResponseBaseDataBean) entity).getResultInfo());
				JSONObject dataJson = JSONObject.parseObject(((ResponseBaseDataBean) entity).getData());
				// The returned id is kept so that a later uncheck can cancel this collection.
				collectionID = dataJson.getIntValue("id");
				dccb_collection.setEnabled(true);
				break;
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
				// Cleared after cancelling, since the cancelled id can no longer be used.
				collectionID = 0;
				EBSApplication.showToast(((ResponseBaseDataBean) entity).getResultInfo());
				dccb_collection.setEnabled(true);
				break;
			}
			super.onSuccess(what, status, entity);
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
				// A failed add or cancel puts the checkbox back in the state it had before the
				// click.
				dccb_collection.setChecked(false);
				dccb_collection.setEnabled(true);
				break;
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
				dccb_collection.setChecked(true);
				dccb_collection.setEnabled(true);
				break;
			}
			super.onFail(what, status, ex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. A chosen city is stored here and handed to the
		// dealer fragment, which reloads its list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				cityBean = ((CityDBBean) data.getSerializableExtra("city"));
				mDealerFragment.setCurCity(cityBean);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Stores the city without passing it to the dealer fragment, unlike the result path above.
	 */
	public void setCurCity(CityDBBean cityBean) {
		this.cityBean = cityBean;
	}

	/**
	 * Serves the pages straight from mListFragment, so the list must be filled before the adapter
	 * is set.
	 */
	class FragmentTabAdapter extends FragmentPagerAdapter {
		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mListFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mListFragment.get(position);
		}
	}
}
