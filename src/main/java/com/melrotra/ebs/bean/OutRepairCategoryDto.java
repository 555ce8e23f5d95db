/*
 * Top level of a three-level tree: a named category holding OutRepairChildCategoryDto entries,
 * each of which holds OutRepairItemDto leaves.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class OutRepairCategoryDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<OutRepairChildCategoryDto> repairChildCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OutRepairChildCategoryDto> getRepairChildCategory() {
        return repairChildCategory;
    }

    public void setRepairChildCategory(List<OutRepairChildCategoryDto> repairChildCategory) {
        this.repairChildCategory = repairChildCategory;
    }
}
