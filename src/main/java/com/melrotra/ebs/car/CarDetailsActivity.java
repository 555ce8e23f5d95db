/*
 * Shows one truck's details: its main image, name and deposit and price ranges come from the
 * TruckBean in the intent's "bundle" extra, and four tab fragments sit in a ViewPager kept in step
 * with a custom radio-group tab bar. Network results come back through onSuccess and onFail, keyed
 * by ConsWhat request codes: a picture-count request sent at the end of initData, and collect or
 * uncollect requests sent from the collection checkbox. isCollection, set by getIsCollected or by
 * the collect responses, picks which request truckCollection sends. finalChecked is compared with
 * isChecked in onBackPressed to decide whether "isBecome" is reported. A floating cart button is
 * created in onCreate and removed in onDestroy.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.CarPicEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.dealer.DealerFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		MyRadioGroup.OnMyRadioGroupChangedListener, FloatView.GotoShopCartListener {

	private ImageView iv_carPics;
	private TextView tv_picSize;
	private ViewPager mViewPager;
	private List<Fragment> mListFragment;
	private FragmentPagerAdapter mPagerAdapter;

	private MyRadioGroup mrg_tabhost;
	private TextView tv_cartype; // 车型
	private TextView tv_orderprice; // 定金
	private TextView tv_pricedistance; // 价格区间
	private DrawableCenterCheckBox dccb_collections; // 收藏按钮
	private DrawableCenterCheckBox new_dccb_collection;
	private DrawableCenterButton dcbtn_carBudget;
	private DealerFragment mDealerFragment;
	private Bundle mBundle;
	private CityDBBean mCurCity;
	/**
	 * Request code matched in onActivityResult; the chosen city is passed on to the dealer
	 * fragment.
	 */
	public final static int ACTIVITYREQUESTCODE_CITYCHOICE = 0x20;
	private TruckBean mTruckInfo; // 车型信息
	private boolean isChecked = false; // 进入页面收藏的初始状态
	/**
	 * Set from the checkbox state each time a collect or cancel request is sent, and reset to
	 * false when a collect request fails.
	 */
	private boolean finalChecked = false; // 退出页面收藏的状态
	private CarPicEntity carPicEntity;
	/**
	 * True when the truck counts as collected; truckCollection then sends a cancel request instead
	 * of a collect request.
	 */
	private boolean isCollection = false;
	private FloatView floatView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardetails);

		initView();
		initData();
		// Runs after initView and initData, so the page content is in place before the floating
		// button is added.
		floatView();
	}

	private void floatView() {
		floatView = new FloatView(this);

		floatView.createFloatView(100);

		// A tap on the floating button arrives in gotoShopCart below.
		floatView.setGotoShopCartListener(this);

	}

	@Override
	public void gotoShopCart() {

		// When isGotoLogin reports true, nothing more happens here.
		if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
			return;
		}
		Bundle bundle = new Bundle();
		// Tells MainActivity to open on the shopping cart.
		bundle.putBoolean("ISGotoShopCart", true);
		changeView(MainActivity.class, bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// floatView is always created in onCreate, so it is non-null here.
		floatView.removeFloatView();
	}

	private void initView() {
		setTitle(R.string.truck);
		iv_carPics = (ImageView) findViewById(R.id.iv_carpics);
		tv_picSize = (TextView) findViewById(R.id.tv_picsize);
		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
		tv_pricedistance = (TextView) findViewById(R.id.tv_pricedistance);
		dccb_collections = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
		new_dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.new_dccb_collection);
		dcbtn_carBudget = (DrawableCenterButton) findViewById(R.id.dcbtn_carbudget);
		mViewPager = (ViewPager) findViewById(R.id.frame_content);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		// Four tabs to match the four fragments in mListFragment; tab index and page index are the
		// same number in onPageSelected and onMyRadioGroupChangedListener.
		mrg_tabhost.createView(4);
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(R.array.goods_title));
	}

	private void initData() {
		mBundle = getIntent().getBundleExtra("bundle");
		if (mBundle != null) {
			mTruckInfo = (TruckBean) mBundle.getSerializable(TruckBean.KEY);
			if (mTruckInfo != null) {
				// Only when the caller passed "where" = "CollectionMerchandiseFragment" and the
				// truck has shelvesId 0 is the id taken from the string extra "shelvesId";
				// Integer.valueOf throws NumberFormatException if that extra is missing or not
				// numeric.
				if (mBundle.getString("where") != null && mBundle.getString("where").equals("CollectionMerchandiseFragment")) {
					if (mTruckInfo.getShelvesId() == 0) {
						mTruckInfo.setShelvesId(Integer.valueOf(mBundle.getString("shelvesId")));
					}
				}
			}
			// getBundle returns mBundle, so this reads the same bundle; fromDealer is read even
			// when there is no truck info.
			fromDealer = (DealerBean) getBundle().getSerializable("com.melrotra.ebs.bean.DealerBean");

		}

		// Starts as an empty city and is replaced when a city choice comes back in
		// onActivityResult.
		mCurCity = new CityDBBean();
		if (mTruckInfo != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.showImageForEmptyUri(R.drawable.icon_default_logo_big).showImageOnFail(R.drawable.icon_default_logo_big)
					.showImageOnLoading(R.drawable.icon_default_logo_big).build();
			// Requests a thumbnail sized to the screen width and the image_height_720 dimension.
			String minUrl = ImageUtils.getThumbnail(mTruckInfo.getMainImage(), getWindowManager().getDefaultDisplay().getWidth(),
					getResources().getDimensionPixelOffset(R.dimen.image_height_720));
			ImageLoader.getInstance().displayImage(minUrl, iv_carPics, options);

			tv_cartype.setText(mTruckInfo.getName());
			// Equal prices show single values; otherwise ranges such as min 100000 and max 120000
			// become x_price(100000) + "~" + x_money(120000). Only prices are compared, so with
			// equal prices only the minimum deposit is shown, even if the deposits differ.
			if (Arith.eq(mTruckInfo.getMinPrice(), mTruckInfo.getMaxPrice())) {
				tv_orderprice.setText(getString(R.string.x_deposit, Arith.numberFormat(mTruckInfo.getMinDeposit())));
				tv_pricedistance.setText(getString(R.string.x_price, Arith.numberFormat(mTruckInfo.getMinPrice())));
			} else {
				tv_orderprice.setText(getString(R.string.x_deposit, Arith.numberFormat(mTruckInfo.getMinDeposit()))
						+ "~"
						+ getString(R.string.x_money, Arith.numberFormat(mTruckInfo.getMaxDeposit())));
				tv_pricedistance.setText(getString(R.string.x_price, Arith.numberFormat(mTruckInfo.getMinPrice()))
						+ "~"
						+ getString(R.string.x_money, Arith.numberFormat(mTruckInfo.getMaxPrice())));
			}
		}

		mListFragment = new ArrayList<Fragment>();
		Bundle bdl = new Bundle();
		// All three fragments share this one Bundle. mTruckInfo may be null here; getPic() then
		// sends no request.
		bdl.putSerializable(TruckBean.KEY, mTruckInfo);
		mDealerFragment = new DealerFragment();
		if (fromDealer != null) {
			mDealerFragment.setFromDealer(fromDealer);
		}
		mDealerFragment.setArguments(bdl);

		CarBaseParamsFragment fgtBase = new CarBaseParamsFragment();
		fgtBase.setArguments(bdl);

		CarCommentFragment fgtCmt = new CarCommentFragment();
		fgtCmt.setArguments(bdl);

		mListFragment.add(mDealerFragment);
		mListFragment.add(fgtBase);
		mListFragment.add(fgtCmt);
		// The guarantee tab gets no arguments.
		mListFragment.add(new CarGuaranteeFragment());

		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);
		// A limit of 4 keeps all four pages alive, so switching tabs never recreates a fragment.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setCurrentItem(0);
		mrg_tabhost.setOnMyRadioGroupChangedListener(this);
		// Clicks go to onClick; ids it does not handle, such as these two, reach only
		// super.onClick.
		dccb_collections.setOnClickListener(this);
		dcbtn_carBudget.setOnClickListener(this);
		iv_carPics.setOnClickListener(this);
		new_dccb_collection.setOnClickListener(this);
		getPic();
	}

	/**
	 * Serves pages straight from mListFragment by position; the count comes from CommUtil.getSize.
	 */
	class FragmentTabAdapter extends FragmentPagerAdapter {

		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return CommUtil.getSize(mListFragment);
		}

		@Override
		public Fragment getItem(int position) {
			return mListFragment.get(position);
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		// Moves the tab indicator when the user swipes between pages.
		mrg_tabhost.trantAnimator(position);
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {

		// The checked id is used directly as the page index.
		mViewPager.setCurrentItem(checkedId);

	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {

		// Responses that arrive after the activity starts finishing are dropped before any view is
		// touched.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);

		switch (what) {
		// Re-enables the checkbox that truckCollection disabled, and sets isCollection so the next
		// click sends a cancel request.
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION: // 收藏
				ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
		 EBSApplication.showToast(bean.getResultInfo());
		 new_dccb_collection.setEnabled(true);
		 new_dccb_collection.setText("已收藏");
		 isCollection = true;
			break;
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL: // 取消收藏
			ResponseBaseDataBean bean1 = (ResponseBaseDataBean) entity;
			isCollection = false;
			EBSApplication.showToast(bean1.getResultInfo());
			new_dccb_collection.setEnabled(true);
			new_dccb_collection.setText("收藏");
			break;
		// Shows the picture count; from now on a tap on the main image can open the gallery if the
		// count is non-zero.
		case ConsWhat.REQUEST_GET_CAR_PIC: // 汽车图片
			carPicEntity = (CarPicEntity) entity;
			tv_picSize.setVisibility(View.VISIBLE);
			tv_picSize.setText(getString(R.string.count_total, carPicEntity.getPicsCount()));
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_carpics:
			// Before the picture response arrives, or when the count is 0, a tap on the image does
			// nothing.
			if (carPicEntity != null && carPicEntity.getPicsCount() != 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(CarPicEntity.KEY, carPicEntity);
			changeView(CarPicsActivity.class, bundle);
			}
			break;
		case R.id.new_dccb_collection:
			// When login is required, the toggle the tap made is undone and no request is sent.
			if (UserCacheShared.getInstance(CarDetailsActivity.this).isGotoLogin(CarDetailsActivity.this))
				{
				new_dccb_collection.setChecked(false);
				new_dccb_collection.setText("收藏");
				return;
				}
				truckCollection();
			break;
		}
		// super.onClick runs for every id, including the ones handled above.
		super.onClick(view);
	}

	
	public Bundle getBundle() {
		return mBundle;
	}

	private DealerBean fromDealer; // 从商家过来

	/**
	 * 获取配置信息传回替补车详情
	 * 
	 * @param truckBean
	 */
	public void setCarBaseInfo(TruckBean truckBean) {
		// Copies three fields into mTruckInfo, which must be non-null here, and re-enables the
		// collection checkbox.
		if (truckBean != null) {
			new_dccb_collection.setEnabled(true);
			mTruckInfo.setPicsCount(truckBean.getPicsCount());
			mTruckInfo.setCollectionGoodsId(truckBean.getCollectionGoodsId());
			mTruckInfo.setBaseParams(truckBean.getBaseParams());
		}
	}

	/**
	 * Updates only isCollection and the label; the checked and enabled states are left as they
	 * are.
	 */
	public void getIsCollected(boolean isCollected) {
		isCollection = isCollected;
		if (isCollected) {
			new_dccb_collection.setText("已收藏");
		} else {
			new_dccb_collection.setText("收藏");
		}
	}

	/**
	 * 收藏
	 */
	private void truckCollection() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (!isCollection) {
			// Type 1 trucks also send their chassis and top configuration as JSON strings.
			if (mTruckInfo.getType() == 1) {
				params.put("chassisMatch", JSON.toJSONString(mTruckInfo.getmChassisList()));
				params.put("topMatch", JSON.toJSONString(mTruckInfo.getmTopMatch()));
				params.put("topParam", JSON.toJSONString(mTruckInfo.getmTopParams()));
			}
			 params.put("shelvesId", mTruckInfo.getShelvesId());
			params.put("collectionType", "1");
			params.put("businessType", "11");
			HttpUtils.getInstance(CarDetailsActivity.this).goodsCollection(JSON.toJSONString(params),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(CarDetailsActivity.this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
			// Disabled until onSuccess or onFail re-enables it, so a second tap cannot send a
			// duplicate request.
			new_dccb_collection.setEnabled(false);
			finalChecked = new_dccb_collection.isChecked();
		} else {
			// Cancelling sends the same shelvesId and type fields as collecting.
			params.put("shelvesId", mTruckInfo.getShelvesId());

			params.put("collectionType", "1");
			params.put("businessType", "11");
			HttpUtils.getInstance(this).goodsCollectionCancel(JSON.toJSONString(params),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
			new_dccb_collection.setEnabled(false);
			finalChecked = new_dccb_collection.isChecked();
		}
	}

	/**
	 * 获取汽车图片总数
	 */
	private void getPic() {
		// With no truck info, no request is sent and carPicEntity stays null.
		if (mTruckInfo == null) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		 params.put("shelvesId", mTruckInfo.getShelvesId());
		HttpUtils.getInstance(this).getCarPIC(JSON.toJSONString(params),
				new JSONHttpResponseHandler<CarPicEntity>(this, CarPicEntity.class, ConsWhat.REQUEST_GET_CAR_PIC));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is called only in that
		// case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE: // 城市选择
				// Assumes the result Intent is non-null and carries a "city" extra.
				mCurCity = (CityDBBean) data.getSerializableExtra("city");
				mDealerFragment.setCurCity(mCurCity);
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {

		if (isFinishing()) {
			return;
		}
		switch (what) {
		// On a failed collect the checkbox goes back to unchecked and finalChecked is reset; on a
		// failed cancel it goes back to checked, and finalChecked keeps the value set at send
		// time.
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
			 new_dccb_collection.setChecked(false);
			 finalChecked = false;
			 new_dccb_collection.setText("收藏");
			 new_dccb_collection.setEnabled(true);
			break;
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
			 new_dccb_collection.setChecked(true);
			 new_dccb_collection.setText("已收藏");
			 new_dccb_collection.setEnabled(true);
			break;
		}
		super.onFail(what, status, ex);

	}

	/**
	 * 返回时告知收藏状态是否改变
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// "isBecome" is added only when the state differs, but RESULT_OK is set in every case.
		if (isChecked != finalChecked) {
			intent.putExtra("isBecome", true);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

}
