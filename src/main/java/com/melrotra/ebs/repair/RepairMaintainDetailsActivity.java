/*
 * Loads one repair order's charges from the server and shows them: the grand total, the
 * three-guarantees total, rescue and other fees, outgoing travel costs, repair items and parts.
 * onCreate binds the views, then initData reads orderId and skuId from the "bundle" intent extra
 * and calls getRepairInfo. getRepairInfo covers the scroll view with a loading state and posts a
 * JSON request whose reply comes back through onSuccess or onFail under
 * ConsWhat.HTTPREQUEST_REPAIRINFO. onSuccess fills the text views, keeps goOutAmount for the
 * travel-track button and feeds the two inner adapters. onFail shows an error view whose retry
 * sends the same request again.
 */
package com.melrotra.ebs.repair;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.RepairChargeBean;
import com.melrotra.ebs.bean.RepairGoOutAmount;
import com.melrotra.ebs.bean.RepairInfoBeanNew;
import com.melrotra.ebs.bean.RepairPartBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修详情界面
 */
public class RepairMaintainDetailsActivity extends BaseActivity {

	/**
	 * Container that showLoading, restoreView and showErrorView swap between loading, content and
	 * error states.
	 */
	private ScrollView sv_repair_info;
	/**
	 * 维修项目
	 */
	private MyListView lvProject;
	/**
	 * 维修配件
	 */
	private MyListView lvFittings;
	/**
	 * 外出运费轨迹
	 */
	private TextView wx_gpspath;
	/**维修项目合计*/
	private TextView tvProjMoney;
	/**维修配件合计*/
	private TextView tvFittingMoney;
	/**
	 * Shows the response's three-guarantees total, filled in onSuccess.
	 */
	private TextView threeGuaTotalTv;
	/**
	 * 外出费用
	 */
	private TextView wx_name;
	private TextView wx_money;

	private TextView wx_unit_hour;
	
	private TextView wx_hour;
	/**
	 * 三包费
	 */
	private TextView threeGuar;
	
	/**
	 * 合计
	 */
	private TextView wx_total_money;
	/**
	施救费用
	 **/
	private TextView tv_shijiu_fee;
	/***
	 * 
	 * 其他费用
	 */
	private TextView tvOtherFee;
	
	
	private TextView rybt_name;
	
	private TextView rybt_price;
	private TextView rybt_guarantees;
	/**
	 * Set only in onSuccess when the response carries outgoing costs; onClick reads it to open the
	 * travel track screen.
	 */
	private RepairGoOutAmount goOutAmount;
	private LinearLayout wx_waichu;
	private LinearLayout wx_total_money_layout;
	private ProjectAdapter projAdapter;
	private FittingAdapter fittAdapter;
	
	/**
	 * Kept as a field so the retry button in onFail can resend the request with the same orderId
	 * and skuId.
	 */
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_maintain_details);

		// initView must run first, because initData attaches adapters to the list views that
		// initView looks up.
		initView();
		initData();
	}

	// 初始化视图
	private void initView() {
		
		setTitle(R.string.repair_info);
		// 容器
		sv_repair_info = (ScrollView) findViewById(R.id.sv_repair_info);
		lvProject = (MyListView) findViewById(R.id.lv_repair_project);
		lvFittings = (MyListView) findViewById(R.id.lv_repair_fittings);
		// 外出运费轨迹
		wx_gpspath = (TextView) findViewById(R.id.wx_gpspath);
		wx_name = (TextView) findViewById(R.id.wx_name);
		wx_money = (TextView) findViewById(R.id.wx_money);
		wx_unit_hour = (TextView) findViewById(R.id.wx_unit_hour);
		rybt_name = (TextView) findViewById(R.id.rybt_name);
		rybt_price = (TextView) findViewById(R.id.rybt_price);
		rybt_guarantees = (TextView) findViewById(R.id.rybt_guarantees);
		wx_hour = (TextView) findViewById(R.id.wx_hour);
		threeGuar = (TextView) findViewById(R.id.tv_wx_guarantees);
		//合计金额wx_total_money
		wx_total_money = (TextView) findViewById(R.id.wx_total_money);
		//tv_shijiu施救费用
		tv_shijiu_fee = (TextView) findViewById(R.id.tv_shijiu_fee);
		tvOtherFee = (TextView) findViewById(R.id.tv_other_fee);
		//tv_wx_project_money项目合计金额
		tvProjMoney = (TextView) findViewById(R.id.tv_wx_project_money);
		//tv_wx_fitting_money配件金额
		tvFittingMoney = (TextView) findViewById(R.id.tv_wx_fitting_money);
		//三包总金额
		threeGuaTotalTv = (TextView) findViewById(R.id.tv_gua);
			
		wx_waichu = (LinearLayout) findViewById(R.id.wx_waichu);
		//合计金额布局
		wx_total_money_layout = (LinearLayout) findViewById(R.id.wx_total_money_layout);
		
		
		// The click is routed to this activity's onClick, which opens the track screen for
		// wx_gpspath.
		wx_gpspath.setOnClickListener(this);
	}

	private void initData() {
		bundle = getIntent().getBundleExtra("bundle");
		// Adapters are built with no list so both list views are attached before the reply
		// arrives; onSuccess fills them through upDataList.
		projAdapter = new ProjectAdapter(this, null);
		fittAdapter = new FittingAdapter(this, null);
		lvProject.setAdapter(projAdapter);
		lvFittings.setAdapter(fittAdapter);
		// Without the bundle no request is sent, and the screen keeps its empty lists.
		if(null != bundle){
			getRepairInfo(bundle.getString("orderId"), bundle.getLong("skuId"));
		}
	}

	// 获取维修信息
	private void getRepairInfo(String orderId, long skuId) {
		// The loading state stays until onSuccess calls restoreView or onFail shows the error
		// view.
		showLoading(sv_repair_info, R.string.loading_data_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("skuId", skuId);
		mapParams.put("orderId", orderId);
		// The handler is built with the response class and the what code, and onSuccess matches on
		// that code and casts the entity to RepairInfoBeanNew.
		HttpUtils.getInstance(RepairMaintainDetailsActivity.this)
				.getRepairInfo(
						JSON.toJSONString(mapParams),
						new JSONHttpResponseHandler<RepairInfoBeanNew>(
								RepairMaintainDetailsActivity.this,
								RepairInfoBeanNew.class,
								ConsWhat.HTTPREQUEST_REPAIRINFO));
	}

	// 给外出费用赋数据
	private void setData(RepairGoOutAmount repairGoOutAmount) {
		// The outgoing-cost section reuses the item row views, so its labels are set here in code
		// rather than taken from the layout.
		wx_name.setText("外出费用:");
		wx_money.setText(StringUtil.formatStringColor("合计：",
				"404040", repairGoOutAmount.getGoOutTotalPrice().toString(), "#FF0000",
				getString(R.string.yuan), "#FF0000"));

		wx_unit_hour.setText("外出交通（元）");
		rybt_name.setText("人员补贴（元）");
		wx_hour.setText(String.valueOf(repairGoOutAmount.getTrafficFee()));
		rybt_price.setText(String.valueOf(repairGoOutAmount.getPersonnelSubsidies()));
		// A traffic fee type equal to "107500" shows the three-guarantees label, and any other
		// type shows the expense label; the next line applies the same rule to personnel
		// subsidies.
		threeGuar.setText(CommUtil.equals(repairGoOutAmount.getTrafficFeeType(), "107500") ? R.string.three_guarantees : R.string.expense);
	    rybt_guarantees.setText(CommUtil.equals(repairGoOutAmount.getPersonnelSubsidiesType(), "107500") ? R.string.three_guarantees : R.string.expense);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Stops views from being updated after the activity has begun to close.
		if (isFinishing()) {
			return;
		}
		// Only the repair-info reply is handled; super.onSuccess runs only for this code.
		if (what == ConsWhat.HTTPREQUEST_REPAIRINFO){
			super.onSuccess(what, status, entity);
			restoreView(sv_repair_info);
			RepairInfoBeanNew repairInfoBean = (RepairInfoBeanNew) entity;
			
			if (null != repairInfoBean) {
				// 合计金额
				wx_total_money.setText(StringUtil.formatStringColor2(
						repairInfoBean.getTotalAmount().toString(), "#FF0000",
						getString(R.string.yuan), "#FF0000"));
				// 合计金额总的三包
				threeGuaTotalTv.setText(StringUtil.formatStringColor2(
						repairInfoBean.getThreeGuaranteesAmount().toString(), "#FF0000",
						getString(R.string.yuan), "#FF0000"));
				// The amount is the same in both branches; a rescue fee type of "107500" only
				// switches the unit suffix from yuan to yuan_sanbao.
				if (CommUtil.equals(repairInfoBean.getRescueFeeType(), "107500")){
					tv_shijiu_fee.setText(StringUtil.formatStringColor2(
							repairInfoBean.getRescueFee().toString(), "#FF0000",
							getString(R.string.yuan_sanbao), "#FF0000"));
				}else{
					tv_shijiu_fee.setText(StringUtil.formatStringColor2(
							repairInfoBean.getRescueFee().toString(), "#FF0000",
							getString(R.string.yuan), "#FF0000"));
				}
				// The other fee follows the same rule: type "107500" gives the yuan_sanbao suffix,
				// any other type gives plain yuan.
				if (CommUtil.equals(repairInfoBean.getOtherFeeType(), "107500")){
					tvOtherFee.setText(StringUtil.formatStringColor2(
							repairInfoBean.getOtherFee().toString(), "#FF0000",
							getString(R.string.yuan_sanbao), "#FF0000"));
				}else{
					tvOtherFee.setText(StringUtil.formatStringColor2(
							repairInfoBean.getOtherFee().toString(), "#FF0000",
							getString(R.string.yuan), "#FF0000"));
				}
				
				// 外出费用
				wx_waichu.setVisibility(View.VISIBLE);
				// With outgoing costs present, both the cost section and the total layout are
				// shown and filled; without them both are hidden. The repair-list check below may
				// override the total layout's visibility.
				if (repairInfoBean.getGoOutAmount() != null) {
					goOutAmount = repairInfoBean.getGoOutAmount();
					wx_total_money_layout.setVisibility(View.VISIBLE);
					wx_waichu.setVisibility(View.VISIBLE);
					setData(repairInfoBean.getGoOutAmount());
				} else {
					wx_total_money_layout.setVisibility(View.GONE);
					wx_waichu.setVisibility(View.GONE);
				}
					// Only the first charge bean supplies the item and part totals. Its parts are
					// appended to the response's own part list so the fittings list shows both:
					// for example, 2 parts on the response plus 3 on the first charge give 5 rows.
					if (!CommUtil.isEmpty(repairInfoBean.getRepair())) {
						RepairChargeBean repairChargeBean = repairInfoBean.getRepair().get(0);
						repairInfoBean.getRepairParts().addAll(repairChargeBean.getRepairParts());
						
						tvProjMoney.setText(StringUtil.formatStringColor("合计：",
								"404040", repairInfoBean.getRepair().get(0).getRepairItemTotal().toString() , "#FF0000",
								getString(R.string.yuan), "#FF0000"));
						tvFittingMoney.setText(StringUtil.formatStringColor("合计：",
								"404040", repairInfoBean.getRepair().get(0).getRepairPartTotal().toString(), "#FF0000",
								getString(R.string.yuan), "#FF0000"));
						// A non-empty repair list always shows the total layout, even if no
						// outgoing costs hid it above.
						wx_total_money_layout.setVisibility(View.VISIBLE);
						// The project list shows every charge bean, although the totals come from
						// the first one only.
						projAdapter.upDataList(repairInfoBean.getRepair());
						
						// The whole fittings section is hidden when the combined part list is
						// empty.
						if (CommUtil.isEmpty(repairInfoBean.getRepairParts())) {
							this.findViewById(R.id.layout_wx_fittings)
									.setVisibility(View.GONE);
						} else {
							fittAdapter.upDataList(repairInfoBean.getRepairParts());
						} 
					}else{
						// With no repair charges the total layout is hidden, even if outgoing
						// costs showed it earlier.
						wx_total_money_layout.setVisibility(View.GONE);
					}
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		// The error view is shown only while the activity is still open; its retry calls
		// getRepairInfo with the stored bundle's ids.
		if (!isFinishing()) {
			showErrorView(sv_repair_info, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							getRepairInfo(bundle.getString("orderId"), bundle.getLong("skuId"));
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 查看外出运费轨迹
		case R.id.wx_gpspath:
			// The track screen opens only if the outgoing costs have recorded locations; the whole
			// goOutAmount is passed under "iskey", and otherwise a "no data" toast is shown.
			if (!CommUtil.isEmpty(goOutAmount.getLocations()) && goOutAmount.getLocations().size() > 0) {
				Bundle b = new Bundle();
				b.putSerializable("iskey", goOutAmount);
				changeView(TrackActivity.class, b);
			} else {
				EBSApplication.showToast("暂无数据");
			}
			break;
		}
	}

	/**
	 * Builds one row per repair charge bean: item name, hours unit, hours and a three-guarantees
	 * or expense label.
	 */
	class ProjectAdapter extends EsBaseAdapter<RepairChargeBean> {
		private Context mContext;

		public ProjectAdapter(Context context, List<RepairChargeBean> mList) {
			super(context, mList);
			this.mContext = context;
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and a new row is inflated only when none is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_maintain_details, parent, false);
			}
			final RepairChargeBean repairChargeBean = mList.get(position);
			TextView wx_name = (TextView) getViewById(convertView, R.id.wx_name);
			TextView wx_unit_hour = (TextView) getViewById(convertView,
					R.id.wx_unit_hour);
			TextView wx_hour = (TextView) getViewById(convertView, R.id.wx_hour);
			TextView tvGua = (TextView) getViewById(convertView,
					R.id.tv_wx_guarantees);
			// 维修项目名称
			wx_name.setText(repairChargeBean.getItemName());
			wx_unit_hour.setText(StringUtil.replaceZero(repairChargeBean.getHoursUnit().toString()));
			wx_hour.setText(StringUtil.replaceZero(repairChargeBean.getHours().toString()));
			// Type "107500" shows the three-guarantees label, and any other type shows expense.
			tvGua.setText(CommUtil.equals(repairChargeBean.getType(), "107500") ? R.string.three_guarantees : R.string.expense);
			return convertView;
		}
	}

	// 维修配件
	class FittingAdapter extends EsBaseAdapter<RepairPartBean> {

		/**
		 * Context used to inflate part rows; each row shows brand, part name, unit price, quantity
		 * and the type label.
		 */
		private Context mContext;

		public FittingAdapter(Context context, List<RepairPartBean> mList) {
			super(context, mList);
			this.mContext = context;
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_repair_parts, parent, false);
			}
			final RepairPartBean repairPartBean = mList.get(position);

			TextView wx_brand = (TextView) getViewById(convertView, R.id.wx_brand);
			
			TextView wx_fitting_name = (TextView) getViewById(convertView,
					R.id.wx_fitting_name);
			
			TextView wx_unit_money = (TextView) getViewById(convertView,
					R.id.wx_unit_money);
			TextView wx_number = (TextView) getViewById(convertView,
					R.id.wx_number);
			TextView tvGua = (TextView) getViewById(convertView,
					R.id.tv_wx_gua);
			wx_brand.setText(repairPartBean.getPartBrandName());
			wx_fitting_name.setText(repairPartBean.getPartName());
			wx_unit_money.setText(String.valueOf(repairPartBean.getPartPrice()));
			wx_number.setText(String.valueOf(repairPartBean.getNumber()));
			// The same type rule as for repair items: "107500" gives three-guarantees, anything
			// else gives expense.
			tvGua.setText(CommUtil.equals(repairPartBean.getType(), "107500") ? R.string.three_guarantees : R.string.expense);
			return convertView;
		}
	}
}
