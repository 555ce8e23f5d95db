/*
 * Holds a forum post summary: name, documentAbstract, poster name, post time, a single picUrl
 * alongside a list of picture URLs, and a video string.
 */
package com.melrotra.ebs.bbs;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class BBSBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String documentAbstract;
    /**
     * A primitive int, so an unset post has id 0.
     */
    private int id;
    private String name;
    private String picUrl;
    /**
     * Held apart from picUrl; nothing here keeps the two image fields in step, and either one may
     * be null on its own.
     */
    private List<String> picUrlList;
    /**
     * Boxed Long, null when unset, unlike the primitive id.
     */
    private Long postTime;
    private String postUsername;
    private String video;

    public String getDocumentAbstract() {
        return documentAbstract;
    }

    public void setDocumentAbstract(String documentAbstract) {
        this.documentAbstract = documentAbstract;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public Long getPostTime() {
        return postTime;
    }

    public void setPostTime(Long postTime) {
        this.postTime = postTime;
    }

    public String getPostUsername() {
        return postUsername;
    }

    public void setPostUsername(String postUsername) {
        this.postUsername = postUsername;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
