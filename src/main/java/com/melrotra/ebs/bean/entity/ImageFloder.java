/*
 * Describes one image folder in a list: its name, how many images it holds, the path of its first
 * image, and whether it is currently selected.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

public class ImageFloder extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int count;
    private String firstImagePath;
    private String name;
    /**
     * A plain flag; nothing here keeps only one folder selected, so that is left to the code that
     * sets it.
     */
    private boolean selected;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
