/*
 * Mutable holder, extending BaseBean, for a bill amount, four 0/1 selection flags and a type
 * string, read and written through plain accessors with no checks.
 */
package com.melrotra.ebs.bean.license;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 第一步进入车牌规格得到的车牌价格
 */

public class LicenseAddShopBean extends BaseBean {

    private BigDecimal billAmount;
    /**
     * The flags are plain ints starting at 0; the setters store any int as given, so the 0/1
     * meaning in these comments holds only if callers keep to it.
     */
    private int isAnnualPapers;// （年审资料费 0不选择1选择）
    private int isPurchaseTax;// （购置税 0不选择1选择）
    private int isRoadTransport;// （道路运输险 0不选择1选择）
    private int isTestReport;//（检测报告费 0不选择1选择）
    /**
     * Unlike LicenseInfoBean, whose type is an int, this type is a String and starts null.
     */
    private String type;// 车牌类型


    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
