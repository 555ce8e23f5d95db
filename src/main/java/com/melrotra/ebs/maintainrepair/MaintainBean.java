/*
 * Holds one maintenance order: contact and address, dealer data, chosen items, truck, time and
 * money amounts. Accessors only read or assign fields, so nothing keeps itemIds, the chosen item
 * list and totalPrice consistent.
 */
package com.melrotra.ebs.maintainrepair;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import java.math.BigDecimal;
import java.util.List;

public class MaintainBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * address and dealerAddress are separate fields; one is never filled from the other.
     */
    private String address;
    private String contact;
    private String dealerName;
    /**
     * deposit and totalPrice are BigDecimal and null until set; compare them with compareTo, since
     * equals also compares scale.
     */
    private BigDecimal deposit;
    /**
     * itemIds and repairChoiceItemBeanList are stored by reference as passed and kept apart, so
     * adding to one list does not change the other.
     */
    private List<Long> itemIds;
    private String phone;
    private List<RepairChoiceItemBean> repairChoiceItemBeanList;
    private RepairTruckBean repairTruckBean;
    /**
     * Primitive long, so an unset time reads 0; no unit is applied here.
     */
    private long time;
    private BigDecimal totalPrice;
    private String dealerAddress;
    /**
     * Also primitive: an unset dealer id reads 0, not null.
     */
    private long dealerId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<RepairChoiceItemBean> getRepairChoiceItemBeanList() {
        return repairChoiceItemBeanList;
    }

    public void setRepairChoiceItemBeanList(List<RepairChoiceItemBean> repairChoiceItemBeanList) {
        this.repairChoiceItemBeanList = repairChoiceItemBeanList;
    }

    public RepairTruckBean getRepairTruckBean() {
        return repairTruckBean;
    }

    public void setRepairTruckBean(RepairTruckBean repairTruckBean) {
        this.repairTruckBean = repairTruckBean;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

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
}
