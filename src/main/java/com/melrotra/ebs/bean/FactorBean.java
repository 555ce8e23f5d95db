/*
 * Holds the choices offered for describing a truck. Each List field is a set of string options for
 * one attribute, and the three Map fields group string lists under string keys. Every field has a
 * plain getter and setter. No method validates, copies or orders the values, so whatever lists a
 * caller sets are returned as they are. toString prints every field, and unset fields show as
 * null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;
import java.util.Map;

// 工厂信息(车型车种等信息)
public class FactorBean extends BaseBean {

    private List<String> truckBrandName; // 厂家可选信息

    private List<String> truckTypeName; // 配件车型

    private List<String> truckCategoryName; // 车辆品类

    private List<String> cabModel; // 驾驶室

    private List<String> engineBrand; // 发动机品牌

    private List<String> maxHorsepower; // 最大功率

    private List<String> gearBoxBrand; // 变速箱品牌

    private List<String> gearBoxModel; // 变速箱型号

    private List<String> truckDrive; // 驱动方式

    private List<String> rearAxleRatio; // 后桥速比

    private List<String> color; // 车辆颜色

    /**
     * Groups option lists under string keys. Like every field here it is null until its setter
     * runs, so callers must check it before reading entries.
     */
    private Map<String, List<String>> topParam;

    /**
     * Has the same shape as topParam: each string key maps to a list of strings, stored exactly as
     * set.
     */
    private Map<String, List<String>> topMatch;

    /**
     * Also keyed by string, with a list of strings per key; nothing here ties its keys to the keys
     * of the other two maps.
     */
    private Map<String, List<String>> chassisMatch;

    public List<String> getTruckBrandName() {
        return truckBrandName;
    }

    /**
     * Stores the given reference, not a copy, so later changes to the caller's list show up
     * through the getter; the same holds for every setter in this class.
     */
    public void setTruckBrandName(List<String> truckBrandName) {
        this.truckBrandName = truckBrandName;
    }

    public List<String> getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(List<String> truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public List<String> getTruckCategoryName() {
        return truckCategoryName;
    }

    public void setTruckCategoryName(List<String> truckCategoryName) {
        this.truckCategoryName = truckCategoryName;
    }

    public List<String> getCabModel() {
        return cabModel;
    }

    public void setCabModel(List<String> cabModel) {
        this.cabModel = cabModel;
    }

    public List<String> getEngineBrand() {
        return engineBrand;
    }

    public void setEngineBrand(List<String> engineBrand) {
        this.engineBrand = engineBrand;
    }

    public List<String> getMaxHorsepower() {
        return maxHorsepower;
    }

    public void setMaxHorsepower(List<String> maxHorsepower) {
        this.maxHorsepower = maxHorsepower;
    }

    public List<String> getGearBoxBrand() {
        return gearBoxBrand;
    }

    public void setGearBoxBrand(List<String> gearBoxBrand) {
        this.gearBoxBrand = gearBoxBrand;
    }

    public List<String> getGearBoxModel() {
        return gearBoxModel;
    }

    public void setGearBoxModel(List<String> gearBoxModel) {
        this.gearBoxModel = gearBoxModel;
    }

    public List<String> getTruckDrive() {
        return truckDrive;
    }

    public void setTruckDrive(List<String> truckDrive) {
        this.truckDrive = truckDrive;
    }

    public List<String> getRearAxleRatio() {
        return rearAxleRatio;
    }

    public void setRearAxleRatio(List<String> rearAxleRatio) {
        this.rearAxleRatio = rearAxleRatio;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public Map<String, List<String>> getTopParam() {
        return topParam;
    }

    public void setTopParam(Map<String, List<String>> topParam) {
        this.topParam = topParam;
    }

    public Map<String, List<String>> getTopMatch() {
        return topMatch;
    }

    public void setTopMatch(Map<String, List<String>> topMatch) {
        this.topMatch = topMatch;
    }

    public Map<String, List<String>> getChassisMatch() {
        return chassisMatch;
    }

    public void setChassisMatch(Map<String, List<String>> chassisMatch) {
        this.chassisMatch = chassisMatch;
    }

    @Override
    public String toString() {
        // Joins all fourteen fields in declaration order, using each List's and Map's own
        // toString; an unset field prints as the text null, for example truckBrandName=null.
        return "FactorBean [truckBrandName=" + truckBrandName
                + ", truckTypeName=" + truckTypeName + ", truckCategoryName="
                + truckCategoryName + ", cabModel=" + cabModel
                + ", engineBrand=" + engineBrand + ", maxHorsepower="
                + maxHorsepower + ", gearBoxBrand=" + gearBoxBrand
                + ", gearBoxModel=" + gearBoxModel + ", truckDrive="
                + truckDrive + ", rearAxleRatio=" + rearAxleRatio + ", color="
                + color + ", topParam=" + topParam + ", topMatch=" + topMatch
                + ", chassisMatch=" + chassisMatch + "]";
    }

}
