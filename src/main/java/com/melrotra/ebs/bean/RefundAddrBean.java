/*
 * Holds return address, contact and phone as three strings, each null until set and stored without
 * checks or formatting.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class RefundAddrBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String returnAddress;
    private String returnLinkman;
    /**
     * The phone is text, so leading zeros and symbols are kept as given.
     */
    private String returnPhone;

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getReturnLinkman() {
        return returnLinkman;
    }

    public void setReturnLinkman(String returnLinkman) {
        this.returnLinkman = returnLinkman;
    }

    public String getReturnPhone() {
        return returnPhone;
    }

    public void setReturnPhone(String returnPhone) {
        this.returnPhone = returnPhone;
    }
}
