/*
 * Holds one page of dealer rows over PageBean's paging fields; rows is null until setRows is
 * called.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

/**
 * 经销商列表
 * @ClassName: DealerEntity
 */
public class DealerEntity extends PageBean{
	
	private List<DealerBean> rows;

	public List<DealerBean> getRows() {
		return rows;
	}

	public void setRows(List<DealerBean> rows) {
		this.rows = rows;
	}

}
