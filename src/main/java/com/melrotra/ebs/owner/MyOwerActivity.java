/*
 * Shows the vehicle-owner centre: it fetches the owner's summary and shows the truck and driver
 * counts, then opens four management screens from the entries. getData puts a loading view over
 * ly_view and posts an empty parameter map through HttpUtils.ownerIndex, tagged with
 * ConsWhat.REQUESTCODE_OWNERNINDEX. On success onSuccess fills the two count labels; on failure
 * onFail shows a toast and an error view whose retry button calls getData again. The MemberBean
 * taken from the launching "bundle" extra is passed on to the vehicle, driver and recruitment
 * screens.
 */
package com.melrotra.ebs.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.owner.MyOwnerBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.owner.recruitmanager.RecruitManagerActivity;
import com.melrotra.ebs.owner.report.ReportActivity;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主中心
 *
 */
public class MyOwerActivity extends BaseActivity{

	private LinearLayout ly_driver_management;//司机管理
	private LinearLayout ly_vehicle_management;//车辆管理
	private RelativeLayout ly_recruitment_management;//招聘管理
	private RelativeLayout  ly_statement_analysis;//报表分析
	private TextView tv_vehicle_management;//车辆管理
	private TextView tv_driver_management;//司机管理
	/**
	 * Stays null if the activity was started without a "bundle" extra, and is then forwarded as
	 * null to the child screens.
	 */
	private MemberBean mMemberInfo;//登录用户数据
	private LinearLayout ly_view;//内容区域
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ower);
		// initView must run first, because getData needs ly_view for the loading overlay and
		// setData writes into the text views found there.
		initView();
		initData();
	}
	private void initView(){
		setTitle(R.string.i_is_carHost);
		ly_view=(LinearLayout)findViewById(R.id.ly_view);
		ly_vehicle_management=(LinearLayout) findViewById(R.id.ly_vehicle_management);
		ly_driver_management=(LinearLayout) findViewById(R.id.ly_driver_management);
		ly_recruitment_management=(RelativeLayout) findViewById(R.id.ly_recruitment_management);
		ly_statement_analysis=(RelativeLayout) findViewById(R.id.ly_statement_analysis);
		tv_vehicle_management=(TextView) findViewById(R.id.tv_vehicle_management);
		tv_driver_management=(TextView) findViewById(R.id.tv_driver_management);
		
		// The activity itself is the listener, so every tap lands in onClick below and is told
		// apart by view id.
		ly_vehicle_management.setOnClickListener(this);
		ly_driver_management.setOnClickListener(this);
		ly_recruitment_management.setOnClickListener(this);
		ly_statement_analysis.setOnClickListener(this);
	}
	private void initData(){
		Bundle bundle=this.getBundleExtra("bundle");
		if(bundle!=null){
			// The key is the fully qualified class name, and onClick uses the same key when it
			// forwards the bean.
			mMemberInfo=(MemberBean) bundle.getSerializable("com.melrotra.ebs.bean.MemberBean");
		}
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches each time the screen comes back to the foreground, so the counts pick up
		// changes made in the screens opened from here.
		getData();
	}

	private void setData(MyOwnerBean entity){
		// Each string resource is the format pattern, and the total from the response fills its
		// placeholder.
		tv_vehicle_management.setText(String.format(getString(R.string.ower_car_num), entity.getTotalTruck()));
		tv_driver_management.setText(String.format(getString(R.string.ower_driver_num), entity.getTotalDriver()));
	}
	private void getData(){
		showLoading(ly_view, R.string.loading_owner_info);
		// Left empty, so fastjson sends "{}" as the request body.
		Map<String, String> map_params=new HashMap<String, String>();
		HttpUtils.getInstance(this).ownerIndex(JSON.toJSONString(map_params), new JSONHttpResponseHandler<MyOwnerBean>(this, MyOwnerBean.class, ConsWhat.REQUESTCODE_OWNERNINDEX));
	}
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.REQUESTCODE_OWNERNINDEX:
			// The loading overlay must be removed before the content is shown again.
			restoreView(ly_view);
			// The cast holds because the handler for this request code was built with
			// MyOwnerBean.class.
			setData((MyOwnerBean)entity);
			break;

		default:
			break;
		}
	}
	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.REQUESTCODE_OWNERNINDEX:
			restoreView(ly_view);
			showToast(ex.getMessage());
			// Retry goes back through getData, which shows the loading view again and resends the
			// same request.
			showErrorView(ly_view, R.string.retry_err, R.string.retry, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getData();
				}
			});
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ly_vehicle_management:
			Bundle bu1=new Bundle();
			// Only the vehicle screen is told where it was opened from, and the report screen gets
			// no bundle at all.
			bu1.putString("Where_are_from", "MyOwerActivity");
			bu1.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
			changeView(VehicleManagementActivity.class, bu1);
			break;
		case R.id.ly_driver_management:
			Bundle bu2=new Bundle();
			bu2.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
			this.changeView(DriverManagementActivity.class, bu2);
			break;
		case R.id.ly_recruitment_management:
			Bundle bu3=new Bundle();
			bu3.putSerializable("com.melrotra.ebs.bean.MemberBean", mMemberInfo);
			this.changeView(RecruitManagerActivity.class, bu3);
			break;
		case R.id.ly_statement_analysis:
			this.changeView(ReportActivity.class,null);
			break;

		default:
			break;
		}
	}
}
