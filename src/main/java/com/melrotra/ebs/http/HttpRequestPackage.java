/*
 * Builds a request package whose whole payload is one string, sent as the single form parameter
 * named params, with the response handler supplied at construction.
 */
package com.melrotra.ebs.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melrotra.ebs.utils.LogUtils;

public class HttpRequestPackage extends BaseHttpRequestPackage {

    private String mParams;

    public HttpRequestPackage(int requestType, String url, String params,
                              AsyncHttpResponseHandler httpResponseHandler) {
        super(requestType, url);
        this.mParams = params;
        this.mHttpResponseHandler = httpResponseHandler;
        LogUtils.d("fanbo", "请求参数" + params);
        LogUtils.d("fanbo", "访问地址" + url);
    }

    @Override
    public RequestParams getRequestParams() {
        // A fresh RequestParams is built on each call, so a change made through setmParams shows
        // up on the next read and any params set elsewhere are replaced.
        mRequestParams = new RequestParams();
        mRequestParams.add("params", mParams);
        return super.getRequestParams();
    }

    public String getmParams() {
        return mParams;
    }

    public void setmParams(String mParams) {
        this.mParams = mParams;
    }
}
