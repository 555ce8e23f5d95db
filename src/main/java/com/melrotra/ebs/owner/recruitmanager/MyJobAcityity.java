/*
 * Shows the owner's posted recruitments in a pull-to-refresh list, fetched ten rows per page.
 * Pull-down resets the page number to 1 and pull-up advances it, and both call getData, whose
 * response arrives in onSuccess or onFail under REQUESTCODE_PUBLISHOWNERHIRING. jobListBean holds
 * the shared paging state, and each successful response replaces it, so the next page number and
 * the total page count come from the server. When the post-job screen or the job detail screen
 * returns RESULT_OK with non-null data, the list is put back into refreshing state.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MyJobAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.owner.MyJobBean;
import com.melrotra.ebs.bean.owner.MyJobListBean;
import com.melrotra.ebs.driver.PostDetailActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的招聘 界面
 */
public class MyJobAcityity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, MyJobAdapter.MyClickListener {
	/**
	 * Request codes passed to changeViewForResult; onActivityResult uses them to tell a return
	 * from the post-job screen (ISSUE) from a return from the job detail screen (DELETE).
	 */
	public static final int ISSUE = 1;
	public static final int DELETE = 2;
	private CircleImageView iv_photo;
	private PullToRefreshListView ptrlv_listview;
	private Button post_job;
	private MyJobAdapter mAdapter;
	/**
	 * Holds the page number to request and, after a response, the server's paging values; it stays
	 * null until a pull-down or getData creates it.
	 */
	private MyJobListBean jobListBean;// 我的工作类
	private List<MyJobBean> list = new ArrayList<MyJobBean>();// 工作详情列表
	// 初始化参数
	private boolean isFirstRequest = true;
	/**
	 * Read from SerializableInterface storage in initData rather than from the intent, then
	 * forwarded to the post-job screen.
	 */
	private MemberBean mMemberInfo;// 传过来的个人基本信息实体类
	/**
	 * Extra key under which itemListener passes the selected job's id to PostDetailActivity.
	 */
	public static final String KEY = "longID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_job);
		setTitle("我的招聘");
		initView();
		initData();
	}

	/** 初始化view **/
	private void initView() {
		iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
		post_job = (Button) findViewById(R.id.post_job);
		ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);

		post_job.setOnClickListener(this);
	}

	/** 初始化数据 **/
	private void initData() {
		getBundleExtra("bundle");
		// 获取个人基本信息
		MemberEntity entity = (MemberEntity) SerializableInterface.getObject(
				this, MemberEntity.class.getName());
		// entity is cast and dereferenced without a check, so a MemberEntity must already be
		// stored under its class name before this screen opens.
		mMemberInfo = entity.getMemberInfo();
		// 异步加载图片放入View中，第二个 参数并非等同于ImageView的src
		ImageLoader.getInstance().displayImage(mMemberInfo.getHeadImageUrl(),
				iv_photo, getImageShowOptions());
		// The adapter shares the list instance, so onSuccess edits list in place and then only has
		// to call notifyDataSetChanged.
		mAdapter = new MyJobAdapter(this, list);
		mAdapter.setMyClickListener(this); // 设置mAdapter的回调
		ptrlv_listview.setAdapter(mAdapter);
		// BOTH enables the pull-down callback (reload from page 1) and the pull-up callback (next
		// page).
		ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_listview.setOnRefreshListener(this);
		// getData is not called directly here; requests go out only from the refresh callbacks and
		// the error view's retry button.
		ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
	}

	/** 获取网络数据 **/
	private void getData() {
		// The full loading view appears only until the first success clears isFirstRequest; later
		// loads rely on the pull animation alone.
		if (isFirstRequest) {
			showLoading(ptrlv_listview, R.string.loading_data_wait);
		}
		Map<String, String> map_params = new HashMap<String, String>();
		// 初始化列表对象
		if (null == jobListBean) {
			jobListBean = new MyJobListBean();
		}
		// Sends the page number held in jobListBean together with a fixed page size of 10.
		map_params.put("page", String.valueOf(jobListBean.getPageNo()));
		map_params.put("rows", String.valueOf(10));
		HttpUtils.getInstance(this)
				.ownerHiring(
						JSON.toJSONString(map_params),
						new JSONHttpResponseHandler<MyJobListBean>(this,
								MyJobListBean.class,
								ConsWhat.REQUESTCODE_PUBLISHOWNERHIRING));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean baseBean) {
		super.onSuccess(what, status, baseBean);
		switch (what) {
		case ConsWhat.REQUESTCODE_PUBLISHOWNERHIRING:
			//复位界面消息和载入框
			restoreView(ptrlv_listview);//复位界面布局
			ptrlv_listview.onRefreshCompleteDelayMillis();//复位下拉和加载状态，并关闭动画
			isFirstRequest = false;
			// The response replaces the paging bean, so its pageNo and totalPage drive the next
			// pull-up.
			jobListBean = (MyJobListBean) baseBean;
			// Page 1 means a fresh load, so the old rows are dropped first; later pages are
			// appended after them.
			if (jobListBean.getPageNo() == 1) {
				list.clear();
			}
			list.addAll(jobListBean.getRows());
			mAdapter.notifyDataSetChanged();//适配器刷新
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException e) {
		super.onFail(what, status, e);
		switch (what) {
		case ConsWhat.REQUESTCODE_PUBLISHOWNERHIRING://判断网络失败的方式
			
			// jobListBean is non-null here because getData creates it before sending. A failed
			// first page shows an error view whose retry button sends the same page-1 request
			// again.
			if (jobListBean.getPageNo() == 1) {
				showErrorView(ptrlv_listview, R.string.retry_err, R.string.retry,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getData();
							}
						});
			} else {
				// A failed later page undoes the increment made in onPullUpToRefresh: a failed
				// request for page 3 leaves pageNo at 2, so the next pull-up asks for page 3
				// again.
				jobListBean.setPageNo(jobListBean.getPageNo() - 1);
				ptrlv_listview.onRefreshCompleteDelayMillis();//复位下滑加载状态
				// The toast is shown only when status is zero or below.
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
		// Opens the post-job screen with the member info; a RESULT_OK return reloads the list.
		case R.id.post_job:// 点击加号跳转到发布招聘详情
			Bundle bu = new Bundle();
			bu.putSerializable(MemberBean.class.getName(), mMemberInfo);
			changeViewForResult(IssueJobActivity.class, bu, ISSUE);
			break;

		default:
			break;
		}
	}

	/***列表项的监视器 回调 ***/
	@Override
	public void itemListener(int viewId, int position) {
		Bundle bundle = new Bundle();
		// position indexes list directly, so it must match the adapter's rows.
		bundle.putLong(KEY, list.get(position).getId());
		// 进入详情页面
		changeViewForResult(PostDetailActivity.class, bundle, DELETE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent is ignored even when resultCode is RESULT_OK.
		if (null != data) {
			switch (requestCode) {
			case ISSUE:// 招聘发布界面
				if (Activity.RESULT_OK == resultCode) {
					ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
				}
				break;
			case DELETE:// 删除招聘详情页面
				if (Activity.RESULT_OK == resultCode) {
					ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
				}
				break;
			}
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Covers a pull-down that happens before getData has created the bean.
		if (null == jobListBean) {
			jobListBean = new MyJobListBean();
		}
		jobListBean.setPageNo(1);//下拉刷新则复位请求页索引值
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Does nothing before any page bean exists. With pageNo 2 and totalPage 3 it requests page
		// 3; at pageNo 3 it shows the no-more-data toast and ends the pull state instead.
		if (null != jobListBean) {
			if (jobListBean.getPageNo() < jobListBean.getTotalPage()) {
				jobListBean.setPageNo(jobListBean.getPageNo() + 1);
				getData();//每次下滑加载则页码值增
			} else {
				EBSApplication.showToast(R.string.no_more_data);
				ptrlv_listview.onRefreshCompleteDelayMillis();//复位下拉加载视图状态，且关闭加载消息
			}

		}
	}
}
