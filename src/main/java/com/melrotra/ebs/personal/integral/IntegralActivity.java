/*
 * Hosts three tabs of point help. A custom radio group is built with three buttons titled from the
 * integral_activity string array, and three IntegralFragment instances with indices 0 to 2 are
 * swapped into R.id.frame_content by FragmentTabAdapter.
 */
package com.melrotra.ebs.personal.integral;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.personal.IntegralFragment;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity {

	private MyRadioGroup rg_integral;

	private FragmentTabAdapter tagAdapter;
	private List<Fragment> mIntegral = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		initView();
	}

	private void initView() {
		setTitle(R.string.title_integral_use_the_help);
		rg_integral = (MyRadioGroup) findViewById(R.id.rg_integral);
		rg_integral.createView(3);
		rg_integral.setRadioButtonTitle(getResources().getStringArray(
				R.array.integral_activity));
		mIntegral = new ArrayList<Fragment>();
		// Fragments are matched to buttons by position, so their count must stay equal to the
		// three buttons created above.
		mIntegral.add(new IntegralFragment(0));
		mIntegral.add(new IntegralFragment(1));
		mIntegral.add(new IntegralFragment(2));
		tagAdapter = new FragmentTabAdapter(this, mIntegral,
				R.id.frame_content, rg_integral.getRadioGroup());
		rg_integral.setAdapter(tagAdapter);
	}
}
