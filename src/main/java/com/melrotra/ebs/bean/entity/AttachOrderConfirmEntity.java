/*
 * Collects what an attachment order confirmation needs: attachment type, dealer, store, confirmed
 * attachment info, quantity and years of validity. getTotalPrice converts the quantity and years
 * to BigDecimal and passes them, with the fee and margin from mAttachInfo, to
 * ToolUtils.calculateAttachOrderPrice. mAttachInfo must therefore be set before the total is read.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AttachInfoConfirmBean;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.ToolUtils;

import java.math.BigDecimal;

public class AttachOrderConfirmEntity extends BaseBean{
	
	/**
	 * Fully qualified class name as a constant string, usable as a key when handing this object
	 * along.
	 */
	public final static String KEY = "com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity";
	
	private static final long serialVersionUID = 1L;
	
	private AttachTypeBean mAttachType;
	
	private DealerBean mDealer;//经销商

	private StoreBean mStore;//门店

	private AttachInfoConfirmBean mAttachInfo;//配件信息
	
	/**
	 * Primitive int, so an unset quantity reads as 0 rather than null and is passed on to the
	 * price calculation as such.
	 */
	private int mBuyCount;//购买数量

	/**
	 * Also defaults to 0 when unset; the value goes into the price calculation unchanged.
	 */
	private int mAttachYear;//你要买的配件有效期年数
	
	public AttachTypeBean getmAttachType() {
		return mAttachType;
	}

	public void setmAttachType(AttachTypeBean mAttachType) {
		this.mAttachType = mAttachType;
	}

	public DealerBean getmDealer() {
		return mDealer;
	}

	public void setmDealer(DealerBean mDealer) {
		this.mDealer = mDealer;
	}

	public StoreBean getmStore() {
		return mStore;
	}

	public void setmStore(StoreBean mStore) {
		this.mStore = mStore;
	}

	public AttachInfoConfirmBean getmAttachInfo() {
		return mAttachInfo;
	}

	public void setmAttachInfo(AttachInfoConfirmBean mAttachInfo) {
		this.mAttachInfo = mAttachInfo;
	}
	
	public int getmBuyCount() {
		return mBuyCount;
	}

	public void setmBuyCount(int mBuyCount) {
		this.mBuyCount = mBuyCount;
	}
	
	public int getmAttachYear() {
		return mAttachYear;
	}

	public void setmAttachYear(int mAttachYear) {
		this.mAttachYear = mAttachYear;
	}

	/**
	 * 计算订单总价
	 * @Title: getTotalPrice
	 * @return
	 */
	public BigDecimal getTotalPrice(){
		//有效期年数
		BigDecimal attchYearBig = new BigDecimal(mAttachYear);
		//购买数量
		BigDecimal buyCountBig = new BigDecimal(mBuyCount);
		
		// Throws NullPointerException if mAttachInfo was never set; new BigDecimal(int) is exact,
		// so 3 years and 2 items arrive as exactly 3 and 2.
		BigDecimal totalPrice = ToolUtils.calculateAttachOrderPrice(attchYearBig, buyCountBig, 
				mAttachInfo.getFee(), mAttachInfo.getMargin());
		return totalPrice;
	}
}
