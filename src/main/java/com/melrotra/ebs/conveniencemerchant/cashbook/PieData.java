/*
 * One value of the cashbook report: id, name, type, a rate and a value. PieDataDto extends it with
 * a list of PieData entries, so a slice and its entries share these fields.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class PieData extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * rate and value are BigDecimal and may be null; nothing here derives one from the other.
     */
    private BigDecimal rate;
    private int type;
    private BigDecimal value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
