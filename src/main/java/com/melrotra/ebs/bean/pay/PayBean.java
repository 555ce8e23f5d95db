/*
 * Holds two URL strings, zfbUrl and zsyUrl, which start null and are stored and returned as given,
 * with no checks on their format.
 */
package com.melrotra.ebs.bean.pay;

import com.melrotra.ebs.base.BaseBean;

public class PayBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String zfbUrl;
    private String zsyUrl;

    public String getZfbUrl() {
        return zfbUrl;
    }

    public void setZfbUrl(String zfbUrl) {
        this.zfbUrl = zfbUrl;
    }

    public String getZsyUrl() {
        return zsyUrl;
    }

    public void setZsyUrl(String zsyUrl) {
        this.zsyUrl = zsyUrl;
    }
}
