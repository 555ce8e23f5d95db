/*
 * A car owner's contact record: name, phone, address and a numeric ownerId.
 */
package com.melrotra.ebs.base;

public class CarHostInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    private String name;
    /**
     * A primitive long, so when unset it is 0 rather than null.
     */
    private long ownerId;
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
