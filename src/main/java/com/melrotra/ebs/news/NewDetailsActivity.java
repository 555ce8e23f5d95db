/*
 * Shows one news article in a WebView. The news item passed in the intent bundle supplies an id,
 * which is sent to the server. The detail response is wrapped into a full HTML page off the main
 * thread and loaded. Only after that load is an advertisement requested, and a successful reply
 * reloads the page with the first ad merged into the stored HTML. A WebChromeClient swaps the page
 * for a fullscreen landscape video view and back. Taps on embedded video reach isNetwork through a
 * JavaScript bridge, which warns on mobile data before resuming playback.
 */
package com.melrotra.ebs.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AdvertisementBean;
import com.melrotra.ebs.bean.NewsBean;
import com.melrotra.ebs.bean.NewsDetailBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityUtil;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ThreadManager1;
import com.melrotra.ebs.web.BaseWebActivity;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewDetailsActivity extends BaseWebActivity {
	
	/**
	 * Created with the activity on the main thread, so runnables posted here run on the UI thread;
	 * the JavaScript bridge relies on this to reach the dialog and the WebView.
	 */
	private Handler mHandler = new Handler();
    /**
     * Decor system UI flags captured at start-up, so onHideCustomView can restore them after
     * fullscreen video; being static, the value is shared by every instance.
     */
    private static int sSystemUiVisibility ;
    private NewsDetailBean newsBean;
    /**
     * Full page built by loadNews; loadAD merges the advertisement into this string, so it must be
     * set before any ad reply is handled.
     */
    private String htmlData;
 

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		initData();
	}
    
    

	private void initView() {

		// With no bundle or no news item, no detail request is sent and the page stays empty.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			NewsBean mNews = (NewsBean) bundle.getSerializable(" com.melrotra.ebs.base.BaseBean.NewsBean");
			if (mNews != null) {
				setTitle(R.string.title_no);
				getNewsDetails(mNews);
			}
			initData();
		}
		sSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@SuppressLint("JavascriptInterface")
	private void initData() {
		
		final WebSettings webSettings = getWebvw().getSettings();
    	// Serves cached content when present, even if stale, and goes to the network otherwise.
    	webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exposes this activity as window.demo, which the generated video overlay calls as
			// window.demo.isNetwork(); only @JavascriptInterface methods are reachable from the
			// page on API 17 and above.
			getWebvw().addJavascriptInterface(this, "demo");
		}
    	
    	// 全屏播放视频
    	getWebvw().setWebChromeClient(new WebChromeClient(){  
    		private View myView = null;
    		private CustomViewCallback myCallback = null;
 
            public void onProgressChanged(WebView view, int newProgress){
                super.onProgressChanged(view, newProgress);
                // Re-enables network image loading once the page reports full progress.
                if (newProgress == 100) {  
                    webSettings.setBlockNetworkImage(false);  
                }  
            }

            public void onReceivedTitle(WebView view, String title){

                super.onReceivedTitle(view, title);
            }
            @Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				
				// A second show request while a callback is held only releases the current custom
				// view and returns, so the new view is never attached.
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
					return;
				}
				
				// Enters fullscreen landscape by replacing the normal layout container in the root
				// layout with the player's view.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getRootLayout().removeView(getLayoutContainer());
				getRootLayout().addView(view);
				
				myView = view;
				myCallback = callback;
			}
            
            @Override
			public void onHideCustomView() {
				// Does nothing unless a custom view is showing; otherwise it undoes
				// onShowCustomView step by step, including the saved UI visibility, and puts the
				// original container back.
				if (myView != null) {
					if (myCallback != null) {
						myCallback.onCustomViewHidden();
						myCallback = null;
					}
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					getWindow().getDecorView().setSystemUiVisibility(sSystemUiVisibility);
					
					getRootLayout().removeView(myView);
					getRootLayout().addView(getLayoutContainer());
					
					myView = null;
				}
			}
        });

    
	}
	
	/**
	 * 获取新闻详情
	 */
	public void getNewsDetails(NewsBean mNews) {
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("id", mNews.getNewsDocumentId());
		HttpUtils.getInstance(this).getNewsDetailUseId(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<NewsDetailBean>(this, NewsDetailBean.class,
				ConsWhat.WHAT_NEWS));
	}
	
	 /**
     * 加载广告
     * <p>
     * <p>描述：加载资讯页面广告
     */
    public void requestAdvertisement() {
        //参数
        if (EBSApplication.getInstance().getCityBean() != null) {
            // Sent only once a city is known; the body carries the module code and the province
            // code.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            //资讯模块代码 1074C0
            mapParam.put("showModule","1074C0");
            //当前省份
            mapParam.put("showProvince", EBSApplication.getInstance().getCityBean().getProvinceCode());
            HttpUtils.getInstance(this).getAdvertisement(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                    ConsWhat.WHAT_ADVERTISEMENT));
        }
    }
	

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Drops replies that arrive after the activity has started finishing.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
			case ConsWhat.WHAT_NEWS:
				if (entity instanceof NewsDetailBean) {
					loadNews((NewsDetailBean) entity);
				}
				break;


			case ConsWhat.WHAT_ADVERTISEMENT:
				ResponseBaseDataBean adbean = ((ResponseBaseDataBean) entity);
                // The ad list arrives as a JSON string in the data field; a null entity gives a
                // null list, which loadAD screens with CommUtil.isEmpty.
                List<AdvertisementBean> advertList = adbean != null ? JSON.parseObject(adbean.getData(), new TypeReference<List<AdvertisementBean>>() {
                }.getType()) : null;
				loadAD(advertList);
				break;
			default:
				break;
		}
	}

	private void loadNews(final NewsDetailBean newsBean) {
		if (newsBean == null) {
			return;
		}
		// Kept in a field, then the HTML is built on a worker thread so string work stays off the
		// UI thread.
		this.newsBean = newsBean;
		setTitle(newsBean.getChannelName());
		ThreadManager1.execute(new Runnable() {
			@Override
			public void run() {
                String content = newsBean.getDocumentContent();
                String cssLink = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/base.css\">\n" +
						"    <link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/style.css\">";
                String docTitle = htmlText(newsBean.getDocumentTitle());
                // Assumes the document has an empty title tag; if it is absent, replace changes
                // nothing, and neither the title nor the stylesheet links are added.
                content = content.replace("<title></title>", "<title>" + docTitle + "</title>"+cssLink);
                String time = DateUtil.DateToString(newsBean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
                String comeFrom = newsBean.getSource();
                String strComeFrom = "来源："+htmlText(comeFrom);
                // With no source, the source label is left blank instead of showing a bare prefix.
                if(CommUtil.isEmpty(comeFrom)){
                    strComeFrom = "";
                }

                // Puts the escaped title both in the header bar and in a second heading, followed
                // by a row with the source and the update time.
                String titleHtml = "<header class=\"main-heardr w\">\n" +
                        "    <strong>" + docTitle + "</strong>\n" +
                        "</header>\n" +
                        "<h2 class=\"newtitleadd\">" + docTitle + "</h2>\n" +
						"<div class=\"timetitle of\">\n" +
						"    <div class=\"conter-time\">\n" +
						"        <em class=\"fl \"style = \"width:45%;white-space:nowrap;overflow:hidden;text-overflow:ellipsis;\">"+strComeFrom+"</em>\n" +
						"        <em class=\"fr tr f10\"style = \"width:48%;text-align:right\">"+time+"</em>\n" +
						"    </div>\n" +
						"</div>\n";
                if (!CommUtil.isEmpty(newsBean.getDocumentVideo())) {
                    // A full-size overlay with z-index 9 sits over the player, so a tap goes to
                    // window.demo.isNetwork() first; playback then starts only when the bridge
                    // calls goOnPlay.
                    String video = "<div id = \"myvideop\" style=\"height:200px;margin:10px 0 10px 0;\"><video id=\"myvideo\" webkit-playsinline controls=\"controls\" style=\"height:100%;width:100%\"><source src=\""+htmlText(newsBean.getDocumentVideo())+"\"></video>" +
							"<div id=\"bfzz\" onclick=\"window.demo.isNetwork()\" style=\"position:absolute;height:100%;width:100%;z-index:9;top:0;\"></div>"+
							"</div>";
					titleHtml +=video;
                }
                // The abstract is always added; a null abstract shows as the text "null", because
                // htmlText passes its input through String.valueOf.
                titleHtml += "<p class=\"zhaiyaocss\">摘要：" + htmlText(newsBean.getDocumentAbstract()) + "</p>";

                // The header block goes right after the body tag; content without that tag gets no
                // header.
                String newHtml = content.replace("<body>", "<body>" + titleHtml);

				// Points the page's placeholder jQuery script reference at the bundled asset.
				newHtml = StringUtil.replaceJsString(newHtml, "src=\"_JQUERY_JS_\"", "file:///android_asset/jquery.js");


				htmlData = StringUtil.appendNewsJs(newHtml);
				// The touch script is appended after everything appendNewsJs returns.
				htmlData += "<script src=\"file:///android_asset/touch1.js\"></script>";

				if (!isFinishing()) {
					runOnUiThread(new Runnable() {
						
                        @Override
                        public void run() {
                            getWebvw().loadDataWithBaseURL("No Data", htmlData, "text/html", "UTF-8", "");
                            // The advertisement is requested only after htmlData has been
                            // assigned, so loadAD always has a page to merge into.
                            requestAdvertisement();
                        }
                    });
				}
			}
		});
	}

	/**
	 * Escapes HTML special characters, for example "a<b" becomes "a&lt;b", while null becomes
	 * "null".
	 */
	private static String htmlText(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}

	/**
	 * 未连接Wi-Fi时弹出继续播放的警告
	 */
	@JavascriptInterface
	public void isNetwork(){

		// Bridge calls arrive on a WebView thread, so the call re-posts itself to the main handler
		// and returns; the real work then runs again on the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					isNetwork();
				}
			});
			return;
		}

		// Off Wi-Fi, a dialog asks first: "stop" only dismisses it, while "continue" calls the
		// page's goOnPlay.
		if(!NetUtils.isWifiConnected()) {
			final TextDialog dialog = new TextDialog(this, "【流量使用提示】");
			dialog.setIconVisiable(false);
			dialog.setContentText("当前网络没有连接Wi-Fi，继续播放可能会被运营商收取流量费用");
			dialog.setBtnText("停止播放", "继续播放");
			dialog.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击播放
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							getWebvw().loadUrl("javascript:goOnPlay()");
						}
					});
				}
			});
			dialog.show();
		}
		else
		{
			// 点击播放
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					getWebvw().loadUrl("javascript:goOnPlay()");
				}
			});
		}
	}

	
	/**
	 * 加载广告信息
	 * @param advertList
	 */
	private void loadAD(final List<AdvertisementBean> advertList) {
		if(!CommUtil.isEmpty(advertList)){
			ThreadManager1.execute(new Runnable() {
				@Override
				public void run() {

					// Only the first advertisement is used; an empty H5 link is replaced by "uri:"
					// before being handed to appendAdvertiseToNews.
					String h5Url = CommUtil.isEmpty(advertList.get(0).getH5Link())?"uri:":advertList.get(0).getH5Link();
					final String adHtml = StringUtil.appendAdvertiseToNews(htmlData, advertList.get(0).getUrl(), h5Url);
					
					// The whole page is reloaded with the merged HTML, unless the merge returned
					// nothing or the activity is finishing.
					if (!CommUtil.isEmpty(adHtml) && !isFinishing()) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								getWebvw().loadDataWithBaseURL("No Data", adHtml, "text/html", "UTF-8", "");
							}
						});
					}
				}
			});
			
		}
	}
	
	/**
	 * Mobile app use the method bellow to control HTML link
	 */
	private class CustWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Prefixes are matched case-insensitively: tel opens a view intent, mailto opens a
			// send intent with a feedback subject or shows a toast when no app can handle it, and
			// http or https opens the ad detail screen.
			if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("mailto:")) {
				Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
				mailIntent.setData(Uri.parse(url));
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tx_feedback));
				if (CommUtil.isIntentAvailable(NewDetailsActivity.this, mailIntent)) {
					startActivity(mailIntent);
				} else {
					showToast(R.string.no_email);
				}

			}else if (!CommUtil.isEmptyStringNull(url) && (url.toLowerCase(Locale.getDefault()).startsWith("http"))) {
				//点击h5使用的跳转
                ActivityUtil.gotoAdvertiseDetail(NewDetailsActivity.this, getString(R.string.advertise_title), url);
			}

			// Returns true for every URL, so the WebView never loads a link itself, including ones
			// that match no branch.
			return true;
		}

	}

}
