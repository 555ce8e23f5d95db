/*
 * Describes one HTTP request for the loopj client: URL, RequestParams, a method code and extra
 * headers.
 */
package com.melrotra.ebs.interfaces;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 请求包抽象接口。
 */
public interface IRequestPackage {


    /**
     * Method codes returned by getRequestType: 1 GET, 2 POST, 3 PUT, 4 DELETE.
     */
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST = 2;
    public static final int TYPE_PUT = 3;
    public static final int TYPE_DELETE = 4;

    /**
     * 获取网络请求的URL
     *
     * @return 请求的url
     */
    public String getUrl();

    /**
     * 获取网络请求的参数
     *
     * @return 请求的参数
     */
    public RequestParams getRequestParams();

    /**
     * 获取请求的请求类型
     *
     * @return 请求的请求类型
     */
    public int getRequestType();

    Header[] getUserRequestHeaders();
}
