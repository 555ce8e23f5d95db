/*
 * Holds one chosen repair item: a wrapper Long id, an optional name and an int type code.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class RepairChoiceItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long itemId;
    private String itemName;
    private int itemType;

    /**
     * Leaves itemId null, itemName null and itemType 0.
     */
    public RepairChoiceItemBean() {
    }

    /**
     * The long argument is boxed into itemId, so this path never leaves it null; itemName stays
     * null.
     */
    public RepairChoiceItemBean(long itemId, int itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    /**
     * Example: new RepairChoiceItemBean(5, "name", 2) sets itemId 5, itemName "name" and itemType
     * 2.
     */
    public RepairChoiceItemBean(long itemId, String itemName, int itemType) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemType = itemType;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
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
}
