package com.melrotra.ebs.web;

import android.os.Bundle;

/**
 * Opens the link of an advertisement (for example the banner of the integral account screen).
 * The url comes in the "bundle" extra under "linkUrl"; the page's own title becomes the screen
 * title.
 */
public class WebViewLinkActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("");
		setIsLoadContentTitle(true);

		String url = getBundleExtra().getString("linkUrl");
		if (url != null) {
			getWebvw().loadUrl(url);
		}
	}
}
