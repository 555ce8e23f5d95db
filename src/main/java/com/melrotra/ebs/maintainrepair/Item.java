/*
 * Holds one maintenance project: id, name and its item list. childs starts as an empty ArrayList,
 * so getChilds returns a list, never null, until setChilds is given null.
 */
package com.melrotra.ebs.maintainrepair;

import com.melrotra.ebs.base.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A maintenance project shown as a title check box, with its items (childs) below it.
 */
public class Item extends BaseBean {
    private static final long serialVersionUID = 1L;

    private List<ChildItem> childs = new ArrayList<ChildItem>();
    private String name;
    private Long id;

    public List<ChildItem> getChilds() {
        return childs;
    }

    /**
     * Replaces the list reference as passed; it does not set parent on the new items.
     */
    public void setChilds(List<ChildItem> childs) {
        this.childs = childs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
