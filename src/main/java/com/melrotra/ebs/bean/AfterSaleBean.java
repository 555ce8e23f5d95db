/*
 * Holds one after-sale record for display: ids, dealer and goods names, a picture URL, BigDecimal
 * goods, refund and compensation amounts, a cancel flag and an int handle state. The private
 * constants list the ten handle-state codes from 105601 to 105610. getHandlerStateStr maps
 * handleState through those codes to a label read from the application's string resources, so
 * whatever setHandleState stores decides what that method later returns.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;

import java.math.BigDecimal;

/**
 * Bean类 售后信息
 */
public class AfterSaleBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the class's fully qualified name; it is static but not final.
     */
    public static String KEY = "com.melrotra.ebs.bean.AfterSaleBean";
    
    private String afterSalesId;
    
    private String dealerName;
    
    private String goodsName;

    private String goodsUrlPic;
    
    /**
     * Raw state code. Only the ten codes declared below get a label in getHandlerStateStr; any
     * other value gives an empty string.
     */
    private int handleState;
    
    /**
     * Set explicitly to 0 at construction, which matches the int default; the class gives no
     * meaning to other values.
     */
    private int isCancelAfter = 0;

    /**
     * A separate field from returnDeposit, returnPayment and compensateAmount; nothing in this
     * class derives it from them.
     */
    private BigDecimal returnAmount;
    
    private BigDecimal returnDeposit;
    private BigDecimal returnPayment;
    private BigDecimal compensateAmount;
    private BigDecimal goodsAmount;
    
    
    
    /**
     * The codes are private and used only by getHandlerStateStr. Changing a value here changes
     * which stored handleState gets which label.
     */
    private static final int PLATFORMWAITDEAL = 105601;// 平台待处理

    private static final int DEALERWAITDEAL = 105602;// 商家待处理

    private static final int DEALERREFUSE = 105603;// 商家拒绝

    private static final int MEMBERWAITSEND = 105604;// 会员待发货

    private static final int DEALERWAITRECEIPT = 105605;// 商家待确认收货

    private static final int REFUNDSUCCESS = 105606;// 退款成功

    private static final int MEMBERREVOKE = 105607;// 会员撤销

    private static final int PLATFORMWASDEAL = 105608;// 平台已处理

    private static final int DEALERWAITCOMPANSATE = 105609;// 商家待赔付

    private static final int DEALWASCOMPANSATE = 105610;// 商家已赔付
    
    
    

    
    public String getAfterSalesId() {
        return afterSalesId;
    }

    
    public void setAfterSalesId(String afterSalesId) {
        this.afterSalesId = afterSalesId;
    }


    public String getDealerName() {
        return dealerName;
    }

    
    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    
    public String getGoodsName() {
        return goodsName;
    }

    
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    
    public String getGoodsUrlPic() {
        return goodsUrlPic;
    }

    
    public void setGoodsUrlPic(String goodsUrlPic) {
        this.goodsUrlPic = goodsUrlPic;
    }

    
    public int getHandleState() {
        return handleState;
    }

    
    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }

    
    public int getIsCancelAfter() {
        return isCancelAfter;
    }

    
    public void setIsCancelAfter(int isCancelAfter) {
        this.isCancelAfter = isCancelAfter;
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

    
    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    
    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }
    
    
    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    
    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }


    /**
     * Resolves the label on every call, so it always follows the current handleState. For example,
     * 105606 matches REFUNDSUCCESS and returns the refund_was_success string, while 0 matches no
     * case and returns an empty string.
     */
    public String getHandlerStateStr() {
        String handlerStateStr = "";
        // Switch over int constants. Each case reads one R.string resource through
        // EBSApplication.getInstance() and then breaks, so exactly one label is assigned at most.
        switch (handleState) {
            case PLATFORMWAITDEAL:// 平台待处理
                handlerStateStr = EBSApplication.getInstance().getString(R.string.platform_wait_deal);
                break;
            case DEALERWAITDEAL:// 商家待处理
                handlerStateStr = EBSApplication.getInstance().getString(R.string.dealer_wait_deal);
                break;
            case DEALERREFUSE:// 商家拒绝
                handlerStateStr = EBSApplication.getInstance().getString(R.string.dealer_was_refuse);
                break;
            case MEMBERWAITSEND:// 会员待发货
                handlerStateStr = EBSApplication.getInstance().getString(R.string.member_wait_send);
                break;
            case DEALERWAITRECEIPT:// 商家待确认收货
                handlerStateStr = EBSApplication.getInstance().getString(R.string.dealer_wait_receipt);
                break;
            case REFUNDSUCCESS:// 退款成功
                handlerStateStr = EBSApplication.getInstance().getString(R.string.refund_was_success);
                break;
            case MEMBERREVOKE:// 会员撤销
                handlerStateStr = EBSApplication.getInstance().getString(R.string.member_was_revoke);
                break;
            case PLATFORMWASDEAL:// 平台已处理
                handlerStateStr = EBSApplication.getInstance().getString(R.string.platform_was_deal);
                break;
            case DEALERWAITCOMPANSATE:// 商家待赔付
                handlerStateStr = EBSApplication.getInstance().getString(R.string.dealer_wait_compansate);
                break;
            case DEALWASCOMPANSATE:// 商家已赔付
                handlerStateStr = EBSApplication.getInstance().getString(R.string.dealer_was_compansate);
                break;
            // Unknown codes keep the initial empty string, so callers get an empty string rather
            // than null.
            default:
                break;
        }
        return handlerStateStr;
    }

    
   
}
