/*
 * Leaf of the repair category tree, holding a primitive long id that reads 0 until set, a name,
 * and a namePinyin string.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class OutRepairItemDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    /**
     * Stored as given; the class does not derive it from name.
     */
    private String namePinyin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }
}
