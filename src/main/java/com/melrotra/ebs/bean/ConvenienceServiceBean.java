/*
 * Describes one convenience-service store: where it is (province, city, area and its code,
 * addresses, coordinates, distance), how to reach it (phone, tel, contact), what it offers, its
 * pictures, and its ratings with one attached comment. Most members are plain getters and setters.
 * setBaseInfo is the one method with logic: it copies nine base fields from another instance onto
 * this one and leaves the rest as they were.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.CommentBean;
import java.util.List;

public class ConvenienceServiceBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    private String area;
    private String areaCode;
    /**
     * This float and estimateTotal both read 0 until set, so a missing value and a real 0 look
     * alike.
     */
    private float avgEstimateLevel;
    private String city;
    /**
     * A single CommentBean, not a list, and null until set.
     */
    private CommentBean convenienceDealerEstimate;
    private String detailsAddress;
    /**
     * Primitive doubles: distance, latitude and longitude start at 0.0, so a store whose position
     * never arrived sits at 0,0 rather than being null.
     */
    private double distance;
    private int estimateTotal;
    private long id;
    /**
     * An int flag with no values defined here; it reads 0 until set.
     */
    private int isAuth;
    private double latitude;
    private String linkman;
    private double longitude;
    private String name;
    private String phone;
    /**
     * getPicUrlList hands back this same list, not a copy, so a caller that adds or removes URLs
     * changes the bean. The list is null until set.
     */
    private List<String> picUrlList;
    private String province;
    private long relId;
    private String serviceContent;
    private long serviceType;
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public float getAvgEstimateLevel() {
        return avgEstimateLevel;
    }

    public void setAvgEstimateLevel(float avgEstimateLevel) {
        this.avgEstimateLevel = avgEstimateLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public CommentBean getConvenienceDealerEstimate() {
        return convenienceDealerEstimate;
    }

    public void setConvenienceDealerEstimate(CommentBean convenienceDealerEstimate) {
        this.convenienceDealerEstimate = convenienceDealerEstimate;
    }

    public String getDetailsAddress() {
        return detailsAddress;
    }

    public void setDetailsAddress(String detailsAddress) {
        this.detailsAddress = detailsAddress;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getEstimateTotal() {
        return estimateTotal;
    }

    public void setEstimateTotal(int estimateTotal) {
        this.estimateTotal = estimateTotal;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getRelId() {
        return relId;
    }

    public void setRelId(long relId) {
        this.relId = relId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public long getServiceType() {
        return serviceType;
    }

    public void setServiceType(long serviceType) {
        this.serviceType = serviceType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Copies the base information that the collection form fills in (name, area code, position,
     * address, phones and contact) from another store; the other fields stay as they are.
     */
    public void setBaseInfo(ConvenienceServiceBean baseInfo) {
        // A null source would throw at the first field read, and copying from itself would change
        // nothing. Both cases therefore return early and leave the bean untouched.
        if (baseInfo == null || baseInfo == this) {
            return;
        }
        // Copies the fields one by one: name, area, areaCode, latitude, longitude, address, tel,
        // phone and linkman. For example, a source with area "A" and city "B" sets area to "A" but
        // leaves this bean's city, province, detailsAddress, id and the rest as they were.
        this.name = baseInfo.name;
        this.area = baseInfo.area;
        this.areaCode = baseInfo.areaCode;
        // The coordinates are primitives, so a source whose position was never set copies 0.0 over
        // any position this bean held.
        this.latitude = baseInfo.latitude;
        this.longitude = baseInfo.longitude;
        this.address = baseInfo.address;
        // Strings are copied as shared references, and a null in the source overwrites a non-null
        // value here.
        this.tel = baseInfo.tel;
        this.phone = baseInfo.phone;
        this.linkman = baseInfo.linkman;
    }
}
