/*
 * Hosts the user's order lists as five tabbed fragments, switched by a custom radio group and a
 * FragmentTabAdapter that shows the selected fragment in R.id.frame_order_content. The launching
 * intent's "bundle" extra picks the starting tab, and tab positions match the ORDER_* constants 0
 * to 4. When a started screen returns RESULT_OK, the request code decides which lists refresh.
 * After-sale clicks open the refund screen with the order beans carried on the clicked view.
 */
package com.melrotra.ebs.personal.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

	/**
	 * 用戶確認收貨后的請求碼
	 */
	public final static int ACTIVITYREQUESTCODE_CONFIRMRECEIVER = 32;

	/**
	 * 维修资料请求码
	 */
	public static final int REQUEST_CODE_REPAIR_INFO = 33;
	/**
	 * 保险资料请求码
	 */
	public static final int REQUEST_CODE_INSURANCE_INFO = 34;
	/**
	 * 评价订单请求码
	 */
	public static final int REQUEST_CODE_COMMENT = 35;

	/**
	 * 待付款订单
	 */
	public final static int ORDER_WAITING_PAY = 1;
	/**
	 * 待发货订单
	 */
	public final static int ORDER_WAITING_SEND = 2;
	/**
	 * 待收货订单
	 */
	public final static int ORDER_WAITING_RECEIVE = 3;
	/**
	 * 待评价订单
	 */
	public final static int ORDER_WAITING_COMMENT = 4;
	/**
	 * 服务中订单
	 */
	public final static int ORDER_SERVE = 5;
	/**
	 * 所有订单
	 */
	public final static int ORDER_ALL = 0;

	private OrderAllListFragment mAllOrderFragment;
	private OrderSendGoodsListFragment mWaitSendFragment;
	private OrderGoodsListFragment mWaitReceivedFragment;
	private OrderCommentListFragment mEvaluationOrderFragment;
	private OrderPayListFragment mPendingPaymentOrderFragment;
	private FragmentTabAdapter tagAdapter;
	private MyRadioGroup rg_orders;
	/**
	 * Tab fragments in display order; a fragment's index here is its tab index in the adapter and
	 * radio group, so this order must match the titles array and the ORDER_* values.
	 */
	private List<Fragment> list_view = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		initViewAndData();
	}

	private void initViewAndData() {
		setTitle(R.string.title_my_order);
		// Defaults to the all-orders tab; e.g. a bundle with INTENT_INDEX_ID =
		// ORDER_WAITING_RECEIVE (3) opens on mWaitReceivedFragment.
		int curIndex = ORDER_ALL;
		if (getIntent().getBundleExtra("bundle") != null)
			curIndex = getIntent()
					.getBundleExtra("bundle")
					.getInt("INTENT_INDEX_ID");
		rg_orders = (MyRadioGroup) findViewById(R.id.rg_orders);
		// Builds five buttons with curIndex checked; ORDER_SERVE (5) has no tab here.
		rg_orders.createView(5, curIndex);
		rg_orders.setRadioButtonTitle(getResources().getStringArray(
				R.array.myorder_title));

		mAllOrderFragment = new OrderAllListFragment();

		mWaitSendFragment = new OrderSendGoodsListFragment();
		// Each filtered fragment gets its order state as the decimal string of a numeric code; the
		// all-orders fragment gets none.
		mWaitSendFragment.setOrderState(Integer
				.toString(103602));

		mWaitReceivedFragment = new OrderGoodsListFragment();
		mWaitReceivedFragment.setOrderState(Integer
				.toString(103603));

		mEvaluationOrderFragment = new OrderCommentListFragment();
		mEvaluationOrderFragment.setOrderState(Integer
				.toString(103604));

		mPendingPaymentOrderFragment = new OrderPayListFragment();
		mPendingPaymentOrderFragment.setOrderState(Integer
				.toString(103601));

		list_view.add(mAllOrderFragment);
		list_view.add(mPendingPaymentOrderFragment);
		list_view.add(mWaitSendFragment);
		list_view.add(mWaitReceivedFragment);
		list_view.add(mEvaluationOrderFragment);
		// The adapter receives the same curIndex, so the fragment shown agrees with the checked
		// button.
		tagAdapter = new FragmentTabAdapter(this, list_view,
				R.id.frame_order_content, rg_orders.getRadioGroup(), curIndex);
		rg_orders.setAdapter(tagAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled and passed to the superclass; other results are
		// dropped here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 刷新当前列表
				((OrderListFragment) tagAdapter.getCurrentFragment())
						.refreshList();
				// 重置待发货界面
				if (mWaitSendFragment != null) {
					mWaitSendFragment.refreshList();
				}
				// 重置待收货界面
				if (mWaitReceivedFragment != null) {
					mWaitReceivedFragment.refreshList();
				}
				break;
			case MyOrderActivity.ACTIVITYREQUESTCODE_CONFIRMRECEIVER:
				// 刷新当前列表
				((OrderListFragment) tagAdapter.getCurrentFragment())
						.refreshList();
				// 刷新待评价列表
				if (mEvaluationOrderFragment != null) {
					mEvaluationOrderFragment.refreshList();
				}
				break;
			// Repair, insurance and comment results refresh only the visible list.
			case MyOrderActivity.REQUEST_CODE_REPAIR_INFO:
			case MyOrderActivity.REQUEST_CODE_INSURANCE_INFO:
			case MyOrderActivity.REQUEST_CODE_COMMENT:
				// 刷新当前列表
				((OrderListFragment) tagAdapter.getCurrentFragment())
						.refreshList();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bdl;
		switch (v.getId()) {
		case R.id.btn_after_sale:
			bdl = new Bundle();
			// The clicked button carries the order and the single goods item as tags under
			// tag_all_bean and tag_all_one_bean.
			OrderAllBean allBean = (OrderAllBean) v
					.getTag(R.integer.tag_all_bean);
			OrderAllGoodsDetailBean goosBean = (OrderAllGoodsDetailBean) v
					.getTag(R.integer.tag_all_one_bean);
			bdl.putSerializable(
					"com.melrotra.ebs.bean.order.OrderAllBean",
					allBean);
			bdl.putSerializable(
					"OrderAllGoodsDetailBean",
					goosBean);
			changeView(RequestRefundActivity.class, bdl, false);
			break;

		}
		super.onClick(v);
	}
}
