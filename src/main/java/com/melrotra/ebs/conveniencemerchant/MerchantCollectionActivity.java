/*
 * Hosts two tabs, a merchant-collection form and a merchant search, switched by a MyRadioGroup;
 * switching hides both fragments and shows the chosen one. Shared merchant state lives here: the
 * ConvenienceServiceBean, the verify code, the receipt info and the collection type, which the
 * fragments read and write through the public methods. The type starts as ADD, becomes COMPLETE
 * when the activity opens with a bean, and becomes UPDATE when an
 * ACTIVITYREQUESTCODE_UPDATEMERCHANT result arrives. Results from pickers, image selection and
 * reverse geocoding are forwarded to the collection fragment, mostly only while it is visible.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.amap.api.services.core.PoiItem;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家信息采集
 */
public class MerchantCollectionActivity extends BasePicActivity implements
		MyRadioGroup.OnMyRadioGroupChangedListener {
	// 添加、更新、审核
	public final static int COLLECTIONTYPE_ADD = 0x40;
	public final static int COLLECTIONTYPE_UPDATE = 0x41;
	public final static int COLLECTIONTYPE_COMPLETE = 0x42;

	// ActivityForResult
	public final static int ACTIVITYREQUESTCODE_AREA = 0x30;
	public final static int ACTIVITYREQUESTCODE_COOKINGTYPE = 0x31;
	/**
	 * These are the request codes onActivityResult switches on; the search fragment also launches
	 * with ACTIVITYREQUESTCODE_UPDATEMERCHANT.
	 */
	public final static int ACTIVITYREQUESTCODE_UPDATEMERCHANT = 0x32;

	// 相册
	public final static int IMAGEWHAT_MERCHANTFACE = 0x20;
	/**
	 * Values for the what argument of setImage and deleteImage.
	 */
	public final static int IMAGEWHAT_MERCHANTINER = 0x21;

	private MyRadioGroup mrg_tab;

	private FragmentManager mFM;
	private List<Fragment> mListFragments;

	private MerchantCollectionFragment mMerchantCollectionFragment;
	private MerchantCheckFragment mMerchantCheckFragment;

	private String mVerifyCode;// 审核code
	private ConvenienceServiceBean mConvenienceService;
	private CityDBBean mCurLocation;// 当前位置
	/**
	 * The fragments read this through getCollectionType; regeocodeSearched fills the area only
	 * while it is ADD.
	 */
	private int mCollectionType = COLLECTIONTYPE_ADD;

	private String mReceiptinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantcollection);

		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.add_merchant));

		mrg_tab = (MyRadioGroup) findViewById(R.id.mrg_tab);
		mrg_tab.createView(2);
		mrg_tab.setRadioButtonTitle(getResources().getStringArray(
				R.array.merchant_collection));
		mrg_tab.setOnMyRadioGroupChangedListener(this);
	}

	private void initData() {
		Bundle bdl = getIntent().getBundleExtra("bundle");
		// A missing bundle or bean leaves the type as ADD.
		mConvenienceService = bdl != null ? (ConvenienceServiceBean) bdl
				.getSerializable(ConvenienceServiceBean.KEY)
				: null;
		if (mConvenienceService != null) {
			mCollectionType = COLLECTIONTYPE_COMPLETE;
		}

		mFM = getSupportFragmentManager();
		mListFragments = new ArrayList<Fragment>();
		mMerchantCollectionFragment = new MerchantCollectionFragment();
		mMerchantCheckFragment = new MerchantCheckFragment();

		// The bean is given to the form before setCollectionCheck(0) adds either fragment.
		mMerchantCollectionFragment
				.setmConvenienceService(mConvenienceService);

		mListFragments.add(mMerchantCollectionFragment);
		mListFragments.add(mMerchantCheckFragment);

		setCollectionCheck(0);
	}

	/**
	 * 设置采集步骤
	 */
	public void setCollectionStep(int step) {
		mMerchantCollectionFragment.setCollectionStep(step);
	}

	/**
	 * 商家信息采集类型
	 * 
	 * @return
	 */
	public int getCollectionType() {
		return mCollectionType;
	}

	/**
	 * 设置商家基本信息
	 */
	public void setBaseInfo(ConvenienceServiceBean convenienceService,
			String verifyCode) {
		// A bean is created the first time in ADD mode; after that, the given info goes into the
		// same object through its setBaseInfo.
		if (mConvenienceService == null) {
			mConvenienceService = new ConvenienceServiceBean();
		}
		mConvenienceService.setBaseInfo(convenienceService);
		mVerifyCode = verifyCode;
	}

	/**
	 * 设置商家基本信息 - 经营商品
	 */
	public void setServiceContent(String serviceContent) {
		// Ignored while no bean exists, that is, before setBaseInfo in ADD mode.
		if (mConvenienceService != null) {
			mConvenienceService.setServiceContent(serviceContent);
		}
	}

	public String getmReceiptinfo() {
		return mReceiptinfo;
	}

	public void setmReceiptinfo(String mReceiptinfo) {
		this.mReceiptinfo = mReceiptinfo;
		// Kept here and mirrored into the form fragment.
		mMerchantCollectionFragment.setmReceiptinfo(mReceiptinfo);
	}

	/**
	 * 获取商家数据
	 * 
	 * @return
	 */
	public ConvenienceServiceBean getConvenienceService() {
		return mConvenienceService;
	}

	/**
	 * tab切换动画
	 * 
	 * @param id
	 */
	public void tabChange(int id) {
		mrg_tab.trantAnimator(id);
	}

	/**
	 * 清空数据
	 */
	private void clearCacheData() {
		mMerchantCollectionFragment.clearCacheData();
		mMerchantCheckFragment.clearCacheData();
	}

	/**
	 * Each fragment gets its own transaction, which adds it only if isAdded is false and then
	 * hides it. A final transaction shows the fragment at checkIndex, which must be 0 or 1.
	 * commitAllowingStateLoss lets this run after state is saved, at the cost that the change may
	 * not be restored.
	 */
	public void setCollectionCheck(int checkIndex) {
		Fragment transFragment = null;
		for (Fragment fragment : mListFragments) {
			FragmentTransaction transaction = mFM.beginTransaction();
			if (!fragment.isAdded()) {
				transaction.add(R.id.frame_content, fragment);
			}
			transaction.hide(fragment).commitAllowingStateLoss();
		}
		transFragment = mListFragments.get(checkIndex);
		mFM.beginTransaction().show(transFragment).commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only OK results are handled, so a canceled picker leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 256:
				CityDBBean cityBean = (CityDBBean) data
						.getSerializableExtra("city");
				if (mMerchantCollectionFragment.isVisible()) {
					mMerchantCollectionFragment.setArea(ACTIVITYREQUESTCODE_AREA,
							cityBean);
				}
				break;

			case ACTIVITYREQUESTCODE_AREA:
				CityDBBean areaInfo = (CityDBBean) data
						.getSerializableExtra("city");
				if (mMerchantCollectionFragment.isVisible()) {
					mMerchantCollectionFragment.setArea(ACTIVITYREQUESTCODE_AREA,
							areaInfo);
				}
				break;

			case ACTIVITYREQUESTCODE_COOKINGTYPE:
				// Both extras come from CookingTypeChoice's OK result; the form is updated only
				// while visible.
				int checkPosition = data.getIntExtra("checkPosition", -1);
				String cookingType = data.getStringExtra("cookingType");
				if (mMerchantCollectionFragment.isVisible()) {
					mMerchantCollectionFragment.setCookingType(checkPosition,
							cookingType);
				}
				break;

			case ACTIVITYREQUESTCODE_UPDATEMERCHANT:// 跳转到修改界面
				// Order matters: both tabs are cleared and the form is reset to tab 0, step 0
				// before the type becomes UPDATE. Only then is the new bean handed to the form to
				// fill.
				mConvenienceService = (ConvenienceServiceBean) data
						.getSerializableExtra(ConvenienceServiceBean.KEY);
				clearCacheData();

				tabChange(0);
				setCollectionCheck(0);
				setCollectionStep(0);
				mCollectionType = COLLECTIONTYPE_UPDATE;
				mMerchantCollectionFragment
						.setmConvenienceService(mConvenienceService);
				mMerchantCollectionFragment.setUpdateInfo();
				break;
			case 1001://高德
				// The PoiItem becomes a CityDBBean holding the city code, the POI title as city
				// name, and its latitude and longitude. It is then applied like an area pick.
				PoiItem mPoiItem = data.getParcelableExtra("LATING");
				if (mPoiItem != null) {
					CityDBBean cityBean2 = new CityDBBean();
					cityBean2.setCode(mPoiItem.getCityCode());
					cityBean2.setCityname(mPoiItem.getTitle());
					cityBean2.setLatitude(mPoiItem.getLatLonPoint().getLatitude());
					cityBean2.setLongitude(mPoiItem.getLatLonPoint().getLongitude());
					if (mMerchantCollectionFragment.isVisible()) {
						mMerchantCollectionFragment.setArea(ACTIVITYREQUESTCODE_AREA,
							cityBean2);
				}
			}
			
				break;
			}
		}
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
			int checkedId) {
		// checkedId is used directly as the list index, so it must be 0 or 1.
		setCollectionCheck(checkedId);
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
			int checkedId) {

	}

	public void onRBCheckedListener(View v) {
		if (mMerchantCollectionFragment.isVisible()) {
			mMerchantCollectionFragment.setCheckedView(v);
		}
	}

	@Override
	protected void setImage(int what, List<String> imagePaths) {
		// While the form is hidden, the paths are dropped.
		if (mMerchantCollectionFragment.isVisible()) {
			mMerchantCollectionFragment.setImages(what, imagePaths);
		}
	}

	@Override
	protected void deleteImage(int what, int position) {
		if (mMerchantCollectionFragment.isVisible()) {
			mMerchantCollectionFragment.deleteImage(what, position);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			int curStepIndex = mMerchantCollectionFragment.getCurStepIndex();
			// On step 1 of the form, back returns to step 0 and tab 0 instead of leaving; at any
			// other step the base class handles it.
			if (curStepIndex == 1) {
				mMerchantCollectionFragment
						.setCollectionStep(curStepIndex - 1);

				tabChange(0);
				setCollectionCheck(0);
			} else {
				super.onClick(v);
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void regeocodeSearched(int rCode, final CityDBBean cityBean) {
		// Only a successful (code 0) lookup in ADD mode fills the area, so update and complete
		// modes never get the geocoded area here. The update is posted 500 ms later on the
		// application handler and skipped if the activity is finishing by then.
		if (rCode == 0 && mCollectionType == COLLECTIONTYPE_ADD) {
			EBSApplication.getInstance().getHdler()
					.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!isFinishing()) {
								mMerchantCollectionFragment.setArea(
										ACTIVITYREQUESTCODE_AREA, cityBean);
							}
						}
					}, 500);
		}
	}
}
