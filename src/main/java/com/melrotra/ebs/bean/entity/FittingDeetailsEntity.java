/*
 * Carries the detail view of one part: price and deposit ranges, alias, first image and picture
 * count, an embedded base-info bean and the points it can be exchanged for. It is a serializable
 * bean whose accessors store and return values with no checks.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;

import java.math.BigDecimal;

public class FittingDeetailsEntity extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * KEY is the fully qualified class name written out as a literal, so renaming or moving the
	 * class leaves it unchanged unless it is edited too.
	 */
	public static final String KEY = "com.melrotra.ebs.bean.entity.FittingDeetailsEntity";

	/**
	 * collectId and partId are primitives, so an unset id reads as 0, not null.
	 */
	private long collectId;
	private long partId;
	/**
	 * Each range is kept as two separate fields, and nothing here keeps the minimum at or below
	 * the maximum.
	 */
	private BigDecimal maxEarnest; // 最大定金（元）
	private BigDecimal minEarnest; // 最小定金（元）
	private String name;
	private String alias; // 配件别名
	private BigDecimal minPrice; // 最小价格
	private BigDecimal maxPrice; // 最大价格
	private String mainImage; // 首图
	private int picCount; // 图片数量
	private FittingBaseInfoBean baseInfoDto;
	/**
	 * Starts at zero, so reading it before any setter gives 0; the price and deposit fields start
	 * null instead.
	 */
	private BigDecimal maxGetIntegral = BigDecimal.ZERO;// 可兑换积分

	public BigDecimal getMaxGetIntegral() {
		return maxGetIntegral;
	}

	public void setMaxGetIntegral(BigDecimal maxGetIntegral) {
		this.maxGetIntegral = maxGetIntegral;
	}

	public long getCollectId() {
		return collectId;
	}

	public void setCollectId(long collectId) {
		this.collectId = collectId;
	}

	public long getPartId() {
		return partId;
	}

	public void setPartId(long partId) {
		this.partId = partId;
	}

	public BigDecimal getMaxEarnest() {
		return maxEarnest;
	}

	public void setMaxEarnest(BigDecimal maxEarnest) {
		this.maxEarnest = maxEarnest;
	}

	public BigDecimal getMinEarnest() {
		return minEarnest;
	}

	public void setMinEarnest(BigDecimal minEarnest) {
		this.minEarnest = minEarnest;
	}

	public BigDecimal getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	public BigDecimal getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Returns the nested bean itself, so changes made through it show up in this object.
	 */
	public FittingBaseInfoBean getBaseInfoDto() {
		return baseInfoDto;
	}

	public void setBaseInfoDto(FittingBaseInfoBean baseInfoDto) {
		this.baseInfoDto = baseInfoDto;
	}

}
