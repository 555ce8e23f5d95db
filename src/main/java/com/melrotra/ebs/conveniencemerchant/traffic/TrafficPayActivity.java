/*
 * Screen for entering a traffic violation decision number. onCreate inflates the layout, and
 * initView binds the header widgets, the number field and the submit button. A submit click reads
 * the field. Only text of exactly 16 characters is passed on, by handing TrafficViolationActivity
 * to the inherited changeView with null as its second argument. Anything else shows a toast asking
 * for a correct decision number and stops there.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.widget.view.BadgeView;

/**
 * 交通违章缴费
 */
public class TrafficPayActivity extends BaseActivity{

	private RelativeLayout layout_rightinfo;
	private BadgeView bv_rightinfocount;
	private TextView tv_rightinfo;

	private EditText et_traffic_decisionid;
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_pay);
		initView();
		
	}
	

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_to_pay_a_fine);
		layout_rightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		bv_rightinfocount = (BadgeView) findViewById(R.id.bv_rightinfocount);
		tv_rightinfo = (TextView) findViewById(R.id.tv_rightinfo);

		et_traffic_decisionid = (EditText) findViewById(R.id.et_traffic_decisionid);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// Passing this compiles because the activity is a View.OnClickListener, so the click
		// arrives in onClick below.
		btn_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			String decisionId = et_traffic_decisionid.getText().toString();
			// 决定书号须为16位
			if (TextUtils.isEmpty(decisionId) || decisionId.length() != 16) {
				EBSApplication.showToast("请输入正确的交通违法决定书号");
				return;
			}
			
			changeView(TrafficViolationActivity.class,null);
			break;
		}
	}
}
