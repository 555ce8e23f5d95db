/*
 * Hosts two tabs, the in-stock and order fragments. Both get the intent's "bundle" extra as
 * arguments, and FragmentTabAdapter swaps them in fl_main through the radio group. getmTruckBean
 * returns the intent's bean until setmTruckBean has been called, and a copy of the stored bean
 * after that.
 */
package com.melrotra.ebs.car.buy;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明：可选车页面
 */
public class CarOptionalActivity extends BaseActivity {
	private MyRadioGroup mrg_tip;
	private TruckBean mTruckBean;
	private CarExistFragment mCarExistFragment;
	private CarOrderFragment mCarOrderFragment;
	private List<Fragment> mlist_fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_optional);
		setTitle(getString(R.string.car_buy));
		mrg_tip = (MyRadioGroup) findViewById(R.id.mrg_tip);
		// Two radio buttons, matching the two fragments added in initFragment, with titles from
		// car_activity.
		mrg_tip.createView(2);
		mrg_tip.setRadioButtonTitle(getResources().getStringArray(
				R.array.car_activity));
		mrg_tip.setBackgroundColor(Color.WHITE);
		initFragment();
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this,
				mlist_fragment, R.id.fl_main, mrg_tip.getRadioGroup());
		mrg_tip.setAdapter(tabAdapter);
	}

	private void initFragment() {
		Bundle bdl = getIntent().getBundleExtra("bundle");
		mlist_fragment = new ArrayList<Fragment>();
		mCarExistFragment = new CarExistFragment();
		// The same Bundle reference is set as arguments on both fragments.
		mCarExistFragment.setArguments(bdl);
		mlist_fragment.add(mCarExistFragment);
		mCarOrderFragment = new CarOrderFragment();
		mCarOrderFragment.setArguments(bdl);
		mlist_fragment.add(mCarOrderFragment);
	}

	public TruckBean getmTruckBean() {
		TruckBean truckBean = (this.mTruckBean == null) ? (TruckBean) getIntent()
				.getBundleExtra("bundle").getSerializable(TruckBean.KEY)
				: TruckBean.copy(this.mTruckBean);
		return truckBean;
	}

	public void setmTruckBean(TruckBean mTruckBean) {
		this.mTruckBean = mTruckBean;
	}

}
