/*
 * Carries one dealer's data: identity (dealer, store, shelf and SKU ids), contact and address,
 * pictures, ratings, stock, a list of its stores, and a set of BigDecimal fees and prices. A
 * second constructor builds a minimal dealer from an id, name and price. Every other member is a
 * plain getter or setter that stores or returns the field as given, with no validation and no
 * defaults beyond Java's own.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;
import java.util.List;

public class DealerBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * The arrays and the stores list are held as passed in. getBusiness, getPics and getStores
     * return these same objects, so a caller's changes to them show up in the bean.
     */
    private String[] business;
    /**
     * The BigDecimal amounts (changeNativeFee, firstPayTotal, gooutFee, margin, price,
     * transferOwnershipFee) start as null, while the int and long fields start at 0. Code that
     * adds amounts must check for null first.
     */
    private BigDecimal changeNativeFee;
    private int collectNum;
    private String companyProfile;
    private long dealerId;
    private String dealerName;
    /**
     * distance and estimate are primitives and read 0 until set, so a missing value cannot be told
     * from a real 0.
     */
    private double distance;
    private float estimate;
    private String feeDesc;
    private BigDecimal firstPayTotal;
    private BigDecimal gooutFee;
    /**
     * These int flags have no values defined here and read 0 until set.
     */
    private int inActivity;
    private int isForceAffiliate;
    private int isForceInsurance;
    private BigDecimal margin;
    private String operatingArea;
    private String phone;
    private String pic;
    private String[] pics;
    private BigDecimal price;
    /**
     * A boxed Long, unlike the other ids, so an absent setup time stays null instead of becoming
     * 0. Unboxing it into a long while it is null throws NullPointerException.
     */
    private Long setupTime;
    private long shelvesId;
    private long skuId;
    private int stock;
    private long storeId;
    private String storeName;
    private String serviceContent;
    /**
     * A list of StoreBean, null until set and returned as the same list by getStores.
     */
    private List<StoreBean> stores;
    private BigDecimal transferOwnershipFee;
    private String webStorePic;
    /**
     * Both booleans start false until set.
     */
    private boolean collected;
    private boolean threePacks;

    /**
     * Needed because declaring the three-argument constructor removes Java's implicit no-argument
     * one. It leaves every field at Java's default.
     */
    public DealerBean() {
    }

    /** A dealer known only by id, name and the price of one of its goods, as a shopping-cart row gives them. */
    public DealerBean(Long dealerId, String dealerName, BigDecimal price) {
        // The id arrives boxed and may be null, and null becomes 0 because the field is a
        // primitive long. For example, new DealerBean(null, "A", price) gives dealerId 0, while
        // new DealerBean(7L, "A", price) gives 7. Without the check, unboxing null would throw
        // NullPointerException.
        this.dealerId = dealerId != null ? dealerId : 0;
        this.dealerName = dealerName;
        // The price reference is stored as is and may be null; all other fields keep their
        // defaults.
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String[] getBusiness() {
        return business;
    }

    public void setBusiness(String[] business) {
        this.business = business;
    }

    public BigDecimal getChangeNativeFee() {
        return changeNativeFee;
    }

    public void setChangeNativeFee(BigDecimal changeNativeFee) {
        this.changeNativeFee = changeNativeFee;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getEstimate() {
        return estimate;
    }

    public void setEstimate(float estimate) {
        this.estimate = estimate;
    }

    public BigDecimal getFirstPayTotal() {
        return firstPayTotal;
    }

    public void setFirstPayTotal(BigDecimal firstPayTotal) {
        this.firstPayTotal = firstPayTotal;
    }

    public BigDecimal getGooutFee() {
        return gooutFee;
    }

    public void setGooutFee(BigDecimal gooutFee) {
        this.gooutFee = gooutFee;
    }

    public int getInActivity() {
        return inActivity;
    }

    public void setInActivity(int inActivity) {
        this.inActivity = inActivity;
    }

    public int getIsForceAffiliate() {
        return isForceAffiliate;
    }

    public void setIsForceAffiliate(int isForceAffiliate) {
        this.isForceAffiliate = isForceAffiliate;
    }

    public int getIsForceInsurance() {
        return isForceInsurance;
    }

    public void setIsForceInsurance(int isForceInsurance) {
        this.isForceInsurance = isForceInsurance;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public String getOperatingArea() {
        return operatingArea;
    }

    public void setOperatingArea(String operatingArea) {
        this.operatingArea = operatingArea;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getSetupTime() {
        return setupTime;
    }

    public void setSetupTime(Long setupTime) {
        this.setupTime = setupTime;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<StoreBean> getStores() {
        return stores;
    }

    public void setStores(List<StoreBean> stores) {
        this.stores = stores;
    }

    public BigDecimal getTransferOwnershipFee() {
        return transferOwnershipFee;
    }

    public void setTransferOwnershipFee(BigDecimal transferOwnershipFee) {
        this.transferOwnershipFee = transferOwnershipFee;
    }

    public String getWebStorePic() {
        return webStorePic;
    }

    public void setWebStorePic(String webStorePic) {
        this.webStorePic = webStorePic;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isThreePacks() {
        return threePacks;
    }

    public void setThreePacks(boolean threePacks) {
        this.threePacks = threePacks;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
