/*
 * Middle level between OutRepairCategoryDto and OutRepairItemDto: a name plus a list of items,
 * both null until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class OutRepairChildCategoryDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The getter returns this same list reference, so caller edits change the bean.
     */
    private List<OutRepairItemDto> repairItemDto;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OutRepairItemDto> getRepairItemDto() {
        return repairItemDto;
    }

    public void setRepairItemDto(List<OutRepairItemDto> repairItemDto) {
        this.repairItemDto = repairItemDto;
    }
}
