/*
 * Shows the merchant service agreement and reports back whether the user agreed. On creation it
 * configures a WebView, shows a loading state and sends an HTTP request for the agreement. A
 * successful reply loads a page bundled in the app assets. A failure shows an error view whose
 * retry button sends the request again. The result starts as RESULT_CANCELED and becomes RESULT_OK
 * only when the agree button is pressed, so the caller can tell whether the user accepted.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

/**
 * 加盟商家页面(加盟商家服务协议)
 */
public class MerchantServiceProtocolActivity extends BaseActivity {

	/**
	 * Shows the agreement page; it stays empty until the request in requestProtocolData succeeds.
	 */
	private WebView wb_merchantServiceProtocol;

	/**
	 * Container handed to showLoading, restoreView and showErrorView, so the loading, error and
	 * normal states all swap inside it.
	 */
	private RelativeLayout rl_parent;
	private Button btn_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_protocol);
		initView();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView() {
		setTitle(getString(R.string.add_merchant));
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		wb_merchantServiceProtocol = (WebView) findViewById(R.id.wv_webview);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		btn_agree.setOnClickListener(this);

		// 设置让字自适应屏幕大小
		WebSettings webSettings = wb_merchantServiceProtocol.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);

		// Set to canceled before anything else, so leaving by back or any finish other than the
		// agree button reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		wb_merchantServiceProtocol.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded inside this WebView and true is returned, so navigation
				// never leaves for an external browser.
				view.loadUrl(url);
				return true;// 表明要由自身处理
			}

		});
		wb_merchantServiceProtocol.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// 网页加载后设置标题
				setTitle(getString(R.string.nearBy_service_protocal));
			}
		});
		// The request goes out only after the WebView is configured, because a fast reply loads a
		// page into it at once.
		requestProtocolData();

	}

	/**
	 * 加载商家协议页面
	 * 
	 * @param responseData
	 */
	private void loadProtocolUrl(ResponseBaseDataBean responseData) {
		// Clears the loading state that requestProtocolData put on rl_parent before the page is
		// shown.
		restoreView(rl_parent);
		// The page comes from the app's assets, whatever the response carries.
		wb_merchantServiceProtocol.loadUrl("file:///android_asset/nearbyindex.html");
	}

	/**
	 * 请求商家协议
	 */
	private void requestProtocolData() {
		showLoading(rl_parent, R.string.get_agreement);
		// The reply comes back through onSuccess or onFail with what set to
		// HTTPREQUESTCODE_PROTOCOL.
		HttpUtils.getInstance(this).getMerchantServicePtotocol("",
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.HTTPREQUESTCODE_PROTOCOL));

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// A reply that arrives after the user has left does not touch the views.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_PROTOCOL:
			ResponseBaseDataBean responseData = (ResponseBaseDataBean) entity;
			loadProtocolUrl(responseData);

			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}

		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_PROTOCOL:
			showErrorView(rl_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retrying calls requestProtocolData, which shows the loading state
							// again over the error view.
							requestProtocolData();
						}
					});
			break;

		default:
			break;
		}

		// super.onFail runs after the error view is set up, for every request code.
		super.onFail(what, status, ex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agree:
			// This is the only place RESULT_OK is set.
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

}
