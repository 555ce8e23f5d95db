/*
 * Holds one store record: its name, id, address, phone and coordinates, the numeric distance and
 * the distance text shown with it, the brands it lists, the ids of its business types, and a goods
 * id. Every member is a plain field with a getter and setter, and nothing is computed or checked,
 * so each value is whatever the parser or caller last set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class StoreBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Stored as given, since no method here derives it from latitude and longitude, so it stays
     * 0.0 until set.
     */
    private double distance;
    private double latitude;
    private double longitude;
    private String partMainBrand;
    private String phone;
    private String repairBrand;
    /**
     * The list reference is kept as passed and handed back as is, so changes made through the
     * getter, or by the setter's caller, show up in this bean; it is null until set.
     */
    private List<Long> storeBusiness;
    /**
     * A String, separate from the numeric distance; the two are set independently and nothing
     * keeps them in step.
     */
    private String storeFar;
    private String storeName;
    /**
     * Primitive ids default to 0 when never set, so 0 cannot be told apart from an absent id.
     */
    private long storeId;
    private String truckMainBrand;
    private long skuId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    public String getPartMainBrand() {
        return partMainBrand;
    }

    public void setPartMainBrand(String partMainBrand) {
        this.partMainBrand = partMainBrand;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRepairBrand() {
        return repairBrand;
    }

    public void setRepairBrand(String repairBrand) {
        this.repairBrand = repairBrand;
    }

    public List<Long> getStoreBusiness() {
        return storeBusiness;
    }

    public void setStoreBusiness(List<Long> storeBusiness) {
        this.storeBusiness = storeBusiness;
    }

    public String getStoreFar() {
        return storeFar;
    }

    public void setStoreFar(String storeFar) {
        this.storeFar = storeFar;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTruckMainBrand() {
        return truckMainBrand;
    }

    public void setTruckMainBrand(String truckMainBrand) {
        this.truckMainBrand = truckMainBrand;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
