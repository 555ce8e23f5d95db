/*
 * Carries the parts of one HTTP request (type, URL, parameters, headers and response handler) for
 * WTHttpClient.request to read back through its getters. Each shorter constructor passes null for
 * the missing parts to the four-argument one. No constructor sets the response handler, so
 * setmHttpResponseHandler or a subclass must supply it.
 */
package com.melrotra.ebs.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melrotra.ebs.interfaces.IRequestPackage;

import org.apache.http.Header;

public class BaseHttpRequestPackage implements IRequestPackage {

	protected String mUrl;
	/**
	 * Read by WTHttpClient.request: 1 sends GET, 2 POST, 3 PUT and 4 DELETE, and any other value
	 * sends nothing.
	 */
	protected int mRequestType;
	protected RequestParams mRequestParams;
	protected Header[] mHeaders;
	/**
	 * Stays null until setmHttpResponseHandler is called or a subclass assigns it.
	 */
	protected AsyncHttpResponseHandler mHttpResponseHandler;

	public BaseHttpRequestPackage(int requestType) {
		this(requestType, null, null, null);
	}

	public BaseHttpRequestPackage(int requestType, String url) {
		this(requestType, url, null, null);
	}

	public BaseHttpRequestPackage(int requestType, String url,
			RequestParams params) {
		this(requestType, url, params, null);
	}

	public BaseHttpRequestPackage(int requestType, String mUrl,
			RequestParams mRequestParams, Header[] mHeaders) {
		this.mRequestType = requestType;
		this.mUrl = mUrl;
		this.mRequestParams = mRequestParams;
		this.mHeaders = mHeaders;
	}

	/**
	 * 获取自定义的请求header
	 */
	public Header[] getUserRequestHeaders() {
		return mHeaders;
	}

	/**
	 * 获取请求参数
	 */
	public RequestParams getRequestParams() {
		return mRequestParams;
	}

	/**
	 * 获取请求地址
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 获取请求方式,GET/POST/PUT/DELETE
	 */
	@Override
	public int getRequestType() {
		return mRequestType;
	}

	public AsyncHttpResponseHandler getmHttpResponseHandler() {
		return mHttpResponseHandler;
	}

	public void setmHttpResponseHandler(
			AsyncHttpResponseHandler mHttpResponseHandler) {
		this.mHttpResponseHandler = mHttpResponseHandler;
	}
}
