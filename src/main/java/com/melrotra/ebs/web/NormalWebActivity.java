/*
 * Opens the page named by the INTENT_URL extra and titles the screen from INTENT_TITLE, falling
 * back to the page's own title when that is empty.
 */
package com.melrotra.ebs.web;

import android.os.Bundle;

import com.melrotra.ebs.utils.CommUtil;

public class NormalWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = getIntent().getStringExtra("INTENT_TITLE");
		setTitle(title);
		setIsLoadContentTitle(CommUtil.isEmpty(title));

		String url = getIntent().getStringExtra("INTENT_URL");
		getWebvw().loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// With INTENT_DIRECT_FINISH set, Back closes the screen without stepping through web
		// history.
		boolean isFinish = getIntent().getBooleanExtra(
				"INTENT_DIRECT_FINISH", false);
		if (isFinish) {
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
