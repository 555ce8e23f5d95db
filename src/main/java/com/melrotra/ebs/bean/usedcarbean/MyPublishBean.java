/*
 * Holds one published listing as shown in a list: states, text, a picture URL, a price, mileage
 * and two times. Most values are text, so the bean does no number or date handling and only stores
 * and returns them.
 */
package com.melrotra.ebs.bean.usedcarbean;

import com.melrotra.ebs.base.BaseBean;

public class MyPublishBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * This state and cusState are strings, so any value is accepted with no fixed set.
     */
    private String adminState;
    private String cusState;
    private String desc;
    private long id;
    private String infoType;
    private String mileage;
    private String picUrl;
    /**
     * Price is a String here, whereas UsedCarInfoAppDto keeps price as a BigDecimal, so copying
     * between them needs a conversion.
     */
    private String price;
    /**
     * This time and registerTime are Long wrappers and may be null when the value was not set;
     * unboxing a null throws NullPointerException.
     */
    private Long publishTime;
    private Long registerTime;
    private String title;

    public String getAdminState() {
        return adminState;
    }

    public void setAdminState(String adminState) {
        this.adminState = adminState;
    }

    public String getCusState() {
        return cusState;
    }

    public void setCusState(String cusState) {
        this.cusState = cusState;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
