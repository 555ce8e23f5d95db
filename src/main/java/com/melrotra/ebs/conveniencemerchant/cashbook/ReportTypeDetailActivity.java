/*
 * Shows the records behind one slice of the cash-book report pie chart, with a header for the
 * category and a list of its entries. The launching screen passes a bundle named "bundle" with the
 * month flag, time range and the tapped PieData. request sends the query, onSuccess parses the
 * reply into ReportTypeDetailEntity, and setData fills the header and list. Tapping a row opens
 * RemarkActivity for a result. A successful edit triggers a new query and sets isChange, so going
 * back reports RESULT_OK to the caller.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表中分类饼状图点击事件跳转类型列表
 */
public class ReportTypeDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Explicit range sent to the server, used only when isCurrentMonth is false.
	 */
	private Long beginTime, endTime;
	/**
	 * Starts as true in onCreate and is replaced by the bundle value when a bundle is present. A
	 * bundle without the key yields false.
	 */
	private boolean isCurrentMonth;
	private PieData pieData;
	private TextView tv_type, tv_money;
	private ImageView iv_pic;
	private MyListView mlv_detail;
	private TypeDetailAdapter adapter;
	private List<CashBookItemBean> detailList;
	private ReportTypeDetailEntity reportTypeDetailEntity;
	/**
	 * Set once a record edit comes back, so onBackPressed can tell the caller to refresh.
	 */
	private boolean isChange;
	/**
	 * Request code for opening RemarkActivity from a list row.
	 */
	public static final int ACTIVITYREQUESTCODE_UPDATENOTE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCurrentMonth =true;
		isChange = false;

		setContentView(R.layout.activity_report_type_detail);
		setTitle("类别详情");
		initView();
		initData();
	}

	private void initView() {
		mlv_detail = (MyListView) findViewById(R.id.mlv_detail);
		View view = LayoutInflater.from(this).inflate(
				R.layout.header_type_detail, mlv_detail, false);
		iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		// The header takes list position 0, which is why onItemClick subtracts one when it reads
		// from the adapter.
		mlv_detail.addHeaderView(view);
		mlv_detail.setOnItemClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			isCurrentMonth = bundle.getBoolean("isCurrentMonth");
			beginTime = bundle.getLong("beginTime");
			endTime = bundle.getLong("endTime");
			pieData = (PieData) bundle.getSerializable(PieData.KEY);
		}

		request(pieData.getId());
	}

	private void request(int id) {
		Map<String, Object> params = new HashMap<String, Object>();
		isCurrentMonth=isCurrentMonth;
		// In current-month mode the bounds come from DateUtil and ignore any beginTime/endTime in
		// the bundle.
		if (isCurrentMonth) {
			params.put("beginTime", DateUtil.getMonthStart());
			params.put("endTime", DateUtil.getMonthEnd());
		} else {
			params.put("beginTime", beginTime);
			params.put("endTime", endTime);
		}
		params.put("bookCategoryId", id);
		// The type always comes from the original pieData, even when a re-request passes a
		// different category id.
		params.put("type", pieData.getType());
		HttpUtils
				.getInstance(this)
				.cashBookPiechartDetail(
						JSON.toJSONString(params),
						new JSONHttpResponseHandler<>(
								this, ResponseBaseDataBean.class,
								ConsWhat.REQUEST_CBREPORT_PIECHARTDETAIL));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// A reply that arrives after the activity has begun finishing is dropped, so no views are
		// updated.
		if (!isFinishing()) {
			ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
			reportTypeDetailEntity = JSON.parseObject(dataBean.getData(),
					new TypeReference<ReportTypeDetailEntity>() {
					}.getType());
			detailList = reportTypeDetailEntity.getDetail();
			setData();
		}

	}

	private void setData() {
		if (reportTypeDetailEntity != null
				&& reportTypeDetailEntity.getTitle() != null) {
			// Title type 1 is treated as income, with the income icon and a leading "+". Any other
			// type uses the outcome icon and "-". For example, type 2 with value 120.5 shows
			// "-120.5".
			if (reportTypeDetailEntity.getTitle().getType() == 1) {
				iv_pic.setImageResource(StringUtil
						.incomTransferRes(reportTypeDetailEntity.getTitle()
								.getId()));
				tv_money.setText("+"
						+ reportTypeDetailEntity.getTitle().getValue());
			} else {
				iv_pic.setImageResource(StringUtil
						.outComeTransferRes(reportTypeDetailEntity.getTitle()
								.getId()));
				tv_money.setText("-"
						+ reportTypeDetailEntity.getTitle().getValue());
			}

			// The category name is followed by two tabs and the rate scaled by 100 through
			// Arith.multiply3, then a percent sign.
			tv_type.setText(reportTypeDetailEntity.getTitle().getName()
					+ "\t\t"+Arith.multiply3(0,reportTypeDetailEntity.getTitle().getRate(),new BigDecimal("100"))+"%");
		}
		// A new adapter is built on every response, so a reload after an edit replaces the whole
		// list.
		adapter = new TypeDetailAdapter(this, detailList);
		mlv_detail.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so tapping it does nothing. Tapping the first record gives
		// position 1, which maps to adapter item 0.
		if (position != 0) {
			// Wraps the single tapped record in a CashBookBean shaped like one day of the book,
			// which is why "position" is 0 below.
			CashBookBean cashBookBean = new CashBookBean();
			CashBookItemBean cashBookItemBean = adapter.getItem(position - 1);
			List<CashBookItemBean> itemBeans = new ArrayList<CashBookItemBean>();
			itemBeans.add(cashBookItemBean);
			cashBookBean.setDetailList(itemBeans);
			// The day is formatted as day-of-month plus weekday, using the "dd日-E" pattern.
			cashBookBean.setDate(DateUtil.DateToString(cashBookItemBean.getCrtTime(),
					"dd日-E"));
			Bundle bundle = new Bundle();
			bundle.putSerializable(CashBookBean.KEY, cashBookBean);
			bundle.putInt("position", 0);
			changeViewForResult(RemarkActivity.class, bundle,
					ACTIVITYREQUESTCODE_UPDATENOTE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply carrying a non-zero bookCategoryId reloads the list. A zero id is
		// treated as "no category returned".
		if (resultCode == RESULT_OK) {
			int bookCategoryId = data.getIntExtra("bookCategoryId", 0);
			if (bookCategoryId != 0) {
				request(bookCategoryId);
				isChange=true;
			}
		}
	}
	
	/**
	 * List adapter for the records. Each row shows day of month, remark and signed amount.
	 */
	public class TypeDetailAdapter extends EsBaseAdapter<CashBookItemBean> {


		public TypeDetailAdapter(Context context, List<CashBookItemBean> mList) {
			super(context, mList);
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.adapter_type_detail,null);

			TextView tvTime = (TextView) getViewById(convertView, R.id.tvTime);
			TextView tv_type = (TextView) getViewById(convertView, R.id.tv_type);
			TextView tv_money = (TextView) getViewById(convertView, R.id.tv_money);
			CashBookItemBean cashBookItemBean = getItem(position);
			// An incomeExpenditure of "2" shows the expenditure with "-". Every other value,
			// including null, shows the income with "+".
			if (CommUtil.equals(cashBookItemBean.getIncomeExpenditure(), "2")) {
				tv_money.setText("-" + cashBookItemBean.getExpenditure());
			} else {
				tv_money.setText("+" + cashBookItemBean.getIncome());
			}
			tv_type.setText(cashBookItemBean.getRemark());
			tvTime.setText(DateUtil.DateToString(cashBookItemBean.getCrtTime(),"dd日"));
			return convertView;
		}
	}


	@Override
	public void onBackPressed() {
		// Both branches finish the activity. Only a changed state sets RESULT_OK, so the caller
		// can decide whether to refresh.
		if(isChange){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}else{
			finish();
		}
	}
}
