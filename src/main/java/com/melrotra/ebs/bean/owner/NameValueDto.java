/*
 * Pairs a text name with a BigDecimal value; both start null and are stored unchanged.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class NameValueDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * BigDecimal keeps exact decimal digits, and null means no value was set.
     */
    private BigDecimal value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
