/*
 * A paged list of the signed-in driver's fleet vehicles, with the fleet owner's details shown
 * above it. onCreate runs initView and then initData. initView wires up the pull-to-refresh list
 * and reads the stored member; it either shows an empty state or calls getRecruitInfo. Results
 * come back through onSuccess and onFail, keyed by ConsWhat request codes. onSuccess adds each
 * page of rows to mlist. pageNo and mEntity together decide whether a pull-up fetches another
 * page, and btn_quit sends the driver-leave request once owner data has arrived.
 */
package com.melrotra.ebs.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.CarHostInfoBean;
import com.melrotra.ebs.base.CarInfoBaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆信息
 */
public class CarInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private LinearLayout ll_listview;
	private PullToRefreshListView ptrlv_listview;
	/**
	 * The list that backs the adapter; pages are appended to it in order, and a pull-down clears
	 * it.
	 */
	private List<CarInfoBean> mlist;// listview的集合
	private boolean isFirstRequest = true;// 是否首次刷新
	private LinearLayout layout_parent;
	/**
	 * The 1-based page sent to the server. It is reset to 1 on pull-down, raised on pull-up, and
	 * lowered again when a page request fails.
	 */
	private int pageNo = 1;// 第几页
	private CarInfoAdapter mAdapter;
	private MemberBean memberBean;
	// 车主信息
	private TextView carhost_name;
	private TextView contact_way;
	private TextView contact_address;

	private Button btn_quit;// 离职

	/**
	 * The paging info from the last non-empty page; onPullUpToRefresh compares pageNo with its
	 * total page count.
	 */
	private CarInfoEntity mEntity;// listview总实体
	/**
	 * Set by each list response. driverLeave reads the owner id from it, so the leave request is
	 * only sent after a list response has arrived.
	 */
	private CarInfoBaseBean carInfoBaseBean;// 车队信息bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
		setTitle("车队信息");
		initView();

		initData();

	}

	private void initFooter() {
		btn_quit = (Button) this.findViewById(R.id.btn_quit);
		// Starts hidden. onSuccess makes it visible only when the response carries an owner name.
		btn_quit.setVisibility(View.GONE);
		btn_quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				driverLeave();
			}
		});

	}

	private void initView() {
		ptrlv_listview = (PullToRefreshListView) this
				.findViewById(R.id.ptrlv_listview);

		ptrlv_listview.setOnItemClickListener(this);
		carhost_name = (TextView) this.findViewById(R.id.carhost_name);
		contact_way = (TextView) this.findViewById(R.id.contact_way);
		contact_address = (TextView) this.findViewById(R.id.contact_address);

		layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
		ll_listview = (LinearLayout) findViewById(R.id.ll_listview);
		mlist = new ArrayList<CarInfoBean>();
		// This adapter has no list yet; initData replaces it with one backed by mlist.
		mAdapter = new CarInfoAdapter(this, null);
		ptrlv_listview.setAdapter(mAdapter);

		initFooter();

		// BOTH turns on pull-down (reload from page 1) and pull-up (next page).
		ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_listview.setOnRefreshListener(this);

		// 获取当前已登录用户信息
		MemberEntity memberEntity = (MemberEntity) SerializableInterface
				.getObject(this, MemberEntity.class.getName());
		memberBean = memberEntity.getMemberInfo();
		// A member whose type is 102401 gets the empty view with a button to
		// RecruitmentInfoActivity, and no list request is sent.
		if (memberBean.getType() == 102401) {

			CarInfoShowEmptyView(layout_parent,
					getString(R.string.carinfo_empty),
					getString(R.string.goto_getJob), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							changeView(RecruitmentInfoActivity.class, null);

						}
					});
			return;
		}

		getRecruitInfo();
	}

	private void initData() {
		mAdapter = new CarInfoAdapter(this, mlist);
		ptrlv_listview.setAdapter(mAdapter);
	}

	/**
	 * 获取车辆列表信息
	 */
	private void getRecruitInfo() {
		// The full-screen loading view appears only for the first request. Later refreshes rely on
		// the pull-to-refresh indicator.
		if (isFirstRequest) {
			showLoading(layout_parent, R.string.loading_data_wait);
		}
		Map<String, Object> mapParam = new HashMap<>();
		// Requests pages of 10 rows.
		mapParam.put("rows", String.valueOf(10));
		mapParam.put("page", String.valueOf(pageNo));

		HttpUtils.getInstance(this).getCarinfoList(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<>(this, CarInfoBaseBean.class,
						ConsWhat.REQUESTCODE_CARINFOLIST));
	}

	/**
	 * 司机离职
	 */
	private void driverLeave() {
		// 车队信息
		if (carInfoBaseBean != null) {
			PromptManager.showProgressDialog(this, R.string.pls_waiting);
			Map<String, Object> mapParam = new HashMap<>();
			// The server identifies the fleet to leave by the owner id from the last list
			// response.
			mapParam.put("ownerId", carInfoBaseBean.getOwnerInfoResultDto()
					.getOwnerId());

			HttpUtils.getInstance(this).driverLeave(
					JSON.toJSONString(mapParam),
					new JSONHttpResponseHandler<>(this,
							ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_DRIVERLEAVE));
		}

	}

	private void setData(CarHostInfoBean carHostInfoBean) {
		// 车主信息
		carhost_name.setText(carHostInfoBean.getName());
		contact_way.setText(carHostInfoBean.getPhone());
		contact_address.setText(carHostInfoBean.getAddress());

	}

	@Override
	public void onSuccess(int what, int status, final BaseBean entity) {

		// Drops responses that arrive after the activity has begun finishing, so views are not
		// updated on a closing screen.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);

		switch (what) {

		// 获取车辆信息
		case ConsWhat.REQUESTCODE_CARINFOLIST:
			restoreView(layout_parent);
			ptrlv_listview.onRefreshCompleteDelayMillis();
			isFirstRequest = false;
			// Keeps the whole response so that driverLeave can read the owner id later.
			carInfoBaseBean = (CarInfoBaseBean) entity;
			CarInfoEntity carInfoEntity = ((CarInfoBaseBean) entity).getPage();
			CarHostInfoBean carHostInfoBean = ((CarInfoBaseBean) entity)
					.getOwnerInfoResultDto();
			List<CarInfoBean> carInfoBeanList = carInfoEntity.getRows();

			// 车主信息
			if (!CommUtil.isEmpty(((CarInfoBaseBean) entity)
					.getOwnerInfoResultDto().getName())) {
				setData(carHostInfoBean);
				btn_quit.setVisibility(View.VISIBLE);

			}

			if (!CommUtil.isEmpty(carInfoBeanList)) {
				// Rows are appended instead of replacing the list, so pages 1, 2, 3 build up one
				// continuous list.
				mlist.addAll(carInfoBeanList);
				mAdapter.upDataList(mlist);
				mAdapter.notifyDataSetChanged();
				// Updated only when the page has rows, so an empty page leaves the earlier total
				// page count in place.
				this.mEntity = carInfoEntity;

			} else {
				// The empty-data view is shown only when the first page is empty. An empty later
				// page leaves the rows already shown as they are.
				if (carInfoEntity.getPageNo() == 1) {
					showEmptyDataView(ll_listview,
							getString(R.string.no_car_info));
				}
			}

			break;

		// 司机离职
		case ConsWhat.REQUESTCODE_DRIVERLEAVE:
			if (entity != null) {
				showToast(((ResponseBaseDataBean) entity).getResultInfo());

				// Closes the screen after a successful leave request, once the server message has
				// been shown.
				finish();

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {

		// Undoes the increment from onPullUpToRefresh. For example, if page 3 fails, pageNo goes
		// back to 2, and the next pull-up asks for page 3 again.
		if (what == ConsWhat.REQUESTCODE_CARINFOLIST && pageNo > 1) {
			pageNo--;
		}
		super.onFail(what, status, ex);
	}

	/**
	 * item 监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle bundle = new Bundle();
		bundle.putSerializable(CarInfoBean.KEY,
				mlist.get(position - 1));
		changeView(CarInfoDetailActivity.class, bundle);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		mlist.clear();
		mAdapter.upDataList(mlist);
		mAdapter.notifyDataSetChanged();
		// The list is cleared before page 1 is requested, so the reloaded rows are not added to
		// the old ones.
		pageNo = 1;
		getRecruitInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mEntity != null) {
			// With 3 total pages and pageNo at 3, no request is sent; the user sees the
			// no-more-data toast and the refresh indicator is closed.
			if (pageNo < mEntity.getTotalPage()) {
				pageNo++;
				getRecruitInfo();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_listview.onRefreshCompleteDelayMillis();
			}
		}

	}

}
