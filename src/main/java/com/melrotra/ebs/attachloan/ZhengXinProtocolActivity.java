/*
 * Displays a fixed remote protocol page in a WebView and returns RESULT_OK to its caller when the
 * confirm button is pressed. initView hides the back control, configures the WebView (JavaScript
 * on, network images blocked, no cache) and installs a client. That client swallows every link
 * navigation, cancels on SSL errors, and copies the page title only when isLoadContentTitle is
 * true. Because initView sets that flag to false, the fixed title stays. The activity's resume,
 * pause and destroy calls are forwarded to the WebView.
 */
package com.melrotra.ebs.attachloan;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.web.BaseWebActivity;

/**
 * @Description 征信协议
 */
public class ZhengXinProtocolActivity extends BaseWebActivity {

    private WebView webvw;
    private Button btnSure;
    private boolean isLoadContentTitle;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_xin_protocol);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    public void initView() {

        setTitle("征信协议");
        webvw = (WebView) findViewById(R.id.webvw);
        btnSure = (Button) findViewById(R.id.btnSure);
        // setTitle above has already bound layout_back to onClick. Hiding it afterwards leaves the
        // confirm button or the system back key as the ways out.
        findViewById(R.id.layout_back).setVisibility(View.INVISIBLE);

        // Kept false so that onPageFinished does not replace the fixed title with the page's own
        // title.
        setIsLoadContentTitle(false);
        WebSettings webSettings = webvw.getSettings();
        webSettings.setBlockNetworkImage(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webvw.setWebViewClient(new CustWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The JavaScript bridge named "demo" is added only on API 17 and above. There, pages
            // can reach only the methods of this activity that carry @JavascriptInterface.
            webvw.addJavascriptInterface(this, "demo");
        }
        webvw.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        webvw.loadUrl("https://h5.loanapp.example/h5/protocol");

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A caller that started this screen for a result receives RESULT_OK with no data
                // once the user confirms.
                setResult(RESULT_OK, null);
                finish();
            }
        });
    }

    private class CustWebViewClient extends WebViewClient {

        // 页面内链接不跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL consumes the navigation, so the WebView stays on the
            // protocol page and no other app is asked to open the link.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (isLoadContentTitle) {
                setTitle(view.getTitle());
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling on any certificate error stops the load, which leaves the page blank
            // rather than showing content from that connection.
            handler.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The WebView is destroyed after the activity's own teardown, so the WebView's lifecycle
        // ends together with the screen's.
        webvw.destroy();
    }

    @Override
    public boolean isLoadContentTitle() {
        return isLoadContentTitle;
    }

    @Override
    public void setIsLoadContentTitle(boolean isLoadContentTitle) {
        this.isLoadContentTitle = isLoadContentTitle;
    }

}
