/*
 * Shows an agreement or help page in a WebView and, for one page type, lets the user accept it.
 * initView wires the WebView and the agree button. initData then reads serviceType from the
 * launching intent's "bundle" extra and uses it to pick a bundled HTML asset and a title. A
 * network path also exists: requestBuyProtocol posts the service type, onSuccess loads the
 * returned remote address, and onFail shows an error view whose retry repeats that request. The
 * activity result starts as 0 and becomes RESULT_OK only when the agree button is pressed, which
 * also closes the screen.
 */
package com.melrotra.ebs.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class ProtocolActivity extends BaseActivity {
	private WebView wb_merchantServiceProtocol;
	private Button btn_agree;
	private LinearLayout layout_controlbar;
	/**
	 * Picks the page in initData and is resent by the retry handler; it stays zero when the intent
	 * carries no bundle.
	 */
	private int serviceType;
	private RelativeLayout rl_parent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_protocol);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.explain));
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		layout_controlbar = (LinearLayout) findViewById(R.id.layout_controlbar);
		wb_merchantServiceProtocol = (WebView) findViewById(R.id.wv_webview);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		btn_agree.setOnClickListener(this);
		// Overview mode with a wide viewport fits the page width to the screen, and JavaScript is
		// enabled so asset pages with scripts run.
		WebSettings webSettings = wb_merchantServiceProtocol.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true); // support zoom
		// Result 0 equals RESULT_CANCELED, so leaving the screen any way other than the agree
		// button reports no consent to the caller.
		setResult(0);
		// Each requested link is loaded in this same view and true is returned, so navigation
		// stays inside this WebView.
		wb_merchantServiceProtocol.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Once received, the page's own title replaces the title that initData set, so the bar
		// ends up showing the HTML title.
		wb_merchantServiceProtocol.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTitle(title);
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			serviceType = bundle.getInt("serviceType");
		}
		// Every listed case except 1 hides the control bar, so type 1 and any unmatched value keep
		// the agree button visible. An unmatched value loads no page at all.
		switch (serviceType) {
		case Constants.SERVICETYPE_FITTING:
			setTitle(getString(R.string.fittingBuy_protocol));
			loadProtocolUrl("file:///android_asset/partsbuy.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_TRUCK:
			setTitle(getString(R.string.carBuy_protocol));
			loadProtocolUrl("file:///android_asset/truckbuy.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_REPAIR:
			setTitle(R.string.repair_title);
			loadProtocolUrl("file:///android_asset/servicebuy.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_ATTACH:
			setTitle(R.string.attach_title);
			loadProtocolUrl("file:///android_asset/affiliatedto.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_CARLOAN:
			setTitle(R.string.carloan_title);
			loadProtocolUrl("file:///android_asset/carloan.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_LICENSE:
			setTitle(R.string.license_title);
			loadProtocolUrl("file:///android_asset/license.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case Constants.SERVICETYPE_INSURANCE:
			setTitle(R.string.insurance_title);
			loadProtocolUrl("file:///android_asset/secure.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case 1:
			setTitle(getString(R.string.register_protocol));
			loadProtocolUrl("file:///android_asset/zhuce.html");
			break;
		case 3:
			setTitle(getString(R.string.how_updata_login_pwd));
			loadProtocolUrl("file:///android_asset/help-changePassword.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case 5:
			setTitle(getString(R.string.how_updata_username));
			loadProtocolUrl("file:///android_asset/help-alterName.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case 2:
			setTitle(getString(R.string.how_cancellation_user));
			loadProtocolUrl("file:///android_asset/help-Unsubscribe.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case 4:
			setTitle(getString(R.string.forget_pwd_how));
			loadProtocolUrl("file:///android_asset/help-forgetPassword.html");
			layout_controlbar.setVisibility(View.GONE);
			break;
		case -1:
			setTitle(R.string.protocol_title);
			loadProtocolUrl("file:///android_asset/hebingbug.html");
			layout_controlbar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	// 获取购买协议
	private void requestBuyProtocol(int serviceType) {
		// Sends the service type as a JSON body; the reply arrives in onSuccess or onFail tagged
		// HTTPREQUESTCODE_PROTOCOL.
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("serviceType", serviceType);
		HttpUtils.getInstance(this).getBuyProtocol(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.HTTPREQUESTCODE_PROTOCOL));
	}

	/**
	 * Clears any loading or error overlay on rl_parent, then loads the address that
	 * StringUtil.getRemoteUrl builds from the response's data string.
	 */
	private void loadProtocolUrl(ResponseBaseDataBean responseData) {
		restoreView(rl_parent);
		wb_merchantServiceProtocol.loadUrl(StringUtil
				.getRemoteUrl(responseData.getData()));
	}

	/**
	 * Used for the bundled asset pages; restoring rl_parent first removes an error view left by an
	 * earlier failed request.
	 */
	private void loadProtocolUrl(String protocolUrl) {
		restoreView(rl_parent);
		wb_merchantServiceProtocol.loadUrl(protocolUrl);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Once the activity is finishing, the callback returns before touching its views or the
		// base handler.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_PROTOCOL:
			// Only the protocol request is handled here; any other request code reaches only the
			// base handler.
			loadProtocolUrl((ResponseBaseDataBean) entity);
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
			// The error view replaces rl_parent's content. Its retry button repeats the request
			// with the current serviceType, and a later success restores the view through
			// loadProtocolUrl.
			showErrorView(rl_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestBuyProtocol(serviceType);
						}
					});
			break;
		default:
			break;
		}
		// The base failure handling runs only after the error view has been shown.
		super.onFail(what, status, ex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_agree:
			// RESULT_OK tells the launching screen the user agreed, and finish delivers it.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
