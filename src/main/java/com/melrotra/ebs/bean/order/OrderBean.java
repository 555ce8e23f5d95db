/*
 * Pairs the paging data of its parent with one page of OrderAllBean rows, which stay null until
 * setRows is called.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class OrderBean extends PageBean {

	private static final long serialVersionUID = 5246627934455392469L;
	//全部订单
	private List<OrderAllBean> rows;

	public List<OrderAllBean> getRows() {
		return rows;
	}

	public void setRows(List<OrderAllBean> rows) {
		this.rows = rows;
	}


}
