/*
 * Describes one menu entry by name, icon value and a target class; the no-argument constructor
 * leaves name and class null and icon 0, and the setters can change each field later.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class MenuBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Raw Class type, so any class can be stored here; nothing checks what kind it is.
     */
    private Class activityClass;
    private int icon;
    private String name;

    public MenuBean() {
    }

    /** icon is a drawable id; activityClass is the screen the menu opens, or null. */
    public MenuBean(String name, int icon, Class activityClass) {
        this.name = name;
        this.icon = icon;
        this.activityClass = activityClass;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
