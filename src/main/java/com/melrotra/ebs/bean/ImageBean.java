/*
 * Pairs an image address with an upLoad flag; the no-argument constructor leaves the address null
 * and the flag false.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class ImageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private boolean upLoad;

    /**
     * Kept because declaring the two-argument constructor removes Java's implicit no-argument one.
     */
    public ImageBean() {
    }

    /** upLoad tells whether the image at imgUrl has been uploaded already. */
    public ImageBean(String imgUrl, boolean upLoad) {
        this.imgUrl = imgUrl;
        this.upLoad = upLoad;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isUpLoad() {
        return upLoad;
    }

    public void setUpLoad(boolean upLoad) {
        this.upLoad = upLoad;
    }
}
