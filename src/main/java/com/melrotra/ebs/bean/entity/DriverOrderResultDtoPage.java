/*
 * Pairs a page of repair-report rows with a list of footer beans on top of the paging base, so one
 * object carries both, with plain accessors.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class DriverOrderResultDtoPage extends PageBean {

	private List<OutRepairRoportDto> rows;
	private List<RepairReportFooterBean> footer;

	public List<OutRepairRoportDto> getRows() {
		return rows;
	}

	public void setRows(List<OutRepairRoportDto> rows) {
		this.rows = rows;
	}

	public List<RepairReportFooterBean> getFooter() {
		return footer;
	}

	public void setFooter(List<RepairReportFooterBean> footer) {
		this.footer = footer;
	}
}
