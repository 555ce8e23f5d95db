/*
 * Holds one news item for listing: title, abstract, picture, optional video, identifiers, update
 * time, and an optional AdvertisementBean attached to the item. It is a plain holder with paired
 * accessors and no logic.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class NewsBean extends BaseBean {
	/** 相应的key */
	public static final String KEY = " com.melrotra.ebs.base.BaseBean.NewsBean";
	private String documentVideo;
	/**
	 * Stays null unless set, and holds an advertisement carried alongside the news fields.
	 */
	private AdvertisementBean adbean;
	/**
	 * The news id is a String, while objectId and channelId are ints, so these identifiers cannot
	 * be compared across fields without conversion.
	 */
	private String newsDocumentId;// 新闻id
	private int objectId;// 业务id
	private int channelId;// 栏目id
	/**
	 * Stored as a raw long with no formatting or unit conversion here, so callers format it
	 * themselves.
	 */
	private long updateTime;// 修改时间
	private String documentAbstract;// 简介
	private String documentPic;// 图片
	private String documentTitle;// 标题

	public String getDocumentVideo() {
		return documentVideo;
	}

	public void setDocumentVideo(String documentVideo) {
		this.documentVideo = documentVideo;
	}

	public AdvertisementBean getAdbean() {
		return adbean;
	}

	public void setAdbean(AdvertisementBean adbean) {
		this.adbean = adbean;
	}

	public String getNewsDocumentId() {
		return newsDocumentId;
	}

	public void setNewsDocumentId(String newsDocumentId) {
		this.newsDocumentId = newsDocumentId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getDocumentAbstract() {
		return documentAbstract;
	}

	public void setDocumentAbstract(String documentAbstract) {
		this.documentAbstract = documentAbstract;
	}

	public String getDocumentPic() {
		return documentPic;
	}

	public void setDocumentPic(String documentPic) {
		this.documentPic = documentPic;
	}

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

}
