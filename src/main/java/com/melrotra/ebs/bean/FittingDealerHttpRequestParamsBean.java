/*
 * Request parameters for a list query: city, latitude and longitude, a dealer id, service type,
 * shelf id, and sort and order strings. These sit on top of the page, rows and totalPage fields of
 * BaseHttpParamsBean, which default to page 1 and 10 rows.
 */
package com.melrotra.ebs.bean;

public class FittingDealerHttpRequestParamsBean extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;

    private String city;
    /**
     * dealerId is a String here, so an unset id is null, whereas
     * InsuranceDealerHttpRequestParamsBean keeps it as a long that reads 0.
     */
    private String dealerId;
    /**
     * The primitive coordinates, serviceType and shelvesId read 0 until set.
     */
    private double latitude;
    private double longitude;
    private String order;
    private int serviceType;
    private long shelvesId;
    private String sort;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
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

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
