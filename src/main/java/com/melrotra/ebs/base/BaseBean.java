/*
 * Serializable abstract root for entities; KEY holds this class's name.
 */
package com.melrotra.ebs.base;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String KEY = BaseBean.class.getName();
}
