/*
 * Wraps a list of insurance company beans as the rows of one page, on top of the paging base.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class InsuranceCompanyEntity extends PageBean {

	private static final long serialVersionUID = 1L;
	private List<InsuranceCompanyBean> rows;

	public List<InsuranceCompanyBean> getRows() {
		return rows;
	}

	public void setRows(List<InsuranceCompanyBean> rows) {
		this.rows = rows;
	}

}
