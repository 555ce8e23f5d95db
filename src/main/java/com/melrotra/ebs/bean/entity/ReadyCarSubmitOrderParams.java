/*
 * Wraps the in-stock truck order entries that are submitted together; they are either set as a
 * whole list or added one at a time.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ReadCarSubmitOrderParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:现车订单提交实体
 */

public class ReadyCarSubmitOrderParams extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<ReadCarSubmitOrderParams> inTruckOrderDtos;

    /**
     * @return the inTruckOrderDtos
     */
    public List<ReadCarSubmitOrderParams> getInTruckOrderDtos() {
        return inTruckOrderDtos;
    }

    /**
     * @param inTruckOrderDtos
     *            the inTruckOrderDtos to set
     */
    public void setInTruckOrderDtos(List<ReadCarSubmitOrderParams> inTruckOrderDtos) {
        this.inTruckOrderDtos = inTruckOrderDtos;
    }

    /**
     * 添加inTruckOrderDtos
     * 
     * @param param
     */
    public void addInTruckOrderDto(ReadCarSubmitOrderParams param) {
        // Creates the list on first add, so a new instance accepts entries without calling the
        // setter; a list given earlier is appended to in place.
        if (inTruckOrderDtos == null)
            inTruckOrderDtos = new ArrayList<ReadCarSubmitOrderParams>();
        // Null and duplicate entries are not checked and are added as given.
        inTruckOrderDtos.add(param);
    }
}
