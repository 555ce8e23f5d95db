/*
 * One maintenance store with its id, name and address; the id is a boxed Long, so it is null until
 * set, and the accessors do no checks.
 */
package com.melrotra.ebs.maintainrepair;

import com.melrotra.ebs.base.BaseBean;

public class MaintainStoreBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    private Long id;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
