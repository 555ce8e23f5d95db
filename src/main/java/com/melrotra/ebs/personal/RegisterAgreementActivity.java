/*
 * Shows the registration agreement and reports acceptance to the caller. initView sets a result of
 * 0 up front, which equals RESULT_CANCELED, so leaving any other way reports 0. btn_sure replaces
 * that result with -1, which equals RESULT_OK, adds "result" true, and finishes.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
* @ClassName: RegisterAgreementActivity
* @Description: 用户注册协议
 */
public class RegisterAgreementActivity extends BaseActivity {
	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		initView();
		
	}

	private void initView() {
		setTitle(R.string.register_protocol);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);

		setResult(0);

		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sure:
			Intent intent = new Intent();
			Bundle bundles = new Bundle();
			intent.putExtra("result",true);
			setResult(-1, intent);
			finish();
			break;
		}
	}
}
