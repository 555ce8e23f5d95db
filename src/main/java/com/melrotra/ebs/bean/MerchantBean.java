package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Holds one merchant listing: address, name, services text, picture text and two numeric ids. All
 * fields are set and read through plain accessors without checks.
 */
public class MerchantBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Both ids are primitive long and read 0 until set, so they have no null state.
     */
    private long dealerId;
    private long id;
    private String name;
    /**
     * Services are held as a single string, not a list; no splitting is done here.
     */
    private String services;
    private String webStorePic;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getWebStorePic() {
        return webStorePic;
    }

    public void setWebStorePic(String webStorePic) {
        this.webStorePic = webStorePic;
    }
}
