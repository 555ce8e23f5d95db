/*
 * Middle level of the tree held by MaintainInfoAllBean: a named node with a wrapper Long id and a
 * list of MaintainProjectItemBean leaves.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class MaintainProjectBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Wrapper type, so an unset id is null; unboxing it into a long before it is set throws
     * NullPointerException.
     */
    private Long id;
    private String name;
    private List<MaintainProjectItemBean> repairItemDto;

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

    public List<MaintainProjectItemBean> getRepairItemDto() {
        return repairItemDto;
    }

    public void setRepairItemDto(List<MaintainProjectItemBean> repairItemDto) {
        this.repairItemDto = repairItemDto;
    }
}
