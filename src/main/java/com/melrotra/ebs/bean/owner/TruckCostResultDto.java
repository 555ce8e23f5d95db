/*
 * Statistics result for truck costs: a list of NameValueDto entries plus a separate total repair
 * amount. The total is set on its own and is not computed from the list by this class.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 车辆成本统计Dto
 */
public class TruckCostResultDto extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Both list and repairTotalAmount may be null when unset.
	 */
	private List<NameValueDto> list;
	/** 总维修金额 */
	private BigDecimal repairTotalAmount;
	public List<NameValueDto> getList() {
		return list;
	}
	public void setList(List<NameValueDto> list) {
		this.list = list;
	}
	public BigDecimal getRepairTotalAmount() {
		return repairTotalAmount;
	}
	public void setRepairTotalAmount(BigDecimal repairTotalAmount) {
		this.repairTotalAmount = repairTotalAmount;
	}
}
