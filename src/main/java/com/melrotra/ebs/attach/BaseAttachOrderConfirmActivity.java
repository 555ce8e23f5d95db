/*
 * Shared base for the add-on insurance order confirmation screens. It binds the confirmation
 * layout, then recalculates the order whenever the cover-years or copy-count stepper reports a new
 * value. calMoney turns the latest mAttachYear and mBuyCount, plus the fee, margin and rates in
 * mAttachInfoConfirm, into a total, a deposit and points, and shows them. It stores these in the
 * temp fields for subclasses to read. Nothing is computed until a subclass sets
 * mAttachInfoConfirm.
 */
package com.melrotra.ebs.attach;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.AttachInfoConfirmBean;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;

public class BaseAttachOrderConfirmActivity extends BaseActivity implements AddSubView.OnTextChange{
	/** 商家 */
	protected DealerBean mDealer;
	/** 每次购买的个数 */
	protected int mBuyCount = 1;
	/** 附加险保险时间 */
	protected int mAttachYear = 1;
	
	/** 当前订单总金额 */
	protected BigDecimal tempTotalPrice;
	/**当前获取积分*/
	protected int tempTotalIntegral;
	/**当前定金*/
	protected BigDecimal tempTotalDoposit;
	
	/** 附加险类型 */
	protected AttachTypeBean mAttachType;
	/** 确认购买详情 */
	protected AttachInfoConfirmBean mAttachInfoConfirm;
	
	
	protected RelativeLayout rl_parent;	//总布局
	protected TextView tv_cartype;	//对应车型
	protected TextView tv_ensurePrice;//担保车价格
	protected TextView tv_attachPrice;//附加险价格
	protected TextView tv_changenvPrice;//补差价
	protected TextView tv_transferPrice;//过渡性服务费(已折成年)
	protected LinearLayout layout_storeAddress;
	protected TextView tv_storeAddress;
	protected TextView tv_deliverTime;
	protected TextView tv_orderPrice;
	protected TextView tv_totalPrice;
	protected TextView tv_gainInteger;
	protected TextView tv_dealerName;//商家信息 商家名称,商家地址等
	protected TextView tv_fee;//费用
	protected TextView tv_business;
	protected TextView tv_dealerServiceContent;
	protected TextView tv_clientProvide;
	protected DrawableCenterButton dcbtn_addToShoppingCar;//加入购物车
	protected Button Btn_sumitOrder;//提交订单
	protected TextView tv_hint;//预计交付时间提示
	/**
	 * Must run after the content view is set, because every lookup goes through findViewById.
	 * Clicks on both buttons are delivered to this activity's own click handler.
	 */
	protected void initView() {
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		tv_cartype = (TextView) findViewById(R.id.tv_name);
		tv_ensurePrice = (TextView) findViewById(R.id.tv_ensureprice);
		tv_attachPrice = (TextView) findViewById(R.id.tv_attachprice);
		tv_changenvPrice = (TextView) findViewById(R.id.tv_changenvprice);
		tv_transferPrice = (TextView) findViewById(R.id.tv_transferprice);
		layout_storeAddress = (LinearLayout) findViewById(R.id.layout_storeaddress);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_deliverTime = (TextView) findViewById(R.id.tv_delivertime);
		tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalmoney);
		tv_gainInteger = (TextView) findViewById(R.id.tv_gainintegeral);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		tv_fee = (TextView) findViewById(R.id.tv_feecontent);
		tv_business = (TextView) findViewById(R.id.tv_bscontent);
		tv_dealerServiceContent = (TextView) findViewById(R.id.tv_dealerservicecontent);
		tv_clientProvide = (TextView) findViewById(R.id.tv_providerstuff);
		dcbtn_addToShoppingCar = (DrawableCenterButton) findViewById(R.id.dcbtn_addtoshoppingcar);
		Btn_sumitOrder = (Button) findViewById(R.id.btn_submitorder);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(Html.fromHtml("<font color='#038FCC'>温馨提示</font><font color='#737373'>:预计交付时间仅作参考，如遇节假日情况，则根据各商家实际交付时间顺延。</font>"));
		dcbtn_addToShoppingCar.setOnClickListener(this);
		Btn_sumitOrder.setOnClickListener(this);
	}
	
	/**
	 * 通过保险年份计算金额
	 */
	protected void calYears(int years) {
		// The year is stored before recalculating, so the total always combines the newest year
		// with the last known count.
		mAttachYear = years;
		calMoney();
	}
	
	/**
	 * 通过下单份数计算金额
	 */
	protected void calBuyCount(int count) {
		// The count is stored first, so the total always combines the newest count with the last
		// known year.
		mBuyCount = count;
		calMoney();
	}
	
	/**
	 * 计算金额
	 */
	protected void calMoney() {
		// With no confirmation data yet, nothing is calculated and the previous texts and temp
		// values stay as they are.
		if (mAttachInfoConfirm != null) {
			
			
			  // The total depends on four inputs: years, copies, the per-unit fee and the margin.
			  // The deposit and the points are both derived from this one total.
			  BigDecimal totalPrice=ToolUtils.calculateAttachOrderPrice(new BigDecimal(mAttachYear), new BigDecimal(mBuyCount), mAttachInfoConfirm.getFee(), mAttachInfoConfirm.getMargin());
			  tempTotalPrice=totalPrice;
			  tempTotalDoposit= ToolUtils.calculateAttachDeposit(mAttachInfoConfirm.getDepositRate(),totalPrice);
			  // intValue drops any fraction, so 12.7 points become 12.
			  tempTotalIntegral= ToolUtils.calculateAttachIntegral(totalPrice,mAttachInfoConfirm.getIntegralRate()).intValue();
			  
			// The two price views are skipped while null, for example if this runs before
			// initView.
			if(tv_orderPrice != null){
				tv_orderPrice.setText(getString(R.string.x_money, Arith.numberFormat(tempTotalDoposit)));
			}
				
			if(tv_totalPrice != null){
				tv_totalPrice.setText(getString(R.string.x_money, Arith.numberFormat(tempTotalPrice)));
			}
			
			
			// A maximum of zero means the order earns no points, so 0 is shown. Otherwise the
			// displayed value is capped: 120 earned with a maximum of 100 shows 100.
			// tempTotalIntegral itself keeps 120.
			if (mAttachInfoConfirm.getMaxIntegral() != 0) {
				if (tempTotalIntegral < mAttachInfoConfirm.getMaxIntegral()) {
					tv_gainInteger.setText(tempTotalIntegral + "");
				} else {
					tv_gainInteger.setText(mAttachInfoConfirm.getMaxIntegral() + "");
				}
			} else {
				tv_gainInteger.setText("0");
			}
		}
	}
	
	@Override
	public void showLimitString(int year) {
		// The toast text is the limit message followed by the year number and the year unit.
		ToolUtils.showToast(this, getString(R.string.limitYearString)+year+"年");
	}

	@Override
	public void onTextChangeComplete(View view, int result) {
		// Dispatches on which stepper changed. A change from any other view is ignored.
		switch (view.getId()) {
			//附加险保险时间
			case R.id.asv_attachyears:
				calYears(result);
				break;
			//附加险份数
			case R.id.asv_buynum:
				calBuyCount(result);
				break;
			default:break;
		}
	}
	
}
