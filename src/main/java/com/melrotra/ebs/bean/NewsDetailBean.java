/*
 * Holds one news document's channel name, title, abstract, content, video text and source, plus an
 * update time. Every field starts null and is changed only by its setter.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class NewsDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String channelName;
    private String documentAbstract;
    /**
     * Content is stored as one string exactly as set; no trimming or escaping happens here.
     */
    private String documentContent;
    private String documentTitle;
    private String documentVideo;
    private String source;
    /**
     * Wrapper Long, so a missing time is null; its unit is not fixed by this class, and unboxing
     * it before it is set throws NullPointerException.
     */
    private Long updateTime;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDocumentAbstract() {
        return documentAbstract;
    }

    public void setDocumentAbstract(String documentAbstract) {
        this.documentAbstract = documentAbstract;
    }

    public String getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(String documentContent) {
        this.documentContent = documentContent;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getDocumentVideo() {
        return documentVideo;
    }

    public void setDocumentVideo(String documentVideo) {
        this.documentVideo = documentVideo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
