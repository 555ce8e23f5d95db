/*
 * Displays one forum post as a web page and lets members open the reply screen. The post arrives
 * in the intent's "bundle" extra, and a detail request returns a path that is joined to
 * NetUtils.BBS_URL() and loaded in the WebView. Network images stay blocked until loading reaches
 * 100%, and at that point the comment bar is revealed. A reply that comes back with RESULT_OK
 * reloads the page so the new comment shows. CustWebViewClient routes links: phone and mail links
 * go to other apps, one fixed address opens the repair screen, and everything else loads in place.
 */
package com.melrotra.ebs.bbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.maintainrepair.MaintainRepairActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.web.BaseWebActivity;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.Locale;

public class BBSDetailActivity extends BaseWebActivity {
    /**
     * The request code passed to changeViewForResult and matched again in onActivityResult.
     */
    private final int ACTIVITYREQUESTCODE_COMMENT = 1;
    private BBSBean bbsBean;
    private TextView tvComment;
    private LinearLayout layoutComment;
    private WebView webvw;
    private ProgressBar pbar;
    private MemberBean mMemberInfo;

    private String detailUrl;
    /**
     * When true, the page's own title replaces the screen title after each page load. initView
     * sets it to false, so the fixed title stays.
     */
    private boolean isLoadContentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web_bbs_detail);
        initView();
        initData();
    }



    @SuppressLint("JavascriptInterface")
    public void initView() {
        setTitle("详情");
        // The member is read before the comment entry is set up, because the member's level
        // decides whether that entry is hidden.
        Object ret = SerializableInterface.getObject(BBSDetailActivity.this, MemberEntity.class.getName());
        if (ret != null) {
            mMemberInfo = ((MemberEntity) ret).getMemberInfo();
        }
        layoutComment = (LinearLayout) findViewById(R.id.layoutComment);
        tvComment = (TextView) findViewById(R.id.tvComment);
        webvw = (WebView) findViewById(R.id.webvw);
        pbar = (ProgressBar) findViewById(R.id.pbar_web);

        this.setIsLoadContentTitle(false);
        if (mMemberInfo != null) {
            // members of level 108202 get no comment entry
            if (mMemberInfo.getMemberLevel().equals("108202")) {
                tvComment.setVisibility(View.GONE);
            }
        }

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply screen opens only when isGotoLogin returns false. The post is handed
                // on under BBSBean.KEY so the reply can carry its id.
                if (!UserCacheShared.getInstance(BBSDetailActivity.this).isGotoLogin(BBSDetailActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BBSBean.KEY, bbsBean);
                    changeViewForResult(BBSCommentActivity.class, bundle, ACTIVITYREQUESTCODE_COMMENT);
                }
            }
        });
        final WebSettings webSettings = webvw.getSettings();
        // Network images are blocked while the page loads and unblocked in onProgressChanged at
        // 100%, so text appears before pictures.
        webSettings.setBlockNetworkImage(true);
        // No cache is used, so a reload after commenting fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webvw.setWebViewClient(new CustWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity to page scripts under the name "demo". It is only added from
            // API 17 onward, where scripts can call only methods marked @JavascriptInterface.
            webvw.addJavascriptInterface(this, "demo");
        }
        webvw.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The comment bar stays hidden until the first full load. Progress below 100 only
                // updates the progress bar.
                if (newProgress == 100) {
                    webSettings.setBlockNetworkImage(false);
                    pbar.setVisibility(View.GONE);
                    layoutComment.setVisibility(View.VISIBLE);
                } else {
                    pbar.setVisibility(View.VISIBLE);
                    pbar.setProgress(newProgress);
                }
            }
        });
    }

    private void initData(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            bbsBean = (BBSBean) bundle.getSerializable(BBSBean.KEY);
        }
        // Without a post there is no id to request, so nothing is loaded and the page stays blank.
        if (bbsBean != null) {
            requestHtml();
        }
    }

    private void requestHtml(){
        // The post id is passed as a separate argument alongside an empty string. The reply
        // returns through onSuccess tagged REQUEST_BBSDETAIL.
        HttpUtils.getInstance(this).getBBSDetail("", new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_BBSDETAIL), bbsBean.getId());
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
        // The response data is appended to the forum base address exactly as it is, with no
        // separator added in between.
        detailUrl = NetUtils.BBS_URL()+ responseBaseDataBean.getData();
        webvw.loadUrl(detailUrl);
        // Posts with a video show the mobile-data warning once the page starts loading.
        if (bbsBean != null && !CommUtil.isEmpty(bbsBean.getVideo())){
            isNetwork();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed along with the activity, so the page's media and
        // timers stop while the screen is hidden.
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
        webvw.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply refreshes the page. Cancelling the reply screen leaves the page
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_COMMENT:
                    webvw.reload();
                    break;
                default:
                    break;
            }
        }
    }

    private class CustWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Scheme checks ignore case by lowercasing with the default locale. Every branch
            // returns true, so the WebView never navigates on its own, and ordinary links are
            // loaded explicitly in the last branch.
            if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
                // 调用拨号程序
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("mailto:")) {
                // 调用发送邮件程序
                Intent it = new Intent(Intent.ACTION_SENDTO);
                it.setData(Uri.parse(url));
                it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tx_feedback));
                // The mail app is started only when some app can handle the intent; otherwise a
                // toast is shown instead.
                if (CommUtil.isIntentAvailable(BBSDetailActivity.this, it)) {
                    startActivity(it);
                } else {
                    showToast(R.string.no_email);
                }

            } else if (CommUtil.equals("https://www.weixiubaoyangjdhgfjhgfhj.com/", url)) {
                changeView(MaintainRepairActivity.class, null);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page finishes loading, but the title changes only when
            // isLoadContentTitle is true.
            if (isLoadContentTitle) BBSDetailActivity.this.setTitle(view.getTitle());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load, so such a page is not displayed.
            handler.cancel();
        }
    }

    public interface Contact {
        @JavascriptInterface
        void callAndroid(String msg);
    }

    public void isNetwork(){
        // The warning appears only when Wi-Fi is not connected. The first button opens Wi-Fi
        // settings without closing the dialog, and the second dismisses it.
        if (!NetUtils.isWifiConnected()){
            final TextDialog dialog = new TextDialog(this, "【流量使用提示】");
            dialog.setIconVisiable(false);
            dialog.setContentText("当前网络没有连接Wi-Fi，继续播放可能会被运营商收取流量费用");
            dialog.setBtnText("设置", "我知道了");
            dialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dismissal is posted to the activity's handler and runs after the click
                    // callback returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.show();

        }
    }

    @Override
    public boolean isLoadContentTitle() {
        return isLoadContentTitle;
    }

    @Override
    public void setIsLoadContentTitle(boolean isLoadContentTitle) {
        this.isLoadContentTitle = isLoadContentTitle;
    }
    /**
     * Created with the activity on the thread that builds it, and used to post the dialog
     * dismissal.
     */
    private Handler mHandler = new Handler();
}
