/*
 * Shows a repair request for a truck and lets the user pick a service outlet or view guarantee
 * information in two swipeable tabs. onCreate runs initView, then initData, then builds the
 * floating cart button, because initData fills views that initView looked up. initData reads the
 * "bundle" extra, fills the vehicle and item text, and builds the pager whose pages follow the
 * radio group in both directions. The chosen city and dealer from the intent are handed to the
 * dealer fragment, and a later city choice result updates it. Public getters expose the intent
 * data to other code.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修详情
 *
 */
public class RepairDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener,
		FloatView.GotoShopCartListener {

	/**
	 * 切换城市
	 */
	public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;

	private TextView tv_brand, tv_lices, tv_vin, tv_contetnt;

	private RepairTruckBean mRepiarTruck;
	private List<RepairChoiceItemBean> mListRepairItem;
	private RepairPersionBean mRepairPerson;

	private MyRadioGroup mrg_tabhost;
	private ViewPager mViewPager;

	/**
	 * Pager pages in tab order: index 0 is the dealer fragment and index 1 the guarantee fragment.
	 */
	private List<Fragment> mListFragment;

	// 当前城市
	private CityDBBean cityBean;

	private List<ImageBean> mFaultList;
	private String recordUrl;
	/**
	 * Item names joined with commas, built in initData; stays null when no items were passed.
	 */
	private String repiarItems;

	private FloatView floatView;

	private RepairDealerFragment businessFragment;

	// 指定网点
	private DealerBean fromDealer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_business);
		initView();
		initData();
		floatView();
	}

	/**
	 * The float view is created here and removed in onDestroy, so the two must stay paired.
	 */
	private void floatView() {
		floatView = new FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	@Override
	public void gotoShopCart() {
		// The cart is opened only when isGotoLogin reports false; MainActivity receives
		// ISGotoShopCart set to true in its bundle.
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
		setTitle(R.string.title_repair_mercantule);

		tv_brand = (TextView) findViewById(R.id.tv_brand);
		tv_lices = (TextView) findViewById(R.id.tv_lices);
		tv_vin = (TextView) findViewById(R.id.tv_vin);
		tv_contetnt = (TextView) findViewById(R.id.tv_contetnt);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		mViewPager = (ViewPager) findViewById(R.id.frame_content);

		// Two tab buttons, one for each fragment added in initData.
		mrg_tabhost.createView(2);
		mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(
				R.array.repair_detail_activity));
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Every field below stays null when the bundle is missing, and the later null checks skip
		// that part of the screen.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mRepiarTruck = (RepairTruckBean) bundle
					.getSerializable("com.melrotra.ebs.bean.RepairTruckBean");
			mListRepairItem = (List<RepairChoiceItemBean>) bundle
					.getSerializable("INTENT_REPAIR_LIST_ITEM");
			mRepairPerson = (RepairPersionBean) bundle
					.getSerializable("com.melrotra.ebs.bean.entity.RepairPersionBean");
			mFaultList = (List<ImageBean>) bundle.getSerializable("picUrls");
			recordUrl = bundle.getString("recordUrl");
			cityBean = (CityDBBean) bundle.getSerializable("city");
			fromDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}

		if (mListRepairItem != null) {
			tv_brand.setText(mRepiarTruck.getBrandName());
			tv_lices.setText(mRepiarTruck.getLicensePlateNumber());
			tv_vin.setText(mRepiarTruck.getVin());
		}

		// Example: items "A" and "B" build "A,B,", and cutting the last character gives "A,B"; the
		// size check keeps an empty list from cutting at -1.
		if (mListRepairItem != null && mListRepairItem.size() > 0) {
			StringBuffer strBuf = new StringBuffer();
			for (RepairChoiceItemBean repairItem : mListRepairItem) {
				strBuf.append(repairItem.getItemName());
				strBuf.append(",");
			}
			repiarItems = strBuf.subSequence(0, strBuf.length() - 1)
					.toString();
			// The prefix string and the joined items are shown together, with the range 0 to 5 and
			// the colour passed to alertStrColor.
			StringUtil.alertStrColor(tv_contetnt, 0, 5,
							getString(R.string.repair_project)
							+ repiarItems, Color.parseColor("#404040"));
		}

		// Radio group changes move the pager here, and pager changes move the tab indicator in
		// onPageSelected.
		mrg_tabhost.setOnMyRadioGroupChangedListener(this);

		mListFragment = new ArrayList<Fragment>();
		businessFragment = new RepairDealerFragment();
		mListFragment.add(businessFragment);
		
		if(fromDealer != null) {
			businessFragment.setFromDealer(fromDealer);
		}

		{
			mListFragment.add(new CarGuaranteeFragment());
		}

		// The adapter reads mListFragment, so both fragments must be added before this call.
		mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		// With two pages, a limit of 2 keeps both fragments alive while switching tabs.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(0);

		// The intent city is set after the adapter is attached; a city chosen later uses
		// setCurCity instead.
		if (cityBean != null) {
			businessFragment.setMyCity(cityBean);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {// 当返回码为RESULT_OK的时候，则执行以下代码
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				cityBean = (CityDBBean) data
						.getSerializableExtra("city");
				// The second argument true goes with a city picked through the city choice screen.
				businessFragment.setCurCity(cityBean, true);
				break;
			}
		}
	}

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

	public RepairTruckBean getmRepiarTruck() {
		return mRepiarTruck;
	}

	public List<RepairChoiceItemBean> getmListRepairItem() {
		return mListRepairItem;
	}

	public RepairPersionBean getmRepairPerson() {
		return mRepairPerson;
	}

	public List<ImageBean> getmFaultList() {
		return mFaultList;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public String getRepiarItems() {
		return repiarItems;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {

	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void onPageSelected(int paramInt) {
		mrg_tabhost.trantAnimator(paramInt);
	}

	@Override
	public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
		// The checked id is used directly as the page index, so the group's ids must match
		// positions 0 and 1.
		mViewPager.setCurrentItem(checkedId);
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {

	}

}
