/*
 * Shows an owner's repair-cost report as a paged, horizontally scrollable list with five header
 * filters: time range, plate number, order placer, service way and repair type. initView wires the
 * header tabs and the pull-to-refresh list, then fetches the first report page and the plate and
 * driver option lists. A tab tap either opens a popup to pick a value or, if that filter is
 * already set, clears it. Both paths go back to page 1 through requestFirstPage. requestOrderList
 * turns the filter fields into request parameters, and onSuccess passes the returned page to
 * refreshData, which replaces or appends adapter rows and fills the totals bar. The header and row
 * CHScrollViews are kept in a static list in CHScrollViewHelper, and entries belonging to this
 * screen are removed in onDestroy.
 */
package com.melrotra.ebs.owner.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.DriverNameResultDto;
import com.melrotra.ebs.bean.entity.DriverOrderResultDtoPage;
import com.melrotra.ebs.bean.entity.OutRepairRoportDto;
import com.melrotra.ebs.bean.entity.RepairReportFooterBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.RepairOrderDetailsActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.BasePopupWindow;
import com.melrotra.ebs.widget.CHScrollView;
import com.melrotra.ebs.widget.NormalPopupWindow2;
import com.melrotra.ebs.widget.PopupWindowDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the click listener for the header tabs and the receiver of every HTTP
 * callback; the what code of each request picks the branch in onSuccess and onFail.
 */
public class CarOrderDetailActivity extends BaseActivity {

	LinearLayout llayoutTime;
	LinearLayout llayoutCarNumber;
	LinearLayout llayoutDriver;
	LinearLayout llayoutTopTab;
	PullToRefreshListView plvCardetail;
	ImageView ivTimeFlag;
	ImageView ivCarnumberFlag;
	ImageView ivDriverFlag;
	TextView tvTimeFlag;
	TextView tvCarnumberFlag;
	TextView tvDriverFlag;
	CHScrollView chsvList;

	TextView tvTotal;
	TextView tvOtherPayPrice;
	TextView tvSelfPayPrice;
	TextView tvServicewayFlag;
	ImageView ivServicewayFlag;
	LinearLayout llayoutServiceway;

	TextView tvRepairTypeFlag;
	ImageView ivRepairTypeFlag;
	LinearLayout llayoutRepairType;

	/**
	 * Option lists for the plate and driver popups; they stay null until onSuccess parses a server
	 * response into them.
	 */
	private List<String> carNumberList;
	private List<String> servicewayList;
	private List<String> repairTypeList;
	private List<DriverNameResultDto> driverList;
	/**
	 * Each filter has three states. null means unset, so a tab tap opens its popup. "" means All
	 * was picked, so no parameter is sent but the tab stays highlighted. Any other value is the
	 * picked label, and a tap clears it back to null.
	 */
	private String driverName, licensePlateNum, serviceWay, repairType;
	/**
	 * Epoch-millisecond bounds of the time filter; 0 means no bound, and a tab tap while either
	 * one is above 0 clears both.
	 */
	private long startTime, endTime;
	/**
	 * Paging state. After each successful load it is replaced by the page object the server
	 * returned, so pageNo and totalPage always reflect the last response.
	 */
	private DriverOrderResultDtoPage repairPage = new DriverOrderResultDtoPage();

	/**
	 * Row adapter; it starts with a null list and receives rows only through refreshData.
	 */
	private CarOrderDetailAdapter dtAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order_detail);
		initView();
	}

	private void initView() {
		llayoutTime = (LinearLayout) findViewById(R.id.llayout_time);
		llayoutCarNumber = (LinearLayout) findViewById(R.id.llayout_car_number);
		llayoutDriver = (LinearLayout) findViewById(R.id.llayout_driver);

		llayoutTopTab = (LinearLayout) findViewById(R.id.llayout_top_tab);
		plvCardetail = (PullToRefreshListView) findViewById(R.id.plv_cardetail);
		ivTimeFlag = (ImageView) findViewById(R.id.iv_time_flag);
		ivCarnumberFlag = (ImageView) findViewById(R.id.iv_carnumber_flag);
		ivDriverFlag = (ImageView) findViewById(R.id.iv_driver_flag);
		tvTimeFlag = (TextView) findViewById(R.id.tv_time_flag);
		tvCarnumberFlag = (TextView) findViewById(R.id.tv_carnumber_flag);
		tvDriverFlag = (TextView) findViewById(R.id.tv_driver_flag);
		chsvList = (CHScrollView) findViewById(R.id.chsv_list);

		tvTotal = (TextView) findViewById(R.id.tv_total);
		tvOtherPayPrice = (TextView) findViewById(R.id.tv_otherPayPrice);
		tvSelfPayPrice = (TextView) findViewById(R.id.tv_selfPayPrice);

		tvServicewayFlag = (TextView) findViewById(R.id.tv_serviceway_flag);
		ivServicewayFlag = (ImageView) findViewById(R.id.iv_serviceway_flag);
		llayoutServiceway = (LinearLayout) findViewById(R.id.llayout_serviceway);

		tvRepairTypeFlag = (TextView) findViewById(R.id.tv_repair_type_flag);
		ivRepairTypeFlag = (ImageView) findViewById(R.id.iv_repair_type_flag);
		llayoutRepairType = (LinearLayout) findViewById(R.id.llayout_repair_type);

		// All five tabs route to onClick, which dispatches on the view id.
		llayoutTime.setOnClickListener(this);
		llayoutCarNumber.setOnClickListener(this);
		llayoutDriver.setOnClickListener(this);
		llayoutServiceway.setOnClickListener(this);
		llayoutRepairType.setOnClickListener(this);

		// Registers the header scroll view in the helper's shared static list; rows add theirs in
		// makeView, and onDestroy removes both.
		CHScrollView.CHScrollViewHelper.mHScrollViews.add(chsvList);

		dtAdapter = new CarOrderDetailAdapter(this, null);
		// Only pull-from-end is enabled, so the pull-down callback below is never needed and stays
		// empty.
		plvCardetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		plvCardetail.setAdapter(dtAdapter);
		plvCardetail
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Loads the next page only while pages remain, e.g. pageNo 2 of totalPage
						// 3 requests page 3; at 3 of 3 it shows a toast and ends the refresh
						// instead.
						if (repairPage.getPageNo() < repairPage.getTotalPage()) {
							repairPage.setPageNo(repairPage.getPageNo() + 1);
							requestOrderList();
						} else {
							EBSApplication.showToast(R.string.no_more_data);
							// Ends the pull gesture when no request is sent, because onSuccess
							// will not run to end it.
							plvCardetail.onRefreshCompleteDelayMillis();
						}
					}
				});


		// requestOrderList reads driverList only when driverName is set, and driverName starts
		// null, so the first report request does not depend on the driver list having arrived.
		initData();
		requestOrderList();
		requestCarNumberList();
		requestDriverList();

		setTitle(R.string.car_cost_detail);
	}

	private void initData() {

	}

	@Override
	protected void onDestroy() {
		// Drops this screen's header and row scroll views from the shared helper.
		Iterator<?> it = CHScrollView.CHScrollViewHelper.mHScrollViews.iterator();
		while (it.hasNext()) {
			Object v = it.next();
			// Only views whose context is this activity are dropped, so scroll views from other
			// screens stay in the shared list.
			if (v instanceof View && ((View) v).getContext() == this) {
				it.remove();
			}
		}
		super.onDestroy();
	}

	/** A filter changed: the list starts again from its first page. */
	private void requestFirstPage() {
		repairPage.setPageNo(1);
		requestOrderList();
	}

	/**
	 * Builds the report query from ownerId, paging and whichever filters are non-empty, sends it
	 * as a JSON string, and leaves the answer to onSuccess or onFail under
	 * REQUEST_CAR_REPAIR_LIST.
	 */
	private void requestOrderList() {
		showLoading(plvCardetail, R.string.loading_data_wait);
		long ownerId = UserCacheShared.getInstance(this).getMemberbean()
				.getId();
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("ownerId", ownerId);
		mapParam.put("page", repairPage.getPageNo());
		mapParam.put("rows", repairPage.getPageSize());
		if (!CommUtil.isEmpty(driverName)) {
			// Turns the picked driver name back into an id by scanning driverList. If two entries
			// share the name, the later put overwrites the earlier, so the last match wins; with
			// no match, repairMemberId is not sent.
			for (DriverNameResultDto driverNameResultDto : driverList) {
				if (CommUtil.equals(driverName, driverNameResultDto.getDriverName())) {
					mapParam.put("repairMemberId",
							driverNameResultDto.getDriverId());
				}
			}
		}
		if (!CommUtil.isEmpty(licensePlateNum)) {
			mapParam.put("licensePlateNum", licensePlateNum);
		}
		// the server expects service way and repair type as codes
		if (!CommUtil.isEmpty(serviceWay)) {
			// Only two service-way labels exist in the popup, so any label other than this one
			// sends the second code.
			if (CommUtil.equals(serviceWay, "到店维修")) {
				mapParam.put("serviceWay", "106700");
			} else {
				mapParam.put("serviceWay", "106701");
			}
		}
		if (!CommUtil.isEmpty(repairType)) {
			if (CommUtil.equals(repairType, "普通维修")) {
				mapParam.put("repairType", "108400");
			} else if (CommUtil.equals(repairType, "事故车维修")) {
				mapParam.put("repairType", "108401");
			} else if (CommUtil.equals(repairType, "二级维护")) {
				mapParam.put("repairType", "108402");
			}
		}
		// A bound of 0 is left out of the request, so a filter with only a start sends no endTime.
		if (startTime > 0) {
			mapParam.put("startTime", startTime);
		}
		if (endTime > 0) {
			mapParam.put("endTime", endTime);
		}
		HttpUtils
				.getInstance(this)
				.getCarRepairListInfoData(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<DriverOrderResultDtoPage>(
								this, DriverOrderResultDtoPage.class, ConsWhat.REQUEST_CAR_REPAIR_LIST));
	}

	private void requestCarNumberList() {
		// No filters are put in, so the request body is "{}".
		Map<String, Object> mapParam = new HashMap<String, Object>();
		HttpUtils
				.getInstance(this)
				.getCarNumberListInfoData(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, ConsWhat.REQUEST_CAR_NUMBER_LIST));
	}

	private void requestDriverList() {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		HttpUtils
				.getInstance(this)
				.getDriverListInfoData(
						JSON.toJSONString(mapParam),
						new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
								ResponseBaseDataBean.class, ConsWhat.REQUEST_DRIVER_LIST));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Responses that arrive while the activity is finishing are ignored, so no views are
		// touched after teardown begins.
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.REQUEST_CAR_REPAIR_LIST:
				// Every branch restores the list view and ends the pull gesture, because any of
				// the three startup requests may be the one that finishes last.
				restoreView(plvCardetail);
				// Posts the header reset to run 100 ms later on the main thread rather than doing
				// it within this callback.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						chsvList.smoothScrollTo(0, 0);
					}
				}, 100);
				DriverOrderResultDtoPage driverOrderResultDtoPage = (DriverOrderResultDtoPage) entity;
				plvCardetail.onRefreshCompleteDelayMillis();
				refreshData(driverOrderResultDtoPage);
				break;
			case ConsWhat.REQUEST_CAR_NUMBER_LIST:
				restoreView(plvCardetail);
				plvCardetail.onRefreshCompleteDelayMillis();
				ResponseBaseDataBean carNumberBean = (ResponseBaseDataBean) entity;
				// getData holds a JSON array as text; TypeReference keeps the generic element type
				// so fastjson builds a List of String here and a List of DriverNameResultDto
				// below.
				carNumberList = JSON.parseObject(carNumberBean.getData(),
						new TypeReference<List<String>>() {
						}.getType());
				break;
			case ConsWhat.REQUEST_DRIVER_LIST:
				restoreView(plvCardetail);
				plvCardetail.onRefreshCompleteDelayMillis();
				ResponseBaseDataBean driverBean = (ResponseBaseDataBean) entity;
				driverList = JSON.parseObject(driverBean.getData(),
						new TypeReference<List<DriverNameResultDto>>() {
						}.getType());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.REQUEST_CAR_REPAIR_LIST:
				restoreView(plvCardetail);
				// The retry button calls requestOrderList directly, so it resends the current
				// repairPage state, including a page number already advanced by a pull-up.
				showErrorView(plvCardetail, R.string.retry_err, R.string.retry,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestOrderList();
							}
						});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Merges a returned page into the list and the totals bar. It does nothing on a null page.
	 */
	private void refreshData(DriverOrderResultDtoPage tmpRepairPage) {
		if (tmpRepairPage != null) {
			List<OutRepairRoportDto> rows = tmpRepairPage.getRows();
			List<RepairReportFooterBean> footerBeen = tmpRepairPage.getFooter();
			List<OutRepairRoportDto> curList = new ArrayList<OutRepairRoportDto>();
			// Page 1 replaces the rows and later pages are appended, e.g. 20 shown rows plus 20
			// from page 2 gives 40.
			if (tmpRepairPage.getPageNo() > 1) {
				curList.addAll(dtAdapter.getList());
			}
			curList.addAll(rows);
			dtAdapter.upDataList(curList);

			// Adopting the server's page object makes the next pull-up compare against the
			// server's pageNo and totalPage.
			repairPage = tmpRepairPage;

			// The empty view is shown only when the first page has no rows; an empty later page
			// only produces the toast below.
			if (tmpRepairPage.getPageNo() <= 1 && CommUtil.isEmpty(rows) && CommUtil.getSize(rows) == 0) {
				showEmptyDataView(plvCardetail, "暂无数据");
			}

			// Only the first footer entry is read. Its three amounts are formatted and suffixed
			// with the currency unit.
			if (footerBeen != null && CommUtil.getSize(footerBeen) > 0) {
				tvTotal.setText(Arith.numberFormat(footerBeen.get(0)
						.getAmount())
						+ "元");
				tvOtherPayPrice.setText(Arith.numberFormat(footerBeen.get(0)
						.getOrderAmount())
						+ "元");
				tvSelfPayPrice.setText(Arith.numberFormat(footerBeen.get(0)
						.getSelfPayOrderAmount())
						+ "元");
			} else {
				// Without a footer the totals show a bare "0", with no unit suffix.
				tvTotal.setText("0");
				tvOtherPayPrice.setText("0");
				tvSelfPayPrice.setText("0");
			}

			if (tmpRepairPage.getPageNo() > 1 && CommUtil.isEmpty(rows)) {
				EBSApplication.showToast(R.string.no_more_data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.llayout_car_number:
			checkCarNumberOption();
			break;
		case R.id.llayout_driver:
			checkDriverOption();
			break;
		case R.id.llayout_time:
			showTimeOption();
			break;

		case R.id.llayout_serviceway:
			checkServiceWayOption();
			break;
		case R.id.llayout_repair_type:
			checkRepairTypeOption();
			break;

		default:
			break;
		}
	}

	/**
	 * Toggles the time filter. If a bound is set, it is cleared and the list reloads. Otherwise a
	 * popup offers preset ranges and a custom input.
	 */
	private void showTimeOption() {
		if (startTime > 0 || endTime > 0) {
			startTime = 0;
			endTime = 0;
			ivTimeFlag.setVisibility(View.VISIBLE);
			ivTimeFlag.setImageResource(R.drawable.icon_sanjiao);
			tvTimeFlag.setText(R.string.time);
			tvTimeFlag
					.setTextColor(getResources().getColor(R.color.tv_title_text_color));
			requestFirstPage();
		} else {
			final String[] names = getResources().getStringArray(
					R.array.repair_list_date);
			// The -1 passed as the third argument matches the other popups in this activity.
			final PopupWindowDate pop = new PopupWindowDate(this, names, -1);
			pop.show(llayoutTopTab, false);

			ivTimeFlag.setImageResource(R.drawable.icon_jiantou2_press_up);
			pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {

				@Override
				public void onClick(int position, String itemString) {
					ivTimeFlag.setVisibility(View.GONE);
					tvTimeFlag.setText(names[position]);
					tvTimeFlag.setTextColor(getResources().getColor(R.color.blue));

					// Resetting endTime first means presets that set only a start, such as today,
					// quarter or year, send no end bound.
					endTime = 0;
					switch (position) {
					// "All" leaves both bounds at 0 while the tab turns blue, so the next tap
					// opens the popup again instead of clearing.
					case 0:
						startTime = 0;
						break;
					case 1:
						startTime = DateUtil.getToday();
						break;
					case 2:
						startTime = DateUtil.getWeekStart();
						endTime = DateUtil.getWeekEnd();
						break;
					case 3:
						startTime = DateUtil.getMonthStart();
						endTime = DateUtil.getMonthEnd();
						break;
					case 4:
						// Only the first element of the quarter bounds is used, so this preset
						// sends a start without an end.
						long[] times = DateUtil.getThisQuater();
						startTime = times[0];
						break;
					case 5:
						startTime = DateUtil.getThisYear();
						break;
					default:
						break;
					}

					requestFirstPage();
					pop.dismiss();
				}

				@Override
				public void onDismiss() {
					// The arrow comes back only if nothing was picked; after a pick, onClick has
					// already hidden it.
					if (startTime <= 0 && endTime <= 0) {
						ivTimeFlag.setImageResource(R.drawable.icon_sanjiao);
					}
				}
			});

			pop.setInputLis(new PopupWindowDate.OnInputTimeListener() {

				@Override
				public void onInput(long startTime, long endTime) {
					// The parameters shadow the fields, hence the qualified this when storing
					// them.
					CarOrderDetailActivity.this.startTime = startTime;
					// one day later, so the chosen end day is included
					CarOrderDetailActivity.this.endTime = endTime + 86400000L;

					ivTimeFlag.setVisibility(View.GONE);
					tvTimeFlag.setText(R.string.custome_define);
					tvTimeFlag.setTextColor(getResources().getColor(
							R.color.blue));

					requestFirstPage();
					pop.dismiss();
				}
			});

		}
	}

	/**
	 * Refetches the plates if none are loaded. The popup below is still built from carNumberList
	 * as it stands now, and the fetched plates reach the field only when onSuccess runs.
	 */
	private void checkCarNumberOption() {
		if (CommUtil.isEmpty(carNumberList)) {
			requestCarNumberList();
		}
		showCarNumberOption();
	}

	private void showCarNumberOption() {
		// A null filter opens the picker with All first, followed by the loaded plates; a set
		// filter is cleared in the else branch instead.
		if (licensePlateNum == null) {
			List<String> nameList = new ArrayList<String>();
			nameList.add(getString(R.string.all));
			if (!CommUtil.isEmpty(carNumberList)) {
				for (String str : carNumberList) {
					nameList.add(str);
				}
			}
			final NormalPopupWindow2 pop = new NormalPopupWindow2(this,
					nameList, -1);
			pop.setSearchHint("输入车牌号");
			pop.show(llayoutTopTab, false);

			ivCarnumberFlag.setImageResource(R.drawable.icon_jiantou2_press_up);
			pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {

				@Override
				public void onClick(int position, String itemString) {
					// Picking All stores "" rather than null, so requestOrderList skips the
					// parameter but the next tap clears the filter instead of reopening the popup.
					licensePlateNum = CommUtil.equals(getString(R.string.all), itemString) ? ""
							: itemString;
					tvCarnumberFlag.setText(itemString);

					ivCarnumberFlag.setVisibility(View.GONE);
					tvCarnumberFlag
							.setTextColor(getResources().getColor(R.color.blue));

					requestFirstPage();
					pop.dismiss();
				}

				@Override
				public void onDismiss() {
					// If the popup closes without a pick, the filter is still null and the arrow
					// goes back to its idle icon.
					if (licensePlateNum == null) {
						ivCarnumberFlag
								.setImageResource(R.drawable.icon_sanjiao);
					}
				}
			});
		} else {
			// Clearing resets the tab label, colour and arrow, then reloads from page 1 with the
			// plate parameter omitted.
			licensePlateNum = null;
			ivCarnumberFlag.setVisibility(View.VISIBLE);
			ivCarnumberFlag.setImageResource(R.drawable.icon_sanjiao);
			tvCarnumberFlag.setText(R.string.license_num);
			tvCarnumberFlag.setTextColor(getResources().getColor(R.color.tv_title_text_color));
			requestFirstPage();
		}
	}

	/**
	 * Same flow as the plate filter: fetch if empty, then show the popup built from the current
	 * driverList.
	 */
	private void checkDriverOption() {
		if (CommUtil.isEmpty(driverList)) {
			requestDriverList();
		}
		showDriverOption();
	}

	private void showDriverOption() {
		if (driverName == null) {
			List<String> nameList = new ArrayList<String>();
			nameList.add(getString(R.string.all));
			if (!CommUtil.isEmpty(driverList)) {
				for (DriverNameResultDto driverNameResultDto : driverList) {
					nameList.add(driverNameResultDto.getDriverName());
				}
			}
			final NormalPopupWindow2 pop = new NormalPopupWindow2(this,
					nameList, -1);
			pop.setSearchHint("输入下单人姓名");
			pop.show(llayoutTopTab, false);

			ivDriverFlag.setImageResource(R.drawable.icon_jiantou2_press_up);
			pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {

				@Override
				public void onClick(int position, String itemString) {
					// Stores the display name; requestOrderList maps it back to a driver id
					// through driverList.
					driverName = CommUtil.equals(getString(R.string.all), itemString) ? ""
							: itemString;
					tvDriverFlag.setText(itemString);

					ivDriverFlag.setVisibility(View.GONE);
					tvDriverFlag
							.setTextColor(getResources().getColor(R.color.blue));

					requestFirstPage();
					pop.dismiss();
				}

				@Override
				public void onDismiss() {
					if (driverName == null) {
						ivDriverFlag.setImageResource(R.drawable.icon_sanjiao);
					}
				}
			});
		} else {
			driverName = null;
			ivDriverFlag.setVisibility(View.VISIBLE);
			ivDriverFlag.setImageResource(R.drawable.icon_sanjiao);
			tvDriverFlag.setText("下单人");
			tvDriverFlag.setTextColor(getResources().getColor(R.color.tv_title_text_color));
			requestFirstPage();
		}
	}

	/**
	 * The service-way options are a fixed list, rebuilt on every tap.
	 */
	private void checkServiceWayOption() {
		servicewayList = new ArrayList<String>();
		servicewayList.add(getString(R.string.all));
		servicewayList.add("上门维修");
		servicewayList.add("到店维修");
		showServiceWayOption();
	}

	private void showServiceWayOption() {
		if (serviceWay == null) {
			final NormalPopupWindow2 pop = new NormalPopupWindow2(this,
					servicewayList, -1);
			pop.show(llayoutTopTab, false);
			// Hides the popup's search field for this fixed list.
			pop.setSearchVisible(View.GONE);

			ivServicewayFlag
					.setImageResource(R.drawable.icon_jiantou2_press_up);
			pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {

				@Override
				public void onClick(int position, String itemString) {
					// The stored label must match the label compared in requestOrderList, or the
					// second code is sent.
					serviceWay = CommUtil.equals(getString(R.string.all), itemString) ? ""
							: itemString;
					tvServicewayFlag.setText(itemString);

					ivServicewayFlag.setVisibility(View.GONE);
					tvServicewayFlag
							.setTextColor(getResources().getColor(R.color.blue));

					requestFirstPage();
					pop.dismiss();
				}

				@Override
				public void onDismiss() {
					if (serviceWay == null) {
						ivServicewayFlag
								.setImageResource(R.drawable.icon_sanjiao);
					}
				}
			});
		} else {
			serviceWay = null;
			ivServicewayFlag.setVisibility(View.VISIBLE);
			ivServicewayFlag.setImageResource(R.drawable.icon_sanjiao);
			tvServicewayFlag.setText("服务方式");
			tvServicewayFlag.setTextColor(getResources().getColor(R.color.tv_title_text_color));
			requestFirstPage();
		}
	}

	/**
	 * The repair-type labels here must match the three compared in requestOrderList; any other
	 * label would send no repairType parameter.
	 */
	private void checkRepairTypeOption() {
		repairTypeList = new ArrayList<String>();
		repairTypeList.add(getString(R.string.all));
		repairTypeList.add("普通维修");
		repairTypeList.add("事故车维修");
		repairTypeList.add("二级维护");
		showRepairTypeOption();
	}

	private void showRepairTypeOption() {
		if (repairType == null) {
			final NormalPopupWindow2 pop = new NormalPopupWindow2(this,
					repairTypeList, -1);
			pop.show(llayoutTopTab, false);
			pop.setSearchVisible(View.GONE);

			ivRepairTypeFlag
					.setImageResource(R.drawable.icon_jiantou2_press_up);
			pop.setPopOnClickListener(new BasePopupWindow.PopOnListener() {

				@Override
				public void onClick(int position, String itemString) {
					// "" marks All, so requestOrderList sends no repairType parameter.
					repairType = CommUtil.equals(getString(R.string.all), itemString) ? ""
							: itemString;
					tvRepairTypeFlag.setText(itemString);

					ivRepairTypeFlag.setVisibility(View.GONE);
					tvRepairTypeFlag
							.setTextColor(getResources().getColor(R.color.blue));

					requestFirstPage();
					pop.dismiss();
				}

				@Override
				public void onDismiss() {
					if (repairType == null) {
						ivRepairTypeFlag
								.setImageResource(R.drawable.icon_sanjiao);
					}
				}
			});
		} else {
			repairType = null;
			ivRepairTypeFlag.setVisibility(View.VISIBLE);
			ivRepairTypeFlag.setImageResource(R.drawable.icon_sanjiao);
			tvRepairTypeFlag.setText("维修类型");
			tvRepairTypeFlag.setTextColor( getResources().getColor(R.color.tv_title_text_color));
			requestFirstPage();
		}
	}

	/**
	 * Adapter for report rows. Its item click and scroll registration use the activity's dtAdapter
	 * and plvCardetail.
	 */
	class CarOrderDetailAdapter extends EsBaseAdapter<OutRepairRoportDto> {

		public CarOrderDetailAdapter(Context context,
				List<OutRepairRoportDto> mList) {
			super(context, mList);
		}

		@Override
		public void upDataList(List<OutRepairRoportDto> mList) {
			// Keeps the passed list itself rather than a copy; refreshData always passes a new
			// list.
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		protected View makeView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows carry their holder under the R.integer.viewholder tag key; new rows
			// get a fresh holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.car_order_detail_lv_item_new, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.integer.viewholder, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.integer.viewholder);
			}

			// Fields are looked up again on every bind, because the ViewHolder constructor does
			// not fill them.
			holder.llytItem = (LinearLayout) getViewById(convertView, R.id.llyt_item);
			holder.txtJiesuanTime = (TextView) getViewById(convertView,
					R.id.txtJiesuanTime);
			holder.txtLicenseNum = (TextView) getViewById(convertView, R.id.txtLicenseNum);
			holder.txtVIN = (TextView) getViewById(convertView, R.id.txtVIN);
			holder.txtOrderPerson = (TextView) getViewById(convertView,
					R.id.txtOrderPerson);
			holder.txtOrderNum = (TextView) getViewById(convertView, R.id.txtOrderNum);
			holder.txtRepairDealer = (TextView) getViewById(convertView,
					R.id.txtRepairDealer);
			holder.txtServiceWay = (TextView) getViewById(convertView, R.id.txtServiceWay);
			holder.txtRepairType = (TextView) getViewById(convertView, R.id.txtRepairType);
			holder.txtPrice = (TextView) getViewById(convertView, R.id.txtPrice);
			holder.txtOtherPayPrice = (TextView) getViewById(convertView,
					R.id.txtOtherPayPrice);
			holder.txtSelfPayPrice = (TextView) getViewById(convertView,
					R.id.txtSelfPayPrice);

			holder.itemChsv = (CHScrollView) getViewById(convertView, R.id.item_chsv);

			OutRepairRoportDto dto = getItem(position);
			// Settle time is unboxed with longValue, so each row needs a non-null settle time.
			holder.txtJiesuanTime.setText(DateUtil.DateToString(
					dto.getSettleTime().longValue(), "yyyy-MM-dd HH:mm"));
			holder.txtLicenseNum.setText(dto.getLicensePlateNum());
			holder.txtVIN.setText(dto.getVin());
			holder.txtOrderPerson.setText(dto.getRepairMemberName());
			holder.txtOrderNum.setText(dto.getOrderId());
			holder.txtRepairDealer.setText(dto.getDealerName());
			// Maps the service-way code back to its label; any code other than this one shows the
			// second label.
			if (CommUtil.equals(dto.getServiceWay(), "106700")) {
				holder.txtServiceWay.setText("到店维修");
			} else {
				holder.txtServiceWay.setText("上门维修");
			}
			// Only two repair-type codes are checked, and any other code is shown as the third
			// label.
			if (CommUtil.equals(dto.getRepairType(), "108400")) {
				holder.txtRepairType.setText("普通维修");
			} else if (CommUtil.equals(dto.getRepairType(), "108401")) {
				holder.txtRepairType.setText("事故车维修");
			} else {
				holder.txtRepairType.setText("二级维护");
			}
			holder.txtPrice
					.setText(Arith.numberFormat(dto.getAmount()));
			holder.txtOtherPayPrice.setText(Arith.numberFormat(dto
					.getOrderAmount()));
			holder.txtSelfPayPrice.setText(Arith.numberFormat(dto
					.getSelfPayOrderAmount()));

			holder.llytItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is read from the adapter when the click happens, using the position
					// captured at bind time.
					OutRepairRoportDto dto = dtAdapter
							.getItem(position);

					Bundle bundle = new Bundle();
					OrderAllBean orderAllBean = new OrderAllBean();
					orderAllBean.setOrderId(dto.getOrderId());
					// Fixed state and payment values are set on the bean that is passed to the
					// detail screen, together with the order id and the total amount.
					orderAllBean.setOrderState(103605);
					orderAllBean.setServiceType(Constants.SERVICETYPE_REPAIR);
					orderAllBean.setIsPaidFull(2);
					orderAllBean.setIsPaidDeposit(1);
					orderAllBean.setGoodsPayTotalAmount(dto.getAmount());
					// The bean is stored under its class name, which is the key the detail screen
					// receives in the bundle.
					bundle.putSerializable(OrderAllBean.class.getName(),
							orderAllBean);
					changeView(RepairOrderDetailsActivity.class, bundle);
				}
			});

			final ViewHolder h = holder;
			// Resets this row's horizontal scroll 100 ms after binding. The holder is copied to a
			// final local so the Runnable can use it.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					h.itemChsv.smoothScrollTo(0, 0);
				}
			}, 100);

			// Registers the row's scroll view with the shared helper, together with the list view;
			// onDestroy later drops those tied to this activity.
			CHScrollView.CHScrollViewHelper.addHViews(holder.itemChsv,
					plvCardetail);
			return convertView;
		}

		/**
		 * Holds one row's views, cached on the row under the R.integer.viewholder tag.
		 */
		class ViewHolder {
			LinearLayout llytItem;
			TextView txtJiesuanTime;
			TextView txtLicenseNum;
			TextView txtVIN;
			TextView txtOrderPerson;
			TextView txtOrderNum;
			TextView txtRepairDealer;
			TextView txtServiceWay;
			TextView txtRepairType;
			TextView txtPrice;
			TextView txtOtherPayPrice;
			TextView txtSelfPayPrice;
			CHScrollView itemChsv;

			/**
			 * Leaves every field null; makeView assigns them all on each bind.
			 */
			ViewHolder(View view) {
			}
		}

	}

}
