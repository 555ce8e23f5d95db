/*
 * One car type with its id, its name and the list of CarCategoryBean entries under it.
 */
package com.melrotra.ebs.bean.carloan;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class CarTypeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the list is stored and returned by reference, so callers share it with the
     * bean.
     */
    private List<CarCategoryBean> categorys;
    private long id;
    private String name;

    public List<CarCategoryBean> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CarCategoryBean> categorys) {
        this.categorys = categorys;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
