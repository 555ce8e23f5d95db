/*
 * Holds a member's profile, account figures and pending-order counters, plus constants for member
 * types and real-name verification states. Most members are plain getters and setters, but a few
 * accessors derive values: getTelphone substitutes a placeholder when no phone is stored,
 * getGrowUp formats the growth value against its cap, and isCarHost and isDriver compare the
 * stored type against the type constants. The KEY constant holds the class's fully qualified name
 * as a string.
 */
package com.melrotra.ebs.bean;

import android.text.TextUtils;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class MemberBean extends BaseBean {
	/**
	 * The type codes that follow are matched against the long type field by isCarHost and
	 * isDriver. The VERIFY values mirror the 0/1/2 meaning documented for isRealCertification.
	 */
	private static final long serialVersionUID = 1L;
	/** 相应的key */
	public static final String KEY = "com.melrotra.ebs.bean.MemberBean";
	/** 会员 */
	public static final int MENBER = 102401;
	/** 车主 */
	public static final int CARHOST = 102402;
	/** 司机 */
	public static final int DRIVER = 102403;
	/**
	 * 未认证
	 */
	public static final int VERIFY_NO = 0;
	/**
	 * 已认证
	 */
	public static final int VERIFY_YES = 1;
	/**
	 * 认证中
	 */
	public static final int VERIFY_PROGRESS = 2;
	// 用户id
	private long id;
	// 性别
	private int sex = 1;
	// 用户名
	private String userName;
	// 手机号
	private String telphone;
	// 状态
	private long state;
	// 类型
	private long type;
	// 头像url
	private String headImageUrl;
	// 昵称
	private String nickname;
	// 真实姓名
	private String realname;
	// 身份证号码
	private String idcard;
	// 生日
	private String birthday;
	// 成长值
	private int exp;
	// 成长值上限
	private int expUpperLimit;
	// 积分余额
	private long integralBalance;
	// 余额
	private BigDecimal accountBalance;
	// 车主状态(待完善, 待审核, 审核失败, 审核通过)
	private int ownerState;
	// 是否实名认证 0 未认证 1已认证 2认证中
	private int isRealCertification;
	// 支付密码
	private String payPasswd;
	/**
	 * level and memberLevel are separate fields with the same description. memberLevel starts as
	 * an empty string, while level stays null until set.
	 */
	private String level;// 会员等级
	// 待支付数
	private int waitPayNum;
	// 待发货数
	private int waitDeliveryNum;
	// 待评价数
	private int waitEvaluateNum;
	// 待结算购物车个数
	private int waitCartSettleNum;
	private int msgNum;// 消息数
	private int certificationNum;// 认证数
	private String memberLevel="";// 会员等级
	private String dealerName;// 最新登录的商家名称
	private String receiveAddress;// 收货地址
	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	/**
	 * The financePhone field these accessors use is declared just below them, after
	 * receiveAddress.
	 */
	public String getFinancePhone() {
		return financePhone;
	}

	public void setFinancePhone(String financePhone) {
		this.financePhone = financePhone;
	}
	private String financePhone;// 财务电话
	private String companyCode; //拓展员工号

	

	

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public int getCertificationNum() {
		return certificationNum;
	}

	public void setCertificationNum(int certificationNum) {
		this.certificationNum = certificationNum;
	}

	public String getPayPasswd() {
		return payPasswd;
	}

	public void setPayPasswd(String payPasswd) {
		this.payPasswd = payPasswd;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(BigDecimal accountBalance) {
		this.accountBalance = accountBalance;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getExpUpperLimit() {
		return expUpperLimit;
	}

	public void setExpUpperLimit(int expUpperLimit) {
		this.expUpperLimit = expUpperLimit;
	}

	public long getIntegralBalance() {
		return integralBalance;
	}

	public void setIntegralBalance(long integralBalance) {
		this.integralBalance = integralBalance;
	}

	public int getOwnerState() {
		return ownerState;
	}

	public void setOwnerState(int ownerState) {
		this.ownerState = ownerState;
	}

	public int getIsRealCertification() {
		return isRealCertification;
	}

	public void setIsRealCertification(int isRealCertification) {
		this.isRealCertification = isRealCertification;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(int msgNum) {
		this.msgNum = msgNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public long getState() {
		return state;
	}

	public void setState(long state) {
		this.state = state;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public int getWaitCartSettleNum() {
		return waitCartSettleNum;
	}

	public void setWaitCartSettleNum(int waitCartSettleNum) {
		this.waitCartSettleNum = waitCartSettleNum;
	}

	public int getWaitDeliveryNum() {
		return waitDeliveryNum;
	}

	public void setWaitDeliveryNum(int waitDeliveryNum) {
		this.waitDeliveryNum = waitDeliveryNum;
	}

	public int getWaitEvaluateNum() {
		return waitEvaluateNum;
	}

	public void setWaitEvaluateNum(int waitEvaluateNum) {
		this.waitEvaluateNum = waitEvaluateNum;
	}

	public int getWaitPayNum() {
		return waitPayNum;
	}

	public void setWaitPayNum(int waitPayNum) {
		this.waitPayNum = waitPayNum;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	/**
	 * Never returns null or empty: a null or empty stored number comes back as the placeholder 无.
	 * Callers can display the result directly, but they should read the field itself, not this
	 * getter, to test whether a phone exists.
	 */
	public String getTelphone() {
		return TextUtils.isEmpty(telphone) ? "无" : telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	/**
	 * Builds a progress label from exp and expUpperLimit; for example, exp 350 with a cap of 1000
	 * gives "350/1000". No bound is applied, so an exp above the cap is printed as is.
	 */
	public String getGrowUp() {
		return exp + "/" + expUpperLimit;
	}

	/**
	 * type is a long and CARHOST an int, so the constant is widened before the comparison. A type
	 * of 102402 returns true, and any other code returns false.
	 */
	public boolean isCarHost() {
		return type == CARHOST;
	}

	/**
	 * Same widening comparison as isCarHost: only a type equal to DRIVER returns true.
	 */
	public boolean isDriver() {
		return type == DRIVER;
	}
}
