/*
 * Groups a repair's trip-out charge, as a RepairOutChargeBean, with its list of RepairChargeBean
 * charge lines; both stay null until their setters run and are returned as the stored objects.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class RepairInfoBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private RepairOutChargeBean goOutAmount;

    private List<RepairChargeBean> repair;

    public RepairOutChargeBean getGoOutAmount() {
        return goOutAmount;
    }

    public void setGoOutAmount(RepairOutChargeBean goOutAmount) {
        this.goOutAmount = goOutAmount;
    }

    public List<RepairChargeBean> getRepair() {
        return repair;
    }

    public void setRepair(List<RepairChargeBean> repair) {
        this.repair = repair;
    }

}
