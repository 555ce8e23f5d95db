/*
 * Collects what one repair order carries: the truck, the chosen parts, the confirmation details, a
 * repair item name, the dealer and the assigned repair person. Each field is null until its setter
 * runs, and getters return the stored objects themselves.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.entity.RepairPersionBean;

import java.util.List;

/**
 * 维修包数据
 */
public class RepairOrderDataBean extends BaseBean {

    /**
     * 维修 订单
     */
    public static final String KEY = "com.melrotra.ebs.bean.RepairOrderDataBean";

    /**
     * 车辆信息
     */
    private RepairTruckBean mRepiarTruck;

    /**
     * 配件列表
     */
    private List<RepairChoiceItemBean> mListRepairItem;

    /**
     * 维修详情和报价
     */
    private RepairInfoConfirmBean mInfoConfirm;
    /**
     * A plain string held apart from mListRepairItem; nothing here keeps the two in step.
     */
    private String repairItemName;
    private DealerBean mDealer;
    private RepairPersionBean mRepairPerson;//维修工



    public String getRepairItemName() {
        return repairItemName;
    }

    public void setRepairItemName(String repairItemName) {
        this.repairItemName = repairItemName;
    }

    /**
     * Accessor names keep the field's m prefix, as in getmInfoConfirm and setmDealer, so any code
     * that finds them by name must use that spelling.
     */
    public RepairInfoConfirmBean getmInfoConfirm() {
        return mInfoConfirm;
    }

    public void setmInfoConfirm(RepairInfoConfirmBean mInfoConfirm) {
        this.mInfoConfirm = mInfoConfirm;
    }

    public DealerBean getmDealer() {
        return mDealer;
    }

    public void setmDealer(DealerBean mDealer) {
        this.mDealer = mDealer;
    }

    public RepairTruckBean getmRepiarTruck() {
        return mRepiarTruck;
    }

    public void setmRepiarTruck(RepairTruckBean mRepiarTruck) {
        this.mRepiarTruck = mRepiarTruck;
    }

    public List<RepairChoiceItemBean> getmListRepairItem() {
        return mListRepairItem;
    }

    public void setmListRepairItem(List<RepairChoiceItemBean> mListRepairItem) {
        this.mListRepairItem = mListRepairItem;
    }

    /**
     * RepairPersionBean comes from the entity subpackage, while the other bean types used here
     * share this package.
     */
    public RepairPersionBean getmRepairPerson() {
        return mRepairPerson;
    }

    public void setmRepairPerson(RepairPersionBean mRepairPerson) {
        this.mRepairPerson = mRepairPerson;
    }
}
