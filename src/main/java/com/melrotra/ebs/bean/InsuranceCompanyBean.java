/*
 * Holds one insurance company's listing data behind getters and setters, plus a static key
 * constant and a static accessor for the serialization version. Primitive counts and the id
 * default to 0, and the text fields default to null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * 保险公司列表 bean
 */
public class InsuranceCompanyBean extends BaseBean {

    /**
     * The value has a space before the package-qualified name, so code using this key must refer
     * to the constant rather than retyping the string.
     */
    public static final String KEY = " com.melrotra.ebs.bean.InsuranceCompanyBean";
    private static final long serialVersionUID = 1L;

    /**
     * A long id here, while repair items in GoodsItemBean keep brandId as a String.
     */
    private long brandId; // 品牌Id
    private int estimateCount; // 评估次数
    private int salesVolume; // 销量
    private String brandName;// 品牌名字
    private String brandPic;// 品牌图标
    private String brandDesc;// 品牌介绍

    /**
     * Static, so it is called on the class and returns the fixed version value 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public int getEstimateCount() {
        return estimateCount;
    }

    public void setEstimateCount(int estimateCount) {
        this.estimateCount = estimateCount;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }
}
