/*
 * Mutable holder for a message's content, id, send time text, title, type and a full flag, read
 * and written through plain getters and setters that do no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class JpushExtraBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    /**
     * The send time is held as text, not as a number or date, so no parsing or format check
     * happens here.
     */
    private String sendTimeString;
    private String title;
    private String type;
    /**
     * Starts false on a new bean and changes only through setFull.
     */
    private boolean full;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendTimeString() {
        return sendTimeString;
    }

    public void setSendTimeString(String sendTimeString) {
        this.sendTimeString = sendTimeString;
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

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }
}
