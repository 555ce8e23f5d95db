/*
 * Carries three long ids (sku, dealer and shelf) as request parameters for a service confirmation.
 * Each reads 0 until its setter runs, and the class does no validation.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Bean类 服务确认请求参数
 */
public class AttachInfoConfirmParams extends BaseBean {
 
    private static final long serialVersionUID = 1L;

    private long skuId;
    
    private long dealerId;
    
    private long shelvesId;
    
    
    public long getSkuId() {
        return skuId;
    }


    
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }


    
    public long getShelvesId() {
        return shelvesId;
    }


    
    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }


    public long getDealerId() {
        return dealerId;
    }

    
    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    
}
