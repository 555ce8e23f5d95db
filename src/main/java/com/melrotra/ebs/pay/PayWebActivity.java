/*
 * Shows the third channel's payment page in a web view, loading the URL from the PayBean that
 * comes in the intent bundle. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy. Either of two success actions closes the page.
 */
package com.melrotra.ebs.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.pay.PayBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.web.BaseWebActivity;

public class PayWebActivity extends BaseWebActivity {

	private PayBean zhongsyBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_web);
		setTitle(getString(R.string.zsy_pay));
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The bundle must be present. If the bean is missing, no page loads, but the receiver is
		// still registered.
		zhongsyBean = (PayBean) bundle.getSerializable("ACTION_ZHONGSY_PAY_BEAN");
		if (zhongsyBean != null) {
			getWebvw().loadUrl(zhongsyBean.getZsyUrl());
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ZHONGSY_PAY_SUCCESS");
		filter.addAction("ACTION_ZHONGSY_RECHARGE_SUCCESS");
		// br is a field initializer, so it is already set by the time onCreate runs.
		registerLocalBR(br, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLocalBR(br);
	}
	
	private BroadcastReceiver br = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (CommUtil.equals("ACTION_ZHONGSY_PAY_SUCCESS", action) 
					|| CommUtil.equals("ACTION_ZHONGSY_RECHARGE_SUCCESS", action)) {
				finish();
			}
		}
	};
}
