/*
 * Menu screen with three entries that open the job resume screen, the owner's recruitment list and
 * the resume management screen. The member info from the launching bundle is forwarded to the
 * first two of these screens.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.MemberBean;

/**
 * 招聘管理 页
 */
public class RecruitManagerActivity extends BaseActivity{
	private TextView tv_job_resume;//求职简历
	private TextView tv_my_recruit;//我的招聘
	private TextView tv_recruit_manager;//简历管理
	private MemberBean mMemberInfo; //传过来的个人基本信息实体类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruit_manager);
		setTitle(getString(R.string.recruit_manager));
		initView();
		initData();
		
	}
	/**初始化view**/
	private void initView(){
		tv_job_resume = (TextView) findViewById(R.id.tv_job_resume);//求职简历
		tv_my_recruit = (TextView) findViewById(R.id.tv_my_recruit);//我的招聘
		tv_recruit_manager = (TextView) findViewById(R.id.tv_recruit_manager);//简历管理
		
		// The activity handles all three clicks itself in onClick, which first passes each click
		// to BaseActivity.
		tv_job_resume.setOnClickListener(this);
		tv_my_recruit.setOnClickListener(this);
		tv_recruit_manager.setOnClickListener(this);
	}
	/**初始化数据**/
	private void initData(){
		Bundle bundle = getBundleExtra("bundle");
		if(null != bundle){
			// mMemberInfo stays null when no bundle was passed, and that null is then forwarded to
			// the next screens.
			mMemberInfo = (MemberBean)bundle.getSerializable(MemberBean.class.getName());
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_job_resume://个人简历设置
			Bundle bu1 = new Bundle();
			bu1.putSerializable(MemberBean.class.getName(), mMemberInfo);
			changeView(JobResumeActivity.class, bu1);
			break;
		case R.id.tv_my_recruit://我的招聘
			Bundle bu2 = new Bundle();
			bu2.putSerializable(MemberBean.class.getName(), mMemberInfo);
			changeView(MyJobAcityity.class, bu2);
			break;
		case R.id.tv_recruit_manager://简历管理
			Bundle bu3 = new Bundle();
			// Resume management gets no member info, only a marker string naming this screen as
			// the caller.
			bu3.putString("Where_are_from", "RecruitManagerActivity");
			changeView(MyResumeManagementActivity.class, bu3);
			break;

		default:
			break;
		}
	}
}
