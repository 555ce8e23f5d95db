/*
 * An empty subclass of BaseBean that adds no fields or behaviour of its own.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class HelperBean extends BaseBean {

}
