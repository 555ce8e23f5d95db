/*
 * Wraps one string-to-string map; the getter returns the very map the setter stored, null
 * included.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.Map;

public class MapParseBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private Map<String,String> mapValue;

    public Map<String,String> getMapValue() {
        return mapValue;
    }

    public void setMapValue(Map<String,String> mapValue) {
        this.mapValue = mapValue;
    }
}
