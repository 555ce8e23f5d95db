/*
 * Turns loopj JSON responses into typed beans for an IResponseListener, tagging each event with
 * the request code. parseResponse first reads the reply as a ResponseBaseDataBean envelope. On an
 * OK status it returns either the envelope or its data field parsed as T. On any other status, or
 * on bad JSON, it queues a failure message and returns null. The library then calls onSuccess or
 * onFailure, which forward to the listener and wrap failures in an AppException that may carry a
 * parsed BaseErrBean.
 */
package com.melrotra.ebs.http;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseErrBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.LogUtils;

import org.apache.http.Header;

public class JSONHttpResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {
    private IResponseListener mResponseListener;
    private Class<T> mClazz;
    private int mWhat = 0;

    public JSONHttpResponseHandler(IResponseListener listener, Class<T> clazz,
                                   int mRequestCode) {
        this.mResponseListener = listener;
        this.mClazz = clazz;
        this.mWhat = mRequestCode;
    }

    @Override
    protected T parseResponse(String rawJsonData, boolean isFailure)
            throws Throwable {
        LogUtils.d("fanbo", "请求结果" + rawJsonData);
        // Failure bodies are not parsed here, so onFailure gets a null errorResponse and parses
        // the raw string itself.
        if (isFailure == false) {
            // 返回数据
            if (!TextUtils.isEmpty(rawJsonData)) {
                ResponseBaseDataBean responseData = JSON.parseObject(
                        rawJsonData, ResponseBaseDataBean.class);
                if (responseData != null) {
                    if (responseData.getResponseStatus() == ConsCode.HTTP_OK) {
                        String data = responseData.getData();
                        // The envelope itself is returned when the caller asked for that type or
                        // when there is no data to parse into T.
                        if (mClazz == ResponseBaseDataBean.class || data == null
                                || "".equals(data)) {
                            return (T) responseData;
                        } else {
                            T bean = JSON.parseObject(responseData.getData(),
                                    mClazz);
                            if (bean != null) {
                                return bean;
                            }
                            // This status-2 failure covers a data field that parses to null; the
                            // null returned afterwards reaches onSuccess, which ignores null
                            // results.
                            sendFailureMessage(2, null,
                                    rawJsonData.getBytes(), new Throwable(
                                            "JSON解析异常！"));
                        }
                    } else {
                        // The envelope's own status code becomes the failure status. A kick-out
                        // gets a fixed re-login message, and other codes take the server's
                        // resultInfo as the message.
                        if (responseData.getResponseStatus() == ConsCode.KICK_OUT) {
                            sendFailureMessage(responseData.getResponseStatus(), null,
                                    rawJsonData.getBytes(), new Throwable(
                                            "请重新登录！"));
                        } else {
                            sendFailureMessage(responseData.getResponseStatus(), null,
                                    rawJsonData.getBytes(), new Throwable(
                                            responseData.getResultInfo()));
                        }
                    }
                } else {
                    sendFailureMessage(2, null,
                            rawJsonData.getBytes(), new Throwable(
                                    "JSON解析异常！"));
                }
            }
        }
        return null;
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, String responseString,
                          T errorResponse) {
        if (mResponseListener != null) {
            BaseErrBean errBean = null;
            // responseString may not be JSON; a parse error is only printed, and errBean stays
            // null.
            try {
                errBean = JSON.parseObject(responseString, BaseErrBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // throwable may be null, and then the exception carries only the status.
            String errMsg = throwable != null ? throwable.getMessage() : null;
            AppException ae = new AppException(status, errMsg);
            ae.setErrBean(errBean);

            mResponseListener.onFail(mWhat, status, ae);
        }

    }

    @Override
    public void onSuccess(int status, Header[] headers, String responseString,
                          final T clazz) {
        // A null result means parseResponse already queued a failure, so it is not forwarded; T
        // must be a BaseBean type for the cast to succeed.
        if (mResponseListener != null && clazz != null) {
            mResponseListener.onSuccess(mWhat, status, (BaseBean) clazz);
        }
    }

    @Override
    public void onProgress(long progress, long totalSize) {
        if (mResponseListener != null) {
            mResponseListener.onProgress(mWhat, progress, totalSize);
        }
    }

    @Override
    public void onRetry(int retryNo) {
        if (mResponseListener != null) {
            mResponseListener.onRetry(mWhat, retryNo);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
