/*
 * Shows a paged list of recruitment postings from the server, filtered by a salary range and a
 * province/city choice, and opens a posting's detail screen on tap. The filter state lives in
 * fields (salaryMin, salaryMax, province, city, pageNo) that getRecruitInfo reads each time it
 * builds a request, though its own province and city parameters decide the place filter. Pull-down
 * empties mlist and asks for page 1, and pull-up asks for the next page while pageNo is below the
 * last non-empty response's page total. onSuccess appends rows to mlist and redraws, while onFail
 * shows a retry view on page 1 or rolls pageNo back on later pages. The two buttons check the
 * stored member's type before opening screens meant for owners.
 */
package com.melrotra.ebs.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.RecruitInfoBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.owner.recruitmanager.MyJobAcityity;
import com.melrotra.ebs.owner.recruitmanager.MyResumeManagementActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.BasePopupWindow;
import com.melrotra.ebs.widget.CityPopupWindow;
import com.melrotra.ebs.widget.NormalPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click, item click, pull-to-refresh and city-picker listener, so the
 * widgets wired in initView drive all the callbacks below.
 */
public class RecruitmentInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, NormalPopupWindow.PopOnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CityPopupWindow.PopCityOnClickListener {
	private PullToRefreshListView ptrlv_recruit_list; // 通用的下拉刷新控件
	private LinearLayout llayout_salary, llayout_work_place, llayout_top_tab; // 横向布局，薪资、工作地点按钮
	private TextView tv_salary, tv_workPlace; // 薪资、工作地点
	private Button btn_myrecruitment, btn_employinfo;// 我的招聘，招聘信息
	private RecruitInfoEntity mEntity; // 列表实体类数据
	private RecruitInfoAdapter adapter; // 招聘信息适配器
	private PopupWindowBlueTxt window; // 蓝色选择薪资的弹出框
	private ImageView iv_salary_flag, iv_work_place_flag; // 薪资、工作地点箭头
	
	private CityPopupWindow citywindow;

	/**
	 * Page number starting at 1 and sent as "page"; pull-up raises it before requesting and onFail
	 * lowers it again, so after a failed load it points back to the last page that loaded.
	 */
	private int pageNo = 1;
	/**
	 * Only the first request shows the full loading view; onSuccess clears this, so later loads
	 * rely on the list's own refresh indicator.
	 */
	private boolean isFirstRequest = true;
	private List<RecruitInfoBean> mlist;
	/**
	 * Index of the chosen salary entry, -1 until one is picked; handed to each new salary popup.
	 */
	private int checkdeId = -1;
	/**
	 * Both bounds stay 0 until a salary entry is picked, and a bound of 0 is left out of the
	 * request.
	 */
	private int salaryMax;
	private int salaryMin;
	private MemberBean mMemberInfo;
	/**
	 * Place filter used by refreshes and retries; 0 means no filter, which is also what
	 * onCityClick sets for the all-regions choice.
	 */
	private int province;
	private int city;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enploy_info);
		setTitle(getString(R.string.recruit_info));
		initView();
		initData();
	}

	private void initView() {
		ptrlv_recruit_list = (PullToRefreshListView) findViewById(R.id.ptrlv_recruit_list);
		llayout_salary = (LinearLayout) findViewById(R.id.llayout_salary);
		llayout_work_place = (LinearLayout) findViewById(R.id.llayout_work_place);
		llayout_top_tab = (LinearLayout) findViewById(R.id.llayout_top_tab);

		tv_salary = (TextView) findViewById(R.id.tv_salary);
		tv_workPlace = (TextView) findViewById(R.id.tv_workPlace);
		btn_myrecruitment = (Button) findViewById(R.id.btn_myrecruitment);
		btn_employinfo = (Button) findViewById(R.id.btn_employinfo);

		iv_salary_flag = (ImageView) findViewById(R.id.iv_salary_flag);
		iv_work_place_flag = (ImageView) findViewById(R.id.iv_work_place_flag);

		// 设置点击监听
		llayout_salary.setOnClickListener(this);
		llayout_work_place.setOnClickListener(this);
		ptrlv_recruit_list.setOnItemClickListener(this);
		ptrlv_recruit_list.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_recruit_list.setOnRefreshListener(this);
		// mEntity starts as an empty entity rather than null, so onPullUpToRefresh reads a page
		// total from it until a response with rows replaces it.
		mEntity = new RecruitInfoEntity();
		mlist = new ArrayList<RecruitInfoBean>();
		// initData replaces this adapter with one backed by mlist; onSuccess updates whatever the
		// adapter field holds when it runs.
		adapter = new RecruitInfoAdapter(this, null);
		ptrlv_recruit_list.setAdapter(adapter);
		// The first load passes 0, 0, so no place filter is sent, and the salary fields are still
		// 0.
		getRecruitInfo(0, 0);

		// The member record is read once here, and both button handlers below test this copy's
		// type.
		mMemberInfo = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
		// 我的招聘点击监听的进行用户标识验证，如果为车主可以跳转，否则不能跳转
		btn_myrecruitment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 102402：车主，102403：司机
				if (mMemberInfo.getType() == 102402L) {
					changeView(MyJobAcityity.class, null);
				} else if (mMemberInfo.getType() == 102403L) {
					showToast("您目前是司机");
				} else {
					showToast("赶紧去车主认证吧！");
				}
			}
		});
		// 招聘信息点击监听的进行用户标识验证，如果为车主可以跳转，否则不能跳转
		btn_employinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMemberInfo.getType() == 102402L) {
					changeView(MyResumeManagementActivity.class, null);// 跳转到简历管理
				} else if (mMemberInfo.getType() == 102403L) {
					showToast("您目前是司机");
				} else {
					showToast("赶紧去车主认证吧！");
				}
			}
		});
	}

	/**
	 * 访问联网获取数据
	 */
	private void getRecruitInfo(int province, int city) {
		if (isFirstRequest) {
			showLoading(ptrlv_recruit_list, R.string.loading_data_wait);
		}
		// Each page holds 10 rows; rows and page go in as strings.
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("rows", String.valueOf(10));
		mapParam.put("page", String.valueOf(pageNo));

		// These parameters shadow the fields of the same name; a zero code leaves its key out, so
		// province 0 with city 0 asks for every region.
		if (province != 0) {
			mapParam.put("province", province);
		}
		if (city != 0) {
			mapParam.put("city", city);
		}
		
		// 判断有开始最小薪资和最大薪资才传值
		if (salaryMin != 0) {
			// Salary bounds are sent as strings, unlike the province and city codes, which go in
			// as numbers.
			mapParam.put("salaryMin", salaryMin + "");
		}
		if (salaryMax != 0) {
			mapParam.put("salaryMax", salaryMax + "");
		}

		// The map is sent as a JSON string; the handler parses the reply as a RecruitInfoEntity
		// and tags it with REQUESTCODE_GETRECRUITINFO, the code onFail switches on.
		HttpUtils.getInstance(this).getHiringInfo(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<RecruitInfoEntity>(this, RecruitInfoEntity.class, ConsWhat.REQUESTCODE_GETRECRUITINFO));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		// Responses that arrive while the screen is closing are dropped before any view is
		// touched.
		if (isFinishing()) {
			return;
		}
		// Takes down the loading or error view and ends the pull indicator before the rows are
		// shown.
		restoreView(ptrlv_recruit_list);
		ptrlv_recruit_list.onRefreshCompleteDelayMillis();
		isFirstRequest = false;
		RecruitInfoEntity recruitInfoEntity = (RecruitInfoEntity) entity;
		List<RecruitInfoBean> recruitInfoBeanList = recruitInfoEntity.getRows();
		// An empty page does not change mEntity. mEntity keeps the page totals of the last
		// non-empty response.
		if (recruitInfoBeanList.size() > 0) {
			// Rows are appended, so page 2 lands after page 1; only onPullDownToRefresh empties
			// mlist.
			mlist.addAll(recruitInfoBeanList);
			mEntity = recruitInfoEntity;
		}
		adapter.upDataList(mlist);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
		
		if (isFinishing()) {
			return;
		}
		switch (what) {
			case ConsWhat.REQUESTCODE_GETRECRUITINFO:
				// This uses the pageNo field. On page 1 a full error view replaces the list, and its
				// retry keeps the place filter and the salary bounds.
				if (pageNo == 1) {
					showErrorView(ptrlv_recruit_list, R.string.retry_err, R.string.retry, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							getRecruitInfo(province, city);
						}
					});
				} else {
					// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
					// same page again; a failure on page 3 leaves pageNo at 2.
					pageNo--;
					ptrlv_recruit_list.onRefreshCompleteDelayMillis();
					// A toast appears only when status is zero or negative; any other status just
					// ends the indicator.
					if (status <= 0) {
						EBSApplication.showToast(R.string.retry_err);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.llayout_salary: // 薪资
				// A new popup is built on every tap, and checkdeId carries the last choice into
				// it.
				window = new PopupWindowBlueTxt(this, getResources().getStringArray(R.array.salary), -1, checkdeId);
				window.show(llayout_top_tab, false);
				iv_salary_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
				window.setPopOnClickListener(new BasePopupWindow.PopOnListener() {
					
					@Override
					public void onClick(int position, String itemString) {
						checkdeId = position;
						// salary_1 must hold one "min:max" entry per label in salary at the same
						// index; an entry such as "2000:5000" gives salaryMin 2000 and salaryMax
						// 5000, and a side of 0 is then left out of the request.
						String[] salary = getResources().getStringArray(R.array.salary_1);
						String[] salaryRange = salary[position].split(":");
						salaryMin = Integer.parseInt(salaryRange[0]);
						salaryMax = Integer.parseInt(salaryRange[1]);
						tv_salary.setText(getResources().getStringArray(R.array.salary)[position]);
						tv_salary.setTextColor(getResources().getColor(R.color.title_blue_press));
						window.dismiss();
						// Puts the list into its refreshing state once both bounds are stored, so
						// the next getRecruitInfo sends them.
						ptrlv_recruit_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
					}
					
					@Override
					public void onDismiss() {
						iv_salary_flag.setImageResource(R.drawable.icon_sanjiao);
					}
				});
				break;
			
			case R.id.llayout_work_place: // 工作地点
				// The popup gets the province list and the app's city data, and the choice comes
				// back through onCityClick.
				citywindow = new CityPopupWindow(this, ToolUtils.getProvinceList(), -1);
				citywindow.setCityDBBean(EBSApplication.getInstance().getCityBean());
				citywindow.setPopCityOnClickListener(this);
				citywindow.show(llayout_work_place, true);
				iv_work_place_flag.setImageResource(R.drawable.icon_jiantou2_press_up);
				break;
		}
	}

	// 初始化数据
	private void initData() {
		// Swaps in an adapter over mlist, the same list that onSuccess fills and onItemClick
		// reads.
		adapter = new RecruitInfoAdapter(this, mlist);
		ptrlv_recruit_list.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The row position is one ahead of mlist, so the first row, at position 1, maps to
		// mlist.get(0).
		bundle.putSerializable(RecruitInfoBean.KEY, mlist.get(position - 1));// 跳转到详情界面
		changeView(PostDetailActivity.class, bundle);
	}

	@Override
	public void onClick(int position) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing before the request means a failed page-1 load leaves an empty list behind the
		// error view.
		mlist.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		getRecruitInfo(province, city);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mEntity != null) {
			// With 3 pages in total, pulls at pageNo 1 and 2 request pages 2 and 3, and a pull at
			// 3 only shows the no-more-data toast and ends the indicator.
			if (pageNo < mEntity.getTotalPage()) {
				pageNo++;
				getRecruitInfo(province, city);
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_recruit_list.onRefreshCompleteDelayMillis();
			}
		}
	}

	@Override
	public void onCityClick(CityDBBean cityDBBean) {
		citywindow.dismiss();
		iv_work_place_flag.setImageResource(R.drawable.icon_sanjiao);
		// A null choice only closes the popup and keeps the current place filter.
		if (cityDBBean != null) {
			province = cityDBBean.getProvinceCode();
			// Province 0 is the all-regions choice, so city is reset too and neither code is sent.
			if (province == 0) {
				city = 0;
				tv_workPlace.setText("全部");
				tv_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
			} else {
				// City codes come as text and must parse as an int.
				city = Integer.parseInt(cityDBBean.getCityCode());
				tv_workPlace.setText(cityDBBean.getProvinceName() + cityDBBean.getCityname());
				tv_workPlace.setTextColor(getResources().getColor(R.color.title_blue_press));
			}
			ptrlv_recruit_list.setRefreshing(PullToRefreshBase.State.REFRESHING);
		}
	}
}
