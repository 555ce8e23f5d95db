/*
 * Runs the help-centre home screen: a grid of help entries backed by mListHelper, plus a feedback
 * row. initData binds an empty list to the grid adapter. requestHelpCenter covers the scroll view
 * with a loading view and asks HttpUtils for the items, and the results come back through
 * onSuccess and onFail keyed by HTTPREQUESTCODE_HELPCENTER. On failure an error view with a retry
 * button takes the scroll view's place, and the button repeats the request.
 */
package com.melrotra.ebs.personal.helpcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HelpCenterAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.HelperCenterBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HelperCenterMainActivity extends BaseActivity {

	// {{ View
	private ScrollView sv_parent;
	private LinearLayout layout_feedback;
	private MyGridView mgv_help;
	// }}
	
	//{{ GridView(帮助中心)
	private HelpCenterAdapter mHelpCenterAdapter;
	/**
	 * initData builds the grid adapter with this list.
	 */
	private List<HelperCenterBean> mListHelper;
	//}}
	public HelperCenterMainActivity() {		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpercenter);
		initView();
		initData();
	}
	
	private void initView() {
		mgv_help = (MyGridView) findViewById(R.id.mgv_help);
		sv_parent = (ScrollView) findViewById(R.id.sv_parent);
		layout_feedback= (LinearLayout) findViewById(R.id.layout_feedback);
		// Clicks go to onClick below, which calls the base handler after its switch.
		layout_feedback.setOnClickListener(this);
	}
	
	private void initData() {
		mListHelper = new ArrayList<>();	
		mHelpCenterAdapter = new HelpCenterAdapter(this,mListHelper);	
		mgv_help.setAdapter(mHelpCenterAdapter);
	}
	
	private void setData(ResponseBaseDataBean entity) {
		mListHelper = JSON.parseArray(entity.getData(), HelperCenterBean.class);
		// The grid is refreshed only when the parsed list is non-null and non-empty, so an empty
		// or unparsable response leaves the grid untouched.
		if (mListHelper!=null && mListHelper.size()>0) {
			mHelpCenterAdapter.notifyDataSetChanged();
		}
	}
	
	
	private void requestHelpCenter(){
		// The loading view covers sv_parent until restoreView in onSuccess or showErrorView in
		// onFail replaces it.
		showLoading(sv_parent, getString(R.string.loading));
		
		HttpUtils.getInstance(this).getHelpCenterItem("", new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.HTTPREQUESTCODE_HELPCENTER));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_feedback:

			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the activity starts finishing are dropped.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_HELPCENTER:
				restoreView(sv_parent);
				setData((ResponseBaseDataBean) entity);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_HELPCENTER:
				showErrorView(sv_parent, R.string.retry_err, R.string.retry, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						requestHelpCenter();
					}
				});
				break;
			default:
				break;
			}
			// super.onFail runs for every request code, and for the help-centre code it runs after
			// the retry view is shown.
			super.onFail(what, status, ex);
		}
	}

}
