/*
 * One page of loan application records: PageBean supplies the paging fields, and rows holds that
 * page's AttachLoanBean items, which the list screen checks for emptiness before use.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class AttaloanEntity extends PageBean {

	private List<AttachLoanBean> rows;

	public List<AttachLoanBean> getRows() {
		return rows;
	}

	public void setRows(List<AttachLoanBean> rows) {
		this.rows = rows;
	}

}
