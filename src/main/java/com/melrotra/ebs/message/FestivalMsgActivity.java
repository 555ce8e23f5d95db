/*
 * Shows a message whose content is HTML in a WebView, with its title and send time in text views,
 * taken from a push extra or a message bean in the "bundle" extra. initData configures the WebView
 * before onCreate loads any content. The inner client then handles every link tap itself, handing
 * tel: links to another app and loading all other links inside the same WebView.
 */
package com.melrotra.ebs.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.JpushExtraBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.Locale;

/**
 * @desc 节日消息详情
 */
public class FestivalMsgActivity extends BaseActivity {
    private WebView festival_web;
    private TextView tv_message_title, tv_message_time;

    private JpushExtraBean mJpushExtraBean;
    private MessageBean mMessageBean;
    private MemberEntity meberEntity;
    private LinearLayout layout_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_msg);
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle != null) {
            mJpushExtraBean = (JpushExtraBean) mBundle.getSerializable("JpushBean");
            mMessageBean = (MessageBean) mBundle.getSerializable("message");
        }
        meberEntity = (MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity");
        setTitle(R.string.title_the_message);
        tv_message_time = (TextView) findViewById(R.id.tv_message_time);
        tv_message_title = (TextView) findViewById(R.id.tv_message_title);
        festival_web = (WebView) findViewById(R.id.festival_web);
        layout_content = (LinearLayout) findViewById(R.id.layout_content);
        // Settings and clients are applied before any content is loaded, so the first page already
        // uses them.
        initData();
        // Either bean may be present. If both are, the message bean is applied second and its
        // title, time and content are shown.
        if (mJpushExtraBean != null) {
            tv_message_title.setText(mJpushExtraBean.getTitle());
            tv_message_time.setText(mJpushExtraBean
                    .getSendTimeString());
            // The HTML string is loaded with "No Data" as the base URL and an empty history URL,
            // instead of being fetched from an address.
            festival_web.loadDataWithBaseURL("No Data", mJpushExtraBean.getContent(), "text/html", "UTF-8", "");
        }
        if (mMessageBean != null) {
            tv_message_title.setText(mMessageBean.getTitle());
            tv_message_time.setText(mMessageBean.getSendTimeString());
            festival_web.loadDataWithBaseURL("No Data", mMessageBean.getContent(), "text/html", "UTF-8", "");
        }

    }

    /**
     * webview初始化
     */
    private void initData() {
        // LOAD_NO_CACHE always fetches what the message page loads from the network, so each open
        // shows the current content.
        WebSettings webSettings = festival_web.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Enables JavaScript and file access for loaded pages and turns off the built-in zoom
        // controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        festival_web.setWebViewClient(new webViewClient());
        // The chrome client only passes received titles on to the default handling.
        festival_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Handles every link tap inside the page itself.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: 链接交给拨号程序处理
            if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else {
                // Every other URL, including web links, opens inside this WebView rather than in
                // an outside browser.
                view.loadUrl(url);
            }
            // Returning true tells the WebView the load was already handled here, so it does not
            // load the URL itself a second time.
            return true;
        }
    }
}
