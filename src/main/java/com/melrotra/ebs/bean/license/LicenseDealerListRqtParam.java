/*
 * Request holder, extending BaseBean, that pairs a store id, a shelves id and a business type with
 * a nested LicenseInfoBean carrying the selection flags.
 */
package com.melrotra.ebs.bean.license;

import com.melrotra.ebs.base.BaseBean;

/**
 * 判断是否选择车牌的 提交参数
 */

public class LicenseDealerListRqtParam extends BaseBean {
    /**
     * The ids and the business type are primitives, so unset values read as 0 rather than null.
     */
    private long storeId;
    private long shelvesId;
    private int businessType;
    /**
     * Stored by reference and null until set.
     */
    private LicenseInfoBean info;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public LicenseInfoBean getInfo() {
        return info;
    }

    public void setInfo(LicenseInfoBean info) {
        this.info = info;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }
}
