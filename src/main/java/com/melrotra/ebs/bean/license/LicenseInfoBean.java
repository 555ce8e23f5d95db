/*
 * Mutable holder, extending BaseBean, for four 0/1 selection flags, an int type and a bill amount;
 * LicenseDealerListRqtParam holds one of these as its info field.
 */
package com.melrotra.ebs.bean.license;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class LicenseInfoBean extends BaseBean {

    /**
     * The flags are explicitly set to 0, the value an int field gets anyway, so a new instance
     * selects nothing; the setters store any int unchecked.
     */
    private int isAnnualPapers=0;//  ：是否选择年审资料费（0不选择1选择）
    private int isRoadTransport=0;//：是否选择道路运输险（0不选择1选择）
    private int isTestReport =0;//：是否选择检测报告费（0不选择1选择）
    private int isPurchaseTax=0;//：是否选择车购税（0不选择1选择）
    private int type;// ： 车牌类型
    /**
     * billAmount has no initializer and reads null until set, unlike type, which reads 0.
     */
    private BigDecimal billAmount;


    public int getIsAnnualPapers() {
        return isAnnualPapers;
    }

    public void setIsAnnualPapers(int isAnnualPapers) {
        this.isAnnualPapers = isAnnualPapers;
    }

    public int getIsRoadTransport() {
        return isRoadTransport;
    }

    public void setIsRoadTransport(int isRoadTransport) {
        this.isRoadTransport = isRoadTransport;
    }

    public int getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(int isTestReport) {
        this.isTestReport = isTestReport;
    }

    public int getIsPurchaseTax() {
        return isPurchaseTax;
    }

    public void setIsPurchaseTax(int isPurchaseTax) {
        this.isPurchaseTax = isPurchaseTax;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }
}
