/*
 * Wraps a list of store beans as rows; there is no setter, and nothing in this class assigns rows.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.StoreBean;

import java.util.List;

/**
 * 附近门店
 * @ClassName: AddressEntity
 */
public class AddressEntity extends BaseBean{
	
	private List<StoreBean> rows ;

	public List<StoreBean> getRows() {
		return rows;
	}

	
}
