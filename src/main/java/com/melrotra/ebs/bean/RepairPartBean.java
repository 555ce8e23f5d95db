/*
 * Holds one part entry: a count, a brand name, a part name, a price and a type string.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class RepairPartBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, 0 until set; no check keeps it positive.
     */
    private int number;
    private String partBrandName;
    private String partName;
    /**
     * BigDecimal keeps the price exact and is null until set; this bean computes no total from
     * price and number.
     */
    private BigDecimal partPrice;
    private String type;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPartBrandName() {
        return partBrandName;
    }

    public void setPartBrandName(String partBrandName) {
        this.partBrandName = partBrandName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public BigDecimal getPartPrice() {
        return partPrice;
    }

    public void setPartPrice(BigDecimal partPrice) {
        this.partPrice = partPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
