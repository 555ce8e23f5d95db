/*
 * Ties a dealer's id, name and address to a list of MaintainProjectBean entries, each of which in
 * turn holds a list of MaintainProjectItemBean, giving a two-level tree under one dealer.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class MaintainInfoAllBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String dealerAddress;
    /**
     * Primitive long, so it reads 0 until set, unlike the wrapper ids in MaintainProjectBean that
     * start null.
     */
    private long dealerId;
    private String dealerName;
    private List<MaintainProjectBean> repairChildCategoryList;

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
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

    public List<MaintainProjectBean> getRepairChildCategoryList() {
        return repairChildCategoryList;
    }

    public void setRepairChildCategoryList(List<MaintainProjectBean> repairChildCategoryList) {
        this.repairChildCategoryList = repairChildCategoryList;
    }
}
