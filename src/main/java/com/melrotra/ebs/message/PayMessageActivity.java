/*
 * Sets the payment message title, binds the time, applicant, order number and time text views, and
 * registers this screen for both buttons' clicks; nothing here fills the views or loads data.
 */
package com.melrotra.ebs.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class PayMessageActivity extends BaseActivity{
	
	private	TextView			tv_message_time;//当前时间
	private TextView			tv_applayname;//申请人
	private TextView			tv_orderno;//订单编号
	private TextView			tv_createorder_time;//申请时间
	private Button				btn_refuse;//拒绝
	private Button				btn_confirmpay;//免密支付
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymessage);
		initView();
	}
	
	private void initView(){
		setTitle(R.string.title_payment_message);
		tv_message_time = (TextView)findViewById(R.id.tv_message_time);
		tv_applayname = (TextView)findViewById(R.id.tv_applayname);
		tv_orderno = (TextView)findViewById(R.id.tv_orderno);
		tv_createorder_time = (TextView)findViewById(R.id.tv_create_ordertime);
		btn_refuse = (Button)findViewById(R.id.btn_refuse);
		btn_confirmpay = (Button)findViewById(R.id.btn_confirmpay);
		btn_refuse.setOnClickListener(this);
		btn_confirmpay.setOnClickListener(this);
	}
	
	/**
	 * No button id has a case, so a click only reaches BaseActivity's onClick.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
	
}
