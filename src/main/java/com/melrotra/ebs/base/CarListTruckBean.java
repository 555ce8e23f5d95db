/*
 * Bean holding three TypeBean lists of truck brand, category and type names. The fields stay null
 * until set, and each setter stores the list reference it is given.
 */
package com.melrotra.ebs.base;

import com.melrotra.ebs.bean.TypeBean;

import java.util.List;

public class CarListTruckBean extends BaseBean {
    private List<TypeBean> truckBrandNameList;
    private List<TypeBean> truckCategoryNameList;
    private List<TypeBean> truckTypeNameList;

    public List<TypeBean> getTruckBrandNameList() {
        return truckBrandNameList;
    }

    public void setTruckBrandNameList(List<TypeBean> truckBrandNameList) {
        this.truckBrandNameList = truckBrandNameList;
    }

    public List<TypeBean> getTruckCategoryNameList() {
        return truckCategoryNameList;
    }

    public void setTruckCategoryNameList(List<TypeBean> truckCategoryNameList) {
        this.truckCategoryNameList = truckCategoryNameList;
    }

    public List<TypeBean> getTruckTypeNameList() {
        return truckTypeNameList;
    }

    public void setTruckTypeNameList(List<TypeBean> truckTypeNameList) {
        this.truckTypeNameList = truckTypeNameList;
    }
}
