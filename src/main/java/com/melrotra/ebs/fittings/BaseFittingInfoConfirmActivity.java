/*
 * Base screen for confirming a fitting order: it binds a fixed set of detail views, routes the
 * shared click targets to this activity, and recomputes totals when the quantity changes. initView
 * looks every view up by id, so the content view must already hold all of these ids when it runs.
 * AddSubView reports a new count through onTextChangeComplete, which goes to calBuynum. calBuynum
 * reads mDealer and mFittingConfirm, so both must be set before any quantity change.
 */
package com.melrotra.ebs.fittings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.FittingInfoConfirmBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;

import java.math.BigDecimal;

public class BaseFittingInfoConfirmActivity extends BaseActivity implements
		AddSubView.OnTextChange {

	protected MemberEntity mMemberEntity;
	protected TextView tv_factoryName, tv_fittingBrand, tv_fittingName,
			tv_fittingAlias, tv_model, tv_standard, tv_expirationDate,
			tv_popularModel, tv_assemblyModel, tv_time, tv_picModel,
			tv_prices, tv_jifen, tv_order_money, tv_should_pay_deposit,
			tv_company, tv_store_num,tv_tip;
	protected TextView tv_popularmodel_name, tv_assemblymodel_name, tv_carNum;
	protected LinearLayout tv_popularmodel_layout, tv_assemblymodel_layout,
			tv_carNum_layout;
	protected ImageView iv_carNum, iv_parentNum, iv_orderNum;
	protected LinearLayout ll_fitting_alias, ll_model, ll_picModel, ll_standard,
			ll_expirationdate;
	protected LinearLayout layout_baseinfo, rl_store, layout_factoryName,layout_parent;
	protected RelativeLayout layout_integral;
	protected Button btn_submitorder;
	/**
	 * Starts at 1 and is overwritten by each calBuynum call, so it always holds the last count
	 * shown.
	 */
	protected int buyCount = 1;//购买数量
	protected AddSubView as_num;
	protected TextView tv_they_address;

	protected DealerBean mDealer;
	protected FittingBean mFittingInfo;
	protected FittingBaseInfoBean baseInfo;
	// 配件下单确认页
	protected FittingInfoConfirmBean mFittingConfirm;

	protected void initView() {
		// The logged-in member is read from the serializable store, keyed by the entity's class
		// name.
		mMemberEntity = (MemberEntity) SerializableInterface
				.getObject(this,
						MemberEntity.class.getName());

		as_num = (AddSubView) findViewById(R.id.as_num);
		layout_parent=(LinearLayout)findViewById(R.id.layout_parent);
		tv_tip=(TextView)findViewById(R.id.tv_tip);
		layout_integral = (RelativeLayout) findViewById(R.id.layout_integral);
		tv_store_num = (TextView) findViewById(R.id.tv_store_num);
		tv_prices = (TextView) findViewById(R.id.tv_prices);
		layout_factoryName = (LinearLayout) findViewById(R.id.layout_factoryName);
		tv_should_pay_deposit = (TextView) findViewById(R.id.tv_should_pay_deposit);
		tv_order_money = (TextView) findViewById(R.id.tv_order_money);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_company = (TextView) findViewById(R.id.tv_company);
		rl_store = (LinearLayout) findViewById(R.id.rl_store);
		tv_they_address = (TextView) findViewById(R.id.tv_they_address);
		tv_time = (TextView) findViewById(R.id.tv_time);// 过账有效时间
		tv_picModel = (TextView) findViewById(R.id.tv_picModel);
		iv_carNum = (ImageView) findViewById(R.id.iv_carNum);
		iv_parentNum = (ImageView) findViewById(R.id.iv_parentNum);
		iv_orderNum = (ImageView) findViewById(R.id.iv_orderNum);
		ll_fitting_alias = (LinearLayout) findViewById(R.id.ll_fitting_alias);
		ll_model = (LinearLayout) findViewById(R.id.ll_model);
		ll_picModel = (LinearLayout) findViewById(R.id.ll_picModel);
		ll_standard = (LinearLayout) findViewById(R.id.ll_standard);
		ll_expirationdate = (LinearLayout) findViewById(R.id.ll_expirationdate);
		layout_baseinfo = (LinearLayout) findViewById(R.id.layout_baseinfo);
		tv_factoryName = (TextView) findViewById(R.id.tv_factoryname);
		tv_fittingBrand = (TextView) findViewById(R.id.tv_fittingbrand);
		tv_fittingName = (TextView) findViewById(R.id.tv_fittingname);
		tv_fittingAlias = (TextView) findViewById(R.id.tv_fittingalias);
		tv_model = (TextView) findViewById(R.id.tv_model);
		tv_standard = (TextView) findViewById(R.id.tv_standard);
		tv_expirationDate = (TextView) findViewById(R.id.tv_expirationdate);
		tv_popularModel = (TextView) findViewById(R.id.tv_popularmodel);
		tv_assemblyModel = (TextView) findViewById(R.id.tv_assemblymodel);

		btn_submitorder = (Button) findViewById(R.id.btn_submitorder);
		tv_carNum_layout = (LinearLayout) findViewById(R.id.tv_carNum_layout);
		tv_carNum = (TextView) findViewById(R.id.tv_carNum);

		// 共用邦定
		btn_submitorder.setOnClickListener(this);

		// 选配车型
		tv_popularmodel_name = (TextView) findViewById(R.id.tv_popularmodel_name);// 选择车型
		tv_assemblymodel_name = (TextView) findViewById(R.id.tv_assemblymodel_name);// 选择车型
		tv_popularmodel_layout = (LinearLayout) findViewById(R.id.tv_popularmodel_layout);// 选择车型
		tv_assemblymodel_layout = (LinearLayout) findViewById(R.id.tv_assemblymodel_layout);// 选择车型
		tv_popularmodel_layout.setOnClickListener(this);
		tv_assemblymodel_layout.setOnClickListener(this);

		// 图号对应车型
		tv_carNum_layout.setOnClickListener(this);
		// The expiration row is hidden up front, whatever data is later shown.
		ll_expirationdate.setVisibility(View.GONE);

	}

	/**
	 * AddSubView calls this when the count hits its limit; the toast adds the maximum to the limit
	 * message.
	 */
	@Override
	public void showLimitString(int maxCount) {
		ToolUtils.showToast(this, getString(R.string.limitString) + maxCount);
	}

	@Override
	public void onTextChangeComplete(View v, int count) {
		calBuynum(count);
	}

	/**
	 * Price, deposit and points are each multiplied by the count. For example, with price 12.5 and
	 * count 3, the order money shows 37.5 through Arith.numberFormat. With points 2.5 per item,
	 * the product 7.5 is shown as 7. If the maximum is 5, the product 7.5 is at or above it, so
	 * the display becomes 5.
	 */
	public void calBuynum(int num) {
		buyCount = num;
		tv_order_money.setText(getString(R.string.x_money, Arith
				.numberFormat(Arith.multiply(mDealer.getPrice(), buyCount))));
		tv_should_pay_deposit.setText(getString(R.string.x_money, Arith
				.numberFormat(Arith.multiply(mFittingConfirm.getDeposit(),
						buyCount))));
		// The shown points truncate the exact BigDecimal product to an int, and the cap check below
		// uses the same exact product.
		tv_jifen.setText("" + mFittingConfirm.getIntegral()
				.multiply(new BigDecimal(buyCount)).intValue());
		// 如果赠送积分超过最大限制
		if (Arith.gte(
				Arith.multiply(mFittingConfirm.getIntegral(),
						new BigDecimal(buyCount)),
				mFittingConfirm.getMaxIntegral())) {
			// Because the check is "greater or equal", a product that exactly equals the cap also
			// shows the cap's own value. That value is printed without the int conversion used
			// above.
			tv_jifen.setText("" + mFittingConfirm.getMaxIntegral());
		}
	}
}
