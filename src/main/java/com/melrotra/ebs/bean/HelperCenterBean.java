/*
 * A plain holder with public mutable fields and no methods; unset fields read null or 0.
 */
package com.melrotra.ebs.bean;

/**
 * 帮助中心一级页面列表内容 实体类
 */
public class HelperCenterBean {

    public long id;
    public String hint;
    public String name;
    public String pic;

}
