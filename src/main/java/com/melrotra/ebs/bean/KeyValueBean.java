/*
 * Pairs one string key with one string value; the no-argument constructor leaves both null, and
 * the two-argument one stores them as given, null included.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class KeyValueBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
