/*
 * Holds one quoted repair item: a total of hours, the item's id, name and type code, and a service
 * description text.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;

public class RepairQuoteBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal so fractional hours such as 1.5 are kept exactly; null until set.
     */
    private BigDecimal hoursTotal;
    /**
     * Primitive long and int, so id and type read 0 until set, unlike the wrapper itemId in
     * RepairChoiceItemBean.
     */
    private long itemId;
    private String itemName;
    private int itemType;
    private String serviceContent;

    public BigDecimal getHoursTotal() {
        return hoursTotal;
    }

    public void setHoursTotal(BigDecimal hoursTotal) {
        this.hoursTotal = hoursTotal;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }
}
