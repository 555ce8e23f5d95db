/*
 * Default IRequestPackage with no request params, an empty URL and request type 2, so subclasses
 * override only what they need.
 */
package com.melrotra.ebs.base;

import com.loopj.android.http.RequestParams;
import com.melrotra.ebs.interfaces.IRequestPackage;

/**
 * 请求基类
 */
public abstract class BaseRequestPackage implements IRequestPackage {
    @Override
    public RequestParams getRequestParams() {
        return null;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public int getRequestType() {
        return 2;
    }

}
