/*
 * Shows the loan introduction screen, and tapping the apply button opens AlQuotaEstimateActivity
 * with no extras.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.view.View;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class AttachloanIntroduceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachloan_introduce);
		setTitle("关于挂靠贷");
		findViewById(R.id.btn_now_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeView(AlQuotaEstimateActivity.class, null);
			}
		});
	}
	
}
