/*
 * Carries the base description of one part: its model, maker, brand, name, alias, specs, warranty
 * period and factory code. It also holds several string arrays of related numbers and applicable
 * vehicles, plus three int flags for whether some of those arrays are shown. Every field has a
 * plain getter and setter with no checks, so the bean holds exactly what was last set. Strings and
 * arrays start as null and ints as zero until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class FittingBaseInfoBean extends BaseBean {

    /**
     * Fixed version stamp that Java serialization compares if instances are serialized; change it
     * only when the stored form must stop matching older data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public key string equal to this class's fully qualified name; nothing in this class reads
     * it.
     */
    public static final String KEY = "com.melrotra.ebs.bean.FittingBaseInfoBean";

    private String model; // 车型
    private String manufacturerName; // 生产商
    private String brandName; // 品牌
    private String name; // 配件名称
    private String[] manufacturerNumbers; //配件型号
    private String alias;//别名
    private String specifications;//规格
    /**
     * A plain int with no unit stated here; zero both means unset and is a value the setter can
     * store.
     */
    private int guaranteePeriod;//质保期
    private String drawingNumber;//厂家编码
    private String[] announcementModel;//适用车辆
    private String[] assemblyNumber;//总成编号
    private String[] applyInternalEncodes;//子件抽象编码
    private String[] applyParentDrawingNumbers;//母件厂家编码
    /**
     * Stored as an int, not a boolean, and the setter accepts any int; which values mean shown is
     * not defined in this class.
     */
    private int isShowApplyInternalEncode;//是否显示母件抽象编码
    private int isShowApplyParentDrawingNumber;//是否显示适用母件厂家编码
    private int isShowManufacturerNumber;//是否显示配件型号

    /**
     * Returns the stored array itself, so a caller writing into it changes the bean; the other
     * array getters behave the same.
     */
    public String[] getManufacturerNumbers() {
        return manufacturerNumbers;
    }

    /**
     * Keeps the caller's array reference rather than copying it, and accepts null or an empty
     * array alike.
     */
    public void setManufacturerNumbers(String[] manufacturerNumbers) {
        this.manufacturerNumbers = manufacturerNumbers;
    }

    public int getIsShowApplyInternalEncode() {
        return isShowApplyInternalEncode;
    }

    public void setIsShowApplyInternalEncode(int isShowApplyInternalEncode) {
        this.isShowApplyInternalEncode = isShowApplyInternalEncode;
    }

    public int getIsShowApplyParentDrawingNumber() {
        return isShowApplyParentDrawingNumber;
    }

    public void setIsShowApplyParentDrawingNumber(
            int isShowApplyParentDrawingNumber) {
        this.isShowApplyParentDrawingNumber = isShowApplyParentDrawingNumber;
    }

    public int getIsShowManufacturerNumber() {
        return isShowManufacturerNumber;
    }

    public void setIsShowManufacturerNumber(int isShowManufacturerNumber) {
        this.isShowManufacturerNumber = isShowManufacturerNumber;
    }

    public String[] getApplyInternalEncodes() {
        return applyInternalEncodes;
    }

    public void setApplyInternalEncodes(String[] applyInternalEncodes) {
        this.applyInternalEncodes = applyInternalEncodes;
    }

    public String[] getApplyParentDrawingNumbers() {
        return applyParentDrawingNumbers;
    }

    public void setApplyParentDrawingNumbers(String[] applyParentDrawingNumbers) {
        this.applyParentDrawingNumbers = applyParentDrawingNumbers;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public int getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(int guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public String getDrawingNumber() {
        return drawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        this.drawingNumber = drawingNumber;
    }

    public String[] getAnnouncementModel() {
        return announcementModel;
    }

    public void setAnnouncementModel(String[] announcementModel) {
        this.announcementModel = announcementModel;
    }

    public String[] getAssemblyNumber() {
        return assemblyNumber;
    }

    public void setAssemblyNumber(String[] assemblyNumber) {
        this.assemblyNumber = assemblyNumber;
    }

}
