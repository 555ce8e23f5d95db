/*
 * Hosts one WebView in a shared layout and sets it up for subclasses, which choose the page to
 * load. onCreate configures the view and attaches two clients: the chrome client lifts the
 * network-image block once progress reaches 100, and the inner client routes each link by scheme
 * or exact address. Lifecycle callbacks are forwarded to the WebView, and Back walks the page
 * history before it leaves the screen.
 */
package com.melrotra.ebs.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.maintainrepair.MaintainRepairActivity;
import com.melrotra.ebs.utils.CommUtil;

import java.util.Locale;

public class BaseWebActivity extends BaseActivity {

	protected LinearLayout rootLayout;
	protected LinearLayout layoutContainer;

	protected ProgressBar pbarWeb;
	protected WebView webvw;
	/**
	 * When true, onPageFinished replaces the screen title with the loaded page's title, so
	 * subclasses set it before loading.
	 */
	private boolean isLoadContentTitle;// 是否从webview的内容中加载标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);

		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		layoutContainer = (LinearLayout) findViewById(R.id.layout_container);

		pbarWeb = (ProgressBar) findViewById(R.id.pbar_web);
		webvw = (WebView) findViewById(R.id.webvw);
		final WebSettings webSettings = webvw.getSettings();
		// Images stay blocked until progress reaches 100, so text and layout draw first; the
		// chrome client below lifts the block.
		webSettings.setBlockNetworkImage(true);
		// Every load goes to the network and ignores the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webvw.setWebViewClient(new CustWebViewClient());
		webvw.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Only the final progress value unblocks images, so a page that never reports 100
				// keeps them hidden.
				if (newProgress == 100) {
					webSettings.setBlockNetworkImage(false);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pausing and resuming the WebView along with the activity holds back the page's work
		// while the screen is hidden.
		webvw.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webvw.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView, which must not be used after this point.
		webvw.destroy();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first, and the activity's normal Back runs only
		// when there is no earlier page.
		if (webvw.canGoBack()) {
			webvw.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public LinearLayout getRootLayout() {
		return rootLayout;
	}

	public LinearLayout getLayoutContainer() {
		return layoutContainer;
	}

	public WebView getWebvw() {
		return webvw;
	}

	public ProgressBar getPbarWeb() {
		return pbarWeb;
	}

	public boolean isLoadContentTitle() {
		return isLoadContentTitle;
	}

	public void setIsLoadContentTitle(boolean isLoadContentTitle) {
		this.isLoadContentTitle = isLoadContentTitle;
	}

	private class CustWebViewClient extends WebViewClient {

		/**
		 * Returning true for every address means the WebView never navigates on its own. tel:
		 * opens through an ACTION_VIEW intent, and mailto: opens a composer with a feedback
		 * subject. One fixed repair address opens MaintainRepairActivity in place of the page, and
		 * anything else loads into the same view. The scheme checks lower-case the address, so
		 * TEL: also matches.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 处理电话
			if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				startActivity(intent);
			} else if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("mailto:")) {// 处理邮件
				Intent it = new Intent(Intent.ACTION_SENDTO);
				it.setData(Uri.parse(url));
				it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tx_feedback));
				// With no app to take the send intent, a toast is shown instead of starting it.
				if (CommUtil.isIntentAvailable(BaseWebActivity.this, it)) {
					startActivity(it);
				} else {
					showToast(R.string.no_email);
				}
			} else if (CommUtil.equals("https://www.repair-page.example/", url)) {
				changeView(MaintainRepairActivity.class, null);
			} else {
				// 更新网页，其实不用判断
				view.loadUrl(url);
			}
			// 返回true
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (isLoadContentTitle) {
				setTitle(view.getTitle());
			}
		}

		/**
		 * Any certificate error stops the load, with no prompt or override.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}
	}
}
