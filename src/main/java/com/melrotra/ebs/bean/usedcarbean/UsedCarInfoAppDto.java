/*
 * Holds every field of a used-truck listing, most of them strings or nullable Long ids, plus three
 * picture lists. convertUrlToUploadFiles rebuilds picSaveList from the plain URLs in picUrlList,
 * so it must run after picUrlList is set, and it discards whatever picSaveList held before. Apart
 * from that method, each getter returns exactly what its setter stored, and nothing checks that
 * related fields agree.
 */
package com.melrotra.ebs.bean.usedcarbean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A used-truck record as published and loaded (sent back as JSON when published).
 * picSaveList holds the pictures already uploaded, selImagePaths local pictures still to upload.
 */
public class UsedCarInfoAppDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String allowModel;
    private String boxLength;
    /**
     * The ids brandId, categoryId, id, seriesId and typeId are Long wrappers, so null means no
     * value was set; code that unboxes them into long must check for null first.
     */
    private Long brandId;
    /**
     * The name fields are set independently of their ids; nothing here keeps a name matching its
     * id.
     */
    private String brandName;
    private Long categoryId;
    private String categoryName;
    private String contact;
    private String desc;
    private String emissionStandard;
    private String engineBrand;
    private String fileTransfer;
    private String gear;
    private String gearBoxBrand;
    /**
     * Null until set, which lets a record without an id be told apart from one with id 0.
     */
    private Long id;
    private String maxHorsepower;
    private String mileage;
    /**
     * Starts as an empty list so callers can add to it without a null check; setPicSaveList can
     * still replace it with null.
     */
    private List<UploadFileResultBean> picSaveList = new ArrayList<UploadFileResultBean>();
    /**
     * BigDecimal keeps the price's decimal digits exactly; it is null until set.
     */
    private BigDecimal price;
    private Long publishTime;
    /**
     * Held as a String, unlike publishTime and registerTime, which are Long values.
     */
    private String purchaseTime;
    private String registerPlace;
    private Long registerTime;
    /**
     * Also starts empty rather than null, and like picSaveList it is returned by reference, so
     * edits through the getter change this object.
     */
    private List<String> selImagePaths = new ArrayList<String>();
    private Long seriesId;
    private String seriesName;
    private String subordinateType;
    private String telphone;
    private String title;
    private String tradingPlace;
    private Long typeId;
    private String typeName;
    /**
     * Primitive boolean, so an unset flag reads as false.
     */
    private boolean negotiable;
    private String address;
    private String area;
    private String city;
    private String province;
    private String street;
    /**
     * Not initialised, so it stays null until setPicUrlList is called; convertUrlToUploadFiles
     * handles that case.
     */
    private List<String> picUrlList;

    public String getAllowModel() {
        return allowModel;
    }

    public void setAllowModel(String allowModel) {
        this.allowModel = allowModel;
    }

    public String getBoxLength() {
        return boxLength;
    }

    public void setBoxLength(String boxLength) {
        this.boxLength = boxLength;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getEngineBrand() {
        return engineBrand;
    }

    public void setEngineBrand(String engineBrand) {
        this.engineBrand = engineBrand;
    }

    public String getFileTransfer() {
        return fileTransfer;
    }

    public void setFileTransfer(String fileTransfer) {
        this.fileTransfer = fileTransfer;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getGearBoxBrand() {
        return gearBoxBrand;
    }

    public void setGearBoxBrand(String gearBoxBrand) {
        this.gearBoxBrand = gearBoxBrand;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaxHorsepower() {
        return maxHorsepower;
    }

    public void setMaxHorsepower(String maxHorsepower) {
        this.maxHorsepower = maxHorsepower;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public List<UploadFileResultBean> getPicSaveList() {
        // Returns the list itself, not a copy; adding to the result changes this object's
        // pictures.
        return picSaveList;
    }

    public void setPicSaveList(List<UploadFileResultBean> picSaveList) {
        this.picSaveList = picSaveList;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getRegisterPlace() {
        return registerPlace;
    }

    public void setRegisterPlace(String registerPlace) {
        this.registerPlace = registerPlace;
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public List<String> getSelImagePaths() {
        return selImagePaths;
    }

    public void setSelImagePaths(List<String> selImagePaths) {
        // Replaces the starting empty list; passing null makes getSelImagePaths return null.
        this.selImagePaths = selImagePaths;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSubordinateType() {
        return subordinateType;
    }

    public void setSubordinateType(String subordinateType) {
        this.subordinateType = subordinateType;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradingPlace() {
        return tradingPlace;
    }

    public void setTradingPlace(String tradingPlace) {
        this.tradingPlace = tradingPlace;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isNegotiable() {
        return negotiable;
    }

    public void setNegotiable(boolean negotiable) {
        this.negotiable = negotiable;
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        // Only stores the list; picSaveList is not updated until convertUrlToUploadFiles is
        // called.
        this.picUrlList = picUrlList;
    }

    /**
     * Turns the picture URLs of a loaded record into saved upload entries, so that the pictures
     * already on the server count as uploaded. The storage key is the URL's last path segment.
     */
    public void convertUrlToUploadFiles() {
        // A fresh list is assigned first, so earlier entries are dropped and anyone still holding
        // the old list keeps its old contents; a null picUrlList therefore leaves picSaveList
        // empty rather than null.
        picSaveList = new ArrayList<UploadFileResultBean>();
        if (picUrlList == null) {
            return;
        }
        // Entries are added in picUrlList order, one per URL, duplicates included.
        for (String url : picUrlList) {
            UploadFileResultBean bean = new UploadFileResultBean();
            // The full URL string is kept unchanged as the file path.
            bean.setFilePath(url);
            // lastIndexOf returns -1 when there is no '/', so the key becomes the whole string:
            // "img/7/p.jpg" has its last '/' at index 5 and gives key "p.jpg" from index 6, and
            // "p.jpg" also gives "p.jpg". A null URL yields a null key and a null path instead of
            // throwing.
            bean.setKey(url != null ? url.substring(url.lastIndexOf('/') + 1) : null);
            picSaveList.add(bean);
        }
    }
}
