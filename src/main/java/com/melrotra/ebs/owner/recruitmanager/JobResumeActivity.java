/*
 * Shows a paged list of driver resumes that can be filtered by sex, work place, driving years and
 * age. Each filter popup writes its choice into the filter fields and then puts the list into its
 * refreshing state, and the pull-down handler resets to page 1 and calls getData, which sends only
 * the non-zero filters as JSON. Replies come back through onSuccess and onFail, matched by request
 * code: page 1 replaces the shown rows and later pages append to them. The field type records
 * which popup is open, so the shared popup callbacks know which filter to update.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.GetJobResumeBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.owner.GetJobResumeListBean;
import com.melrotra.ebs.db.dao.AddressDB;
import com.melrotra.ebs.driver.MyResumeActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.CityPopupWindow;
import com.melrotra.ebs.widget.ViewPopupWindow;
import com.melrotra.ebs.widget.dialog.InterviewDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobResumeActivity extends BaseLocationActivity implements CityPopupWindow.PopCityOnClickListener, ViewPopupWindow.ViewOnClickListener, GetJobResumeListAdapter.ListOnClickItemListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private LinearLayout ly_sex;
	private LinearLayout ly_address;
	private LinearLayout ly_driver_age;
	private LinearLayout ly_age;

	private LinearLayout tab_all;
	private Button btn_myresume;
	private TextView tv_state;
	private TextView tv_excp_workPlace;
	private TextView tv_driverAge;
	private TextView tv_age;

	/**
	 * Arrow icons beside each filter tab; each one is switched to the "up" image while its popup
	 * is open and back to the triangle once the popup reports a choice or closes.
	 */
	private ImageView iv_sex_flag, iv_address_flag, iv_driver_age_flag, iv_age_flag;

	private CityPopupWindow citywindow;
	private PullToRefreshListView ptrlv_job_resume_list;

	private GetJobResumeListAdapter mAdapter;
	/**
	 * The same list instance is handed to the adapter, so clearing or adding to it and then
	 * calling notifyDataSetChanged is what updates the screen.
	 */
	private List<GetJobResumeBean> mList = new ArrayList<GetJobResumeBean>();
	/**
	 * Only the very first request shows the full loading overlay; the flag is cleared on the first
	 * successful reply, so a failed first load keeps it set.
	 */
	private boolean isFirstRequest = true;

	/**
	 * Holds both the page number to ask for next and the last reply's totalPage; each successful
	 * reply replaces it with the server's object.
	 */
	private GetJobResumeListBean jobResumeListBean;
	private MemberBean mMemberInfo;

	private ViewPopupWindow window;
	private InterviewDialog dialog;

	/**
	 * Zero means "no filter" for this field and the two below, and getData leaves zero fields out
	 * of the request.
	 */
	private int sex;
	private int province;
	private int city;

	/**
	 * Zero in any bound means that bound is not sent, so a range like 0 to 5 only sends the upper
	 * limit.
	 */
	private int minDriverAge;
	private int maxDriverAge;
	private int minAge;
	private int maxAge;

	/**
	 * Which popup is active: 1 sex, 2 work place, 3 driving years, 4 age; -1 before any tab is
	 * tapped.
	 */
	private int type = -1;
	/**
	 * Last chosen row for each popup, indexed by type - 1, with -1 meaning nothing chosen; it is
	 * passed to the popup so the previous choice is marked.
	 */
	private int[] selectId = { -1, -1, -1, -1 };
	/**
	 * Indexed by type - 3 (slot 0 driving years, slot 1 age); 1 means the range was typed in by
	 * hand, so the popup reopens pre-filled with it.
	 */
	private int[] isCustom = { 0, 0 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_resume);
		setTitle(getString(R.string.job_resume));
		// initView must run first because initData uses the button and list views it looks up.
		initView();
		initData();
	}

	private void initView() {
		tab_all = (LinearLayout) findViewById(R.id.tab_all);
		ly_sex = (LinearLayout) findViewById(R.id.ly_sex);
		ly_address = (LinearLayout) findViewById(R.id.ly_address);
		ly_driver_age = (LinearLayout) findViewById(R.id.ly_driver_age);
		ly_age = (LinearLayout) findViewById(R.id.ly_age);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_excp_workPlace = (TextView) findViewById(R.id.tv_excp_workPlace);
		tv_driverAge = (TextView) findViewById(R.id.tv_driverAge);
		tv_age = (TextView) findViewById(R.id.tv_age);
		iv_sex_flag = (ImageView) findViewById(R.id.iv_sex_flag);
		iv_address_flag = (ImageView) findViewById(R.id.iv_address_flag);
		iv_driver_age_flag = (ImageView) findViewById(R.id.iv_driver_age_flag);
		iv_age_flag = (ImageView) findViewById(R.id.iv_age_flag);

		btn_myresume = (Button) findViewById(R.id.btn_myresume);

		ptrlv_job_resume_list = (PullToRefreshListView) findViewById(R.id.ptrlv_job_resume_list);
		ptrlv_job_resume_list.setOnRefreshListener(this);
		ptrlv_job_resume_list.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_job_resume_list.setAdapter(mAdapter);

		ly_sex.setOnClickListener(this);
		ly_address.setOnClickListener(this);
		ly_driver_age.setOnClickListener(this);
		ly_age.setOnClickListener(this);
		// Hidden by default; initData shows it only for some member types.
		btn_myresume.setVisibility(View.GONE);
		btn_myresume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeView(MyResumeActivity.class, null);
			}
		});
	}

	private void initData() {
		getBundleExtra("bundle");
		// Reads the stored member record; its member info supplies the type check below and the
		// ownerId for follow requests.
		MemberEntity memberEntity = (MemberEntity)SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity");
		mMemberInfo = memberEntity.getMemberInfo();
		// the "my resume" button is shown to every member type except 102402
		if(mMemberInfo.getType()!=102402L) {
			btn_myresume.setVisibility(View.VISIBLE);
		}
		mAdapter = new GetJobResumeListAdapter(this, mList);
		mAdapter.setListener(this);
		ptrlv_job_resume_list.setAdapter(mAdapter);
		// Starting the refreshing state makes the first load go through the same refresh path as a
		// user pull.
		ptrlv_job_resume_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
	}

	private void getData() {
		// Later requests rely on the pull-to-refresh indicator instead of the overlay.
		if (isFirstRequest) {
			showLoading(ptrlv_job_resume_list, R.string.loading_data_wait);
		}
		Map<String, String> map_params = new HashMap<String, String>();
		if(jobResumeListBean==null) {
			jobResumeListBean = new GetJobResumeListBean();
		}
		// The page number is set by the pull handlers before this runs; the retry button reuses
		// whatever page is current.
		map_params.put("page", String.valueOf(jobResumeListBean.getPageNo()));
		// Page size is fixed at 10 rows.
		map_params.put("rows", String.valueOf(10));
		if (sex != 0)
			map_params.put("sex", sex + "");
		if (province != 0)
			map_params.put("province", province + "");
		if (city != 0)
			map_params.put("city", city + "");
		if (minDriverAge != 0)
			map_params.put("minDriverAge", minDriverAge + "");
		if (maxDriverAge != 0)
			map_params.put("maxDriverAge", maxDriverAge + "");
		if (minAge != 0)
			map_params.put("minAge", minAge + "");
		if (maxAge != 0)
			map_params.put("maxAge", maxAge + "");

		// The reply is routed back to onSuccess or onFail with the driver-resume request code.
		HttpUtils.getInstance(this).getDriverResume(JSON.toJSONString(map_params), new JSONHttpResponseHandler<GetJobResumeListBean>(this, GetJobResumeListBean.class, ConsWhat.REQUESTCODE_DRIVERRESUME));
	}

	private void getDriverFocus(long resumeId, long driverId) {
		showLoading(ptrlv_job_resume_list, R.string.loading_guanzhu_info);
		Map<String, Object> map_params = new HashMap<String, Object>();
		map_params.put("resumeId", resumeId);
		map_params.put("driverId", driverId);
		// ownerId is added only when member info has been loaded.
		if (mMemberInfo != null)
			map_params.put("ownerId", mMemberInfo.getId());
		HttpUtils.getInstance(this).driverApplyFocus(JSON.toJSONString(map_params), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_DRIVERFOCUS));
	}

	@Override
	public void onSuccess(int what, int statusCode, BaseBean entity) {
		super.onSuccess(what, statusCode, entity);
		switch (what) {
		case ConsWhat.REQUESTCODE_DRIVERRESUME:
			restoreView(ptrlv_job_resume_list);
			ptrlv_job_resume_list.onRefreshCompleteDelayMillis();
			isFirstRequest = false;
			jobResumeListBean = (GetJobResumeListBean) entity;

			// Page 1 replaces the list and any other page appends; for example, pulling up from
			// page 1 requests page 2 and adds its rows below the first 10.
			if (jobResumeListBean.getPageNo() == 1) {
				mList.clear();
			}
			for (GetJobResumeBean bean : jobResumeListBean.getRows()) {
				// Each row's city code is looked up in the local address database so the adapter
				// can show a city name.
				CityDBBean cityDBBean = AddressDB.getInstance(this).getCityInfoByCityCode(bean.getCity());
				bean.setCityName(cityDBBean.getCityname());
				mList.add(bean);
			}

			mAdapter.notifyDataSetChanged();
			break;
		case ConsWhat.REQUESTCODE_DRIVERFOCUS:
			restoreView(ptrlv_job_resume_list);
			// After a follow request the list is reloaded so the rows reflect the new follow
			// state.
			ptrlv_job_resume_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
			ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
			EBSApplication.showToast(dataBean.getResultInfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int statusCode, AppException ex) {
		super.onFail(what, statusCode, ex);
		switch (what) {
		case ConsWhat.REQUESTCODE_DRIVERRESUME:
			restoreView(ptrlv_job_resume_list);
			// getData always creates this object before a request, so it is not null here.
			if (jobResumeListBean.getPageNo() == 1) {
				// A failed first page replaces the list with an error view whose retry button
				// requests the same page again.
				showErrorView(ptrlv_job_resume_list, R.string.retry_err, R.string.retry, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getData();
					}
				});
			
			} else {
				// The page number was raised before the request, so it is rolled back; for
				// example, a failed load of page 3 leaves pageNo at 2, and the next pull-up asks
				// for page 3 again.
				jobResumeListBean.setPageNo(jobResumeListBean.getPageNo() - 1);
				ptrlv_job_resume_list.onRefreshCompleteDelayMillis();
				// The toast appears only for a zero or negative status code.
				if (statusCode <= 0) {
					EBSApplication.showToast(R.string.retry_err);
				}
			}
			break;
		case ConsWhat.REQUESTCODE_DRIVERFOCUS:
			restoreView(ptrlv_job_resume_list);
			EBSApplication.showToast(ex.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ly_sex: // 性别
			type = 1;
			// The previous choice for this popup is passed in so it is shown as selected.
			window = new ViewPopupWindow(this, Arrays.asList(this.getResources().getStringArray(R.array.job_title_1)), -1, selectId[type - 1]);
			window.setOnClickLis(this);
			window.show(tab_all, true);
			iv_sex_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
			break;
		case R.id.ly_address: // 地址

			type = 2;
			// The city popup is built from the province list and starts at the application's
			// current city.
			citywindow = new CityPopupWindow(this, ToolUtils.getProvinceList(), -1);
			citywindow.setCityDBBean(EBSApplication.getInstance().getCityBean());
			citywindow.setPopCityOnClickListener(this);
			citywindow.show(tab_all, true);
			iv_address_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
			break;
		case R.id.ly_driver_age: // 驾龄

			type = 3;
			window = new ViewPopupWindow(this, Arrays.asList(this.getResources().getStringArray(R.array.job_title_2)), -1, selectId[type - 1]);
			window.setAddView(true);
			window.setOnClickLis(this);
			// Slot 0 is the driving-years flag; a hand-typed range is put back into the popup's
			// input fields.
			if (isCustom[type - 3] == 1) {
				window.setAddViewData(minDriverAge, maxDriverAge);
			}
			window.show(tab_all, true);
			iv_driver_age_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
			break;
		case R.id.ly_age: // 年龄
			type = 4;
			window = new ViewPopupWindow(this, Arrays.asList(this.getResources().getStringArray(R.array.job_title_3)), -1, selectId[type - 1]);
			window.setAddView(true);
			window.setOnClickLis(this);
			// Slot 1 is the age flag, used the same way as slot 0 for driving years.
			if (isCustom[type - 3] == 1) {
				window.setAddViewData(minAge, maxAge);
			}
			window.show(tab_all, true);
			iv_age_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
			break;
		case R.id.btn_cancel: // 取消
			dialog.show();
			break;
		case R.id.btn_sure: // 确定
			EBSApplication.showToast(dialog.getInterviewTime() + "-" + dialog.getContact() + "-" + dialog.getContactPhone() + "_" + dialog.getContactAddress());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCityClick(CityDBBean cityDBBean) {
		iv_address_flag.setImageResource(R.drawable.icon_sanjiao);
		// A null choice leaves the filters unchanged and the popup open.
		if (cityDBBean != null) {
			province = cityDBBean.getProvinceCode();
			// Province code 0 stands for "all", so the city filter is cleared as well and neither
			// is sent.
			if (province != 0) {
				city = Integer.parseInt(cityDBBean.getCityCode()); 
				city = Integer.parseInt(cityDBBean.getCityCode());
				tv_excp_workPlace.setText(cityDBBean.getProvinceName() + "" + cityDBBean.getCityname());
				tv_excp_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
			} else {
				city = 0;
				tv_excp_workPlace.setText("全部");
				tv_excp_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
			}
			citywindow.dismiss();
			// Any real choice reloads the list from page 1 with the new filter.
			ptrlv_job_resume_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
		}
	}

	@Override
	public void onItemClick(int position) {
		// Position -1 means the popup closed without a choice: only the arrow is reset, and the
		// filters and list stay as they were.
		if (position == -1) {
			switch (type) {
			case 1:
				iv_sex_flag.setImageResource(R.drawable.icon_sanjiao);
				break;
			case 3:
				iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);
				break;
			case 4:
				iv_age_flag.setImageResource(R.drawable.icon_sanjiao);
				break;

			}
		} else {
			switch (type) {
			case 1:
				selectId[type - 1] = position;
				iv_sex_flag.setImageResource(R.drawable.icon_sanjiao);
				// The row index is used as the sex value: 0 is "all" and is left out of the
				// request, 1 and 2 match the labels set below.
				sex = position;
				if (position == 0) {
					tv_state.setText("全部");
				} else {
					tv_state.setText(position == 1 ? "男" : "女");
				}
				tv_state.setTextColor(getResources().getColor(R.color.title_blue_press));
				break;
			case 3:
				// Picking a preset row clears the hand-typed flag, so the popup no longer
				// pre-fills the custom range.
				isCustom[type - 3] = 0;
				selectId[type - 1] = position;
				iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);
				String[] driverAges = this.getResources().getStringArray(R.array.job_title_2_1);
				// Entries in this array are "min:max" pairs aligned by index with the label array;
				// an entry of the form "3:5" would give min 3 and max 5.
				String[] driverAgeRange = driverAges[position].split(":");
				minDriverAge = Integer.parseInt(driverAgeRange[0]);
				maxDriverAge = Integer.parseInt(driverAgeRange[1]);
				tv_driverAge.setText(this.getResources().getStringArray(R.array.job_title_2)[position]);
				tv_driverAge.setTextColor(getResources().getColor(R.color.title_blue_press));
				break;
			case 4:
				isCustom[type - 3] = 0;
				selectId[type - 1] = position;
				iv_age_flag.setImageResource(R.drawable.icon_sanjiao);
				String[] ages = this.getResources().getStringArray(R.array.job_title_3_1);
				String[] ageRange = ages[position].split(":");
				minAge = Integer.parseInt(ageRange[0]);
				maxAge = Integer.parseInt(ageRange[1]);
				tv_age.setText(this.getResources().getStringArray(R.array.job_title_3)[position]);
				tv_age.setTextColor(getResources().getColor(R.color.title_blue_press));
				break;

			}
			// Only a real choice closes the popup and reloads the list.
			window.dismiss();
			ptrlv_job_resume_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
		}
	}

	@Override
	public void viewOnClickListener(String num1, String num2) {
		// The two typed numbers are swapped if needed so min is never above max; for example, "10"
		// and "3" become min 3, max 10. Input that is not a number throws from parseInt.
		if(Integer.parseInt(num1)>Integer.parseInt(num2)) {
			String num = num1;
			num1 = num2;
			num2 = num;
		}
		switch (type) {
		case 3:
			// Marks the range as hand-typed so reopening this popup pre-fills it.
			isCustom[type - 3] = 1;
			iv_driver_age_flag.setImageResource(R.drawable.icon_sanjiao);

			minDriverAge = Integer.parseInt(num1);
			maxDriverAge = Integer.parseInt(num2);
			tv_driverAge.setText(num1 + "年-" + num2 + "年");
			tv_driverAge.setTextColor(getResources().getColor(R.color.title_blue_press));
			break;
		case 4:
			isCustom[type - 3] = 1;
			iv_age_flag.setImageResource(R.drawable.icon_sanjiao);

			minAge = Integer.parseInt(num1);
			maxAge = Integer.parseInt(num2);
			tv_age.setText(num1 + "岁-" + num2 + "岁");
			tv_age.setTextColor(getResources().getColor(R.color.title_blue_press));
			break;
		default:
			break;
		}

		// Both custom ranges end by closing the popup and reloading from page 1.
		window.dismiss();
		ptrlv_job_resume_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
	}

	@Override
	public void itemClickListener(int viewId, GetJobResumeBean bean) {
		switch (viewId) {
		// Tapping a row opens the resume screen with an origin marker, the driver and resume ids,
		// and the header image URL.
		case R.id.ll_getJob_item:
			Bundle bu = new Bundle();
			bu.putString("Where_are_from", "OwnerLook");
			bu.putLong("driverId", bean.getDriverId());
			bu.putLong("id", bean.getId());
			bu.putString("driverHeaderUrl", bean.getHeaderUrl());
			changeView(MyResumeActivity.class, bu);
			break;
		case R.id.ly_attention:
			// Tapping the follow area sends a follow request for this resume and driver.
			getDriverFocus(bean.getId(), bean.getDriverId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// This can run before any reply has arrived, so the page holder is created when missing.
		if(jobResumeListBean==null) {
			jobResumeListBean = new GetJobResumeListBean();
		}
		// Resetting to page 1 is what makes onSuccess clear the old rows before adding new ones.
		jobResumeListBean.setPageNo(1);
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (jobResumeListBean != null) {
			// totalPage comes from the last reply; for example, with pageNo 2 and totalPage 2 no
			// request is sent and the user is told there is no more data.
			if (jobResumeListBean.getPageNo() < jobResumeListBean.getTotalPage()) {
				// The page number is raised before the request; onFail lowers it again if the load
				// fails.
				jobResumeListBean.setPageNo(jobResumeListBean.getPageNo() + 1);
				getData();
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_job_resume_list.onRefreshCompleteDelayMillis();
			}
		}
	}
}
