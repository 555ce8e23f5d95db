/*
 * Shows a confirmation screen after an insurance enquiry, with a title and one schedule button.
 * Clicks fall through to the base activity's onClick, since the schedule case does nothing of its
 * own.
 */
package com.melrotra.ebs.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 保险询价成功提示页
 *
 */
public class InsuranceEnquirySuccessActivity extends BaseActivity {

	private Button btn_progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insuranceenquirysuccess);
		initView();
		initData();
	}

	private void initView(){
		setTitle(R.string.title_place_an_order_successfully);
		btn_progress = (Button) findViewById(R.id.btn_schedule);
		btn_progress.setOnClickListener(this);
		
	}
	
	private void initData(){
		// Reads the launching "bundle" extra; none of its values are used by this screen.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_schedule://订单进度查询
			break;

		default:
			break;
		}
		super.onClick(v);
	}
}
