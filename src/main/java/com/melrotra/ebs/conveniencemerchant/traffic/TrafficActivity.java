/*
 * Main menu for traffic violations, with three tappable rows for search, payment and handling
 * results. Each row opens its own activity with no extras. The activity itself is the click
 * listener for all three rows.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 这是违章查询主界面
 * 
 */
public class TrafficActivity extends BaseActivity {

	private LinearLayout linear_illegal_search, linear_illegal_pay,
			linear_illegal_deal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficmain_main);
		initView();
	}

	private void initView() {
		setTitle(getString(R.string.title_violation_of_the_query));
		linear_illegal_search = (LinearLayout) findViewById(R.id.linear_illegal_search);
		linear_illegal_pay = (LinearLayout) findViewById(R.id.linear_illegal_pay);
		linear_illegal_deal = (LinearLayout) findViewById(R.id.linear_illegal_deal);
		// The activity is passed as the listener, so every tap goes to the onClick override below.
		linear_illegal_search.setOnClickListener(this);
		linear_illegal_pay.setOnClickListener(this);
		linear_illegal_deal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first. Ids other than the three rows fall through
		// without navigation.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linear_illegal_search:
			changeView(TrafficViolationActivity.class, null);
			break;
		case R.id.linear_illegal_pay:
			changeView(TrafficPayActivity.class, null);
			break;
		case R.id.linear_illegal_deal:
			changeView(TrafficResultActivity.class, null);
			break;
		default:
			break;
		}
	}
}
