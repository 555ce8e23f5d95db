/*
 * Renders a MessageBean as a local HTML page in the WebView supplied by BaseWebActivity. initView
 * reads the message from the "bundle" extra under "message" and runs initData, and onCreate runs
 * initData again. initData sets a software layer, installs a WebChromeClient that unblocks network
 * images once progress reaches 100, then calls parseMessage. parseMessage builds the page from the
 * escaped title and send time and the raw content. It links jQuery and two stylesheets from the
 * app assets, and adds a script that clears paragraph indent, makes images full width and narrows
 * the body to 96%.
 */
package com.melrotra.ebs.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.web.BaseWebActivity;

public class WebMessageActivity extends BaseWebActivity {

	private MessageBean mMessageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mMessageBean = (MessageBean) bundle.getSerializable("message");
			initData();
		}
	}

	private void initData() {
		getWebvw().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Captured as final so the anonymous client can reach it when loading completes.
		final WebSettings webSettings = getWebvw().getSettings();
		getWebvw().setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// 页面加载完成后再加载网络图片
				if (newProgress == 100) {
					webSettings.setBlockNetworkImage(false);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

		});
		parseMessage(mMessageBean);
	}

	/**
	 * The parameter shadows the field of the same name; the method does nothing when it is null.
	 */
	private void parseMessage(MessageBean mMessageBean) {
		if (mMessageBean != null) {
			mMessageBean.getContent();
			setTitle(R.string.message);
			// Title and send time go through htmlText, so their markup shows as text. The content
			// is inserted as it is, so its HTML tags render, and a null content becomes an empty
			// string.
			String htmlData = "<!DOCTYPE html>\n<html>\n  \n  "
					+ "<head>\n    <meta charset=\"UTF-8\">\n    "
					+ "<meta name=\"viewport\" content=\"width=device-width,"
					+ "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    "
					+ "<script type=\"text/javascript\" src=\"file:///android_asset/jquery.js\"></script>\n    "
					+ "<title>A</title>\n    "
					+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/base.css\">\n    "
					+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/style.css\"></head>\n  \n  "
					+ "<body>\n    <header class=\"main-heardr w\">\n      "
					+ "<strong>A</strong></header>\n    <h2 class=\"newtitleadd\">"
					+ htmlText(mMessageBean.getTitle())
					+ "</h2>\n    "
					+ "<div class=\"timetitle of\">\n      "
					+ "<div class=\"conter-time\">\n        "
					+ "<em class=\"fl \"></em>\n        <em class=\"fr\">"
					+ htmlText(mMessageBean.getSendTimeString())
					+ "</em></div>\n    "
					+ "</div>\n    <p class=\"zhaiyaocss\">"
					+ (mMessageBean.getContent() == null ? "" : mMessageBean.getContent())
					+ "</body></html>\n"
					+ "<script type=\"text/javascript\">"
					+ "$(function() {\n"
					+ "    $(\"p\").css(\"text-indent\", \"0\");\n"
					+ "    $(\"img\").css({\n"
					+ "      'width': '100%',\n"
					+ "      'margin': '0',\n"
					+ "      'padding': '0'\n"
					+ "    });\n"
					+ "    $(body).css({\n"
					+ "      \"width\": \"96%\",\n"
					+ "      \"margin\": \" 0 auto\"\n"
					+ "    });\n  })"
					+ "</script>";
			// The built string is loaded as UTF-8 text/html with an empty history URL.
			getWebvw().loadDataWithBaseURL("No Data", htmlData, "text/html",
					"UTF-8", "");
		}
	}

	/**
	 * Null becomes an empty string; otherwise TextUtils.htmlEncode escapes characters such as <
	 * and &, e.g. "A & B" becomes "A &amp; B".
	 */
	private static String htmlText(String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}

}
