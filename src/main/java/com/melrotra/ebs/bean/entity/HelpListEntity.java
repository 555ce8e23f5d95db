/*
 * Holds a title and a list of help entries in public fields with no accessors, so callers read and
 * write them directly.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.HelperBean;

import java.util.List;

public class HelpListEntity extends BaseBean {

	private static final long serialVersionUID = 1L;
	public String title;
	public List<HelperBean> rows;
}
