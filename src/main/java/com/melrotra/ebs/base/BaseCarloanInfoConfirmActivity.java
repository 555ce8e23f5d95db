/*
 * Shared base for car-loan confirmation screens. initView binds the layout's views and makes this
 * activity the click listener for the submit and add-to-cart buttons. setCarloanCharge then fills
 * the fee views, multiplying most per-unit amounts by buyCount. When the AddSubView quantity
 * changes, onTextChangeComplete updates buyCount and redraws the fees. gotoOrderConfirm packs the
 * count, beans, params and dealer into one CarLoanOrderConfirmParam and opens
 * OrderConfirmActivity. Subclasses must set mCarLoanInfoConfirm and carloanParams, and call
 * initView, before the fees are drawn, because setCarloanCharge reads them directly.
 */
package com.melrotra.ebs.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.CarLoanInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.entity.CarLoanOrderConfirmParam;
import com.melrotra.ebs.carloan.OrderConfirmActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

public class BaseCarloanInfoConfirmActivity extends BaseActivity implements AddSubView.OnTextChange{

    /**
     * Bound in initView; they stay null until it runs, so setCarloanCharge must not be called
     * earlier.
     */
    protected TextView tv_loan_money,tv_lixi,tv_month_money,tv_total, 
    				   tv_firstcar_prices,tv_car_prices, 
    				   tv_security_deposit,tv_renewal,tv_amounts_payable,tv_time, 
    				   tv_repayment_periods,tv_so_ratio,tv_they_address, 
    				   tv_cost_detail_content, tv_jifen,tv_company,tv_need_data_content, 
    				   tv_business_content,tv_business_requirements_content, 
    				   tv_yearAnnualRate,tv_car,tv_so_total,tv_fee, 
    				   tv_notary_fees,tv_risk_cost,tv_investigation_costs, 
    				   tv_gps_cost,tv_archive_fee,tv_manage ;
    
	protected Button btn_submitorder;
	protected DrawableCenterButton dcbtn_addtoshoppingcar;
	/**
	 * mCarLoanInfoConfirm supplies deposit and integral and goes into the order param;
	 * carLoanInfoConfirmBean is pointed at the same object after each quantity change.
	 */
	protected CarLoanInfoConfirmBean mCarLoanInfoConfirm,carLoanInfoConfirmBean;
	protected DealerBean mDealer;
	protected AddSubView as_num;
	/**
	 * Multiplier for the displayed amounts; starting at 1 means a page drawn before any quantity
	 * change shows single-unit totals.
	 */
	protected int buyCount = 1;
	protected LinearLayout layout_store,layout_parent;
	/**
	 * Supplies the truck price shown in tv_car_prices and is passed on unchanged to the order
	 * page.
	 */
	protected CarLoanHttpParams carloanParams;
	protected String carLoanTypeName;

    protected void initView() {
    	layout_parent = (LinearLayout)findViewById(R.id.layout_parent);
    	
    	tv_car = (TextView)findViewById(R.id.tv_car);
    	tv_amounts_payable = (TextView)findViewById(R.id.tv_amounts_payable);
    	as_num = (AddSubView)findViewById(R.id.as_num);
    	tv_car_prices = (TextView)findViewById(R.id.tv_car_prices);
    	tv_jifen = (TextView)findViewById(R.id.tv_jifen);
    	tv_company = (TextView)findViewById(R.id.tv_company);
    	layout_store = (LinearLayout)findViewById(R.id.layout_store);
    	tv_they_address = (TextView)findViewById(R.id.tv_they_address);
    	tv_time = (TextView)findViewById(R.id.tv_time);
    	tv_yearAnnualRate = (TextView)findViewById(R.id.tv_yearAnnualRate);
    	tv_total = (TextView)findViewById(R.id.tv_total);
    	tv_so_total = (TextView)findViewById(R.id.tv_so_total);
    	
    	tv_firstcar_prices = (TextView)findViewById(R.id.tv_firstcar_prices);
    	tv_loan_money = (TextView)findViewById(R.id.tv_loan_money);
    	tv_lixi = (TextView)findViewById(R.id.tv_lixi);
    	tv_month_money = (TextView)findViewById(R.id.tv_month_money);
    	tv_so_ratio = (TextView)findViewById(R.id.tv_so_ratio);
    	tv_repayment_periods = (TextView)findViewById(R.id.tv_repayment_periods);
    	tv_security_deposit = (TextView)findViewById(R.id.tv_security_deposit);
    	tv_renewal = (TextView)findViewById(R.id.tv_renewal);
    	tv_fee = (TextView)findViewById(R.id.tv_fee);
    	tv_investigation_costs = (TextView)findViewById(R.id.tv_investigation_costs);
    	tv_gps_cost = (TextView)findViewById(R.id.tv_gps_cost);
    	tv_archive_fee = (TextView)findViewById(R.id.tv_archive_fee);
    	tv_risk_cost = (TextView)findViewById(R.id.tv_risk_cost);
    	tv_notary_fees = (TextView)findViewById(R.id.tv_notary_fees);
    	tv_manage = (TextView)findViewById(R.id.tv_manage);
    	
    	tv_business_content = (TextView)findViewById(R.id.tv_business_content);
    	tv_need_data_content = (TextView)findViewById(R.id.tv_need_data_content);
    	tv_cost_detail_content = (TextView)findViewById(R.id.tv_cost_detail_content);
    	tv_business_requirements_content = (TextView)findViewById(R.id.tv_business_requirements_content);
    	dcbtn_addtoshoppingcar = (DrawableCenterButton)findViewById(R.id.dcbtn_addtoshoppingcar);
    	btn_submitorder = (Button)findViewById(R.id.btn_submitorder);
    	// Clicks on both buttons reach this activity's onClick, so subclasses dispatch on these
    	// two view ids there.
    	btn_submitorder.setOnClickListener(this);
    	dcbtn_addtoshoppingcar.setOnClickListener(this);
    	
    }
    
    /**
     * 设置车贷收费信息*/
    protected void setCarloanCharge(CarLoanInfoConfirmBean entity){
    	// Deposit comes from mCarLoanInfoConfirm, not from the entity argument; e.g. a deposit of
    	// 5000 with buyCount 2 becomes 10000 before numberFormat and the x_money template.
    	tv_amounts_payable.setText(getString(R.string.x_money, Arith.numberFormat(Arith.multiply(mCarLoanInfoConfirm.getDeposit(),buyCount))));
    	tv_car_prices.setText(getString(R.string.x_money, Arith.numberFormat(Arith.multiply(carloanParams.getTruckPrice(),buyCount))));
    	// intValue truncates the scaled integral, e.g. 12.5 points times 3 gives 37.5, shown as
    	// 37.
    	tv_jifen.setText(""+Arith.multiply(mCarLoanInfoConfirm.getIntegral(),buyCount).intValue());
    	// The two totals are shown as the entity holds them, without scaling by buyCount.
    	tv_total.setText(""+Arith.numberFormat(entity.getTotalPrice()));
    	tv_so_total.setText(""+Arith.numberFormat(entity.getFirstPayTotal()));
    	
    	// Each of these per-unit loan amounts and fees is multiplied by buyCount, e.g. a fee of
    	// 300 with buyCount 3 shows as 900.
    	tv_firstcar_prices.setText(""+Arith.numberFormat(Arith.multiply(entity.getFirstPayAmount(),buyCount)));
    	tv_loan_money.setText(""+Arith.numberFormat(Arith.multiply(entity.getLoanAmount(),buyCount)));
    	tv_lixi.setText(""+Arith.numberFormat(Arith.multiply(entity.getInterest(),buyCount)));
    	tv_month_money.setText(""+Arith.numberFormat(Arith.multiply(entity.getMonthlyPayAmount(),buyCount)));
    	tv_security_deposit.setText(""+Arith.numberFormat(Arith.multiply(entity.getMargin(),buyCount)));
    	tv_renewal.setText(""+Arith.numberFormat(Arith.multiply(entity.getContinueMargin(),buyCount)));
    	tv_fee.setText(""+Arith.numberFormat(Arith.multiply(entity.getFee(),buyCount)));
    	// The investigation fee is displayed without the buyCount multiplier, unlike its
    	// neighbours.
    	tv_investigation_costs.setText(""+Arith.numberFormat(entity.getInvestigationFee()));
    	tv_gps_cost.setText(""+Arith.numberFormat(Arith.multiply(entity.getGpsFee(),buyCount)));
    	tv_archive_fee.setText(""+Arith.numberFormat(Arith.multiply(entity.getFileFee(),buyCount)));
    	tv_risk_cost.setText(""+Arith.numberFormat(Arith.multiply(entity.getRiskFee(),buyCount)));
    	tv_notary_fees.setText(""+Arith.numberFormat(Arith.multiply(entity.getNotaryFee(),buyCount)));
    	tv_manage.setText(""+Arith.numberFormat(Arith.multiply(entity.getManageFee(),buyCount)));
    	// The rate string goes through StringUtil.replaceZero before a percent sign is appended.
    	tv_yearAnnualRate.setText(StringUtil.replaceZero(""+entity.getLoanRate())+"%");
    
    }
    
    /**
     * 前往确认车贷订单页面*/
    protected void gotoOrderConfirm() {
    	// The order is built only when isGotoLogin returns false and isVerify returns true; in
    	// either other case the method returns without opening the order page.
    	if(!UserCacheShared.getInstance(this).isGotoLogin(this)){
    		if(!UserCacheShared.getInstance(this).isVerify(this)){
    			return;
    		}
    		
    		CarLoanOrderConfirmParam mOrderConfirm = new CarLoanOrderConfirmParam();
    		mOrderConfirm.setBuyCount(buyCount);
    		mOrderConfirm.setCarLoanInfoConfirm(mCarLoanInfoConfirm);
    		mOrderConfirm.setCarloanParams(carloanParams);
    		mOrderConfirm.setTruckTypeName(carLoanTypeName);
    		mOrderConfirm.setDealer(mDealer);
    		
    		// Reuses the bundle this activity received under the "bundle" extra and stores the
    		// param under the fully qualified name of CarLoanOrderConfirmParam.
    		Bundle bundle = getBundleExtra("bundle");
    		bundle.putSerializable("com.melrotra.ebs.bean.entity.CarLoanOrderConfirmParam", mOrderConfirm);
     		changeView(OrderConfirmActivity.class, bundle);
    	}
    	
    }
    
    @Override
    public void showLimitString(int maxCount) {
    	// Called by AddSubView when the quantity hits its limit; the limit number is appended to
    	// the limitString text.
    	ToolUtils.showToast(this, getString(R.string.limitString)+maxCount);
    }
    
    @Override
    public void onTextChangeComplete(View v, int count) {
    	// Store the new count first, because setCarloanCharge reads buyCount when it redraws every
    	// scaled amount.
    	buyCount = count;
    	setCarloanCharge(mCarLoanInfoConfirm);
    	carLoanInfoConfirmBean = mCarLoanInfoConfirm;
    }

}
