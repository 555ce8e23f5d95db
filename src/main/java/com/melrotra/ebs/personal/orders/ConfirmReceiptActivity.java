/*
 * Shows a receipt confirmation screen with a contact-call row and a cancel button. initView wires
 * both clicks and then calls postHttp, which puts a loading state over the scroll content and
 * builds a parameter map. onClick either starts a phone call to phoneNumber or closes the screen.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.interfaces.IResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认收货
 * 
 */
public class ConfirmReceiptActivity extends BaseActivity implements IResponseListener
{
	private ScrollView sc_content;
	private LinearLayout linear_contact_call;
	private Button btn_cancel;

	/**
	 * Number dialled by the contact row; it is prefixed with "tel:" to form the call URI.
	 */
	private String phoneNumber = "012-3456-7890";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirmreceipt);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		setTitle(getString(R.string.firm_goods_receipt));
		sc_content = (ScrollView) findViewById(R.id.sc_content);

		linear_contact_call = (LinearLayout) findViewById(R.id.linear_contact_call);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		linear_contact_call.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		postHttp();
	}

	/**
	 * 显示加载状态并准备请求参数
	 */
	private void postHttp()
	{
		showLoading(sc_content, R.string.loading_data_wait);
		Map<String, String> map_params = new HashMap<String, String>();
		map_params.put("ownSystem", "member");
		map_params.put("ownModule", "integral");
		// The map holds only strings, so the row count 10 is stored as "10".
		map_params.put("rows", String.valueOf(10));
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// 拨打电话
		case R.id.linear_contact_call:
			// ACTION_CALL dials immediately instead of opening the dialler, so it relies on the
			// app holding the phone-call permission at runtime.
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			break;
		case R.id.btn_cancel:
			ConfirmReceiptActivity.this.finish();
			break;
		}
	}
}
