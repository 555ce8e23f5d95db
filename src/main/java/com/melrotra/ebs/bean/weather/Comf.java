package com.melrotra.ebs.bean.weather;

import com.melrotra.ebs.base.BaseBean;

/**
 * Only named as a field type of another bean; no caller reads or writes its members, so it has none.
 */
public class Comf extends BaseBean {
    private static final long serialVersionUID = 1L;
}
