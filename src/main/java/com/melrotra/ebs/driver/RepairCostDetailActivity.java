/*
 * Shows repair cost details as a tab strip over a ViewPager holding six RepairCostDetailFragment
 * pages, which setDate gives the codes 1 to 6 in tab order. Picking a tab moves the pager and
 * swiping a page moves the tab indicator, so the two stay in step. Choosing or re-tapping the last
 * tab opens a date-range popup, and the picked start and end times go to the current page's
 * fragment, which then reloads its repair order list.
 */
package com.melrotra.ebs.driver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.PopupWindowCustDate;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 维修费用明细
 */
public class RepairCostDetailActivity extends BaseActivity {

	MyRadioGroup tabCarcost;

	ViewPager pagerCarcost;

	private FragmentTabAdapter mPagerAdapter;
	private PopupWindowCustDate pop;
	private TextView tv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_cost);
		initViews();
		setTitle(R.string.is_driver_repair_order_details);
	}

	private void initViews() {
		tabCarcost = (MyRadioGroup) findViewById(R.id.tab_carcost);
		pagerCarcost = (ViewPager) findViewById(R.id.pager_carcost);
		tv_right = (TextView) findViewById(R.id.tv_right);
		// The right-hand title action is hidden on this screen.
		tv_right.setVisibility(View.GONE);
		
		String[] titleArrays = getResources().getStringArray(R.array.repair_cost_title);
		// The tab count comes from the title array while the pager holds six fragments, so the
		// array needs six entries for the last-tab check to open the range popup on the last page.
		tabCarcost.createView(titleArrays.length);
		tabCarcost.setRadioButtonTitle(titleArrays);
		tabCarcost.setOnMyRadioGroupChangedListener(new MyRadioGroup.OnMyRadioGroupChangedListener() {

			@Override
			public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
				// checkedId is used directly as a page index, so tab n shows page n.
				pagerCarcost.setCurrentItem(checkedId);
				if (checkedId == mPagerAdapter.getCount() - 1) {
					showTimeOption();
				}
			}

			@Override
			public void onMyRadioGroupReClickListener(RadioGroup group, int checkId) {
				// Re-tapping the last tab reopens the range popup without switching pages.
				if (checkId == mPagerAdapter.getCount() - 1) {
					showTimeOption();
				}
			}
		});

		List<Fragment> mListFragment = new ArrayList<Fragment>();
		RepairCostDetailFragment all = new RepairCostDetailFragment();
		mListFragment.add(all);
		// Each page's code is fixed here, from 1 on the first tab to 6 on the last tab, which the
		// range popup feeds.
		all.setDate(1);
		RepairCostDetailFragment today = new RepairCostDetailFragment();
		mListFragment.add(today);
		today.setDate(2);
		RepairCostDetailFragment week = new RepairCostDetailFragment();
		mListFragment.add(week);
		week.setDate(3);
		RepairCostDetailFragment month = new RepairCostDetailFragment();
		mListFragment.add(month);
		month.setDate(4);
		RepairCostDetailFragment season = new RepairCostDetailFragment();
		mListFragment.add(season);
		season.setDate(5);
		RepairCostDetailFragment self = new RepairCostDetailFragment();
		mListFragment.add(self);
		self.setDate(6);
		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		mPagerAdapter.setmListFragment(mListFragment);
		pagerCarcost.setAdapter(mPagerAdapter);
		pagerCarcost.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab indicator on the swiped-to page.
				tabCarcost.trantAnimator(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// All pages stay alive, so the fragment the adapter has attached for a page is the one on
		// screen and can be refilled directly.
		pagerCarcost.setOffscreenPageLimit(titleArrays.length);
		pagerCarcost.setCurrentItem(0);
	}

	private void showTimeOption() {
		// The popup is built once and reused; its listener reads the current page each time a
		// range is entered.
		if (pop == null) {
			pop = new PopupWindowCustDate(this, new String[] {}, -1);
			pop.searchTabInVisible();// 隐藏搜索选项卡
			pop.setInputLis(new PopupWindowCustDate.OnInputTimeListener() {

				@Override
				public void onInput(long startTime,long endTime) {
					// FragmentPagerAdapter.instantiateItem returns the fragment already attached
					// for this position, or starts a transaction adding one, and finishUpdate
					// commits any such transaction before the fragment is used.
					RepairCostDetailFragment fgt=(RepairCostDetailFragment) mPagerAdapter.instantiateItem(pagerCarcost, pagerCarcost.getCurrentItem());
					mPagerAdapter.finishUpdate(pagerCarcost);
					fgt.setStartTime(startTime);
					fgt.setEndTime(endTime);
					// Both times are set before the reload so the request uses the new range.
					fgt.getRepairOrderList();
					pop.dismiss();
				}
			});
		}

		pop.show(tabCarcost, false);
	}

	/**
	 * Serves the pre-built fragment list to the pager by position.
	 */
	class FragmentTabAdapter extends FragmentPagerAdapter {
		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		private List<Fragment> mListFragment;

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
			// FragmentPagerAdapter calls this only when no fragment for the position is attached
			// yet, so the pager shows the pre-built instances with their setDate codes.
			return mListFragment.get(position);
		}

	}
}
