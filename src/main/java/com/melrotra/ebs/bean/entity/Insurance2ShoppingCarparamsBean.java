/*
 * Collects what an insurance purchase sends to the shopping cart. This covers the dealer, store
 * and category ids, use type, insure date, brand, the applicant details, insured and truck photo
 * lists, and the chosen kinds of cover. Besides plain accessors it has a no-argument constructor,
 * a constructor for the scalar fields, and getTestData. getTestData builds a filled sample and
 * gets its applicant part from InsurancePersonBean.getTestData.
 */
package com.melrotra.ebs.bean.entity;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.UploadFileResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车  保险提交
 * 
 */
public class Insurance2ShoppingCarparamsBean  extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 经销商id */
	private long dealerId;
	/**  商铺id  */
	private long storeId;
	/** 分类id */
	private long shelvesId;
	
	/** 车辆使用性质 */
	private String useProperty;
	/**投保日期 */
	private long insuranceDate;
	/**保险品牌  */
	private long insuranceBrandId;
	/**
	 * The brand name is stored beside insuranceBrandId, and nothing here checks that the two
	 * agree.
	 */
	private String insuranceBrandName;
	
	
 	/** 投保人信息  */
	private InsurancePersonBean basicInfoDto;
	/**被保险人照片  */
	private List<UploadFileResultBean> insuredPics;
	/**车辆照片  */
	private List<UploadFileResultBean> truckPics;
	/**保险种类的选择  */
	private List<OutInsuranceKindChoiceDto> items;
	
	public long getDealerId() {
		return dealerId;
	}


	public String getUseProperty() {
		return useProperty;
	}


	public void setUseProperty(String useProperty) {
		this.useProperty = useProperty;
	}


	/**
	 * Stored as a plain long; getTestData fills it from System.currentTimeMillis, so there it
	 * holds epoch milliseconds.
	 */
	public long getInsuranceDate() {
		return insuranceDate;
	}


	public void setInsuranceDate(long insuranceDate) {
		this.insuranceDate = insuranceDate;
	}


	public long getInsuranceBrandId() {
		return insuranceBrandId;
	}


	public void setInsuranceBrandId(long insuranceBrandId) {
		this.insuranceBrandId = insuranceBrandId;
	}


	public String getInsuranceBrandName() {
		return insuranceBrandName;
	}


	public void setInsuranceBrandName(String insuranceBrandName) {
		this.insuranceBrandName = insuranceBrandName;
	}


	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}


	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

	public InsurancePersonBean getBasicInfoDto() {
		return basicInfoDto;
	}

	public void setBasicInfoDto(InsurancePersonBean basicInfoDto) {
		this.basicInfoDto = basicInfoDto;
	}

	public List<UploadFileResultBean> getInsuredPics() {
		return insuredPics;
	}

	public void setInsuredPics(List<UploadFileResultBean> insuredPics) {
		this.insuredPics = insuredPics;
	}

	public List<UploadFileResultBean> getTruckPics() {
		return truckPics;
	}

	public void setTruckPics(List<UploadFileResultBean> truckPics) {
		this.truckPics = truckPics;
	}

	public List<OutInsuranceKindChoiceDto> getItems() {
		return items;
	}

	public void setItems(List<OutInsuranceKindChoiceDto> items) {
		this.items = items;
	}

	public Insurance2ShoppingCarparamsBean() {
		super();
	}
	
	/**
	 * Sets only the seven scalar fields; basicInfoDto, insuredPics, truckPics and items stay null
	 * until their setters run.
	 */
	public Insurance2ShoppingCarparamsBean(long dealerId, long storeId,
			long shelvesId,String useProperty,long insuranceDate,long insuranceBrandId,String insuranceBrandName) {
		super();
		this.dealerId = dealerId;
		this.storeId = storeId;
		this.shelvesId = shelvesId;
		this.useProperty = useProperty;
		this.insuranceDate = insuranceDate;
		this.insuranceBrandId = insuranceBrandId;
		this.insuranceBrandName = insuranceBrandName;
	}

	/**
	 * Builds a new object on each call, with all three ids set to 1, the current time as insure
	 * date, a fixed use type and brand, sample applicant data and three cover choices.
	 */
	public static Insurance2ShoppingCarparamsBean getTestData(){
		Insurance2ShoppingCarparamsBean data = new Insurance2ShoppingCarparamsBean(1, 1, 1, "非运营", 
				System.currentTimeMillis(), 1,"中国车险");
		data.setBasicInfoDto(InsurancePersonBean.getTestData());
		
    	// Each choice is built from a number, a cover name and a string value; here the value is
    	// empty for the first, a plain amount for the second and a JSON text for the third.
    	List<OutInsuranceKindChoiceDto> items = new ArrayList<OutInsuranceKindChoiceDto>();
		items.add(new OutInsuranceKindChoiceDto(22, "自燃损失险", ""));
		items.add(new OutInsuranceKindChoiceDto(23, "无过失责任险/车辆损失险无法找到第三方特约", "5万"));
		// The three map entries describe the third cover's sub-amounts; they are kept in a map so
		// they can travel as one string value.
		Map<String, String> insurance = new HashMap<String, String>();
		insurance.put("司机保额", "2万");
		insurance.put("投保乘客人数", "5");
		insurance.put("乘客保额", "2万");
		// fastjson's JSON.toJSONString turns the map into a JSON object string, so this choice's
		// value field carries nested key-value data instead of a single amount.
		items.add(new OutInsuranceKindChoiceDto(151617, "车上人员责任险", JSON.toJSONString(insurance)));
		data.setItems(items);
		return data;
	}
	
}
