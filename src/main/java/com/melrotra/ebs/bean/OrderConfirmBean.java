/*
 * Carries an integral total, two string lists and a service type code, all set and read through
 * plain accessors.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.math.BigDecimal;
import java.util.List;

public class OrderConfirmBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * BigDecimal keeps the total exact; null until set.
     */
    private BigDecimal generatingIntegralTotal;
    /**
     * Both list accessors hand over the stored reference itself, so edits by a caller show through
     * the bean.
     */
    private List<String> invoicePics;
    /**
     * Starts at 0 as a primitive int.
     */
    private int serviceType;
    private List<String> vins;

    public BigDecimal getGeneratingIntegralTotal() {
        return generatingIntegralTotal;
    }

    public void setGeneratingIntegralTotal(BigDecimal generatingIntegralTotal) {
        this.generatingIntegralTotal = generatingIntegralTotal;
    }

    public List<String> getInvoicePics() {
        return invoicePics;
    }

    public void setInvoicePics(List<String> invoicePics) {
        this.invoicePics = invoicePics;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public List<String> getVins() {
        return vins;
    }

    public void setVins(List<String> vins) {
        this.vins = vins;
    }
}
