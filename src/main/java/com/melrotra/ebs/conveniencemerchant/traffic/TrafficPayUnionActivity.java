/*
 * Payment-method screen. initView fills mList through setAdd, builds a PayUnionAdapter on that
 * list and attaches it to the list view. The three entries are hard-coded, each with an icon, a
 * title, a subtitle and false as its last argument. onClick adds no cases of its own beyond the
 * superclass call.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.os.Bundle;
import android.view.View;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.PayUnionAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.traffic.TrafficPayUnionBean;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通缴费 - 支付方式
 */
public class TrafficPayUnionActivity extends BaseActivity{

	private MyListView lv_traffic_payway;
	private PayUnionAdapter payUnionAdapter;
	private List<TrafficPayUnionBean> mList = new ArrayList<TrafficPayUnionBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_payunion);
		initView();
		
	}
	

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_to_pay_a_fine);
		
		// Filled before the adapter is constructed, so the adapter is built on a list that already
		// holds its three rows.
		setAdd();
		payUnionAdapter = new PayUnionAdapter(this, mList);
		lv_traffic_payway = (MyListView) findViewById(R.id.lv_traffic_payway);
		lv_traffic_payway.setAdapter(payUnionAdapter);

	}
	
	private void setAdd(){
		// Clearing first means a repeated call still leaves exactly three entries instead of
		// appending duplicates.
		mList.clear();
		mList.add(new TrafficPayUnionBean(R.drawable.icon_yinlian, "银联支付", "银联安全快捷支付", false));
		mList.add(new TrafficPayUnionBean(R.drawable.icon_zhifubao, "支付宝支付", "支付宝安全快捷支付", false));
		mList.add(new TrafficPayUnionBean(R.drawable.icon_weixin, "微信制度", "微信安全快捷支付", false));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}
}
