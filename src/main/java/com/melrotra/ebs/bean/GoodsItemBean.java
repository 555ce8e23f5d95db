/*
 * Carries one goods line item through several kinds of order: plain goods, a purchase with loan
 * figures, vehicle insurance and repair. Each kind has its own constructor. It fills the seven
 * shared identity fields (shelf id, sku, name, dealer name, count, dealer id, store id) plus that
 * kind's own fields. Anything a constructor does not take keeps its Java default: null for
 * objects, 0 for primitives, and 0 for the boxed invoice and agency flags. Nothing is computed;
 * every amount, address part and list is stored exactly as passed and read back through plain
 * getters and setters.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsItemBean extends BaseBean {

    /**
     * Java serialization compares this value when reading a serialized instance back, so changing
     * it makes previously written forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No constructor fills the activity fields, so they stay null unless a setter is called.
     */
    private String activityId;
    private String activityName;
    private String activityType;
    /**
     * Like the activity fields, this is filled only through its setter.
     */
    private String goodsUrlPic;
    // 标志位，用于区分不同类型的商品
    private int mark;
    /**
     * Boxed, so null means not given; only the twelve-argument constructor or the setter assigns
     * it.
     */
    private Long oldSkuId;
    /**
     * Assigned only by the twelve-argument constructor or the setter; null otherwise.
     */
    private String type;
    /**
     * A primitive double that no constructor sets, so an item never given a position reads 0.0
     * here and in longitude, the same as a real 0.0 coordinate.
     */
    private double latitude;
    private double longitude;
    // 商品id
    private String shelvesId;
    // 商品sku,购物车商品的id
    private String skuId;
    // 商品名称
    private String goodsName;
    // 商品店铺名
    private String dealerName;
    // 商品数量
    private String count;
    // 购物车id
    private String shoppingCartId;
    // 用户选择顶装备注
    private String topParam;
    // 同顶装备注
    private String topMatch;
    // 同底盘备注
    private String chassisMatch;
    // 经销商id
    private String dealerId;
    // 门店id
    private String storeId;
    // ********************开票信息
    // 是否开票 1开 0不开
    private Integer isPurchaseTax = 0;
    // 发票金额
    private BigDecimal billAmount;
    // 购买税金
    private BigDecimal purchaseTaxAmount;
    // 行驶证类型
    private String licenseType;
    // 是否代年审纸质资料 1是 0否
    private Integer isAnnualPapers = 0;
    // 是否代跑通 1是 0否
    private Integer isRoadTransport = 0;
    // 是否代办检测报告 1是 0否
    private Integer isTestReport = 0;
    // 是否代年审 1是 0否
    private Integer isAnnualVerification = 0;
    // 是否代通检测报告 1是 0否
    private Integer isTestReportVerification = 0;

    // 购买年限
    private String years;
    // 还款期数
    private int repaymentPeriods;
    // 品牌id
    private long truckBrandId;
    // 型号id
    private long truckTypeId;
    // 车系id
    private long truckCategoryId;
    // 车价
    private BigDecimal truckPrice;
    // 首付比例
    private int firstPayScale;
    // 首付金额
    private BigDecimal firstPayAmount;
    // 贷款金额
    private BigDecimal loanAmount;
    // 利息
    private BigDecimal interest;
    // 月供金额
    private BigDecimal monthlyPayAmount;
    // 保证金金额
    private BigDecimal deposit;
    // 总价
    private BigDecimal totalPrice;

    // ***********出车相关
    // 出车单位 对应出车数量
    private BigDecimal goOutUnit;
    // 实际出车里程
    private String goOutMileage;
    // 运费单价
    private BigDecimal goOutPrice;

    // ***********维修相关
    // 汽车品牌ID
    private String brandId;
    // 汽车品牌名称
    private String brandName;
    // 车牌号
    private String licensePlateNumber;
    // 底盘号
    private String vin;
    // 故障描述
    private String troubleDesc;
    // 报修记录
    private String troubleRecord;
    // 故障UUID
    private String troubleUuid;
    // 维修服务类型
    private String serviceWay;
    // 上门维修时间
    private String repairTime;
    // 故障所在地 合并字符串
    private String repairAddress;
    // 省
    private String province;
    // 市
    private String city;
    // 区
    private String area;
    // 详细地址路段
    private String street;
    // 车辆联系人
    private String name;
    // 联系方式
    private String phone;
    // 上传的故障图片/视频
    private List<UploadFileResultBean> files;
    // 维修项目明细
    private List<RepairChoiceItemBean> repairItems;

    // 车保险相关
    // 车辆用途
    private String useProperty;
    // 投保时间
    private String insuranceDate;
    // 保险公司id
    private String insuranceBrandId;
    // 保险公司名称
    private String insuranceBrandName;
    // 车辆型号
    private String truckModel;
    // 被保险人
    private String insured;
    // 被保险人证件号码
    private String insuredCredentialsNumber;
    // 受益人姓名
    private String beneficiary;
    // 受益人证件号码
    private String beneficiaryCredentialsNumber;
    // 特别约定
    private String specialAppoint;
    // 出单地址
    private String receiveAddress;
    // 行驶证
    private List<UploadFileResultBean> insuredPics;
    // 车辆图片
    private List<UploadFileResultBean> truckPics;

    // 保险项目列表
    private List<OutInsuranceKindChoiceDto> insuranceItems;

    /**
     * The mark is a primitive int, so an item whose mark was never set returns 0 here.
     */
    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    /**
     * May return null; unboxing the result straight into a long at the caller would throw
     * NullPointerException.
     */
    public Long getOldSkuId() {
        return oldSkuId;
    }

    public void setOldSkuId(Long oldSkuId) {
        this.oldSkuId = oldSkuId;
    }

    public String getGoodsUrlPic() {
        return goodsUrlPic;
    }

    public void setGoodsUrlPic(String goodsUrlPic) {
        this.goodsUrlPic = goodsUrlPic;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0.0 when no position was set, since no constructor assigns it.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(String shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    /**
     * The quantity is held as text and never parsed or checked here, so a value like "abc" or null
     * passes through unchanged; callers that need a number must parse it themselves.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Only this getter and its setter touch the cart id; every constructor leaves it null.
     */
    public String getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public String getTopParam() {
        return topParam;
    }

    public void setTopParam(String topParam) {
        this.topParam = topParam;
    }

    public String getTopMatch() {
        return topMatch;
    }

    public void setTopMatch(String topMatch) {
        this.topMatch = topMatch;
    }

    public String getChassisMatch() {
        return chassisMatch;
    }

    public void setChassisMatch(String chassisMatch) {
        this.chassisMatch = chassisMatch;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Starts at 0 from the field initializer, but the setter also accepts null, after which
     * unboxing the result at the caller throws NullPointerException.
     */
    public Integer getIsPurchaseTax() {
        return isPurchaseTax;
    }

    /**
     * No range check: any Integer, including values other than 1 and 0 or null, is stored as
     * given.
     */
    public void setIsPurchaseTax(Integer isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public BigDecimal getPurchaseTaxAmount() {
        return purchaseTaxAmount;
    }

    public void setPurchaseTaxAmount(BigDecimal purchaseTaxAmount) {
        this.purchaseTaxAmount = purchaseTaxAmount;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Same rule as the purchase-tax flag: 0 by default, and the setter stores any Integer, null
     * included.
     */
    public Integer getIsAnnualPapers() {
        return isAnnualPapers;
    }

    public void setIsAnnualPapers(Integer isAnnualPapers) {
        this.isAnnualPapers = isAnnualPapers;
    }

    /**
     * Defaults to 0; the setter stores any Integer unchecked.
     */
    public Integer getIsRoadTransport() {
        return isRoadTransport;
    }

    public void setIsRoadTransport(Integer isRoadTransport) {
        this.isRoadTransport = isRoadTransport;
    }

    /**
     * Defaults to 0; the setter stores any Integer unchecked.
     */
    public Integer getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(Integer isTestReport) {
        this.isTestReport = isTestReport;
    }

    /**
     * Defaults to 0; the setter stores any Integer unchecked.
     */
    public Integer getIsAnnualVerification() {
        return isAnnualVerification;
    }

    public void setIsAnnualVerification(Integer isAnnualVerification) {
        this.isAnnualVerification = isAnnualVerification;
    }

    /**
     * Defaults to 0; the setter stores any Integer unchecked.
     */
    public Integer getIsTestReportVerification() {
        return isTestReportVerification;
    }

    public void setIsTestReportVerification(Integer isTestReportVerification) {
        this.isTestReportVerification = isTestReportVerification;
    }

    /**
     * Held as text; only the eight-argument constructor or this setter's pair assigns it.
     */
    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    /**
     * A primitive int, so items built without loan figures, such as insurance or repair items,
     * report 0 periods.
     */
    public int getRepaymentPeriods() {
        return repaymentPeriods;
    }

    public void setRepaymentPeriods(int repaymentPeriods) {
        this.repaymentPeriods = repaymentPeriods;
    }

    /**
     * A primitive long, so 0 stands for not set. It is separate from the String brandId used by
     * repair items.
     */
    public long getTruckBrandId() {
        return truckBrandId;
    }

    public void setTruckBrandId(long truckBrandId) {
        this.truckBrandId = truckBrandId;
    }

    public long getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(long truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public long getTruckCategoryId() {
        return truckCategoryId;
    }

    /**
     * The long form of this setter; the int overload below stores into the same field.
     */
    public void setTruckCategoryId(long truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    /**
     * Widens the int to long. A call like setTruckCategoryId(5) picks this overload by exact
     * match, and the field ends up as 5L, the same as the long form.
     */
    public void setTruckCategoryId(int truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    /**
     * Null when the item was not built through the loan constructor and no setter was called.
     */
    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    /**
     * A plain int stored as given; its unit is not fixed by this class.
     */
    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    /**
     * BigDecimal values are stored without rounding or rescaling, so 1.0 and 1.00 stay distinct
     * under BigDecimal.equals.
     */
    public BigDecimal getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(BigDecimal firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    /**
     * Stored as given; it is not derived from truckPrice and firstPayAmount here.
     */
    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    /**
     * Stored as given; no link to interest or repaymentPeriods is enforced.
     */
    public BigDecimal getMonthlyPayAmount() {
        return monthlyPayAmount;
    }

    public void setMonthlyPayAmount(BigDecimal monthlyPayAmount) {
        this.monthlyPayAmount = monthlyPayAmount;
    }

    /**
     * Set by both the loan and the repair constructors, so its meaning depends on which one built
     * the item.
     */
    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    /**
     * Like deposit, filled by both the loan and the repair constructors and never recomputed from
     * other amounts.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The unit count is a BigDecimal while the mileage below is text, so only this and the price
     * can take part in arithmetic without parsing.
     */
    public BigDecimal getGoOutUnit() {
        return goOutUnit;
    }

    public void setGoOutUnit(BigDecimal goOutUnit) {
        this.goOutUnit = goOutUnit;
    }

    /**
     * Held as text; nothing here parses or validates it.
     */
    public String getGoOutMileage() {
        return goOutMileage;
    }

    public void setGoOutMileage(String goOutMileage) {
        this.goOutMileage = goOutMileage;
    }

    public BigDecimal getGoOutPrice() {
        return goOutPrice;
    }

    public void setGoOutPrice(BigDecimal goOutPrice) {
        this.goOutPrice = goOutPrice;
    }

    /**
     * A String id, unlike the long truckBrandId; only the repair constructor or this setter's pair
     * fills it.
     */
    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTroubleDesc() {
        return troubleDesc;
    }

    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    public String getTroubleRecord() {
        return troubleRecord;
    }

    public void setTroubleRecord(String troubleRecord) {
        this.troubleRecord = troubleRecord;
    }

    public String getTroubleUuid() {
        return troubleUuid;
    }

    public void setTroubleUuid(String troubleUuid) {
        this.troubleUuid = troubleUuid;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    /**
     * The address parts are stored separately from repairAddress; changing one through a setter
     * does not update the combined string.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Holds the combined address as passed in; it is never rebuilt from province, city, area and
     * street, so it can disagree with them after a setter call.
     */
    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One field serves both the insurance constructor (policy holder phone) and the repair
     * constructor (contact phone).
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<UploadFileResultBean> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference; later changes to that list are visible here.
     */
    public void setFiles(List<UploadFileResultBean> files) {
        this.files = files;
    }

    /**
     * Returns the stored list or null; nothing here ensures it is non-empty.
     */
    public List<RepairChoiceItemBean> getRepairItems() {
        return repairItems;
    }

    public void setRepairItems(List<RepairChoiceItemBean> repairItems) {
        this.repairItems = repairItems;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    /**
     * Held as text with no format enforced.
     */
    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public String getInsuranceBrandId() {
        return insuranceBrandId;
    }

    public void setInsuranceBrandId(String insuranceBrandId) {
        this.insuranceBrandId = insuranceBrandId;
    }

    public String getInsuranceBrandName() {
        return insuranceBrandName;
    }

    public void setInsuranceBrandName(String insuranceBrandName) {
        this.insuranceBrandName = insuranceBrandName;
    }

    public String getTruckModel() {
        return truckModel;
    }

    public void setTruckModel(String truckModel) {
        this.truckModel = truckModel;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getInsuredCredentialsNumber() {
        return insuredCredentialsNumber;
    }

    public void setInsuredCredentialsNumber(String insuredCredentialsNumber) {
        this.insuredCredentialsNumber = insuredCredentialsNumber;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBeneficiaryCredentialsNumber() {
        return beneficiaryCredentialsNumber;
    }

    public void setBeneficiaryCredentialsNumber(String beneficiaryCredentialsNumber) {
        this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
    }

    public String getSpecialAppoint() {
        return specialAppoint;
    }

    public void setSpecialAppoint(String specialAppoint) {
        this.specialAppoint = specialAppoint;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * Returns the stored list reference itself, or null if never set.
     */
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

    /**
     * Returns the stored list reference itself, or null when the item was not built for insurance.
     */
    public List<OutInsuranceKindChoiceDto> getInsuranceItems() {
        return insuranceItems;
    }

    public void setInsuranceItems(List<OutInsuranceKindChoiceDto> insuranceItems) {
        this.insuranceItems = insuranceItems;
    }

    /**
     * Constructor for a financed purchase. The adjacent int parameters (firstPayScale,
     * repaymentPeriods) and the three long ids can be swapped by mistake without a compile error,
     * so argument order matters.
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String dealerId, String storeId, BigDecimal truckPrice, int firstPayScale,
                         int repaymentPeriods, long truckBrandId, long truckTypeId, long truckCategoryId,
                         BigDecimal firstPayAmount, BigDecimal loanAmount, BigDecimal interest,
                         BigDecimal monthlyPayAmount, BigDecimal deposit, BigDecimal totalPrice) {
        // Field initializers run once super() returns, so the flags are already 0 before the
        // assignments below.
        super();
        // 商品id
        this.shelvesId = shelvesId;
        // 商品sku,购物车商品的id
        this.skuId = skuId;
        // 商品名称
        this.goodsName = goodsName;
        // 商品店铺名
        this.dealerName = dealerName;
        // 商品数量
        this.count = count;
        // 经销商id
        this.dealerId = dealerId;
        // 门店id
        this.storeId = storeId;
        // 车价
        this.truckPrice = truckPrice;
        // 首付比例
        this.firstPayScale = firstPayScale;
        // 还款期数
        this.repaymentPeriods = repaymentPeriods;
        // 品牌id
        this.truckBrandId = truckBrandId;
        // 型号id
        this.truckTypeId = truckTypeId;
        // 车系id
        this.truckCategoryId = truckCategoryId;
        // 首付金额
        this.firstPayAmount = firstPayAmount;
        // 贷款金额
        this.loanAmount = loanAmount;
        // 利息
        this.interest = interest;
        // 月供金额
        this.monthlyPayAmount = monthlyPayAmount;
        // 保证金金额
        this.deposit = deposit;
        // 总价
        this.totalPrice = totalPrice;
    }

    /**
     * Constructor for a goods item with fit-out notes, a type and the previous sku id; no amounts
     * are set, so every BigDecimal stays null.
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String topParam, String topMatch, String chassisMatch, String dealerId, String storeId,
                         String type, Long oldSkuId) {
        super();
        // 商品id
        this.shelvesId = shelvesId;
        // 商品sku,购物车商品的id
        this.skuId = skuId;
        // 商品名称
        this.goodsName = goodsName;
        // 商品店铺名
        this.dealerName = dealerName;
        // 商品数量
        this.count = count;
        // 用户选择顶装备注
        this.topParam = topParam;
        // 同顶装备注
        this.topMatch = topMatch;
        // 同底盘备注
        this.chassisMatch = chassisMatch;
        // 经销商id
        this.dealerId = dealerId;
        // 门店id
        this.storeId = storeId;
        // Type and oldSkuId are filled by no other constructor.
        this.type = type;
        // Accepts null, which leaves oldSkuId unset.
        this.oldSkuId = oldSkuId;
    }

    /**
     * Leaves every field at its default so the item can be filled entirely through setters.
     */
    public GoodsItemBean() {
        super();
    }

    /**
     * The same as the seven-argument constructor, plus the purchase period.
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String dealerId, String storeId, String years) {
        super();
        // 商品id
        this.shelvesId = shelvesId;
        // 商品sku,购物车商品的id
        this.skuId = skuId;
        // 商品名称
        this.goodsName = goodsName;
        // 商品店铺名
        this.dealerName = dealerName;
        // 商品数量
        this.count = count;
        // 经销商id
        this.dealerId = dealerId;
        // 门店id
        this.storeId = storeId;
        // 购买年限
        this.years = years;
    }

    /**
     * Assigns only the seven shared identity fields. The other constructors repeat these
     * assignments instead of calling this one, so a new shared field must be added to each of
     * them.
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String dealerId, String storeId) {
        super();
        // 商品id
        this.shelvesId = shelvesId;
        // 商品sku,购物车商品的id
        this.skuId = skuId;
        // 商品名称
        this.goodsName = goodsName;
        // 商品店铺名
        this.dealerName = dealerName;
        // 商品数量
        this.count = count;
        // 经销商id
        this.dealerId = dealerId;
        // 门店id
        this.storeId = storeId;
    }

    /**
     * 车保险时使用的构造函数
     *
     * @param shelvesId                  商品 shelvesId
     * @param skuId                      商品 skuId
     * @param goodsName                  商品 名称
     * @param dealerName                 商品 店铺名称
     * @param count                      数量
     * @param dealerId                   经销商id
     * @param storeId                    门店 id
     * @param phone                      投保人联系电话
     * @param useProperty                车辆用途
     * @param insuranceDate              投保时间
     * @param insuranceBrandId           保险公司id
     * @param insuranceBrandName         保险公司名称
     * @param truckModel                 车辆型号
     * @param insured                    被保险人
     * @param insuredCredentialsNumber   被保险人证件号码
     * @param beneficiary                受益人姓名
     * @param beneficiaryCredentialsNumber 受益人证件号码
     * @param specialAppoint             特别约定
     * @param receiveAddress             出单地址
     * @param insuredPics                行驶证图片
     * @param truckPics                  车辆图片
     * @param insuranceItems             保险选项 集合
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String dealerId, String storeId, String phone, String useProperty, String insuranceDate,
                         String insuranceBrandId, String insuranceBrandName, String truckModel, String insured,
                         String insuredCredentialsNumber, String beneficiary, String beneficiaryCredentialsNumber,
                         String specialAppoint, String receiveAddress, List<UploadFileResultBean> insuredPics,
                         List<UploadFileResultBean> truckPics, List<OutInsuranceKindChoiceDto> insuranceItems) {
        // Constructor for an insurance item; deposit, totalPrice and the loan amounts stay null
        // and repaymentPeriods stays 0.
        super();
        this.shelvesId = shelvesId;
        this.skuId = skuId;
        this.goodsName = goodsName;
        this.dealerName = dealerName;
        this.count = count;
        this.dealerId = dealerId;
        this.storeId = storeId;
        // The same phone field the repair constructor uses for its contact.
        this.phone = phone;
        this.useProperty = useProperty;
        this.insuranceDate = insuranceDate;
        this.insuranceBrandId = insuranceBrandId;
        this.insuranceBrandName = insuranceBrandName;
        this.truckModel = truckModel;
        this.insured = insured;
        this.insuredCredentialsNumber = insuredCredentialsNumber;
        this.beneficiary = beneficiary;
        this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
        this.specialAppoint = specialAppoint;
        this.receiveAddress = receiveAddress;
        // All three lists are stored by reference, not copied.
        this.insuredPics = insuredPics;
        this.truckPics = truckPics;
        this.insuranceItems = insuranceItems;
    }

    /**
     * 维修
     *
     * @param deposit            保证金金额
     * @param totalPrice         总价
     * @param goOutUnit          出车单位 出车数量
     * @param goOutMileage       出车里程
     * @param goOutPrice         运费单价
     * @param brandId            汽车品牌ID
     * @param brandName          汽车品牌名称
     * @param licensePlateNumber 车牌号
     * @param vin                底盘号
     * @param troubleDesc        故障描述
     * @param troubleRecord      报修记录
     * @param troubleUuid        故障UUID
     * @param serviceWay         维修服务类型
     * @param repairTime         上门维修时间
     * @param repairAddress      故障所在地 合并字符串
     * @param name               车辆联系人
     * @param phone              联系方式
     * @param files              上传的故障图片/视频
     * @param repairItems        维修项目明细
     */
    public GoodsItemBean(String shelvesId, String skuId, String goodsName, String dealerName, String count,
                         String dealerId, String storeId, BigDecimal deposit, BigDecimal totalPrice,

                         BigDecimal goOutUnit, String goOutMileage, BigDecimal goOutPrice,

                         String brandId, String brandName, String licensePlateNumber, String vin,
                         String troubleDesc, String troubleRecord, String troubleUuid, String serviceWay,
                         String repairTime, String province, String city, String area, String street,
                         String repairAddress, String name, String phone,
                         List<UploadFileResultBean> files, List<RepairChoiceItemBean> repairItems) {
        // Constructor for a repair item; it takes no loan figures, so firstPayAmount, loanAmount
        // and the like stay null.
        super();
        this.shelvesId = shelvesId;
        this.skuId = skuId;
        this.goodsName = goodsName;
        this.dealerName = dealerName;
        this.count = count;
        this.dealerId = dealerId;
        this.storeId = storeId;
        // Deposit and total are stored as passed; the total is not computed from goOutUnit,
        // goOutPrice or repairItems here.
        this.deposit = deposit;
        this.totalPrice = totalPrice;


        // Unit count and price are BigDecimal, but the mileage is kept as text as given.
        this.goOutUnit = goOutUnit;
        this.goOutMileage = goOutMileage;
        this.goOutPrice = goOutPrice;


        // The repair brand id is a String, separate from truckBrandId, which stays 0.
        this.brandId = brandId;
        this.brandName = brandName;
        this.licensePlateNumber = licensePlateNumber;
        this.vin = vin;
        this.troubleDesc = troubleDesc;
        this.troubleRecord = troubleRecord;
        this.troubleUuid = troubleUuid;
        this.serviceWay = serviceWay;
        this.repairTime = repairTime;

        // The address parts are stored as given; this constructor does not check them against
        // repairAddress.
        this.province = province;
        this.city = city;
        this.area = area;

        this.street = street;
        // Taken as a separate argument rather than built from the parts, so the caller must keep
        // it consistent with them.
        this.repairAddress = repairAddress;
        this.name = name;
        this.phone = phone;

        // Both lists are kept by reference; either may be null.
        this.files = files;
        this.repairItems = repairItems;
    }

}
