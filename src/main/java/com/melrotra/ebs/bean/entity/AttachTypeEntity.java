/*
 * Holds one page of attachment type rows over PageBean's paging fields; rows is null until setRows
 * is called.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

/**
 * 配件列表
 * @ClassName: AttachTypeEntity
 */
public class AttachTypeEntity extends PageBean{
	
	private List<AttachTypeBean> rows;

	public List<AttachTypeBean> getRows() {
		return rows;
	}

	public void setRows(List<AttachTypeBean> rows) {
		this.rows = rows;
	}

}
