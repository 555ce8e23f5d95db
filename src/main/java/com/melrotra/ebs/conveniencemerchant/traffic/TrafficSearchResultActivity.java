/*
 * Query result screen with a single action. initView registers this activity as the listener for
 * the deal button. A click makes onClick hand TrafficPayActivity, the screen that checks the
 * 16-character decision number, to changeView with null as its second argument.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 交通查询结果 / 违法记录
 */
public class TrafficSearchResultActivity extends BaseActivity{

	private Button btn_deal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_search);
		initView();
		
	}
	

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_the_query_results);

		btn_deal = (Button) findViewById(R.id.btn_deal);
		btn_deal.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_deal:
			changeView(TrafficPayActivity.class, null);
			break;
		}
	}
}
