/*
 * Request parameter holder that adds amount, location, dealer, sort and service fields to what it
 * inherits from BaseHttpParamsBean. Every accessor stores or returns the value as given, with no
 * range or null checks, so callers must fill in the fields a request needs before use.
 */
package com.melrotra.ebs.bean;

import java.math.BigDecimal;

public class LicenseHttpParamsBean extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as BigDecimal so an amount such as 12.30 keeps its exact decimal digits; it stays null
     * until set.
     */
    private BigDecimal billAmount;
    private String city;
    private String dealerId;
    /**
     * The four is-prefixed fields are int, not boolean, so any int value is accepted; each starts
     * at 0.
     */
    private int isAnnualPapers;
    private int isPurchaseTax;
    private int isRoadTransport;
    private int isTestReport;
    /**
     * Latitude and longitude are primitive doubles, so an unset position reads as 0.0 rather than
     * null, the same value a caller would get after setting a zero coordinate.
     */
    private double latitude;
    private double longitude;
    private String order;
    /**
     * Starts at 0; the bean sets no other default.
     */
    private int serviceType;
    private String sort;
    private String type;

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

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

    public int getIsAnnualPapers() {
        return isAnnualPapers;
    }

    public void setIsAnnualPapers(int isAnnualPapers) {
        this.isAnnualPapers = isAnnualPapers;
    }

    public int getIsPurchaseTax() {
        return isPurchaseTax;
    }

    public void setIsPurchaseTax(int isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    public int getIsRoadTransport() {
        return isRoadTransport;
    }

    public void setIsRoadTransport(int isRoadTransport) {
        this.isRoadTransport = isRoadTransport;
    }

    public int getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(int isTestReport) {
        this.isTestReport = isTestReport;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
