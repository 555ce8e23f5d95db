/*
 * Gets an upload token for a Qiniu bucket and passes it to the subclass through setToken.
 * requestUploadnToken posts the bucket name as JSON through HttpUtils, tagging the reply with
 * ConsWhat.WHAT_TOKEN and using this object as the listener. A reply with that tag is parsed for
 * the uptoken field, and a failed request yields null. File, progress and retry callbacks do
 * nothing.
 */
package com.melrotra.ebs.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.QiniuBucketEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片管理类的父类，主要用于获取七牛上传图片的相关Token
 */
public abstract class BaseUploadManager implements IResponseListener {

    protected Context mContext;

    public BaseUploadManager(Context context) {
        this.mContext = context;
    }

    /**
     * 请求上传许可Token
     */
    protected void requestUploadnToken(QiniuBucketEnum bucket) {
        // A null bucket falls back to QiniuBucketEnum.getDefaultBucket(), so a request always
        // names a bucket.
        if (bucket == null) {
            bucket = QiniuBucketEnum.getDefaultBucket();
        }
        Map<String, String> params = new HashMap<>();
        params.put("bucket", bucket.getBucket());
        HttpUtils.getInstance(mContext).
                getUploadToken(JSON.toJSONString(params),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                                ConsWhat.WHAT_TOKEN));
    }

    @Override
    public void onSuccess(int what, int statusCode, File file) {
    }

    @Override
    public void onSuccess(int what, int statusCode, BaseBean entity) {
        // Only token replies are handled; the data string is parsed as a JSON object and its
        // uptoken field read, and an empty data string gives setToken(null).
        if (what == ConsWhat.WHAT_TOKEN
                && entity instanceof ResponseBaseDataBean) {
            ResponseBaseDataBean responseBean = (ResponseBaseDataBean) entity;
            String token = null;
            if (!TextUtils.isEmpty(responseBean.getData())) {
                token = JSONObject.parseObject(responseBean.getData()).getString("uptoken");
            }
            setToken(token);
        }
    }

    @Override
    public void onFail(int what, int statusCode, AppException error) {
        if (what == ConsWhat.WHAT_TOKEN) {
            setToken(null);
        }
    }


    @Override
    public void onProgress(int what, long bytesWritten, long totalSize) {

    }

    @Override
    public void onFail(int what, int statusCode, AppException error, File file) {

    }

    @Override
    public void onRetry(int what, int retryNo) {

    }

    /**
     * Gets the token string, or null on failure or an empty reply; subclasses decide whether to
     * upload.
     */
    protected abstract void setToken(String token);
}
