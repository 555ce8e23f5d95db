/*
 * Shows cost data in five CarCostFragment pages behind a tab group that is kept in step with a
 * ViewPager. The pages cover no set time range, this week, this month, this quarter and a custom
 * range. Changing the tab moves the pager, and swiping the pager reports the new page back to the
 * tabs. Choosing the last tab, or tapping it again, opens a date popup whose range is applied to
 * the current page. The filter in the title bar sets one type on every page and makes each page
 * request its data again.
 */
package com.melrotra.ebs.owner.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.NormalPopupWindow;
import com.melrotra.ebs.widget.PopupWindowCustDate;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class CarCostActivity extends BaseActivity {

	private FragmentTabAdapter mPagerAdapter;
	private PopupWindowCustDate timePop;

	MyRadioGroup tabCarcost;
	ViewPager pagerCarcost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_cost);
		initViews();
		setTitle(R.string.car_cost_pic);
		setTitleRight(R.drawable.icon_shaixuan, R.string.filter);
	}

	private void initViews() {

		tabCarcost = (MyRadioGroup) findViewById(R.id.tab_carcost);
		pagerCarcost = (ViewPager) findViewById(R.id.pager_carcost);

		String[] titleArrays = getResources().getStringArray(
				R.array.car_cost_title);
		tabCarcost.createView(titleArrays.length);
		tabCarcost.setRadioButtonTitle(titleArrays);
		tabCarcost
				.setOnMyRadioGroupChangedListener(new MyRadioGroup.OnMyRadioGroupChangedListener() {

					@Override
					public void onMyRadioGroupChangedListener(
							RadioGroup radioGroup, int checkedId) {
						pagerCarcost.setCurrentItem(checkedId);
						// The last tab is the custom-range page, so selecting it opens the date
						// picker. mPagerAdapter is assigned later in initViews but is only read
						// once a tab changes.
						if (checkedId == (mPagerAdapter.getCount() - 1)) {
							showTimeOption();
						}
					}

					@Override
					public void onMyRadioGroupReClickListener(
							RadioGroup radioGroup, int checkedId) {
						// Tapping the already selected last tab reopens the picker, so the custom
						// range can be changed again.
						if (checkedId == mPagerAdapter.getCount() - 1) {
							showTimeOption();
						}
					}
				});

		List<Fragment> mListFragment = new ArrayList<Fragment>();

		CarCostFragment fgt = new CarCostFragment();
		// Only the first page gets setIsDelayRefreshWeb(true) and no start or end time. The next
		// three pages get fixed ranges from DateUtil, and the last waits for a custom range.
		fgt.setIsDelayRefreshWeb(true);
		CarCostFragment fgtWeek = new CarCostFragment();
		fgtWeek.setStartTime(DateUtil.getWeekStart());
		fgtWeek.setEndTime(DateUtil.getWeekEnd());
		CarCostFragment fgtMonth = new CarCostFragment();
		fgtMonth.setStartTime(DateUtil.getMonthStart());
		fgtMonth.setEndTime(DateUtil.getMonthEnd());
		CarCostFragment fgtQuarter = new CarCostFragment();
		fgtQuarter.setStartTime(DateUtil.getQuarterStart());
		fgtQuarter.setEndTime(DateUtil.getQuarterEnd());
		CarCostFragment fgtCust = new CarCostFragment();

		mListFragment.add(fgt);
		mListFragment.add(fgtWeek);
		mListFragment.add(fgtMonth);
		mListFragment.add(fgtQuarter);
		// Order matters, because the tab listeners and showTimeOption treat the last position as
		// the custom-range page.
		mListFragment.add(fgtCust);

		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		mPagerAdapter.setmListFragment(mListFragment);
		pagerCarcost.setAdapter(mPagerAdapter);
		pagerCarcost.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tabCarcost.trantAnimator(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// A limit equal to the page count keeps every page alive while the user swipes between
		// them.
		pagerCarcost.setOffscreenPageLimit(mListFragment.size());

		pagerCarcost.setCurrentItem(0);
	}

	@Override
	public void onRightPressed() {
		super.onRightPressed();
		final NormalPopupWindow pop = new NormalPopupWindow(this,
				getResources().getStringArray(R.array.car_cost_filter),
				getResources()
						.getDimensionPixelOffset(R.dimen.right_menu_width));

		pop.show(findViewById(R.id.layout_right));
		pop.setPopOnClickListener(new NormalPopupWindow.PopOnClickListener() {

			@Override
			public void onClick(int position) {
				// Filter rows map to types starting at 1: the first row (position 0) sets type 1.
				int type = position + 1;
				// Every page gets the same type and requests again, each keeping its own time
				// range.
				for (Fragment fragment : mPagerAdapter.getmListFragment()) {
					CarCostFragment fgt = (CarCostFragment) fragment;
					fgt.setType(type);
					fgt.requestCost();
				}
				pop.dismiss();
			}
		});
	}

	private void showTimeOption() {
		// The date popup is built once with an empty list and reused on later opens.
		if (null == timePop) {
			timePop = new PopupWindowCustDate(CarCostActivity.this,
					new String[] {}, -1);
			timePop.searchTabInVisible();
			timePop.setInputLis(new PopupWindowCustDate.OnInputTimeListener() {

				@Override
				public void onInput(long startTime, long endTime) {
					CarCostFragment fgt = (CarCostFragment) mPagerAdapter
							.getItem(pagerCarcost.getCurrentItem());
					fgt.setStartTime(startTime);
					// 结束日期包含当天，向后延一天
					fgt.setEndTime(endTime + 24 * 3600 * 1000);
					fgt.requestCost();
					timePop.dismiss();
				}
			});
		}
		timePop.show(tabCarcost, false);
	}

	/**
	 * Pager adapter over a list that is set after construction. getItem returns the list entries
	 * themselves, so the activity reaches pages through getmListFragment or getItem.
	 */
	class FragmentTabAdapter extends FragmentPagerAdapter {

		private List<Fragment> mListFragment;

		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		public List<Fragment> getmListFragment() {
			return mListFragment;
		}

		public void setmListFragment(List<Fragment> mListFragment) {
			this.mListFragment = mListFragment;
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
}
