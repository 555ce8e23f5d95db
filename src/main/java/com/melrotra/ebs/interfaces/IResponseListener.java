package com.melrotra.ebs.interfaces;

import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;

import java.io.File;

/**
 * Package : com.melrotra.ebs.interfaces
 * FileName : IResponseListener
 * Description : 响应回调接口
 */
public interface IResponseListener {

    /**
     * 更新界面
     *
     * @param what
     * @param statusCode
     * @param entity
     */
    void onSuccess(int what, int statusCode, BaseBean entity);

    /**
     * Success overload that delivers the response as a File instead of a bean.
     */
    void onSuccess(int what, int statusCode, File entity);

    /**
     * 更新界面
     *
     * @param what
     * @param statusCode
     * @param e
     */
    void onFail(int what, int statusCode, AppException e);

    /**
     * Failure overload for File responses, also passing the file entity.
     */
    void onFail(int what, int statusCode, AppException e, File entity);

    /**
     * @param what
     */
    void onRetry(int what, int RetryNo);

    /**
     * 更新界面
     *
     * @param what
     * @param bytesWritten
     * @param totalSize
     */
    public void onProgress(int what, long bytesWritten, long totalSize);

}
