/*
 * Shows the details of a certificate-handling order and lets the user collect it. It reads a
 * LicenseBusinessBean and an optional DealerBean from the intent's "bundle" extra, shows or hides
 * the purchase-tax row, and hosts a dealer page and a guarantee page in a ViewPager that stays in
 * step with a two-button MyRadioGroup. The fee text is filled by setData, which is called from
 * outside. The collection checkbox sends a collect or cancel request; the response callbacks store
 * or clear collectionID and re-enable the box, and failures revert its check state. A chosen city
 * is kept in mCityBean, pushed to the dealer page and sent with the collect request.
 */
package com.melrotra.ebs.licenseplate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicensePlateDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener,
		FloatView.GotoShopCartListener {

	/**
	 * Request code that onActivityResult matches in order to read the "city" extra from the
	 * returned intent.
	 */
	public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;

	private MyRadioGroup mrg_tabhost;
	private ViewPager mViewPager;
	private List<Fragment> mListFragment;
	private FragmentPagerAdapter mPagerAdapter;
	private FloatView floatView;

	private CarGuaranteeFragment mSareguardFragment;
	private LicenseDealerFragment mDealerFragment;

	/**
	 * City set through onActivityResult or setCurCity; its code is added to the collect request
	 * only when both the bean and its code are non-null.
	 */
	private CityDBBean mCityBean;
	private LicenseBusinessBean licenseBusiness;

	private LinearLayout layout_progress;

	private ImageView iv_icontype;
	private TextView tv_licenseplatetype;

	private LinearLayout layout_licenseplate;
	private TextView tv_licenseplatefee;
	private LinearLayout layout_purchasetax;
	private TextView tv_purchasetax, tv_purchasetaxfee;
	private DrawableCenterCheckBox dccb_collection;
	/**
	 * Server id of the current collection, sent as "id" when cancelling; 0 means no collection has
	 * been recorded in this activity.
	 */
	private long collectionID = 0;

	private DealerBean fromDealer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenseplate_details);
		// initview must run before initData, because initData writes to the views found here.
		initview();
		initData();
		floatView();
	}

	private void floatView() {
		floatView = new FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	@Override
	public void gotoShopCart() {
		// 判断是否登录
		boolean isgoto = UserCacheShared.getInstance(this).isGotoLogin(this);
		// MainActivity is opened with the ISGotoShopCart flag only when isGotoLogin returns false.
		if (!isgoto) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("ISGotoShopCart", true);
			changeView(MainActivity.class, bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the floating view that floatView() created in onCreate.
		floatView.removeFloatView();
	}

	private void initview() {
		setTitle(getString(R.string.license_details));

		layout_progress = (LinearLayout) findViewById(R.id.layout_progress);

		iv_icontype = (ImageView) findViewById(R.id.iv_icontype);
		tv_licenseplatetype = (TextView) findViewById(R.id.tv_type);

		layout_licenseplate = (LinearLayout) findViewById(R.id.layout_licenseplate);
		tv_licenseplatefee = (TextView) findViewById(R.id.tv_licenseplatefee);

		layout_purchasetax = (LinearLayout) findViewById(R.id.layout_purchasetax);
		tv_purchasetax = (TextView) findViewById(R.id.tv_purchasetax);
		tv_purchasetaxfee = (TextView) findViewById(R.id.tv_purchasetaxfee);

		dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
		mViewPager = (ViewPager) findViewById(R.id.frame_content);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		// Two buttons, matching the two fragments that initData adds; the button labels come from
		// the string array.
		mrg_tabhost.createView(2);
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(
				R.array.licensePleteDetail_title));
	}

	private void initData() {

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle, licenseBusiness stays null, so the purchase-tax row keeps its layout
		// defaults and is never filled in.
		if (bundle != null) {
			licenseBusiness = (LicenseBusinessBean) bundle
					.getSerializable("com.melrotra.ebs.base.LicenseBusinessBean");
			fromDealer = (DealerBean) bundle.getSerializable(DealerBean.class
					.getName());
		}

		if (licenseBusiness != null) {
			// When purchase tax applies, the stored invoice amount is shown with the 元 suffix;
			// otherwise the whole row is hidden.
			if (licenseBusiness.isPayPurchaseTax()) {
				tv_purchasetaxfee.setText(Arith.numberFormat((licenseBusiness
						.getInvoiceAmount())) + "元");

			} else {
				layout_purchasetax.setVisibility(View.GONE);
			}
		}

		mListFragment = new ArrayList<Fragment>();
		mDealerFragment = new LicenseDealerFragment();

		// The dealer page receives the originating dealer only when one was passed in.
		if (fromDealer != null) {
			mDealerFragment.setFromDealer(fromDealer);

		}
		mSareguardFragment = new CarGuaranteeFragment();
		// List order fixes the page indexes (0 is dealers, 1 is guarantee), which the tab bar
		// relies on because it passes checkedId straight to setCurrentItem.
		mListFragment.add(mDealerFragment);
		mListFragment.add(mSareguardFragment);
		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// A limit of 2 keeps both pages alive, so they are not rebuilt when the user switches
		// tabs.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(0);
		mrg_tabhost.setOnMyRadioGroupChangedListener(this);

		dccb_collection.setOnClickListener(this);

	}

	public LicenseBusinessBean getLicenseBusiness() {
		return licenseBusiness;
	}

	/**
	 * Pager adapter that serves pages from mListFragment by index, so its count always equals the
	 * list size.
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

	/**
	 * Shows the fee range from minPrice and maxPrice. Equal values give one amount, for example
	 * 100 and 100 give "100元" after formatting. Different values give "min~max元". A missing
	 * maxPrice gives "0.00元". An empty jsonObj leaves the text unchanged.
	 */
	public void setData(JSONObject jsonObj) {
		BigDecimal max = new BigDecimal(0);
		BigDecimal min = new BigDecimal(0);
		if (!CommUtil.isEmpty(jsonObj)) {
			max = (BigDecimal) jsonObj.get("maxPrice");
			min = (BigDecimal) jsonObj.get("minPrice");
			if (max != null) {
				if (CommUtil.equals(max, min)) {
					tv_licenseplatefee.setText(Arith.numberFormat(min) + "元");
				} else {
					tv_licenseplatefee.setText(Arith.numberFormat(min) + "~"
							+ Arith.numberFormat(max) + "元");
				}
			} else {
				tv_licenseplatefee.setText("0.00" + "元");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击收藏
		case R.id.dccb_collection:
			licenseCollection();
			break;

		default:
			break;
		}
		// The base handler runs after the local switch, so the collect request is sent before any
		// shared click handling.
		super.onClick(view);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab indicator in step when the user swipes between pages.
		mrg_tabhost.trantAnimator(position);

	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
		mViewPager.setCurrentItem(checkedId);

	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {

	}

	/**
	 * 收藏商品
	 */
	private void licenseCollection() {
		// map is used only by the cancel branch, which needs just the collection id.
		Map<String, Object> map = new HashMap<String, Object>();
		// The check state read here is the one the click has just produced: checked means collect,
		// and unchecked means cancel. Each business flag is sent as "1" or "0".
		if (dccb_collection.isChecked()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("isAnnualPapers",
					licenseBusiness.isDriverLicense() ? "1" : "0");
			params.put("isRoadTransport",
					licenseBusiness.isRoadSportLicense() ? "1" : "0");
			params.put("isTestReport",
					licenseBusiness.isRoadSportExamReport() ? "1" : "0");
			params.put("isPurchaseTax",
					licenseBusiness.isPayPurchaseTax() ? "1" : "0");
			params.put("purchaseTaxAmount", licenseBusiness.getInvoiceAmount());
			params.put("invoicePrice", licenseBusiness.getInvoicePrice());
			params.put("certificateType", licenseBusiness.getLicenseType());
			if (mCityBean != null && mCityBean.getCityCode() != null) {
				params.put("city", mCityBean.getCityCode());
			}
			HttpUtils.getInstance(LicensePlateDetailActivity.this)
					.licenseCollection(
							JSON.toJSONString(params),
							new JSONHttpResponseHandler<ResponseBaseDataBean>(
									LicensePlateDetailActivity.this,
									ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
			// The box stays disabled until onSuccess or onFail re-enables it, so a second request
			// cannot start while one is still pending.
			dccb_collection.setEnabled(false);
		} else {

			map.put("id", collectionID);

			HttpUtils.getInstance(LicensePlateDetailActivity.this)
					.goodsCollectionCancel(
							JSON.toJSONString(map),
							new JSONHttpResponseHandler<ResponseBaseDataBean>(
									LicensePlateDetailActivity.this,
									ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
			dccb_collection.setEnabled(false);
		}

	}

	@Override
	public void onSuccess(int reqType, int rspCode, BaseBean bean) {
		// Responses that arrive while the activity is finishing are ignored, so no views are
		// touched after teardown has begun.
		if (!isFinishing()) {
			super.onSuccess(reqType, rspCode, bean);
			switch (reqType) {
			// 收藏商品
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
				EBSApplication
						.showToast(((ResponseBaseDataBean) bean).getResultInfo());
				JSONObject json = JSONObject
						.parseObject(((ResponseBaseDataBean) bean).getData());
				// Keeps the id from the response data so that a later cancel can reference this
				// collection.
				collectionID = json.getIntValue("id");
				dccb_collection.setEnabled(true);
				break;
			// 取消收藏
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
				// After a successful cancel there is no collection left, so the id is reset to 0.
				collectionID = 0;
				EBSApplication
						.showToast(((ResponseBaseDataBean) bean).getResultInfo());
				dccb_collection.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Replaces the contents of layout_progress with the progress layout carrying msg, and makes
	 * the layout visible.
	 */
	private void showLoading(String msg) {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_progress,
				null);
		TextView text = (TextView) view.findViewById(R.id.textView1);
		text.setText(msg);
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Like showLoading, but shows the error layout with a retry button that carries btnName and
	 * listener.
	 */
	private void showErrorView(String msg, String btnName,
			View.OnClickListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.load_error, null);
		TextView text = (TextView) view.findViewById(R.id.textView1);
		text.setText(msg);
		Button btn_try = (Button) view.findViewById(R.id.button1);
		btn_try.setText(btnName);
		btn_try.setOnClickListener(listener);
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFail(int reqType, int rspCode, AppException error) {
		if (!isFinishing()) {
			super.onFail(reqType, rspCode, error);
			switch (reqType) {
			// 收藏商品
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
				// A failed collect unchecks the box, and a failed cancel re-checks it, so the box
				// goes back to its state before the click.
				dccb_collection.setChecked(false);
				dccb_collection.setEnabled(true);
				break;
			// 取消收藏
			case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
				dccb_collection.setChecked(true);
				dccb_collection.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and the base handler is called only in that case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				// The chosen city is stored for the collect request and passed to the dealer page.
				mCityBean = (CityDBBean) data.getSerializableExtra("city");
				mDealerFragment.setCurCity(mCityBean);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Sets the city directly, without waiting for an activity result.
	 */
	public void setCurCity(CityDBBean cityBean) {
		mCityBean = cityBean;
	}
}
