/*
 * Plain data holder for an update description: a title, a content text, a force flag and an
 * integer version code. Each value is read and written through its own getter and setter pair,
 * with no checks or defaults beyond the Java field defaults.
 */
package com.melrotra.ebs.update;

import com.melrotra.ebs.base.BaseBean;

public class UpdateConfigInfo extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private boolean isForce;
    private String title;
    private int versionCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named getIsForce, so a JavaBeans-style reader pairs it with setIsForce under the property
     * name isForce.
     */
    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
