/*
 * Shows one driving route option from a DrivePath as strategy, minutes and kilometres, and
 * setCheck switches the colours and state background between the selected and unselected look.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.melrotra.ebs.R;

public class MyRouteDetailLineLayout extends LinearLayout {

	private TextView tv_state;

	private TextView tv_minute;

	private TextView tv_km;

	private DrivePath drivePath;

	public MyRouteDetailLineLayout(Context context) {
		super(context);
		initView();
	}

	public MyRouteDetailLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.layout_route_detail, this);
		// Stays invisible until setDrivePath supplies a route.
		this.setVisibility(View.INVISIBLE);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_km = (TextView) findViewById(R.id.tv_km);
		setCheck(false);
	}

	/**
	 * @param drivePath
	 *            the drivePath to set
	 */
	public void setDrivePath(DrivePath drivePath) {
		this.setVisibility(View.VISIBLE);
		this.drivePath = drivePath;
		show();
	}

	public void setCheck(boolean isCheck) {
		if (isCheck) {
			tv_state.setTextColor(Color.parseColor("#ffffff"));
			tv_state.setBackgroundResource(R.drawable.btn_nav_gary_bg);
			tv_minute.setTextColor(Color.parseColor("#00aeff"));
			tv_km.setTextColor(Color.parseColor("#00aeff"));
		} else {
			tv_state.setTextColor(Color.parseColor("#ffffff"));
			tv_state.setBackgroundResource(R.drawable.btn_nav_blue_bg);
			tv_minute.setTextColor(Color.parseColor("#808080"));
			tv_km.setTextColor(Color.parseColor("#808080"));
		}
	}

	private void show() {
		// Metres are cut, not rounded, to one decimal place in km: 12345 m gives 123.45, which
		// truncates to 123 and then becomes 12.3.
		double km = ((int) (drivePath.getDistance() / 1000d * 10)) / 10d;
		// Seconds are rounded up to whole minutes: 61 s gives (61 + 59) / 60 = 2, and 0 s gives 0.
		int minute = (int) ((drivePath.getDuration() + 59) / 60);
		tv_state.setText(drivePath.getStrategy());
		tv_km.setText(km + "公里");
		tv_minute.setText(minute + "分钟");

	}
}
