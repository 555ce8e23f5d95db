/*
 * Pairs a brand name string with a primitive long id that reads as 0 when unset; no checks are
 * made on either value.
 */
package com.melrotra.ebs.bean.usedcarbean;

import com.melrotra.ebs.base.BaseBean;

public class UsedCarBean2 extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String brandName;
    private long id;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
