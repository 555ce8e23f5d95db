/*
 * Shows a vehicle repair cost trend chart inside a WebView that loads a bundled HTML page and gets
 * its data through a JavaScript call. onViewCreated loads the page and requests the trend from the
 * server at once, filtered by whichever of driver, plate and year have been set. onSuccess stores
 * the "list" JSON and pushes it into the page through refreshData. The first time the fragment
 * becomes visible after its view exists, setUserVisibleHint pushes the data once more, so data
 * fetched while hidden still reaches the page.
 */
package com.melrotra.ebs.owner.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆维修趋势费用
 */
public class RepairTrendFragment extends BaseFragment {
	
	/**
	 * Null until onViewCreated; checkFirstVisible tests it because the visibility hint can arrive
	 * before the view exists.
	 */
	WebView webvw;
	
	private boolean isFirstRequest = true;

	private String driverName; // 驾  驶    员
	private String licensePlateNum; // 车      牌
	/**
	 * Sent as a filter only when greater than zero, so 0 means no year filter.
	 */
	private long year; // 年   份
	
	/**
	 * Raw JSON text of the response's list field, pasted as-is into the JavaScript call; null
	 * until the first successful response.
	 */
	private String trendJson;
	/**
	 * Set once the first visible-time push has been tried, so later visibility changes do not push
	 * again.
	 */
	private boolean isFirstRefreshedWeb;
	/**
	 * One-shot flag: when true, the next refreshData waits 400 ms before pushing and clears the
	 * flag.
	 */
	private boolean isDelayRefreshWeb;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_repair_repair_trend, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webvw = (WebView) view.findViewById(R.id.webvw);
		initData();
		requestTrend();
	}

	private void initData() {
		webvw.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = webvw.getSettings();
		// JavaScript must be on because data reaches the chart only through the page's refreshData
		// function.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		
		webvw.loadUrl("file:///android_asset/car_report/repair_trend.html");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only becoming visible matters; hiding does nothing.
		if(isVisibleToUser) {
			checkFirstVisible();
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    webvw.onResume();
	}
	
	private void checkFirstVisible() {
		// If the view is not created yet, nothing happens and the flag stays false, so a later
		// visible hint tries again. If data has not arrived, refreshData does nothing but the flag
		// is still set, and onSuccess pushes the data later.
		if(webvw != null && !isFirstRefreshedWeb) {
			isFirstRefreshedWeb = true;
			refreshData();
		}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    webvw.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(webvw != null) {
			webvw.destroy();
		}
	}
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// The response may arrive after the host activity has started finishing; view work is
		// skipped then.
		if(isActivityFinishing()) 
			return;
		
		switch (what) {
		case ConsWhat.REQUEST_CAR_REPAIR_TREND:
			// Replaces the loading view shown by requestTrend.
			restoreView(webvw);
			ResponseBaseDataBean bean = (ResponseBaseDataBean)entity;
			// An empty data body leaves trendJson and the page unchanged; a body without a list
			// field throws JSONException, which is only printed.
			if(!CommUtil.isEmpty(bean.getData())) {
				try {
					trendJson = new JSONObject(bean.getData()).getString("list");
					refreshData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if(isActivityFinishing()) 
			return;
		
		switch (what) {
		case ConsWhat.REQUEST_CAR_REPAIR_TREND:
			// The retry button reruns the whole request, which shows the loading view again.
			showErrorView(webvw, R.string.retry_err, R.string.retry, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestTrend();
				}
			});
			break;

		default:
			break;
		}
	}
	
	/**
	 * 刷新Web页面
	 */
	private void refreshData() {
		// There is nothing to push before the first successful response.
		if(!CommUtil.isEmpty(trendJson)) {
			if(isDelayRefreshWeb) {
				isDelayRefreshWeb = false;
				// Posted on the application's shared handler, and the flag is cleared before
				// posting so only this one push is delayed. Example: with the flag set, a response
				// at t=0 updates the page at about t=400 ms.
				EBSApplication.getInstance().getHdler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The JSON text is joined in directly, so a list [1,2] becomes
						// "javascript: refreshData([1,2])".
						webvw.loadUrl("javascript: refreshData("+trendJson+")");
					}
				}, 400);
			} else {
				webvw.loadUrl("javascript: refreshData("+trendJson+")");
			}
		}
	}

	/**
	 * 获取维修趋势
	 */
	public void requestTrend() {
		showLoading(webvw, R.string.loading_data_wait);
		// ownerId is always sent and comes from the cached member.
		long userID = UserCacheShared.getInstance(getActivity()).getMemberbean().getId();
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("ownerId", userID);
		// driverName is sent under the key repairMemberId; empty or null filters are left out
		// rather than sent blank.
		if(!CommUtil.isEmpty(driverName)) {
			mapParam.put("repairMemberId", driverName);
		}
		if(!CommUtil.isEmpty(licensePlateNum)) {
			mapParam.put("licensePlateNum", licensePlateNum);
		}
		if(year > 0) {
			mapParam.put("year", year);
		}
		
		// The parameters travel as one JSON string; the handler routes the reply to onSuccess or
		// onFail with REQUEST_CAR_REPAIR_TREND.
		HttpUtils.getInstance(getActivity()).getCarRepairTrendData(JSON.toJSONString(mapParam), 
		new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_CAR_REPAIR_TREND));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public String getDriverName() {
		return driverName;
	}

	/**
	 * The setters only store filters; they take effect on the next requestTrend call.
	 */
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getLicensePlateNum() {
		return licensePlateNum;
	}

	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
	}

	public long getYear() {
		return year;
	}

	public void setYear(long year) {
		this.year = year;
	}

	public void setIsDelayRefreshWeb(boolean isDelayRefreshWeb) {
		this.isDelayRefreshWeb = isDelayRefreshWeb;
	}
	
}
