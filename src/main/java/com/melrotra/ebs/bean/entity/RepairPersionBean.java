package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.utils.QiniuBucketEnum;

import java.util.List;

/**
 * Customer, vehicle and location details for a repair request.
 */
public class RepairPersionBean extends BaseBean {
	/**
	 * key值
	 */
	public static final String KEY = "com.melrotra.ebs.bean.entity.RepairPersionBean";
	/**
	 * serviceWay holds one of these two code strings, compared as text. getTestData uses
	 * SERVICEWAY_TRUCK.
	 */
	public static final String SERVICEWAY_STORE = "106700";
	public static final String SERVICEWAY_TRUCK = "106701";

	private static final long serialVersionUID = 1L;
	private double longitude;
	private double latitude;
	private UploadFileResultBean virFile;
	private long brandId;
	private String brandName;
	private String licensePlateNumber;
	private String vin;
	private String troubleDesc;
	private String serviceWay;
	/**
	 * getTestData fills this with System.currentTimeMillis(), so it holds epoch milliseconds in
	 * that case.
	 */
	private long repairTime;
	/**
	 * Preset region codes. The no-arg constructor keeps them, while the full constructor
	 * overwrites all three, even with null.
	 */
	private String province= "51";
	private String city= "5101";
	private String area="510108";
	private String street ;
	private String repairAddress;
	private String name;
	private String phone;
	private String troubleRecord;
	private List<UploadFileResultBean> files;
	

	public RepairPersionBean() {

	}

	/**
	 * Leaves longitude, latitude, brandId, virFile and files at their defaults. Region codes
	 * passed here replace the preset values.
	 */
	public RepairPersionBean(String brandName, String licensePlateNumber,
			String vin, String troubleDesc, String serviceWay, long repairTime,
			String province, String city, String area, String street,
			String repairAddress, String name, String phone,
			String troubleRecord) {
		super();
		this.brandName = brandName;
		this.licensePlateNumber = licensePlateNumber;
		this.vin = vin;
		this.troubleDesc = troubleDesc;
		this.serviceWay = serviceWay;
		this.repairTime = repairTime;
		this.province = province;
		this.city = city;
		this.area = area;
		this.street = street;
		this.repairAddress = repairAddress;
		this.name = name;
		this.phone = phone;
		this.troubleRecord = troubleRecord;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public UploadFileResultBean getVirFile() {
		// Creates and stores a default file on first call, so this getter never returns null and
		// later calls return the same object. The default uses the default bucket and the literal
		// uuid "uuid". Setting null through setVirFile makes the next call build a new default.
		if (virFile == null) {
			virFile = new UploadFileResultBean();
			virFile.setBucket(QiniuBucketEnum.getDefaultBucket().getBucket());
			virFile.setUuid("uuid");
		}
		return virFile;
	}

	/**
	 * @return the brandId
	 */
	public long getBrandId() {
		return brandId;
	}

	/**
	 * @param brandId
	 *            the brandId to set
	 */
	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	/**
	 * @param virFile
	 *            the virFile to set
	 */
	public void setVirFile(UploadFileResultBean virFile) {
		this.virFile = virFile;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * @param brandName
	 *            the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * @return the licensePlateNumber
	 */
	public String getLicensePlateNumber() {
		return licensePlateNumber;
	}

	/**
	 * @param licensePlateNumber
	 *            the licensePlateNumber to set
	 */
	public void setLicensePlateNumber(String licensePlateNumber) {
		this.licensePlateNumber = licensePlateNumber;
	}

	/**
	 * @return the vin
	 */
	public String getVin() {
		return vin;
	}

	/**
	 * @param vin
	 *            the vin to set
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * @return the troubleDesc
	 */
	public String getTroubleDesc() {
		return troubleDesc;
	}

	/**
	 * @param troubleDesc
	 *            the troubleDesc to set
	 */
	public void setTroubleDesc(String troubleDesc) {
		this.troubleDesc = troubleDesc;
	}

	/**
	 * @return the troubleRecord
	 */
	public String getTroubleRecord() {
		return troubleRecord;
	}

	/**
	 * @param troubleRecord
	 *            the troubleRecord to set
	 */
	public void setTroubleRecord(String troubleRecord) {
		this.troubleRecord = troubleRecord;
	}

	/**
	 * @return the serviceWay
	 */
	public String getServiceWay() {
		return serviceWay;
	}

	/**
	 * @param serviceWay
	 *            the serviceWay to set
	 */
	public void setServiceWay(String serviceWay) {
		this.serviceWay = serviceWay;
	}

	/**
	 * @return the repairTime
	 */
	public long getRepairTime() {
		return repairTime;
	}

	/**
	 * @param repairTime
	 *            the repairTime to set
	 */
	public void setRepairTime(long repairTime) {
		this.repairTime = repairTime;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param street
	 *            the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the repairAddress
	 */
	public String getRepairAddress() {
		return repairAddress;
	}

	/**
	 * @param repairAddress
	 *            the repairAddress to set
	 */
	public void setRepairAddress(String repairAddress) {
		this.repairAddress = repairAddress;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the files
	 */
	public List<UploadFileResultBean> getFiles() {
		return files;
	}

	/**
	 * @param files
	 *            the files to set
	 */
	public void setFiles(List<UploadFileResultBean> files) {
		this.files = files;
	}

	/**
	 * Sample instance. repairTime is taken at call time, so two calls differ. street is empty and
	 * troubleRecord is null.
	 */
	public static RepairPersionBean getTestData() {
		RepairPersionBean data = new RepairPersionBean(
				"品排名称",
				"川A123456",
				"12345668831234234123",
				"故障描述",
				SERVICEWAY_TRUCK,
				System.currentTimeMillis(),
				"51",
				"5101",
				"510108",
				"",
				"测试路1号", "张三", "1388888888", null);
		return data;
	}
}
