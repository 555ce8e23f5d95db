/*
 * Request parameters for a list query: brand and dealer ids, city, coordinates, service type, and
 * sort and order strings. These sit on top of the paging fields of BaseHttpParamsBean, which are
 * page 1 and 10 rows unless set.
 */
package com.melrotra.ebs.bean;

public class InsuranceDealerHttpRequestParamsBean extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;

    /**
     * brandId and dealerId are longs, so they read 0 until set rather than null. This differs from
     * the String dealerId of FittingDealerHttpRequestParamsBean.
     */
    private long brandId;
    private String city;
    private long dealerId;
    /**
     * The primitive coordinates and serviceType read 0 until set.
     */
    private double latitude;
    private double longitude;
    private String order;
    private int serviceType;
    private String sort;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
