/*
 * Loads the signing web page for one loan application inside this activity's WebView. The
 * AttachLoanBean passed in the launch bundle supplies the page address. The WebView runs
 * JavaScript, exposes this activity to page scripts as "demo", skips the cache, and stops loading
 * on certificate errors. The activity's lifecycle events are forwarded to the WebView, and Back
 * steps through the page history before leaving the screen.
 */
package com.melrotra.ebs.attachloan;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 电子签名
 */
public class AlSignActivity extends BaseActivity {

    private WebView webvw;
    private boolean isLoadContentTitle;
    
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		initView();
	}
    /**
     * 初始化View
     */
    @SuppressLint("JavascriptInterface")
    public void initView() {
        setTitle("合同签署");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        webvw = (WebView) findViewById(R.id.webvw);
        
        // Pages can replace the activity title in onPageFinished only while this flag is true, and
        // it starts off here.
        setIsLoadContentTitle(false); // 不使用网页标题
        WebSettings webSettings = webvw.getSettings();
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setJavaScriptEnabled(true); // 启用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // JS打开新窗口
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webvw.setWebViewClient(new CustWebViewClient()); // 自定义WebViewClient
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and above, page scripts can reach this activity's public methods through
            // the name "demo".
            webvw.addJavascriptInterface(this, "demo"); // 对象注册JS
        }
        webvw.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // The launch intent must carry a Bundle under "bundle" that holds an AttachLoanBean under
        // AttachLoanBean.KEY; either one being absent throws here, before any page loads.
        AttachLoanBean attachLoanEntity = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);
        webvw.loadUrl(attachLoanEntity.getSignAddr());
    }


    @Override
    public void onBackPressed() {
        // Back first walks back through pages visited inside the WebView, and only closes the
        // activity once there is no history left.
        if (webvw.canGoBack()) {
            webvw.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView pauses and resumes together with the activity, so page work does not keep
        // running while the screen is hidden.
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
        // The WebView is torn down with the activity and must not be used after this point.
        webvw.destroy();
    }

    /**
     * 是否加载网页标题
     */
    public boolean isLoadContentTitle() {
        return isLoadContentTitle;
    }

    public void setIsLoadContentTitle(boolean isLoadContentTitle) {
        this.isLoadContentTitle = isLoadContentTitle;
    }

    /**
     * 自定义WebViewClient客户端
     */
    private class CustWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Returning false keeps every navigated link loading inside this WebView rather than
            // handing it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page's own title replaces the screen title only when isLoadContentTitle is set.
            if (isLoadContentTitle) {
                setTitle(view.getTitle());
            }
        }

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书校验失败时取消加载
			handler.cancel();
		}
    }
}
