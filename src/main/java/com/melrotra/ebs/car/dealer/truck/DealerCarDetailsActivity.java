/*
 * Shows one truck listing offered by a dealer. It reads a TruckBean and a DealerBean from the
 * launch bundle, fills the header with image, name and price, and hosts four tab fragments in a
 * ViewPager that is kept in step with a MyRadioGroup. Before adding to the cart, confirming or
 * collecting a type 1 truck, the user must pick chassis and top-body options in a slide-up
 * DealerChassisAndTopParamsFragment. That picker needs the chassis list from request code 12
 * first. Confirming stores the picks in selFilterMap and mTruckInfo, sets isSelAll, and then
 * re-requests the SKU price and the dealer list. Every request reports back through onSuccess and
 * onFail, which branch on the request code.
 */
package com.melrotra.ebs.car.dealer.truck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.melrotra.ebs.bean.entity.CarPicEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.CarBaseParamsFragment;
import com.melrotra.ebs.car.CarCommentFragment;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.car.CarPicsActivity;
import com.melrotra.ebs.car.InfoConfirmActivity;
import com.melrotra.ebs.car.filter.CarFilterFragment;
import com.melrotra.ebs.car.filter.FilterHelper;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车详情
 */
public class DealerCarDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener,
		FloatView.GotoShopCartListener {
	private ViewPager mViewPager;
	private FragmentPagerAdapter mPagerAdapter;
	private MyRadioGroup mrg_tabhost;
	/**
	 * Page order is tab order: the radio group's checkedId is used directly as the page index.
	 */
	private List<Fragment> mListFragment;
	private ImageView iv_carPics;
	private TextView tv_cartype, tv_orderprice, tv_pricedistance, tv_picSize;

	private TextView tvShowTopParams, tvShowTopParamsHint;
	private LinearLayout layoutShowTopParams;
	private DrawableCenterCheckBox new_dccb_collection;

	private Bundle mBundle;
	/**
	 * The truck from the launch bundle. It is changed in place by setCarBaseInfo, by option
	 * confirmation and by the SKU price response, and it is handed to DealerResaleFragment.
	 */
	private TruckBean mTruckInfo;
	private DealerBean mDealerInfo;
	/**
	 * Dealer from the latest add2ShoppingCar call, kept so the success handler can read its store
	 * id.
	 */
	private DealerBean mDealerBean;
	private DealerBean fromDealer;
	private CarPicEntity carPicEntity;
	/**
	 * Stays null until a code 12 response is parsed; showTopParams treats null as not loaded and
	 * requests it again.
	 */
	private Map<String, List<String>> chassisMap;
	private boolean isChecked = false;
	private boolean finalChecked = false;

	/**
	 * Keys are CarFilterFragment position constants. The basic positions hold the truck's own
	 * attribute values, while the chassis, top-param and top-match positions hold Map<String,
	 * String> values that are cast back when read.
	 */
	private Map<Integer, Object> selFilterMap = new HashMap<Integer, Object>();

	private boolean isFirstAddShoppingCar = true;

	/**
	 * Store id from the most recent successful cart add; storeIdList gathers each such id.
	 */
	private long firstAdd = 0;
	private List<Long> storeIdList = new ArrayList<Long>();

	private FloatView floatView;

	/**
	 * Chooses between the collect request and the cancel request in truckCollection. It is set by
	 * getIsCollected and by the collection responses.
	 */
	private boolean isCollection = false;

	public Bundle getmBundle() {
		return mBundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_cardetails);
		// initView must run first because initData writes into the views it looks up and attaches
		// listeners to them.
		initView();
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
		// Only when isGotoLogin reports false does it open MainActivity, passing the
		// ISGotoShopCart flag.
		if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("ISGotoShopCart", true);
			changeView(MainActivity.class, bundle);
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the floating view created by floatView() in onCreate.
		floatView.removeFloatView();
	}

	private void initView() {
		setTitle(R.string.truck);
		iv_carPics = (ImageView) findViewById(R.id.iv_carpics);
		tv_picSize = (TextView) findViewById(R.id.tv_picsize);

		tvShowTopParamsHint = (TextView) findViewById(R.id.tv_show_topparams_hint);
		tvShowTopParams = (TextView) findViewById(R.id.tv_show_topparams);
		layoutShowTopParams = (LinearLayout) findViewById(R.id.layout_show_topparams);
		tv_cartype = (TextView) findViewById(R.id.tv_cartype);
		tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
		tv_pricedistance = (TextView) findViewById(R.id.tv_pricedistance);
		new_dccb_collection = (DrawableCenterCheckBox) findViewById(R.id.new_dccb_collection);

		mViewPager = (ViewPager) findViewById(R.id.frame_content);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		String[] rbtitles = getResources().getStringArray(R.array.goods_title);
		// One button is created per goods_title entry, and each button index is used as a page
		// index, so the array has to line up with the four fragments.
		mrg_tabhost.createView(rbtitles.length);
		mrg_tabhost.setRadioButtonTitle(rbtitles);

		// The activity itself is the click listener; a click is routed through onClick to
		// showTopParams.
		layoutShowTopParams.setOnClickListener(this);
	}

	private void initData() {
		// Same keys that intoInfoConfirm uses when it starts InfoConfirmActivity.
		mTruckInfo = (TruckBean) getBundleExtra().getSerializable(
				TruckBean.KEY);
		this.mDealerInfo = (DealerBean) getBundleExtra().getSerializable(
				DealerBean.class.getName());
		fromDealer = mDealerInfo;
		if (mTruckInfo != null) {

			// 根据是否搭档显示车参页面上方的搭档车型参数
			if (mTruckInfo.getType() == 2) {
				// Type 2 hides the top-params entry; truckCollection requires the selections only
				// for type 1.
				findViewById(R.id.layout_show_topparams).setVisibility(View.GONE);
			}
			/** 设置车基本信息先 **/
			setCarBaseInfo(mTruckInfo);
			// Seeds the filter map with the truck's fixed attributes, so requests built by
			// FilterHelper from selFilterMap describe this model.
			selFilterMap.put(CarFilterFragment.POSITION_CAR_BRAND, mTruckInfo.getTruckBrandName());
			selFilterMap.put(CarFilterFragment.POSITION_CAR_SERIES, mTruckInfo.getTruckSeriesName());
			selFilterMap.put(CarFilterFragment.POSITION_CAR_TYPE, mTruckInfo.getTruckTypeName());
			selFilterMap.put(CarFilterFragment.POSITION_CAR_CATEGORY, mTruckInfo.getTruckCategoryName());
			selFilterMap.put(CarFilterFragment.POSITION_MODEL, mTruckInfo.getCabModel());
			selFilterMap.put(CarFilterFragment.POSITION_ENGINE_BRAND, mTruckInfo.getEngineBrand());
			selFilterMap.put(CarFilterFragment.POSITION_GEARBOX, mTruckInfo.getGearBoxBrand());
			selFilterMap.put(CarFilterFragment.POSITION_GEARTYPE, mTruckInfo.getGearBoxModel());
			selFilterMap.put(CarFilterFragment.POSITION_DRIVE, mTruckInfo.getTruckDrive());
			selFilterMap.put(CarFilterFragment.POSITION_REAR_, mTruckInfo.getRearAxleRatio());
			selFilterMap.put(CarFilterFragment.POSITION_COLOR, mTruckInfo.getColor());

			DisplayImageOptions options = new DisplayImageOptions.Builder()//
					.cacheInMemory(true)//
					.cacheOnDisk(true)//
					.considerExifParams(true)//
					.showImageForEmptyUri(R.drawable.icon_default_logo_big)//
					.showImageOnFail(R.drawable.icon_default_logo_big)//
					.showImageOnLoading(R.drawable.icon_default_logo_big)//
					.build();//
			// Thumbnail URL sized to the screen width and the image_height_720 dimension; the
			// options above show the default logo while loading, on failure and for an empty URL.
			String minUrl = ImageUtils.getThumbnail(mTruckInfo.getMainImage(),
					getWindowManager().getDefaultDisplay().getWidth(),
					getResources()
							.getDimensionPixelOffset(R.dimen.image_height_720));
			ImageLoader.getInstance().displayImage(minUrl, iv_carPics, options);

			tv_cartype.setText(mTruckInfo.getName());
			checkPrice();
		}
		mListFragment = new ArrayList<Fragment>();
		Bundle bdl = new Bundle();
		TruckBean mTruckInfo = this.mTruckInfo;
		// One bundle object serves as the arguments of all three fragments that take the truck.
		bdl.putSerializable(TruckBean.KEY, this.mTruckInfo);

		// Held in a field so the option-confirm callback can push the updated truck and refresh
		// its dealer list.
		mDealerFragment = new DealerResaleFragment();

		if (fromDealer != null) {
			mDealerFragment.setFromDealer(fromDealer);
		}
		mDealerFragment.setArguments(bdl);

		/** 车参 **/
		CarBaseParamsFragment fgtBase = new CarBaseParamsFragment();
		fgtBase.setArguments(bdl);
		/** 评论 **/
		CarCommentFragment fgtCmt = new CarCommentFragment();
		fgtCmt.setArguments(bdl);

		mListFragment.add(mDealerFragment);
		mListFragment.add(fgtBase);
		mListFragment.add(fgtCmt);
		// The guarantee page takes no arguments.
		mListFragment.add(new CarGuaranteeFragment());

		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);

		// Limit equals the page count, so all four fragments stay alive while switching tabs.
		mViewPager.setOffscreenPageLimit(mListFragment.size());
		mViewPager.setCurrentItem(0);
		mrg_tabhost.setOnMyRadioGroupChangedListener(this);

		iv_carPics.setOnClickListener(this);
		new_dccb_collection.setOnClickListener(this);

		// Its response fills carPicEntity, which enables the picture click.
		getPic();

		// 获取底盘列表
		requestChassisList();
	}

	private void checkPrice() {
		// Equal minimum and maximum price show single values; otherwise deposit and price are each
		// shown as "low~high", with the upper part formatted through x_money. After a SKU price
		// response both bounds are equal, so the single-value branch is taken.
		if (Arith.eq(mTruckInfo.getMinPrice(), mTruckInfo.getMaxPrice())) {
			tv_orderprice.setText(getString(R.string.x_deposit,
					Arith.numberFormat(mTruckInfo.getMinDeposit())));
			tv_pricedistance.setText(getString(R.string.x_price,
					Arith.numberFormat(mTruckInfo.getMinPrice())));
		} else {
			tv_orderprice.setText(getString(R.string.x_deposit,
					Arith.numberFormat(mTruckInfo.getMinDeposit()))
					+ "~"
					+ getString(R.string.x_money,
							Arith.numberFormat(mTruckInfo.getMaxDeposit())));
			tv_pricedistance.setText(getString(R.string.x_price,
					Arith.numberFormat(mTruckInfo.getMinPrice()))
					+ "~"
					+ getString(R.string.x_money,
							Arith.numberFormat(mTruckInfo.getMaxPrice())));
		}

	}

	/**
	 * Stores the collected state and sets the matching checkbox label, the same two texts that the
	 * collection responses set.
	 */
	public void getIsCollected(boolean isCollected) {
		isCollection = isCollected;
		if (isCollected) {
			new_dccb_collection.setText("已收藏");
		} else {
			new_dccb_collection.setText("收藏");
		}
	}

	private void getPic() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Request body is the JSON object {"shelvesId": id}; the response arrives as
		// REQUEST_GET_CAR_PIC.
		params.put("shelvesId", mTruckInfo.getShelvesId());
		HttpUtils.getInstance(this).getCarPIC(JSON.toJSONString(params),
				new JSONHttpResponseHandler<CarPicEntity>(this,
						CarPicEntity.class, ConsWhat.REQUEST_GET_CAR_PIC));
	}

	/**
	 * 把车辆基本信息同步到当前类的TruckBean
	 * @param truckBean
	 */
	public void setCarBaseInfo(TruckBean truckBean) {
		if (truckBean != null) {
			// The checkbox is enabled only when a non-null truck is supplied.
			new_dccb_collection.setEnabled(true);
			/** 车辆图片数量 **/
			mTruckInfo.setPicsCount(truckBean.getPicsCount());
			/** 收藏标识 **/
			mTruckInfo.setCollectionGoodsId(truckBean.getCollectionGoodsId());
			/** 车参json数据 **/
			mTruckInfo.setBaseParams(truckBean.getBaseParams());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public void intoInfoConfirm(TruckBean truckBean, DealerBean dealerBean) {
		Bundle bundle = new Bundle();
		// isSelAll stays false until the picker is confirmed or setIsSelAll(true) is called.
		if (!isSelAll) {
			EBSApplication.getInstance().showToast(R.string.select_all);
		} else {

			// Values at these positions are only ever written as Map<String, String> by the
			// confirm callback, which is what makes the casts hold.
			if (selFilterMap.get(CarFilterFragment.POSITION_CHASSIS) != null) {
				truckBean.setmChassisList((Map<String, String>) selFilterMap
						.get(CarFilterFragment.POSITION_CHASSIS));
			}

			if (selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM) != null) {
				truckBean.setmTopParams((Map<String, String>) selFilterMap
						.get(CarFilterFragment.POSITION_TOP_PARAM));
			}

			if (selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH) != null) {
				truckBean
						.setmTopMatch((Map<String, String>) selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH));
			}

			/** 统一使用最高价 **/
			dealerBean.setPrice(truckBean.getMaxPrice());
			bundle.putSerializable(TruckBean.KEY, truckBean);
			bundle.putSerializable(DealerBean.class.getName(), dealerBean);
			changeView(InfoConfirmActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_carpics:
			// The gallery opens only after the picture response has arrived with a non-zero count.
			if (carPicEntity != null && carPicEntity.getPicsCount() != 0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(CarPicEntity.KEY, carPicEntity);
				changeView(CarPicsActivity.class, bundle);
			}

			break;
		case R.id.layout_show_topparams:
			showTopParams();
			break;
		// 收藏
		case R.id.new_dccb_collection:

			truckCollection();

			break;
		default:
			break;
		}
	}

	public void add2ShoppingCar(DealerBean dealerBean) {
		// Saved before the login and verify checks, so the success handler reads the dealer from
		// the latest call.
		mDealerBean = dealerBean;
		if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
			return;
		}
		if (!UserCacheShared.getInstance(this).isVerify(this)) {
			return;
		}

		if (!isSelAll) {
			EBSApplication.getInstance().showToast(R.string.select_all);
		} else {
			// Scans the ids of earlier successful adds and stops with the limit toast when an
			// entry equals firstAdd.
			if (CommUtil.getSize(storeIdList) != 0) {
				for (int i = 0; i < storeIdList.size(); i++) {
					if (storeIdList.get(i) == firstAdd) {
						isFirstAddShoppingCar = false;
						if (!isFirstAddShoppingCar) {
							showToast(R.string.add_shopcar_limit);
							return;
						}
					} else
						isFirstAddShoppingCar = true;

				}
			}
			PromptManager.showProgressDialog(this,
					getString(R.string.committing_data_wait));
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("skuId", dealerBean.getSkuId());
			param.put("businessType", Constants.SERVICETYPE_TRUCK);
			// Each selection is sent only when non-empty; these maps were copied onto mTruckInfo
			// by the confirm callback.
			if (!CommUtil.isEmpty(mTruckInfo.getmChassisList())) {
				param.put("chassisMatch", mTruckInfo.getmChassisList());
			}
			if (!CommUtil.isEmpty(mTruckInfo.getmTopParams())) {
				param.put("topParam", mTruckInfo.getmTopParams());
			}
			if (!CommUtil.isEmpty(mTruckInfo.getmTopMatch())) {
				param.put("topMatch", mTruckInfo.getmTopMatch());
			}
			HttpUtils.getInstance(this).Add2ShoppingCar(
					JSON.toJSONString(param),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(
							DealerCarDetailsActivity.this,
							ResponseBaseDataBean.class,
							ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
		}
	}

	/**
	 * 收藏
	 */
	private void truckCollection() {
		if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
			// Reverts the checkbox the click has just toggled, because the user is being sent to
			// log in.
			new_dccb_collection.setChecked(false);
			isChecked = false;
			return;
		}
		// A type 1 truck that is not yet collected needs full selections; cancelling an existing
		// collection skips this check.
		if (mTruckInfo.getType() == 1 && !isCollection && !isSelAll) {
			new_dccb_collection.setChecked(false);
			isChecked = false;
			EBSApplication.getInstance().showToast(R.string.select_all);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			// 判断是否已收藏
			if (!isCollection) {
				params.put("shelvesId", mTruckInfo.getShelvesId());// 商品ID
				params.put("collectionType", "1");
				params.put("businessType", "11");
				/** 收藏时将车配置塞入 **/
				if (mTruckInfo.getType() == 1) {
					// Selected configuration maps are sent as JSON strings next to the product id.
					params.put("chassisMatch",
							JSON.toJSONString(selFilterMap.get(CarFilterFragment.POSITION_CHASSIS)));// 底盘匹配
					params.put("topMatch",
							JSON.toJSONString(selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH)));// 上装匹配
					params.put("topParam",
							JSON.toJSONString(selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM)));// 上装参数
				}
				HttpUtils.getInstance(DealerCarDetailsActivity.this)
						.goodsCollection(
								JSON.toJSONString(params),
								new JSONHttpResponseHandler<ResponseBaseDataBean>(
										DealerCarDetailsActivity.this,
										ResponseBaseDataBean.class,
										ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
				// 不能连续点击
				new_dccb_collection.setEnabled(false);
				// Snapshot of the checkbox state at the moment the request is sent.
				finalChecked = new_dccb_collection.isChecked();

			} else {
				params.put("shelvesId", mTruckInfo.getShelvesId());// 商品ID
				params.put("collectionType", "1");
				params.put("businessType", "11");

				HttpUtils
						.getInstance(DealerCarDetailsActivity.this)
						.goodsCollectionCancel(
								JSON.toJSONString(params),
								new JSONHttpResponseHandler<ResponseBaseDataBean>(
										DealerCarDetailsActivity.this,
										ResponseBaseDataBean.class,
										ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
				// 不能连续点击
				new_dccb_collection.setEnabled(false);
				// Same snapshot for the cancel request; the checkbox stays disabled until
				// onSuccess or onFail re-enables it.
				finalChecked = new_dccb_collection.isChecked();

			}
		}
	}

	private void showTopParams() {
		// The first tap only starts loading the chassis list; the user has to tap again once code
		// 12 has been handled.
		if (chassisMap == null) {
			// 获取底盘列表
			requestChassisList();
			return;
		}
		// 13: 上装参数, 14: 上装匹配
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false,
				selFilterMap, 1, CarFilterFragment.POSITION_TOP_PARAM, CarFilterFragment.POSITION_TOP_MATCH);
		Bundle bdl = new Bundle();
		bdl.putString("INTENT_FROM", this.getClass().getName());
		bdl.putInt("INTENT_CAR_TYPE", 1);
		bdl.putSerializable("INTENT_DATA", (Serializable) mapParam);
		bdl.putSerializable("INTENT_LIST_CHASSIS", (Serializable) chassisMap);
		bdl.putSerializable(DealerBean.class.getName(), mDealerInfo);
		// Final so the anonymous listener below can read the fragment's option maps.
		final DealerChassisAndTopParamsFragment fgtTop = new DealerChassisAndTopParamsFragment();
		fgtTop.setArguments(bdl);
		FragmentManager fgtManager = getSupportFragmentManager();
		FragmentTransaction fgtTrans = fgtManager.beginTransaction();
		fgtTrans.setCustomAnimations(R.anim.anim_bottom_in,
				R.anim.anim_bottom_out, R.anim.anim_bottom_in,
				R.anim.anim_bottom_out);
		// Added to pop_layout and to the back stack, so either the back key or popBackStack in the
		// callback closes the sheet.
		fgtTrans.add(R.id.pop_layout, fgtTop);
		fgtTrans.addToBackStack(fgtTop.getClass().getName());
		fgtTrans.commit();

		fgtTop.setOnItemClickListener(new DealerChassisAndTopParamsFragment.OnItemClickListener() {

			@Override
			public void onConfirm(boolean isTractor,
					Map<String, String> selTparamsMap,
					Map<String, String> selTmatchMap,
					Map<String, String> selChassisMap) {

				// 当不是牵引车时，才判断上装参数,上装匹配
				if (!isTractor) {
					// Completeness check: the number of picked entries is compared with the number
					// of option groups the sheet offers. For example, with 3 groups offered and 2
					// picked, 2 != 3, so the toast shows and the sheet stays open.
					boolean topParamsChanged = CommUtil.getSize(selTparamsMap) != CommUtil
							.getSize(fgtTop.getTparamsMap()) ? true : false;
					boolean topMatchChanged = CommUtil.getSize(selTmatchMap) != CommUtil
							.getSize(fgtTop.getTmatchMap()) ? true : false;
					if (topParamsChanged || topMatchChanged) {
						EBSApplication.getInstance().showToast(
								R.string.select_all);
						return;
					}

					// Top selections are stored only for non-tractors; for a tractor, whatever was
					// stored before is kept.
					selFilterMap.put(CarFilterFragment.POSITION_TOP_PARAM, selTparamsMap);
					selFilterMap.put(CarFilterFragment.POSITION_TOP_MATCH, selTmatchMap);
				}

				boolean chassisChanged = CommUtil.getSize(selChassisMap) != CommUtil
						.getSize(fgtTop.getChassisMap()) ? true : false;
				if (chassisChanged) {
					EBSApplication.getInstance().showToast(R.string.select_all);
				} else {
					selFilterMap.put(CarFilterFragment.POSITION_CHASSIS, selChassisMap);

					getSupportFragmentManager().popBackStack();

					// Summary text lists the chassis picks first, then the top parameters, then
					// the top match, each block produced by StringUtil.mapToString and separated
					// by commas.
					StringBuffer sb = new StringBuffer();
					if (!CommUtil.isEmpty(selChassisMap))
						sb.append(StringUtil.mapToString(selChassisMap))
								.append(',');
					if (!CommUtil.isEmpty(selTparamsMap))
						sb.append(StringUtil.mapToString(selTparamsMap)).append(
								',');
					if (!CommUtil.isEmpty(selTmatchMap))
						sb.append(StringUtil.mapToString(selTmatchMap));
					tvShowTopParamsHint.setVisibility(View.VISIBLE);
					tvShowTopParams.setText(sb);// 选中字段

					// Unlocks add-to-cart, confirmation and type 1 collection.
					isSelAll = true;

					// Copied onto mTruckInfo because add2ShoppingCar reads the selections from
					// there, not from selFilterMap.
					if (selFilterMap.get(CarFilterFragment.POSITION_CHASSIS) != null) {
						mTruckInfo
								.setmChassisList((Map<String, String>) selFilterMap
										.get(CarFilterFragment.POSITION_CHASSIS));
					}

					if (selFilterMap.get(CarFilterFragment.POSITION_TOP_PARAM) != null) {
						mTruckInfo
								.setmTopParams((Map<String, String>) selFilterMap
										.get(CarFilterFragment.POSITION_TOP_PARAM));
					}

					if (selFilterMap.get(CarFilterFragment.POSITION_TOP_MATCH) != null) {
						mTruckInfo
								.setmTopMatch((Map<String, String>) selFilterMap
										.get(CarFilterFragment.POSITION_TOP_MATCH));
					}

					// The dealer fragment receives the truck with its selections before it reloads
					// its list.
					mDealerFragment.setSetTruckInfo(mTruckInfo);

					// 商品查询
					requestSkuPrice();
					mDealerFragment.requestDealerList();

				}
			}
		});

	}

	private DealerResaleFragment mDealerFragment;

	/**
	 * 根据车型匹配，弹出的对话框，确认后刷新车辆价格
	 */
	private void requestSkuPrice() {
		// Its response, REQUEST_DEALER_SKU_PRICE, replaces both price bounds, so the header then
		// shows one price.
		PromptManager.showProgressDialog(DealerCarDetailsActivity.this,
				R.string.pls_waiting);
		if (mTruckInfo != null) {
			Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(
					true, selFilterMap, 1, -1);
			// The truck's skuId is added to the filter parameters built from selFilterMap.
			mapParam.put("skuId", mTruckInfo.getSkuId());
			HttpUtils.getInstance(this).getSkuPrice(JSON.toJSONString(mapParam),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.REQUEST_DEALER_SKU_PRICE));
		} else
			showToast(R.string.param_error);
	}

	/**
	 * 获取底盘列表
	 */
	private void requestChassisList() {
		PromptManager.showProgressDialog(DealerCarDetailsActivity.this,
				R.string.pls_waiting);
		Map<String, Object> mapParam = FilterHelper.getRequestParamsMap(false,
				selFilterMap, 1, CarFilterFragment.POSITION_CHASSIS);
		// The facet field name is taken from FilterHelper's field array at the chassis position.
		String fieldName = FilterHelper.getFieldArray()[CarFilterFragment.POSITION_CHASSIS];
		mapParam.put("facetField", fieldName);
		// mDealerInfo from the launch bundle is dereferenced here, so it has to be present.
		mapParam.put("dealerId", mDealerInfo.getDealerId());
		// 查询车辆参数工具
		HttpUtils.getInstance(this).getDealerCarQueryParm(
				JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, 12));

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Skips view updates when a response arrives after the activity has begun finishing.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		/** 车辆图片 **/
		case ConsWhat.REQUEST_GET_CAR_PIC:
			carPicEntity = (CarPicEntity) entity;
			tv_picSize.setVisibility(View.VISIBLE);
			// Shows the total picture count from the response in the picture counter.
			tv_picSize.setText(getString(R.string.count_total, ""
					+ carPicEntity.getPicsCount()));
			break;
		/** 收藏车源 **/
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
			EBSApplication.showToast(((ResponseBaseDataBean) entity)
					.getResultInfo());
			// Re-enables the checkbox after collecting; isCollection true makes the next click
			// send a cancel.
			new_dccb_collection.setEnabled(true);
			new_dccb_collection.setText("已收藏");
			isCollection = true;
			break;
		/** 取消收藏车源 **/
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
			EBSApplication.showToast(((ResponseBaseDataBean) entity)
					.getResultInfo());
			new_dccb_collection.setEnabled(true);
			new_dccb_collection.setText("收藏");
			isCollection = false;

			break;

		case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
			EBSApplication.showToast(((ResponseBaseDataBean) entity)
					.getResultInfo());
			// Records the store id of the dealer saved by add2ShoppingCar and appends it to
			// storeIdList.
			firstAdd = mDealerBean.getStoreId();
			storeIdList.add(firstAdd);
			isFirstAddShoppingCar = false;
			break;

		/** 底盘列表 **/
		case 12:
			ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
			// On empty data chassisMap stays null, so the next tap on the top-params row requests
			// it again.
			if (bean == null || CommUtil.isEmpty(bean.getData())) {
				showToast(R.string.no_data);
				return;
			}
			// Data is parsed as a map from chassis field to option list; a null result becomes an
			// empty map so that showTopParams can open the sheet.
			chassisMap = JSON
					.parseObject(bean.getData(),
							new TypeReference<Map<String, List<String>>>() {
							}.getType());
			if (chassisMap == null) {
				chassisMap = new HashMap<String, List<String>>();
			}
			break;
		case ConsWhat.REQUEST_DEALER_SKU_PRICE:
			ResponseBaseDataBean priceBean = (ResponseBaseDataBean) entity;
			// Expects data such as {"deposit":"5000","price":"300000"}; both bounds become 300000
			// and deposit 5000, and checkPrice shows single values. A JSONException leaves the old
			// prices in place.
			if (!CommUtil.isEmpty(priceBean.getData())) {
				try {
					JSONObject jo = new JSONObject(priceBean.getData());
					BigDecimal deposition = new BigDecimal(jo
							.getString("deposit"));
					BigDecimal price = new BigDecimal(jo.getString("price"));

					mTruckInfo.setMinDeposit(deposition);
					mTruckInfo.setMaxDeposit(deposition);
					mTruckInfo.setMinPrice(price);
					mTruckInfo.setMaxPrice(price);

					checkPrice();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		/** 收藏车源 **/
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
			// A failed collect or cancel puts the checkbox back to its state before the click and
			// re-enables it.
			new_dccb_collection.setChecked(false);
			new_dccb_collection.setText("收藏");
			isChecked = false;
			new_dccb_collection.setEnabled(true);
			break;
		/** 取消收藏车源 **/
		case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
			new_dccb_collection.setChecked(true);
			new_dccb_collection.setText("已收藏");
			isChecked = true;
			new_dccb_collection.setEnabled(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Lets other code mark the selections as complete without going through the sheet.
	 */
	public void setIsSelAll(boolean isSelAll) {
		this.isSelAll = isSelAll;
	}

	private boolean isSelAll;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping moves the tab indicator; onMyRadioGroupChangedListener handles the reverse, from
		// tab to page.
		mrg_tabhost.trantAnimator(position);
	}

	class FragmentTabAdapter extends FragmentPagerAdapter {

		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Page count follows mListFragment, which initData fills before the adapter is set.
			return CommUtil.getSize(mListFragment);
		}

		@Override
		public Fragment getItem(int position) {
			return mListFragment.get(position);
		}
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
			int checkedId) {
		// The checked button index is used directly as the page index.
		mViewPager.setCurrentItem(checkedId);
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
			int checkedId) {
	}
}
