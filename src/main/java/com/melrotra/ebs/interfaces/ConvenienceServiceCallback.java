package com.melrotra.ebs.interfaces;

import com.melrotra.ebs.bean.ConvenienceServiceBean;

import java.util.List;

/**
 * 描述:
 * 基于便民服务平台
 */
public interface ConvenienceServiceCallback {
    /**
     * 获取便民服务请求回调
     */
    public void success(List<ConvenienceServiceBean> serviceBean);

    /**
     * 获取便民服务请求失败
     */
    public void fail(String msg);

}
