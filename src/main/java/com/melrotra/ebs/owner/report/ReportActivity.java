package com.melrotra.ebs.owner.report;

import android.os.Bundle;
import android.view.View;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * Entry to the owner's report screens (报表分析): one row each for the repair cost chart
 * (CarCostActivity), the repair cost trend (RepairTrendActivity) and the repair order detail table
 * (CarOrderDetailActivity). Opened without extras.
 */
public class ReportActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_report_entry);
		setTitle("报表分析");
		findViewById(R.id.layout_report_car_cost).setOnClickListener(this);
		findViewById(R.id.layout_report_repair_trend).setOnClickListener(this);
		findViewById(R.id.layout_report_order_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_report_car_cost:
			changeView(CarCostActivity.class, null);
			break;
		case R.id.layout_report_repair_trend:
			changeView(RepairTrendActivity.class, null);
			break;
		case R.id.layout_report_order_detail:
			changeView(CarOrderDetailActivity.class, null);
			break;
		default:
			break;
		}
	}
}
