/*
 * Holds the filter state for a parts search and turns it into request parameters. Filter fields
 * are set through their setters or through setFactsInfo, which maps a facet position to one field
 * and also records the value in mMapFacets under that position. getMapParam reads the current
 * fields into a fresh map with fixed keys. It adds city only when it is non-empty and sends an
 * unset type as an empty string.
 */
package com.melrotra.ebs.bean;

import android.text.TextUtils;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class FittingBean extends BaseBean {

	/**
	 * These are the values for the type field; zero is left for unset, and getMapParam sends it as
	 * an empty string.
	 */
	public static final int TYPE_PRESALE = 1;// 预售
	public static final int TYPE_STOCK = 2;// 现货
	public static String KEY = "fittingBean";
	public static String EXPECTKEY = "fittingExpectBean";
	private long partsId; // 配件id
	private String partsName; // 配件名称
	private String partsAliasName;// 配件别名
	private String model; // 配件型号
	private String drawingNumber; // 配件编号
	/**
	 * Created empty with each instance so setFactsInfo can put into it right away; its keys are
	 * facet positions 0 to 8.
	 */
	private Map<Integer, String> mMapFacets = new HashMap<Integer, String>(); // 最新的配件筛选
	private String partsKeyWord;// 关键字
	private String truckBrandName; // 品牌
	private String truckTypeName;// 车型
	private String truckCategoryName;// 品类
	private String announcementModel; // 适用车辆型号
	private String partsCategoryName;// 配件种类
	private String partsBrandName;// 配件品牌
	private String city;// 配件所在城市
	private String facetField;// 配件筛选字段
	private BigDecimal minPrice;// 最低价格
	private BigDecimal maxPrice;// 最高价格
	private String mainImage;// 主图
	private int salesVolume;// 销售量
	private BigDecimal minDeposit;// 最小可支付保证金比例
	private BigDecimal maxDeposit;// 最大可支付保证金比例
	private long shelvesId;//上架Id
	private String specifications;

	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

	/**
	 * 类型 1:预售；2：现货
	 */
	private int type;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller alter this bean's recorded
	 * facets.
	 */
	public Map<Integer, String> getmMapFacets() {
		return mMapFacets;
	}

	public String getPartsKeyWord() {
		return partsKeyWord;
	}

	public void setPartsKeyWord(String partsKeyWord) {
		this.partsKeyWord = partsKeyWord;
	}

	public String getTruckBrandName() {
		return truckBrandName;
	}

	public void setTruckBrandName(String truckBrandName) {
		this.truckBrandName = truckBrandName;
	}

	public String getTruckTypeName() {
		return truckTypeName;
	}

	public void setTruckTypeName(String truckTypeName) {
		this.truckTypeName = truckTypeName;
	}

	public String getTruckCategoryName() {
		return truckCategoryName;
	}

	public void setTruckCategoryName(String truckCategoryName) {
		this.truckCategoryName = truckCategoryName;
	}

	public String getAnnouncementModel() {
		return announcementModel;
	}

	public void setAnnouncementModel(String announcementModel) {
		this.announcementModel = announcementModel;
	}

	public String getPartsCategoryName() {
		return partsCategoryName;
	}

	public void setPartsCategoryName(String partsCategoryName) {
		this.partsCategoryName = partsCategoryName;
	}

	public String getPartsBrandName() {
		return partsBrandName;
	}

	public void setPartsBrandName(String partsBrandName) {
		this.partsBrandName = partsBrandName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFacetField() {
		return facetField;
	}

	public void setFacetField(String facetField) {
		this.facetField = facetField;
	}

	public String getPartsName() {
		return partsName;
	}

	public void setPartsName(String partsName) {
		this.partsName = partsName;
	}

	public String getPartsAliasName() {
		return partsAliasName;
	}

	public void setPartsAliasName(String partsAliasName) {
		this.partsAliasName = partsAliasName;
	}

	public String getDrawingNumber() {
		return drawingNumber;
	}

	public void setDrawingNumber(String drawingNumber) {
		this.drawingNumber = drawingNumber;
	}

	public long getPartsId() {
		return partsId;
	}

	public void setPartsId(long partsId) {
		this.partsId = partsId;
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

	/**
	 * Replaces the map that setFactsInfo writes to; after passing null, any call to setFactsInfo
	 * with a position from 0 to 8 throws NullPointerException.
	 */
	public void setmMapFacets(Map<Integer, String> mMapFacets) {
		this.mMapFacets = mMapFacets;
	}

	public int getSalesVolume() {
		return salesVolume;
	}

	public void setSalesVolume(int salesVolume) {
		this.salesVolume = salesVolume;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public BigDecimal getMinDeposit() {
		return minDeposit;
	}

	public void setMinDeposit(BigDecimal minDeposit) {
		this.minDeposit = minDeposit;
	}

	public BigDecimal getMaxDeposit() {
		return maxDeposit;
	}

	public void setMaxDeposit(BigDecimal maxDeposit) {
		this.maxDeposit = maxDeposit;
	}

	/**
	 * Sets one field by facet position and mirrors the value into mMapFacets: 0 category, 1 truck
	 * brand, 2 truck type, 3 truck category, 4 announcement model, 5 part name, 6 part brand, 7
	 * model, 8 drawing number. For example, setFactsInfo(2, "X") sets truckTypeName to X and maps
	 * 2 to X. Repeating a position overwrites both, and any other position changes nothing.
	 */
	public void setFactsInfo(int postion, String string) {
		switch (postion) {
		case 0:
			partsCategoryName = string;
			mMapFacets.put(postion, partsCategoryName);
			break;
		case 1:
			truckBrandName = string;
			mMapFacets.put(postion, truckBrandName);
			break;
		case 2:
			truckTypeName = string;
			mMapFacets.put(postion, truckTypeName);
			break;
		case 3:
			truckCategoryName = string;
			mMapFacets.put(postion, truckCategoryName);
			break;
		case 4:
			announcementModel = string;
			mMapFacets.put(postion, announcementModel);
			break;
		case 5:
			partsName = string;
			mMapFacets.put(postion, partsName);
			break;
		case 6:
			partsBrandName = string;
			mMapFacets.put(postion, partsBrandName);
			break;
		case 7:
			model = string;
			mMapFacets.put(postion, model);
			break;
		case 8:
			drawingNumber = string;
			mMapFacets.put(postion, drawingNumber);
			break;

		}
	}

	/**
	 * Builds a new map on every call, so callers may change it freely. Each key is put even when
	 * its value is null, except city; announcementModel, partsAliasName, the prices and the facet
	 * map are not included.
	 */
	public Map<String, Object> getMapParam() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("partsKeyWord", getPartsKeyWord());
		// TextUtils.isEmpty is true for null and for a zero-length string, so a blank city is left
		// out entirely; a city of Foo is sent as *Foo*.
		if (!TextUtils.isEmpty(city)) {
			mapParam.put("city", "*" + city + "*");
		}
		mapParam.put("partsCategoryName", getPartsCategoryName());
		mapParam.put("truckBrandName", getTruckBrandName());
		mapParam.put("truckTypeName", getTruckTypeName());
		mapParam.put("truckCategoryName", getTruckCategoryName());
		mapParam.put("partsName", getPartsName());
		mapParam.put("partsBrandName", getPartsBrandName());
		mapParam.put("model", getModel());
		mapParam.put("drawingNumber", getDrawingNumber());
		// Type 0 becomes an empty string while 1 or 2 is put as an Integer, so the value's runtime
		// type differs by case.
		mapParam.put("type", getType() == 0 ? "" : getType());
		return mapParam;
	}

}
