/*
 * Describes one insurance kind by a numeric id, a name and a map of content, using plain accessors
 * and no logic.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * @description 车保描述信息
 */

@SuppressWarnings("serial")
public class InsuranceTypeBean extends
        BaseBean {
    private static final long serialVersionUID = 1L;
    private long id;
    private String insuranceKindName;// 保险类别名称
    /**
     * Maps each string key to a list of strings. The getter returns the map itself, so edits
     * through it change this bean, and it is null until set.
     */
    private Map<String, List<String>> insuranceKindContent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInsuranceKindName() {
        return insuranceKindName;
    }

    public void setInsuranceKindName(String insuranceKindName) {
        this.insuranceKindName = insuranceKindName;
    }

    public Map<String, List<String>> getInsuranceKindContent() {
        return insuranceKindContent;
    }

    public void setInsuranceKindContent(Map<String, List<String>> insuranceKindContent) {
        this.insuranceKindContent = insuranceKindContent;
    }
}
