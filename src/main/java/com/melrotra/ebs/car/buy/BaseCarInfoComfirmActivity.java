/*
 * Shared base for the car-purchase confirmation screens: it binds the order views, builds the
 * grouped parameter list, and reprices the order whenever the buy count changes. initView must run
 * after a subclass has set its layout, because it looks up every view by id; it also loads the
 * signed-in member from serialized storage. setBaseParams reads mTruck, and calBuyCount reads
 * mCarInfoConfirm and mDealer, so a subclass must fill these fields before calling them. Buy-count
 * changes arrive through the AddSubView callbacks, which hand the new count to calBuyCount.
 */
package com.melrotra.ebs.car.buy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarParamsItemAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.CarInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.KeyValueBean;
import com.melrotra.ebs.bean.entity.CarParamsEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaseCarInfoComfirmActivity extends BaseActivity implements
		AddSubView.OnTextChange {

	protected RelativeLayout rl_parent;

	protected ImageView iv_icon;

	// 车型(汽车型号)
	protected TextView tv_cartype;

	protected LinearLayout layout_integral;

	// 库存
	protected LinearLayout layout_inventory;

	protected TextView tv_inventory;

	// 购买数量
	protected AddSubView asv_buyNum;

	// 定金
	protected TextView tv_earnest;

	protected TextView tv_totalPrice;

	protected TextView tv_dealerName;

	protected TextView tv_deliverTime;

	protected TextView tv_gainInteger;

	// 交车地址
	protected TextView tv_storeAddress;

	protected TextView tv_totalPayPrice;
	// 车辆参数
	protected MyListView mlv_carParamsItem;

	protected Button Btn_sumitOrder;
	protected DealerBean mDealer;
	protected TruckBean mTruck;
	protected CarInfoConfirmBean mCarInfoConfirm;

	protected CarParamsItemAdapter mParamsItemAdapter;

	protected MemberEntity mMemberEntity;

	// 车辆参数List
	protected List<CarParamsEntity> mListCarParams;
	// 购买数量
	protected int mBuyCount = 1;

	protected void initView() {

		// The member is read back from storage under its class name, so it is only non-null if
		// something stored it under that same key earlier.
		mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_cartype = (TextView) findViewById(R.id.tv_name);
		layout_integral = (LinearLayout) findViewById(R.id.layout_integral);
		layout_inventory = (LinearLayout) findViewById(R.id.layout_inventory);
		tv_inventory = (TextView) findViewById(R.id.tv_inventory);
		asv_buyNum = (AddSubView) findViewById(R.id.asv_buynum);
		tv_earnest = (TextView) findViewById(R.id.tv_ordermoney);
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalmoney);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		tv_deliverTime = (TextView) findViewById(R.id.tv_delivertime);
		tv_gainInteger = (TextView) findViewById(R.id.tv_gainintegeral);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		mlv_carParamsItem = (MyListView) findViewById(R.id.mlv_carparams);
		Btn_sumitOrder = (Button) findViewById(R.id.btn_submitorder);
		tv_totalPayPrice = (TextView) findViewById(R.id.tv_orderprice);
		// The submit button's clicks go to this activity's own onClick, which a subclass or
		// BaseActivity provides.
		Btn_sumitOrder.setOnClickListener(this);
	}

	/**
	 * Turns each group of baseParams into one CarParamsEntity, visited in the outer TreeMap's key
	 * order. Within a group, entries are re-sorted by the number before the first "_", so "2_y"
	 * comes before "10_x" even though plain String order would put "10_x" first. Entries with an
	 * empty value are skipped, and a group left with no entries is dropped.
	 */
	protected void setBaseParams(TreeMap<String, TreeMap<String, Object>> baseParams) {

		Iterator<String> parentKeys = baseParams.keySet().iterator();
		mListCarParams = new ArrayList<CarParamsEntity>();
		while (parentKeys.hasNext()) {
			String key = parentKeys.next();
			CarParamsEntity params = new CarParamsEntity(key);
			TreeMap<String, Object> mapParams = baseParams.get(key);

			TreeMap<String, Object> sortMapParams = new TreeMap<String, Object>();

			// 按key中"_"前的数字排序
			sortMapParams = new TreeMap<String, Object>(
					new Comparator<String>() {
						// Keys must start with an integer before the first "_", or parseInt
						// throws. Keys with the same leading number fall back to String order, so
						// each keeps its entry. For example, "3_a" comes before "3_b".
						public int compare(String lhs, String rhs) {
							String[] lhsParts = lhs.split("_");
							String[] rhsParts = rhs.split("_");

							int lhsNumber = Integer.parseInt(lhsParts[0]);
							int rhsNumber = Integer.parseInt(rhsParts[0]);

							if (lhsNumber != rhsNumber)
								return lhsNumber > rhsNumber ? 1 : -1;
							else
								return lhs.compareTo(rhs);
						}
					});
			sortMapParams.putAll(mapParams);

			Iterator<String> paramsKey = sortMapParams.keySet().iterator();
			while (paramsKey.hasNext()) {
				String paramskey = paramsKey.next();

				// The value is looked up in the original map with a key taken from the re-sorted
				// copy; both maps hold the same keys.
				String paramsValue = mapParams.get(paramskey).toString();
				if (CommUtil.isEmpty(paramsValue)) {
					continue;
				}
				KeyValueBean keyValueBean = new KeyValueBean(paramskey,
						paramsValue);

				params.getmParams().add(keyValueBean);

			}

			if (CommUtil.getSize(params.getmParams()) == 0) {
				continue;
			}
			mListCarParams.add(params);

		}

		// Binds the list once here with the base groups only; it is bound again at the end, after
		// the truck groups have been appended.
		mParamsItemAdapter = new CarParamsItemAdapter(this, mListCarParams);
		mlv_carParamsItem.setAdapter(mParamsItemAdapter);

		TreeMap<String, Object> map = new TreeMap<String, Object>();

		// Only truck types 1 and 3 get up to three extra groups, appended after the base groups:
		// top params, top match, and chassis. Each group is titled from a string resource and
		// follows the same rules as above: empty values are skipped, and an empty group is not
		// added.
		if (mTruck.getType() == 1 || mTruck.getType() == 3) {

			// 参数展示
			if (!CommUtil.isEmpty(mTruck.getmTopParams())) {
				CarParamsEntity par = new CarParamsEntity(
						getString(R.string.top_params1));
				map.putAll(mTruck.getmTopParams());
				for (Map.Entry<String, String> et : mTruck.getmTopParams()
						.entrySet()) {
					String paramskey = et.getKey();

					String paramsValue = et.getValue();
					if (CommUtil.isEmpty(paramsValue)) {
						continue;
					}
					KeyValueBean keyValueBean = new KeyValueBean(paramskey,
							paramsValue);

					par.getmParams().add(keyValueBean);

				}

				if (CommUtil.getSize(par.getmParams()) > 0) {
					mListCarParams.add(par);
				}

			}
			if (!CommUtil.isEmpty(mTruck.getmTopMatch())) {
				CarParamsEntity par = new CarParamsEntity(
						getString(R.string.top_params2));
				map.putAll(mTruck.getmTopMatch());

				for (Map.Entry<String, String> et : mTruck.getmTopMatch()
						.entrySet()) {
					String paramskey = et.getKey();

					String paramsValue = et.getValue();
					if (CommUtil.isEmpty(paramsValue)) {
						continue;
					}
					KeyValueBean keyValueBean = new KeyValueBean(paramskey,
							paramsValue);

					par.getmParams().add(keyValueBean);

				}

				if (CommUtil.getSize(par.getmParams()) > 0) {
					mListCarParams.add(par);
				}
			}
			if (!CommUtil.isEmpty(mTruck.getmChassisList())) {
				CarParamsEntity par = new CarParamsEntity(
						getString(R.string.top_params3));

				map.putAll(mTruck.getmChassisList());
				for (Map.Entry<String, String> et : mTruck.getmChassisList()
						.entrySet()) {
					String paramskey = et.getKey();

					String paramsValue = et.getValue();
					if (CommUtil.isEmpty(paramsValue)) {
						continue;
					}
					KeyValueBean keyValueBean = new KeyValueBean(paramskey,
							paramsValue);

					par.getmParams().add(keyValueBean);

				}
				if (par.getmParams().size() > 0) {
					mListCarParams.add(par);
				}
			}

		}
		mParamsItemAdapter = new CarParamsItemAdapter(this, mListCarParams);
		mlv_carParamsItem.setAdapter(mParamsItemAdapter);
	}

	@Override
	public void showLimitString(int maxCount) {
		ToolUtils.showToast(this, getString(R.string.limitString) + maxCount);
	}

	@Override
	public void onTextChangeComplete(View v, int count) {
		calBuyCount(count);
	}

	/**
	 * Recomputes every amount from the count, not from earlier displayed values. The deposit and
	 * dealer price are each multiplied by the count; the same price total is shown in both
	 * tv_totalPayPrice and tv_totalPrice. Points are the integral value truncated to an int times
	 * the count. For example, an integral of 500 and a count of 3 give 1500.
	 */
	protected void calBuyCount(int count) {
		mBuyCount = count;
		BigDecimal price = Arith.multiply(mCarInfoConfirm.getDeposit(),
				mBuyCount);
		tv_earnest.setText(getString(R.string.x_money,
				Arith.numberFormat(price)));

		tv_totalPayPrice.setText(getString(R.string.x_money,
				Arith.numberFormat(Arith.multiply(mDealer.getPrice(),
						mBuyCount))));
		tv_totalPrice.setText(getString(R.string.x_money,
				Arith.numberFormat(Arith.multiply(mDealer.getPrice(),
						mBuyCount))));
		tv_gainInteger
				.setText(""
						+ Arith.multiply(
								new BigDecimal(Integer.toString(mCarInfoConfirm
										.getIntegral().intValue())), mBuyCount).intValue());

		// 积分不超过上限
		if (Arith.gte(
				Arith.multiply(new BigDecimal(Integer
						.toString(mCarInfoConfirm.getIntegral().intValue())), mBuyCount),
				mCarInfoConfirm.getMaxIntegral())) {
			tv_gainInteger.setText("" + mCarInfoConfirm.getMaxIntegral());
		}

	}

}
