/*
 * Holds one entry of the shelves-id reply: a certificate type and the shelves id the activity
 * hands to the fragment with that type.
 */
package com.melrotra.ebs.car.dealer.license;

import com.melrotra.ebs.base.BaseBean;

/** shelves id
 *
 */
public class ShelvesIdBean extends BaseBean {

    private int certificateType;//业务编码
    private long shelvesId;//证件柜id

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }
}
