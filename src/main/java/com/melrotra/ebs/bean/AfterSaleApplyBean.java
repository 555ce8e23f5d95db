/*
 * Collects the data of one after-sale application: order, sku and goods references, reason text,
 * attached upload results, voucher strings, and BigDecimal amounts for deposit, goods value, sum
 * already paid, returned deposit, returned payment and compensation. Every member is a bare getter
 * or setter. No method adds up the amounts or checks them against each other, so any relation
 * between them has to be kept by whatever code fills the bean.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Bean类 申请售后信息
 */
public class AfterSaleApplyBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**订单描述  */
    private String orderDesc;

	private String returnReasons;

	/**售后附件 */
	private List<UploadFileResultBean> files;

    
    /**
     * Starts at 1, so a bean whose type is never set reports 1 rather than the int default 0.
     */
    private int afterSalesType = 1;
    
    /**
     * Primitive long, so an unset sku id reads 0.
     */
    private long skuId;
    
    private String orderId;
    
    private String goodsUrlPic;
    
    private String dealerName;
    
    /**
     * Null until set; it is kept apart from returnDeposit, which is a separate field.
     */
    private BigDecimal deposit;
    
    /**
     * An int flag rather than a boolean; it reads 0 until set, and the class does not limit which
     * values are stored.
     */
    private int isReturnGoods;
    
    /**商品金额  */
    private BigDecimal goodsAmount;
    
    /**
     * Null until set; nothing here derives it from goodsAmount or deposit.
     */
    private BigDecimal hasPayAmount;
    
    /**退保证金*/
    private BigDecimal returnDeposit;
    /**退货款*/
    private BigDecimal returnPayment;
    /**赔付金额*/
    private BigDecimal compensateAmount;
    /**
     * Vouchers are plain strings, separate from the UploadFileResultBean list in files. Both lists
     * are stored by reference and start as null.
     */
    private List<String> vouchers;
    
    /**
     * String id of this application, distinct from the String orderId and the long skuId.
     */
    private String id;
    
    /**
     * Raw int state; no method in this class turns it into display text.
     */
    private int orderState;

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public BigDecimal getHasPayAmount() {
		return hasPayAmount;
	}

	public void setHasPayAmount(BigDecimal hasPayAmount) {
		this.hasPayAmount = hasPayAmount;
	}

	public List<String> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<String> vouchers) {
		this.vouchers = vouchers;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getGoodsUrlPic() {
        return goodsUrlPic;
    }

    
    public void setGoodsUrlPic(String goodsUrlPic) {
        this.goodsUrlPic = goodsUrlPic;
    }

    
    public String getDealerName() {
        return dealerName;
    }

    
    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    
    public String getReturnReasons() {
        return returnReasons;
    }

    
    public void setReturnReasons(String returnReasons) {
        this.returnReasons = returnReasons;
    }

    
    public List<UploadFileResultBean> getFiles() {
        return files;
    }

    
    public void setFiles(List<UploadFileResultBean> files) {
        this.files = files;
    }

    
    public int getAfterSalesType() {
        return afterSalesType;
    }

    
    public void setAfterSalesType(int afterSalesType) {
        this.afterSalesType = afterSalesType;
    }


    
    public long getSkuId() {
        return skuId;
    }


    
    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    
    public String getOrderId() {
        return orderId;
    }

    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    
    public int getIsReturnGoods() {
        return isReturnGoods;
    }

    
    public void setIsReturnGoods(int isReturnGoods) {
        this.isReturnGoods = isReturnGoods;
    }

    
    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    
    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    
    public BigDecimal getDeposit() {
        return deposit;
    }

    
    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }


    
    public BigDecimal getReturnDeposit() {
        return returnDeposit;
    }


    
    public void setReturnDeposit(BigDecimal returnDeposit) {
        this.returnDeposit = returnDeposit;
    }


    
    public BigDecimal getReturnPayment() {
        return returnPayment;
    }


    
    public void setReturnPayment(BigDecimal returnPayment) {
        this.returnPayment = returnPayment;
    }


    
    public BigDecimal getCompensateAmount() {
        return compensateAmount;
    }


    
    public void setCompensateAmount(BigDecimal compensateAmount) {
        this.compensateAmount = compensateAmount;
    }

}
