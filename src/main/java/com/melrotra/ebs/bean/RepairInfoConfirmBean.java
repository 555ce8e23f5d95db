/*
 * Bundles what a repair confirmation shows: quoted items, a price and two deposit amounts, the
 * store, the trouble report with pictures, and the truck's brand, plate and VIN. Values are held
 * as set, and price is not worked out from the items or deposits in this class.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 维修详情
 */
public class RepairInfoConfirmBean extends BaseBean {

    /**
     * Explicit serialization id; altering it stops instances serialized under the current value
     * from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setItems runs; getItems returns this same list object.
     */
    private List<RepairQuoteBean> items;//项目

    private BigDecimal price;//价格

    /**
     * itemDeposit and gooutDeposit are stored separately from price, so price need not equal their
     * sum. None of the three has a default, so each reads null until set.
     */
    private BigDecimal itemDeposit;//维修工时

    private BigDecimal gooutDeposit;//出行费

    private String storeAddress;

    private String storeName;

    private String troubleDesc;

    /**
     * A list of strings whose format this class does not check; the getter returns the stored list
     * itself.
     */
    private List<String> troublePics;

    private String troubleRecord;

    private String truckBrandName;

    /**
     * Plate number and VIN are kept as given, with no format check or normalisation.
     */
    private String truckPlateNo;

    private String truckVin;

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTroubleDesc() {
        return troubleDesc;
    }

    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    public List<String> getTroublePics() {
        return troublePics;
    }

    public void setTroublePics(List<String> troublePics) {
        this.troublePics = troublePics;
    }

    public String getTroubleRecord() {
        return troubleRecord;
    }

    public void setTroubleRecord(String troubleRecord) {
        this.troubleRecord = troubleRecord;
    }

    public String getTruckBrandName() {
        return truckBrandName;
    }

    public void setTruckBrandName(String truckBrandName) {
        this.truckBrandName = truckBrandName;
    }

    public String getTruckPlateNo() {
        return truckPlateNo;
    }

    public void setTruckPlateNo(String truckPlateNo) {
        this.truckPlateNo = truckPlateNo;
    }

    public String getTruckVin() {
        return truckVin;
    }

    public void setTruckVin(String truckVin) {
        this.truckVin = truckVin;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getItemDeposit() {
        return itemDeposit;
    }

    public void setItemDeposit(BigDecimal itemDeposit) {
        this.itemDeposit = itemDeposit;
    }

    public BigDecimal getGooutDeposit() {
        return gooutDeposit;
    }

    public void setGooutDeposit(BigDecimal gooutDeposit) {
        this.gooutDeposit = gooutDeposit;
    }

    public List<RepairQuoteBean> getItems() {
        return items;
    }

    public void setItems(List<RepairQuoteBean> items) {
        this.items = items;
    }
}
