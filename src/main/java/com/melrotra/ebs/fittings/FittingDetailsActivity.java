/*
 * Shows one fitting (part) for sale, filled from the "bundle" intent extra, and offers collecting,
 * a picture gallery, a floating shop-cart button and four tabbed fragments. The item arrives
 * either as a FittingBean or, when "where" names CollectionMerchandiseFragment, as a GoodsBean
 * that is copied into a new FittingBean. initData fills the header views and requests the picture
 * list, and initFragment then passes the same bean and dealer to the fragments. Collect and cancel
 * requests disable the checkbox until onSuccess or onFail, matched by request code, re-enables it.
 * The pager and the radio group move each other by page index.
 */
package com.melrotra.ebs.fittings;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.FittingDeetailsEntity;
import com.melrotra.ebs.bean.entity.FittingEntity;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FittingDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener,
		FloatView.GotoShopCartListener {

	/**
	 * Source for the header, the picture request, the collect requests and the fragments; stays
	 * null when the intent has no "bundle" extra.
	 */
	private FittingBean mFittingInfo;

	/**
	 * Set only on the CollectionMerchandiseFragment path; otherwise null.
	 */
	private GoodsBean goodsBean;

	/** 配件图信息 */
	private FittingEntity partPicEntity;

	/**
	 * Held here so fragments can exchange it through the getter and setter.
	 */
	private FittingBaseInfoBean fittingBaseInfoBean;

	private LinearLayout layout_progress;// 菊花

	private LinearLayout ll_alias;// 别名

	private FloatView floatView;

	private ViewPager mViewPager;
	private TextView tv_picsize;
	private ImageView iv_pics;
	private TextView tv_name;// 配件名称
	private TextView tv_alias;// 别名
	private MyRadioGroup mrg_tabhost;
	private DrawableCenterCheckBox dccb_collection;// 收藏
	/** 订金 */
	private TextView tv_order_money;

	/** 销售价格 */
	private TextView tv_prices;

	/** 当前是否被收藏 */
	private boolean isCollection = false;

	/** 当前城市，传给商家 fragment */
	private CityDBBean mCityBean;

	/**
	 * List order is the page order: dealer, base info, comments, guarantee. It must match the four
	 * tab titles.
	 */
	private List<Fragment> mListFragment;

	/** 商家信息 */
	private DealerBean mDealerBean;

	/** 配件详情 */
	private FittingDeetailsEntity mFittingDetails;

	private FittingBaseInfoFragment fittingBaseInfo;
	private FittingDlearFragment fittingBussiness;

	/**
	 * The intent's "bundle" extra once initData has run, exposed for fragments.
	 */
	private Bundle bundle;

	private boolean initCheck;// 初始收藏状态

	/** 选择城市的请求码 */
	public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;

	/**
	 * Returns null before initData or when the intent carried no "bundle" extra.
	 */
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * initView must run before initData, which writes into the views. initFragment must follow
	 * initData because it reads mFittingInfo and mDealerBean.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fittings);
		setTitle(getString(R.string.fitting));
		initView();
		initData();
		initFragment();
		floatView();
	}

	/**
	 * Kept in a field so onDestroy can remove the same floating view.
	 */
	private void floatView() {

		floatView = new FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	/**
	 * Opens MainActivity asking for the cart only when isGotoLogin reports false; otherwise
	 * nothing is opened here.
	 */
	@Override
	public void gotoShopCart() {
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
	 * 初始化界面
	 */
	private void initView() {
		layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
		ll_alias = (LinearLayout) findViewById(R.id.ll_alias);
		iv_pics = (ImageView) findViewById(R.id.iv_pics);
		tv_picsize = (TextView) findViewById(R.id.tv_picsize);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_alias = (TextView) findViewById(R.id.tv_alias);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_prices = (TextView) findViewById(R.id.tv_prices);
		dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
		mrg_tabhost = (MyRadioGroup) this.findViewById(R.id.mrg_tabhost);
		mViewPager = (ViewPager) this.findViewById(R.id.frame_content);
		mViewPager.setOnPageChangeListener(this);
		// With four pages, a limit of 4 keeps every fragment alive when switching tabs.
		mViewPager.setOffscreenPageLimit(4);// 缓存4页
		mViewPager.setCurrentItem(0);

		mrg_tabhost.setOnMyRadioGroupChangedListener(this);

		// The activity is the click listener, so taps reach onClick below, which then defers to
		// the base class.
		dccb_collection.setOnClickListener(this);
		dccb_collection.setEnabled(true);
		iv_pics.setOnClickListener(this);

		// Four buttons, one per page, so a checked index maps straight to a pager position.
		mrg_tabhost.createView(4);
		// 初始化各个RadioButton的文字描述
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(
				R.array.fitting_title));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			if (null != bundle.getString("where")
					&& bundle.getString("where").equals(
							"CollectionMerchandiseFragment")) {
				// The GoodsBean fields are copied one by one into a fresh FittingBean so the rest
				// of the screen reads a single type.
				if (null == mFittingInfo) {
					mFittingInfo = new FittingBean();
				}
				goodsBean = (GoodsBean) bundle.getSerializable(GoodsBean.KEY);
				// The goods type arrives as a String; Integer.parseInt throws
				// NumberFormatException unless it is a decimal integer.
				mFittingInfo.setType(Integer.parseInt(goodsBean.getType()));
				mFittingInfo.setShelvesId(goodsBean.getShelvesId());
				mFittingInfo.setMainImage(goodsBean.getImageUrl());
				mFittingInfo.setMinPrice(goodsBean.getMinPrice());
				mFittingInfo.setMinDeposit(goodsBean.getMinDeposit());
				mFittingInfo.setMaxPrice(goodsBean.getMaxPrice());
				mFittingInfo.setMaxDeposit(goodsBean.getMaxDeposit());
				mFittingInfo.setPartsName(goodsBean.getGoodsDesc());
			} else {
				mFittingInfo = (FittingBean) bundle
						.getSerializable(FittingBean.KEY);
			}
			// Optional; null simply leaves the dealer fragment without preset dealer info.
			mDealerBean = (DealerBean) bundle
					.getSerializable("com.melrotra.ebs.bean.DealerBean");

			if (null != mFittingInfo) {
				// Equal bounds show one amount, e.g. min 100 and max 100 give a single formatted
				// 100. Unequal bounds such as 80 and 120 fill the section_price range with both
				// formatted values.
				if (Arith.eq(mFittingInfo.getMinDeposit(),
						mFittingInfo.getMaxDeposit())) {
					tv_order_money.setText(getString(R.string.x_money, Arith
							.numberFormat(mFittingInfo.getMinDeposit())));
				} else {
					tv_order_money.setText(getString(R.string.section_price,
							Arith.numberFormat(mFittingInfo.getMinDeposit()),
							Arith.numberFormat(mFittingInfo.getMaxDeposit())));
				}

				if (Arith.eq(mFittingInfo.getMinPrice(),
						mFittingInfo.getMaxPrice())) {
					tv_prices.setText(getString(R.string.x_money, Arith
							.numberFormat(mFittingInfo.getMinPrice())));
				} else {
					tv_prices.setText(getString(R.string.section_price, Arith
							.numberFormat(mFittingInfo.getMinPrice()), Arith
							.numberFormat(mFittingInfo.getMaxPrice())));
				}
				tv_name.setText(mFittingInfo.getPartsName());
				tv_alias.setText(mFittingInfo.getPartsAliasName());
				// The alias row is hidden when the alias is empty, and stays visible otherwise.
				if (CommUtil.isEmpty(mFittingInfo.getPartsAliasName())) {
					ll_alias.setVisibility(View.GONE);
				}
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.showImageForEmptyUri(R.drawable.icon_default_logo_big)
						.showImageOnFail(R.drawable.icon_default_logo_big)
						.showImageOnLoading(R.drawable.icon_default_logo_big)
						.build();
				// The thumbnail is requested at the display width and the image_height_720
				// dimension, so the download matches the header image size.
				String minUrl = ImageUtils.getThumbnail(
						mFittingInfo.getMainImage(), getWindowManager()
								.getDefaultDisplay().getWidth(),
						getResources().getDimensionPixelOffset(
								R.dimen.image_height_720));
				ImageLoader.getInstance().displayImage(minUrl, iv_pics, options);
			}

			// The picture request needs the shelves id, so it is only sent when a fitting bean
			// exists.
			if (null != mFittingInfo)
				getFartPic();
		}
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// 传递数据
		Bundle bdl = new Bundle();
		// The bean may be null here when the intent had no bundle; the base info fragment receives
		// whatever is set.
		bdl.putSerializable(FittingBean.KEY, mFittingInfo);

		mListFragment = new ArrayList<Fragment>();
		// 配件商家
		fittingBussiness = new FittingDlearFragment();
		// 设置商家信息
		if (null != mDealerBean)
			fittingBussiness.setDealerBean(mDealerBean);
		if (null != mFittingInfo)
			fittingBussiness.setType(mFittingInfo.getType());
		// 配件基本信息
		fittingBaseInfo = new FittingBaseInfoFragment();
		fittingBaseInfo.setArguments(bdl);
		// 评价
		FittingCommentFragment fittingComment = new FittingCommentFragment();
		// 质量保证
		CarGuaranteeFragment carGuaranteeFragment = new CarGuaranteeFragment();

		mListFragment.add(fittingBussiness);
		mListFragment.add(fittingBaseInfo);
		mListFragment.add(fittingComment);
		mListFragment.add(carGuaranteeFragment);
		// The adapter reads mListFragment live, so the list must be filled before this call.
		mViewPager.setAdapter(new FragmentTabAdapter(
				getSupportFragmentManager()));
	}

	public FittingBean getFittingInfo() {
		return mFittingInfo;
	}

	public GoodsBean getGoodsBean() {
		return this.goodsBean;
	}

	public FittingBaseInfoBean getFittingBaseInfoBean() {
		return fittingBaseInfoBean;
	}

	public void setFittingBaseInfoBean(FittingBaseInfoBean fittingBaseInfoBean) {
		this.fittingBaseInfoBean = fittingBaseInfoBean;
	}

	/**
	 * Despite the name, this sets the collected flag and the button label from a result supplied
	 * by the caller.
	 */
	public void getIsCollected(boolean isCollected) {

		isCollection = isCollected;
		if (isCollected) {
			dccb_collection.setText("已收藏");
		} else {
			dccb_collection.setText("收藏");
		}
	}

	/**
	 * 获取配件图片
	 */
	private void getFartPic() {
		// The reply arrives in onSuccess under REQUEST_GET_PART_PIC, where it fills partPicEntity
		// and the picture count.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("shelvesId", mFittingInfo.getShelvesId());
		String params = JSON.toJSONString(paramsMap);
		HttpUtils.getInstance(this).getPartPIC(
				params,
				new JSONHttpResponseHandler<FittingEntity>(this,
						FittingEntity.class, ConsWhat.REQUEST_GET_PART_PIC));
	}

	/**
	 * 收藏配件
	 */
	private void FittingCollection() {
		// Both branches send the same three fields and differ only in endpoint and request code.
		// isCollection decides between collecting and cancelling.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if (isCollection == false) {
			paramsMap.put("shelvesId", mFittingInfo.getShelvesId()); // 配件ID
			paramsMap.put("collectionType", "1");
			paramsMap.put("businessType", "12");
			String params = JSON.toJSONString(paramsMap);
			HttpUtils.getInstance(this).goodsCollection(
					params,
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
			// Disabled until onSuccess or onFail re-enables it, so a second tap cannot send
			// another request before the reply.
			dccb_collection.setEnabled(false);
		} else {
			paramsMap.put("shelvesId", mFittingInfo.getShelvesId()); // 配件ID
			paramsMap.put("collectionType", "1");
			paramsMap.put("businessType", "12");
			String params = JSON.toJSONString(paramsMap);
			HttpUtils.getInstance(this)
					.goodsCollectionCancel(
							params,
							new JSONHttpResponseHandler<ResponseBaseDataBean>(
									this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
			dccb_collection.setEnabled(false);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Keeps the tab indicator in step when the user swipes pages.
	 */
	@Override
	public void onPageSelected(int position) {
		mrg_tabhost.trantAnimator(position);
	}

	/**
	 * checkedId is used directly as the page index, so it must be a position from 0 to 3, not a
	 * view id.
	 */
	@Override
	public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
		mViewPager.setCurrentItem(checkedId);
	}

	/**
	 * 切换viewpager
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

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {

	}

	/**
	 * Replaces whatever layout_progress holds with a loading view showing the given text.
	 */
	private void showLoading(String textResId) {

		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_progress, null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(textResId);
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces the layout_progress content with an error view whose button runs the given
	 * listener.
	 */
	private void showErrorView(String textResId, String buttonTextResId,
			View.OnClickListener onClickListener) {
		View view = LayoutInflater.from(this).inflate(R.layout.load_error,
				null);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(textResId);
		Button btn_try = (Button) view.findViewById(R.id.button1);
		btn_try.setText(buttonTextResId);
		btn_try.setOnClickListener(onClickListener);
		layout_progress.removeAllViews();
		layout_progress.addView(view);
		layout_progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dccb_collection:
			// When login is required, the checkbox's own toggle is undone and no request is sent.
			// This early return also skips super.onClick.
			if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
				dccb_collection.setChecked(false);
				dccb_collection.setText("收藏");
				return;
			}
			FittingCollection();
			break;
		case R.id.iv_pics:
			// 图片数据未返回时不跳转
			if (partPicEntity != null && partPicEntity.getPicsCount() != 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(FittingEntity.KEY, partPicEntity);
				changeView(FittingPicsActivity.class, bundle);
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the call to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				// The chosen city is forwarded to the dealer fragment, which is created in
				// onCreate before any result can return.
				mCityBean = (CityDBBean) data.getSerializableExtra("city");
				fittingBussiness.setCurCity(mCityBean);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies arriving after the activity has started finishing are dropped without touching
		// views or calling super.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			EBSApplication.showToast(baseDataBean.getResultInfo());
			// On a successful collect, the button is re-enabled and the label and isCollection
			// switch to collected, so the next tap cancels.
			dccb_collection.setEnabled(true);
			dccb_collection.setText("已收藏");
			isCollection = true;
			break;
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
			ResponseBaseDataBean cancelDataBean = (ResponseBaseDataBean) entity;
			EBSApplication.showToast(cancelDataBean.getResultInfo());
			dccb_collection.setEnabled(true);
			dccb_collection.setText("收藏");
			isCollection = false;
			break;
		case ConsWhat.REQUEST_GET_PART_PIC:
			// Storing the entity here is what later lets a tap on the header image open
			// FittingPicsActivity.
			partPicEntity = (FittingEntity) entity;
			tv_picsize.setVisibility(View.VISIBLE);
			tv_picsize.setText(getString(R.string.count_total,
					"" + partPicEntity.getPicsCount()));
			break;
		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
			// A failed collect restores the unchecked state and label that held before the tap.
			dccb_collection.setChecked(false);
			dccb_collection.setText("收藏");
			dccb_collection.setEnabled(true);
			break;
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
			// A failed cancel puts back the checked state and the collected label.
			dccb_collection.setChecked(true);
			dccb_collection.setText("已收藏");
			dccb_collection.setEnabled(true);
			break;
		}
		super.onFail(what, status, ex);
	}

	/**
	 * 设置当前城市
	 * 
	 * @param cityBean
	 */
	public void setCurCity(CityDBBean cityBean) {
		this.mCityBean = cityBean;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The result reports "isBecome" only when the checkbox's checked state differs from
		// initCheck. The result is always RESULT_OK, even when nothing changed.
		if (initCheck != dccb_collection.isChecked()) {
			intent.putExtra("isBecome", true);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

}
