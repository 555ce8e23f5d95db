/*
 * Pairs with Item: an Item lists its ChildItems in childs, and each ChildItem points back through
 * parent. Neither setter updates the other side, so a caller building the tree sets both.
 */
package com.melrotra.ebs.maintainrepair;

import com.melrotra.ebs.base.BaseBean;

/**
 * One item of a maintenance project, with its check state and the project it belongs to.
 */
public class ChildItem extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * A primitive boolean, so an item starts unchecked; the setter is setIsChecked while the
     * getter is isChecked.
     */
    private boolean isChecked;
    private Item parent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Item getParent() {
        return parent;
    }

    public void setParent(Item parent) {
        this.parent = parent;
    }
}
