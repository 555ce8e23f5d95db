/*
 * Holds one dealer entry from a search result: id, name, main image, address, coordinates,
 * distance, star rating, business type ids and the brand texts it lists. Every member is a plain
 * field with a getter and setter, and nothing is computed from the others.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class DealerSolrQueryDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * The list is stored and returned by the same reference and is null until set.
     */
    private List<Long> businessTypeIds;
    /**
     * Stored as given, since no method derives it from latitude and longitude.
     */
    private double distance;
    /**
     * A float, so a rating such as 4.5 keeps its fraction; like the other primitives it reads 0
     * when never set, which looks the same as a real zero.
     */
    private float estimateStar;
    private long id;
    private double latitude;
    private double longitude;
    private String mainImage;
    private String name;
    /**
     * The three brand fields are free text kept side by side with no parsing.
     */
    private String partMainBrand;
    private String repairBrand;
    private String truckMainBrand;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Long> getBusinessTypeIds() {
        return businessTypeIds;
    }

    public void setBusinessTypeIds(List<Long> businessTypeIds) {
        this.businessTypeIds = businessTypeIds;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getEstimateStar() {
        return estimateStar;
    }

    public void setEstimateStar(float estimateStar) {
        this.estimateStar = estimateStar;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartMainBrand() {
        return partMainBrand;
    }

    public void setPartMainBrand(String partMainBrand) {
        this.partMainBrand = partMainBrand;
    }

    public String getRepairBrand() {
        return repairBrand;
    }

    public void setRepairBrand(String repairBrand) {
        this.repairBrand = repairBrand;
    }

    public String getTruckMainBrand() {
        return truckMainBrand;
    }

    public void setTruckMainBrand(String truckMainBrand) {
        this.truckMainBrand = truckMainBrand;
    }
}
