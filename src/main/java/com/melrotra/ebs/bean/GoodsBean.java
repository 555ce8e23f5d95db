/*
 * Describes one goods item as a plain data holder: its ids (id, goodsId, partsId, shelvesId and
 * the String baseInfoId), type and business type, description, image address, chassis and top
 * match strings, top parameters, and the low and high bounds of its price and deposit. Every
 * member only stores or returns its field, with no checks linking the fields.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class GoodsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * baseInfoId is a String while the other ids are longs, so it is null until set where they
     * read 0.
     */
    private String baseInfoId;
    private String businessType;
    private String chassisMatch;
    private String goodsDesc;
    /**
     * goodsId, id, partsId and shelvesId are separate longs that the class does not tie together;
     * each reads 0 until set.
     */
    private long goodsId;
    private long id;
    private String imageUrl;
    /**
     * The four bounds are BigDecimal and null until set. Nothing here keeps min at or below max,
     * so callers that show a range must check both ends.
     */
    private BigDecimal maxDeposit;
    private BigDecimal maxPrice;
    private BigDecimal minDeposit;
    private BigDecimal minPrice;
    private long partsId;
    private long shelvesId;
    private String topMatch;
    private String topParam;
    /**
     * type and businessType are free Strings; no set of values is checked here.
     */
    private String type;

    public String getBaseInfoId() {
        return baseInfoId;
    }

    public void setBaseInfoId(String baseInfoId) {
        this.baseInfoId = baseInfoId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getChassisMatch() {
        return chassisMatch;
    }

    public void setChassisMatch(String chassisMatch) {
        this.chassisMatch = chassisMatch;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BigDecimal getMaxDeposit() {
        return maxDeposit;
    }

    public void setMaxDeposit(BigDecimal maxDeposit) {
        this.maxDeposit = maxDeposit;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMinDeposit() {
        return minDeposit;
    }

    public void setMinDeposit(BigDecimal minDeposit) {
        this.minDeposit = minDeposit;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public long getPartsId() {
        return partsId;
    }

    public void setPartsId(long partsId) {
        this.partsId = partsId;
    }

    public long getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getTopMatch() {
        return topMatch;
    }

    public void setTopMatch(String topMatch) {
        this.topMatch = topMatch;
    }

    public String getTopParam() {
        return topParam;
    }

    public void setTopParam(String topParam) {
        this.topParam = topParam;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
