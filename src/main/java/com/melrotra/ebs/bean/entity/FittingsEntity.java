/*
 * Wraps a list of part beans as the rows of one page, on top of the paging base.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class FittingsEntity extends PageBean {

	private List<FittingBean> rows;

	public List<FittingBean> getRows() {
		return rows;
	}

	public void setRows(List<FittingBean> rows) {
		this.rows = rows;
	}

}
