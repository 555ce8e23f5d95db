/*
 * Holds one message: title, content, digest, an extra string, type, send time text, a state code
 * and two wrapper ids. Fields are read and written one at a time with no checks or derived values.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class MessageBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * A separate text field from content; this bean does not derive one from the other.
     */
    private String digest;
    private String extend;
    private Long id;
    /**
     * Both ids are wrapper Long, so either stays null until set.
     */
    private Long relatedId;
    private String sendTimeString;
    /**
     * Plain int code starting at 0; the bean gives its values no meaning or range.
     */
    private int state;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public String getSendTimeString() {
        return sendTimeString;
    }

    public void setSendTimeString(String sendTimeString) {
        this.sendTimeString = sendTimeString;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
