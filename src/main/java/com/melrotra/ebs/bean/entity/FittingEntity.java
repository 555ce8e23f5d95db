/*
 * Holds an array of part strings and a picture count.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

public class FittingEntity extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The array is stored and returned by reference, and picsCount is set separately, so nothing
     * ties the count to the array's length.
     */
    private String[] part;
    private int picsCount;

    public String[] getPart() {
        return part;
    }

    public void setPart(String[] part) {
        this.part = part;
    }

    public int getPicsCount() {
        return picsCount;
    }

    public void setPicsCount(int picsCount) {
        this.picsCount = picsCount;
    }
}
