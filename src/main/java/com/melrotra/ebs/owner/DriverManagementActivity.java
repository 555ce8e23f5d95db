/*
 * Shows the owner's drivers in a pull-to-refresh list that loads 10 rows per page, where pulling
 * down reloads page 1 and pulling up appends the next page. driverInformationListBean holds the
 * last server response and also acts as the page cursor that getData reads and onSuccess and
 * onFail update. Row buttons open the driver detail or vehicle binding screens for a result, and a
 * RESULT_OK from either one triggers a reload. The call button opens a TextDialog whose buttons
 * come back to onClick, which reads phoneNum and dialog as set when the dialog was shown.
 */
package com.melrotra.ebs.owner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.DriverInformationAdapter;
import com.melrotra.ebs.adapter.OwenrVehicleGridViewAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.owner.DriverInformationListBean;
import com.melrotra.ebs.bean.owner.OwerDriverInformationBean;
import com.melrotra.ebs.bean.owner.OwnerTruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.owner.recruitmanager.MyResumeManagementActivity;
import com.melrotra.ebs.personal.HireDriverActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主--司机信息
 * 
 */
public class DriverManagementActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>,
		DriverInformationAdapter.ItemOnClickItem, OwenrVehicleGridViewAdapter.ItemGridViewOnClickListener {

	private PullToRefreshListView ptrlv_listview;
	/**
	 * Backing list shared with mAdapter, so changes here only show after notifyDataSetChanged;
	 * positions from adapter callbacks index into it.
	 */
	private List<OwerDriverInformationBean> list = new ArrayList<OwerDriverInformationBean>();
	/**
	 * Last page response; its pageNo is the page to request next and its totalPage limits pull-up
	 * loading.
	 */
	private DriverInformationListBean driverInformationListBean;
	private DriverInformationAdapter mAdapter;

	/**
	 * Request codes for changeViewForResult, matched again in onActivityResult.
	 */
	private static final int ADDDRIVER = 1;
	private static final int FIREDRIVER = 2;
	private static final int BUNDTRUCK = 3;

	/**
	 * Cleared on the first successful load, so the full-screen loading view appears only until
	 * then.
	 */
	private boolean isFirstRequest = true;
	private TextDialog dialog;
	/**
	 * Set when a row's call button is tapped and read when the dialog's call button returns to
	 * onClick.
	 */
	private String phoneNum;
	
	private Button bt_add_driver;//添加司机
	private Button bt_hire_driver;//雇佣司机
	private MemberBean mMemberInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_managenment);
		setTitle("司机信息");
		initView();
		initData();
	}

	private void initView() {
		ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		bt_add_driver = (Button) findViewById(R.id.bt_add_driver);
		bt_hire_driver = (Button) findViewById(R.id.bt_hire_driver);
		
		bt_add_driver.setOnClickListener(this);
		bt_hire_driver.setOnClickListener(this);
	}

	private void initData() {
		mAdapter = new DriverInformationAdapter(this, list);
		mAdapter.setItemOnClickItem(this);
		mAdapter.setItemGridViewOnClickListener(this);
		ptrlv_listview.setAdapter(mAdapter);
		ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_listview.setOnRefreshListener(this);
		// The logged-in member is read once here; its id is sent as memberId in every list request
		// and passed on to vehicle binding.
		mMemberInfo = ((MemberEntity)SerializableInterface.getObject(this ,MemberEntity.class.getName())).getMemberInfo();
		// getData is only reached through the refresh callbacks and the error-view retry, so this
		// refreshing state is what leads to the first page load.
		ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
		getBundleExtra("bundle");
	}

	private void getData() {
		//首次请求时显示正在加载
		if (isFirstRequest) {
			showLoading(ptrlv_listview, R.string.loading_data_wait);
		}
		
		Map<String, String> map_params = new HashMap<String, String>();
		// Covers a request made before any refresh callback created the cursor; a new bean
		// supplies the default page number.
		if(driverInformationListBean==null){
			driverInformationListBean = new DriverInformationListBean();
		}
		// Page size is fixed at 10, so pageNo 2 sends page "2", rows "10" and the member id as a
		// JSON string.
		map_params.put("page", String.valueOf(driverInformationListBean.getPageNo()));
		map_params.put("rows", String.valueOf(10));
		map_params.put("memberId", mMemberInfo.getId() + "");
		HttpUtils.getInstance(this).getOwnerDrivers(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<DriverInformationListBean>(this,
						DriverInformationListBean.class,
						ConsWhat.REQUESTCODE_OWNERDRIVERS));
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_add_driver ://添加司机
				//页面跳转到添加司机页面
				changeView(HireDriverActivity.class, null,false);
				break;
				
			case R.id.bt_hire_driver ://雇佣司机
				Bundle bu2 = new Bundle();
				bu2.putString("Where_are_from", "DriverManagementActivity");
				// Uses ADDDRIVER, whose result onActivityResult accepts but does not act on.
				changeViewForResult(MyResumeManagementActivity.class, bu2,ADDDRIVER);
				break;
				
			case R.id.btn_cancel ://取消
				dialog.dismiss();
				break;
				
			case R.id.btn_sure ://拨打
				dialog.dismiss();
				// The number is checked before ACTION_CALL starts; an invalid one only shows a
				// toast.
				if (TimeUtils.isPhoneNumberValid(phoneNum)) {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phoneNum));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					EBSApplication.showToast(getString(R.string.phone_num_error));
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void itemOnClickItem(int viewId, int position) {
		switch (viewId) {
			
			case R.id.ll_item :
				OwerDriverInformationBean bean = list.get(position);
				Bundle bu = new Bundle();
				bu.putString("Where_are_from", "OwnerFire");
				// The driver id and resume id travel as longs; FIREDRIVER lets a RESULT_OK from
				// the detail screen reload the list.
				bu.putLong("driverId", bean.getDriverId());
				bu.putLong("id", bean.getDriverResumeDeliverableId());
				bu.putString("driverHeaderUrl", bean.getHeaderUrl());
				changeViewForResult(OwnerLookDriverDetailActivity.class,bu, FIREDRIVER);
				break;
				
			case R.id.bt_call_phone ://拨打电话
				phoneNum = list.get(position).getDriverPhone();
				dialog = new TextDialog(DriverManagementActivity.this, "司机电话");
				dialog.setIconVisiable(false);
				dialog.setContentText(phoneNum);
				dialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
				dialog.setBtnClickListener(DriverManagementActivity.this, this);
				dialog.show();
				break;
				
			case R.id.bt_binding_vehicle ://绑定车辆，解绑车辆
				Bundle bu1 = new Bundle();
				bu1.putString("Where_are_from", "DriverManagementActivity");
				bu1.putSerializable(MemberBean.class.getName(), mMemberInfo);
				// The whole row object is passed under the TRUCKID key, the same key used for a
				// single truck id in itemGridViewListener.
				bu1.putSerializable(TRUCKID, list.get(position));
				changeViewForResult(VehicleManagementActivity.class,bu1, BUNDTRUCK);
				break;

			default:
				break;
		}
  
	}
	
	/**
	 * Bundle key shared by both truck-related screen changes; its value is used as it stands.
	 */
	public static final String TRUCKID = "ISFOCUS";
	/**
	 * GridView具体的点击监听
	 */
	@Override
	public void itemGridViewListener(OwnerTruckBean ownerTruckBean, OwerDriverInformationBean vehicleInformationBean) {
		// Opens vehicle details for the tapped truck; no result is requested, so the list is not
		// reloaded afterwards.
		Bundle bundle = new Bundle();
		bundle.putLong(TRUCKID, ownerTruckBean.getTruckId());
		bundle.putString("Where_are_from", "DriverManagementActivity");
		changeView(VehicleInformationActivity.class,bundle);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent ends handling here even when resultCode is RESULT_OK, so the result
		// screens must return data for a reload to happen.
		if (data == null)
			return;
		switch (requestCode) {
			case ADDDRIVER://添加司机
				break;
				
			case BUNDTRUCK://绑定车辆
			case FIREDRIVER://解雇司机
				if(resultCode == RESULT_OK){
					ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
				}
				
				break;

			default:
				break;
		}

	}

	/*******
	 * 网络请求回调
	 *
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		switch (what) {
			case ConsWhat.REQUESTCODE_OWNERDRIVERS://获取车主的司机列表
				//隐藏PullView的刷新状态
				restoreView(ptrlv_listview);
				ptrlv_listview.onRefreshCompleteDelayMillis();
				
				isFirstRequest = false;
				driverInformationListBean = (DriverInformationListBean) entity;
				// Page 1 replaces the list and any later page appends to it; for example, after
				// pulling down from page 3, only page 1's rows remain.
				if(driverInformationListBean.getPageNo()==1){
					list.clear();
				}
				list.addAll(driverInformationListBean.getRows());
				// The empty view is shown only when no rows are held across all loaded pages.
				if (list.size() == 0) {
					showEmptyDataView(ptrlv_listview, 
									getString(R.string.loading_owner_driver_empty));
				}
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		switch (what) {
			case ConsWhat.REQUESTCODE_OWNERDRIVERS://获取车主的司机列表
				
				// On page 1 the error view's retry calls getData with the same page number.
				if(driverInformationListBean.getPageNo()==1){
					showErrorView(ptrlv_listview, R.string.retry_err, R.string.retry, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
				}else{
					//请求失败后，把页数减一
					driverInformationListBean.setPageNo(driverInformationListBean.getPageNo()-1);
					ptrlv_listview.onRefreshCompleteDelayMillis();
					// The toast appears only for non-positive statuses.
					if(status<=0){
						EBSApplication.showToast(R.string.retry_err);
					}
				}

			default:
				break;
		}
	}

	/**
	 * 刷新查询
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(driverInformationListBean==null){
			driverInformationListBean = new DriverInformationListBean();
		}
		// Pull-down always restarts from page 1, and onSuccess then clears the old rows.
		driverInformationListBean.setPageNo(1);
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before any response exists there is no cursor, and pull-up does nothing.
		if(driverInformationListBean!=null){
			// With pageNo 3 and totalPage 3, no request is made; the no-more-data toast shows and
			// the refresh indicator is closed.
			if(driverInformationListBean.getPageNo()<driverInformationListBean.getTotalPage()){
				driverInformationListBean.setPageNo(driverInformationListBean.getPageNo()+1);
				getData();
			}else{
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_listview.onRefreshCompleteDelayMillis();
			}
		}
		
	}
}
