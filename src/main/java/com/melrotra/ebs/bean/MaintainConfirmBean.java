/*
 * Groups a deposit, a price and a list of MaintainStoreBean entries; both amounts are BigDecimal
 * and, like the list, are null until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.maintainrepair.MaintainStoreBean;
import java.math.BigDecimal;
import java.util.List;

public class MaintainConfirmBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BigDecimal deposit;
    private BigDecimal price;
    private List<MaintainStoreBean> stores;

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that edits it changes this bean's
     * stores too.
     */
    public List<MaintainStoreBean> getStores() {
        return stores;
    }

    public void setStores(List<MaintainStoreBean> stores) {
        this.stores = stores;
    }
}
