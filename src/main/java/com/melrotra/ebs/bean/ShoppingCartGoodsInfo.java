/*
 * Holds the data of one goods entry as private fields, each with a getter and a setter, plus one
 * public string constant. The only computing is in getNumber, which never reports a quantity below
 * 1. Every other getter returns exactly what was last set, or the field's initial value. Money
 * amounts are BigDecimal and identifiers are mostly primitive long. The selection flag can be
 * written through two different setters. Nothing in the class requires setters to be called in any
 * particular order.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adds only state and accessors on top of BaseBean; no method here reads one field to produce
 * another, except getNumber clamping its own field.
 */
public class ShoppingCartGoodsInfo extends BaseBean {
    /**
     * Public constant holding this class's fully qualified name as a string; nothing in the class
     * reads it.
     */
    public static final String KEY = "com.melrotra.ebs.bean.ShoppingCartGoodsInfo";
    private long categoryId;
    private BigDecimal changeNativeFee;
    private String chassisMatch;
    private long dealerId;
    /**
     * Backing field for both setIsCheck and setCheck, read back through isCheck, so the field and
     * accessor names do not line up one to one.
     */
    private boolean isCheck;
    private BigDecimal itemDeposit;
    private long typeId;
    private int businessType;
    private String shoppingCartGoodsId;
    private String freightTypeId;
    /**
     * Starts at BigDecimal.ZERO rather than null, so getDeposit returns an amount until setDeposit
     * replaces it; passing null to the setter makes the getter return null again.
     */
    private BigDecimal deposit = BigDecimal.ZERO;
    private int effective;
    private double goOutMileage;
    private BigDecimal goOutPrice;
    private long skuId;
    /**
     * goodsDesc and goodsPic start non-null, unlike the other String fields such as stock,
     * storeName or type, which are null until their setters run.
     */
    private String goodsDesc = "";
    private String goodsPic = "";
    private BigDecimal getIntegral;
    private BigDecimal oldDeposit;
    private BigDecimal oldPrice;
    /**
     * price is one of only three BigDecimal fields with an initial value, with deposit and
     * subordinateFee; fee, margin, goOutPrice and the other amounts start as null.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private int year;
    private String stock;
    private BigDecimal transferOwnershipFee;
    private String type;
    private String expectedDeliveryTime;
    private String topMatch;
    private double latitude;
    private double longitude;
    private String certificateType;
    private String drawingNumber;
    private String storeName;
    private long shelvesId;
    /**
     * The setter keeps the caller's list and the getter hands back that same list, so changes made
     * through either reference show up in this object; it is null until set.
     */
    private List<Long> repairShelvesIds;
    private String topParam;
    private String storeAddress;
    /**
     * Boxed Long, unlike skuId, so it can be null; assigning getOldSkuId to a primitive long when
     * it was never set throws a NullPointerException on unboxing.
     */
    private Long oldSkuId;
    private BigDecimal goOutUnit;
    private long storeId;
    private BigDecimal fee;
    private BigDecimal margin;
    /**
     * Raw stored quantity, default 0, accepting any int; the floor of 1 is applied only when
     * reading through getNumber.
     */
    private int number;
    private int serviceWay;
    private BigDecimal subordinateFee = BigDecimal.ZERO;
    private BigDecimal oldFee;
    private BigDecimal oldMargin;
    private BigDecimal goOutDeposit;

    public String getDrawingNumber() {
        return drawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        this.drawingNumber = drawingNumber;
    }

    public BigDecimal getSubordinateFee() {
        return subordinateFee;
    }

    public void setSubordinateFee(BigDecimal subordinateFee) {
        this.subordinateFee = subordinateFee;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    public BigDecimal getTransferOwnershipFee() {
        return transferOwnershipFee;
    }

    public void setTransferOwnershipFee(BigDecimal transferOwnershipFee) {
        this.transferOwnershipFee = transferOwnershipFee;
    }

    public BigDecimal getChangeNativeFee() {
        return changeNativeFee;
    }

    public void setChangeNativeFee(BigDecimal changeNativeFee) {
        this.changeNativeFee = changeNativeFee;
    }

    public Long getOldSkuId() {
        return oldSkuId;
    }

    public void setOldSkuId(Long oldSkuId) {
        this.oldSkuId = oldSkuId;
    }

    /**
     * Writes the same isCheck field as setCheck, so the two setters are interchangeable and the
     * last one called wins.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public BigDecimal getGoOutDeposit() {
        return goOutDeposit;
    }

    public void setGoOutDeposit(BigDecimal goOutDeposit) {
        this.goOutDeposit = goOutDeposit;
    }

    public BigDecimal getItemDeposit() {
        return itemDeposit;
    }

    public void setItemDeposit(BigDecimal itemDeposit) {
        this.itemDeposit = itemDeposit;
    }

    public int getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(int serviceWay) {
        this.serviceWay = serviceWay;
    }

    /**
     * latitude and longitude are primitive doubles, so an unset position reads as 0.0 rather than
     * null.
     */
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

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * A single primitive id kept apart from the repairShelvesIds list; no setter updates one from
     * the other.
     */
    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * Returns the flag written by either setIsCheck or setCheck; false until one of them is
     * called.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getFreightTypeId() {
        return freightTypeId;
    }

    public void setFreightTypeId(String freightTypeId) {
        this.freightTypeId = freightTypeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public BigDecimal getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(BigDecimal getIntegral) {
        this.getIntegral = getIntegral;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getTopParam() {
        return topParam;
    }

    public void setTopParam(String topParam) {
        this.topParam = topParam;
    }

    public String getTopMatch() {
        return topMatch;
    }

    public void setTopMatch(String topMatch) {
        this.topMatch = topMatch;
    }

    public String getChassisMatch() {
        return chassisMatch;
    }

    public void setChassisMatch(String chassisMatch) {
        this.chassisMatch = chassisMatch;
    }

    /**
     * Reports at least 1: a stored 3 returns 3, while the default 0 or a stored -2 both return 1,
     * so this can differ from what setNumber last received.
     */
    public int getNumber() {
        return number > 0 ? number : 1;
    }

    /**
     * Stores the value as given, without validation; a negative or zero count survives here and is
     * only masked on read.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * Returns the stored reference; since BigDecimal is immutable, callers cannot change the price
     * held here through it.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getGoOutUnit() {
        return goOutUnit;
    }

    public void setGoOutUnit(BigDecimal goOutUnit) {
        this.goOutUnit = goOutUnit;
    }

    /**
     * Mileage is a double while goOutPrice, goOutUnit and goOutDeposit are BigDecimal, so
     * arithmetic combining them needs an explicit conversion.
     */
    public double getGoOutMileage() {
        return goOutMileage;
    }

    public void setGoOutMileage(double goOutMileage) {
        this.goOutMileage = goOutMileage;
    }

    public BigDecimal getGoOutPrice() {
        return goOutPrice;
    }

    public void setGoOutPrice(BigDecimal goOutPrice) {
        this.goOutPrice = goOutPrice;
    }

    public BigDecimal getOldDeposit() {
        return oldDeposit;
    }

    public void setOldDeposit(BigDecimal oldDeposit) {
        this.oldDeposit = oldDeposit;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getShoppingCartGoodsId() {
        return shoppingCartGoodsId;
    }

    public void setShoppingCartGoodsId(String shoppingCartGoodsId) {
        this.shoppingCartGoodsId = shoppingCartGoodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public int getEffective() {
        return effective;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    /**
     * Returns the live list, or null if never set; callers must check for null before iterating.
     */
    public List<Long> getRepairShelvesIds() {
        return repairShelvesIds;
    }

    public void setRepairShelvesIds(List<Long> repairShelvesIds) {
        this.repairShelvesIds = repairShelvesIds;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    /**
     * oldFee, oldMargin, oldPrice and oldDeposit are independent of fee, margin, price and
     * deposit; no setter copies a current value into its old counterpart.
     */
    public BigDecimal getOldFee() {
        return oldFee;
    }

    public void setOldFee(BigDecimal oldFee) {
        this.oldFee = oldFee;
    }

    public BigDecimal getOldMargin() {
        return oldMargin;
    }

    public void setOldMargin(BigDecimal oldMargin) {
        this.oldMargin = oldMargin;
    }
}
