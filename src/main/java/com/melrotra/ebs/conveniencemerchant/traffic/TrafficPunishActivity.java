/*
 * Penalty notice screen with two choices, both routed through the shared onClick by view id. The
 * no-deal button calls finish to close this screen. The deal button hands TrafficPayUnionActivity
 * to changeView with null as its second argument.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 交通处罚告知
 */
public class TrafficPunishActivity extends BaseActivity{

	private Button btn_no_deal;
	private Button btn_deal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_punish);
		initView();
		
	}
	

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_punishment_to_inform);
		
		btn_no_deal = (Button) findViewById(R.id.btn_no_deal);
		btn_deal = (Button) findViewById(R.id.btn_deal);
		btn_no_deal.setOnClickListener(this);
		btn_deal.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_no_deal:
			finish();
			break;
		case R.id.btn_deal:
			changeView(TrafficPayUnionActivity.class, null);
			break;
		}
	}
}
