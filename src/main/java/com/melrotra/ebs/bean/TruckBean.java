/*
 * Describes one truck: brand, series, manufacturer, category, type, drive, color and announcement
 * model as text, and its quality figures and body dimensions as BigDecimal values. All members are
 * plain fields behind getters and setters with no checks or conversions.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class TruckBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String announcementModel;
    private String brandName;
    private String categoryName;
    private String color;
    private String manufacturerName;
    /**
     * The BigDecimal fields stay null until set, unlike primitives, so readers must check for null
     * before arithmetic or formatting; BigDecimal also keeps the decimal digits exactly as
     * received instead of rounding them to a binary double.
     */
    private BigDecimal ratedQuality;
    private String seriesName;
    /**
     * The rated, servicing and traction figures are stored side by side and never compared or
     * summed here.
     */
    private BigDecimal servicingQuality;
    private BigDecimal tractionQuality;
    /**
     * Height, length and weight are independent values; no method relates them or states a unit.
     */
    private BigDecimal truckBodyHeight;
    private BigDecimal truckBodyLength;
    private BigDecimal truckBodyWeight;
    private String truckDrive;
    /**
     * Free text like the other descriptive fields; no enumeration restricts its values.
     */
    private String type;

    public String getAnnouncementModel() {
        return announcementModel;
    }

    public void setAnnouncementModel(String announcementModel) {
        this.announcementModel = announcementModel;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public BigDecimal getRatedQuality() {
        return ratedQuality;
    }

    public void setRatedQuality(BigDecimal ratedQuality) {
        this.ratedQuality = ratedQuality;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public BigDecimal getServicingQuality() {
        return servicingQuality;
    }

    public void setServicingQuality(BigDecimal servicingQuality) {
        this.servicingQuality = servicingQuality;
    }

    public BigDecimal getTractionQuality() {
        return tractionQuality;
    }

    public void setTractionQuality(BigDecimal tractionQuality) {
        this.tractionQuality = tractionQuality;
    }

    public BigDecimal getTruckBodyHeight() {
        return truckBodyHeight;
    }

    public void setTruckBodyHeight(BigDecimal truckBodyHeight) {
        this.truckBodyHeight = truckBodyHeight;
    }

    public BigDecimal getTruckBodyLength() {
        return truckBodyLength;
    }

    public void setTruckBodyLength(BigDecimal truckBodyLength) {
        this.truckBodyLength = truckBodyLength;
    }

    public BigDecimal getTruckBodyWeight() {
        return truckBodyWeight;
    }

    public void setTruckBodyWeight(BigDecimal truckBodyWeight) {
        this.truckBodyWeight = truckBodyWeight;
    }

    public String getTruckDrive() {
        return truckDrive;
    }

    public void setTruckDrive(String truckDrive) {
        this.truckDrive = truckDrive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
