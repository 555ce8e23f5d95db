/*
 * A page of AttachLoanBean entries, adding row and footer lists to what PageBean carries; both
 * lists stay null until set.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

/**
 * page bean
 */
public class MyLoanPage extends PageBean {
	
	private List<AttachLoanBean> rows;
    private List<AttachLoanBean> footer;
	
	public List<AttachLoanBean> getRows() {
		return rows;
	}
	public void setRows(List<AttachLoanBean> rows) {
		this.rows = rows;
	}
	public List<AttachLoanBean> getFooter() {
		return footer;
	}
	public void setFooter(List<AttachLoanBean> footer) {
		this.footer = footer;
	}

}
