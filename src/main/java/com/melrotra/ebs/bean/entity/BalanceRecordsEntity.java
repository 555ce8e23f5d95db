/*
 * Holds one page of BalanceRecordsBean rows on top of the paging fields from PageBean.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class BalanceRecordsEntity extends PageBean {
	
	private List<BalanceRecordsBean> rows;

	public List<BalanceRecordsBean> getRows() {
		return rows;
	}

	public void setRows(List<BalanceRecordsBean> rows) {
		this.rows = rows;
	}

}
