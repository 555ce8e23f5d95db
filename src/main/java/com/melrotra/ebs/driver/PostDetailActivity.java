/*
 * Shows the details of one recruitment post and lets a driver apply to it, or lets the post's
 * owner delete it. initView binds views, then initData reads the "bundle" extra to get the post id
 * and decide owner mode, and then requests the detail asynchronously. The reply fills the fields
 * and keeps the bean, which applyJob later needs for the owner id. Success and failure for all
 * three requests (detail, apply, delete) come back through onSuccess and onFail, dispatched on the
 * ConsWhat code passed to each handler.
 */
package com.melrotra.ebs.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.RecruitInfoBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.dialog.DcDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 招聘详情
 */
public class PostDetailActivity extends BaseActivity {

	private RecruitInfoBean recruitInfoBean;
	private TextView tv_post_describe, tv_car_describe, tv_company_name, tv_contact_people, tv_contact_phone, tv_contact_address, tv_license_demand, tv_money, tv_recruit_num, tv_work_position;
	private Button btn_applyFor, btn_delete;
	private PostDetailBean postDetailBean;
	/**
	 * Post id sent with the detail and delete requests; it comes from "longID" or from the passed
	 * RecruitInfoBean, which wins when both are present.
	 */
	private long id;
	private MemberBean mMember;
	/**
	 * Set only when a non-zero "longID" extra is passed; it swaps the apply button for the delete
	 * button.
	 */
	private boolean isOwner = false;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
		setTitle(getString(R.string.post_details));
		initView();
		initData();
	}

	private void initView() {
		tv_post_describe = (TextView) findViewById(R.id.tv_post_describe);
		tv_car_describe = (TextView) findViewById(R.id.tv_car_describe);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_contact_people = (TextView) findViewById(R.id.tv_contact_people);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
		tv_license_demand = (TextView) findViewById(R.id.tv_license_demand);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_recruit_num = (TextView) findViewById(R.id.tv_recruit_num);
		tv_work_position = (TextView) findViewById(R.id.tv_work_position);
		btn_applyFor = (Button) findViewById(R.id.btn_applyFor);
		btn_delete = (Button) findViewById(R.id.btn_delete);
		scrollView= (ScrollView) findViewById(R.id.scrollView);
		btn_applyFor.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			recruitInfoBean = (RecruitInfoBean) bundle.getSerializable(RecruitInfoBean.KEY);
			id = bundle.getLong("longID", 0);
			// A zero or missing "longID" keeps the screen in applicant mode.
			if (id != 0) {
				isOwner = true;
			}
			if (recruitInfoBean != null) {
				id = recruitInfoBean.getId();
			}
		}
		if (isOwner) {
			btn_applyFor.setVisibility(View.GONE);
			btn_delete.setVisibility(View.VISIBLE);
		}
		getRecruitInfo();
	}

	private void getRecruitInfo() {

		showLoading(scrollView, R.string.delete_info);
		Map<String, Object> mapParam = new HashMap<>();
		mapParam.put("id", id);
		HttpUtils.getInstance(this).getHiringInfoDetail(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<PostDetailBean>(this, PostDetailBean.class, ConsWhat.REQUESTCODE_GETRECRUITINFODETAIL));
	}

	private void applyJob() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParam = new HashMap<>();
		// Needs both the RecruitInfoBean from the intent and the loaded detail bean; the apply
		// button is reachable only in applicant mode.
		mapParam.put("ownerHiringId", recruitInfoBean.getId());
		mapParam.put("ownerId", postDetailBean.getOwnerId());
		HttpUtils.getInstance(this).applyJob(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_APPLYJOB));
	}

	private void delete() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> mapParam = new HashMap<>();
		mapParam.put("hiringId", id);
		HttpUtils.getInstance(this).ownerHiringdelete(JSON.toJSONString(mapParam),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_OWNERHIRINGDELETE));
	}

	private void setData(PostDetailBean bean) {
		postDetailBean = bean;
		tv_post_describe.setText(bean.getJobInfo());
		tv_car_describe.setText(bean.getDriveCarDesc());
		tv_company_name.setText(bean.getHiringAddress());
		tv_contact_people.setText(bean.getLinkman());
		tv_contact_phone.setText(bean.getPhone());
		tv_contact_address.setText(bean.getContactAddress());
		tv_license_demand.setText(bean.getDriverLicenseRequirement());

		// Salary text: with min 5000 and max 0 or null it shows "5000以上"; with min 0 or null and
		// max 8000 it shows "8000以下"; with 5000 and 8000 it shows "5000-8000".
		if ((bean.getSalaryMax() == null || bean.getSalaryMax() == 0)) {
			tv_money.setText(bean.getSalaryMin() + "以上");
		} else if ((bean.getSalaryMin() == null || bean.getSalaryMin() == 0)) {
			tv_money.setText(bean.getSalaryMax() + "以下");
		} else if (bean.getSalaryMax() != 0 && bean.getSalaryMin() != 0) {
			tv_money.setText(bean.getSalaryMin() + "-" + bean.getSalaryMax());
		}

		tv_recruit_num.setText(bean.getHiringNumber() + "");
		// Province and city are joined without a separator.
		tv_work_position.setText(bean.getProvince() + bean.getCity());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_applyFor:
			// Applying requires a logged-in, verified member taken from the serialized
			// MemberEntity cache; each failed check returns silently or with a toast before any
			// request is made.
			if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
				return;
			}
			if (!UserCacheShared.getInstance(this).isVerify(this)) {
				return;
			}
			mMember = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName())).getMemberInfo();
			if (mMember == null) {
				return;
			}
			// Members of type 102402 are refused with a toast rather than sent to the server.
			if (mMember.getType() == 102402) {
				showToast("您目前是车主，不能投递简历");
				return;
			}

			applyJob();
			break;
		case R.id.btn_delete:
			delete();
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the screen started finishing are ignored, so no views are
		// touched on a closing activity.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.REQUESTCODE_GETRECRUITINFODETAIL:
				restoreView(scrollView);
				if (entity != null) {
					setData((PostDetailBean) entity);
				}
				break;
			case ConsWhat.REQUESTCODE_APPLYJOB:
				showToast(((ResponseBaseDataBean) entity).getResultInfo());
				// A successful application shows the server's message and closes the screen.
				finish();
				break;
			case ConsWhat.REQUESTCODE_OWNERHIRINGDELETE:
				showToast(((ResponseBaseDataBean) entity).getResultInfo());
				Intent intent = new Intent();
				// RESULT_OK lets the screen that opened this one know the post was deleted.
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// super.onFail runs after the specific handling and, like it, only while the activity is
		// not finishing.
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.REQUESTCODE_GETRECRUITINFODETAIL:
				restoreView(scrollView);
				showToast(ex.getMessage());
				break;
			case ConsWhat.REQUESTCODE_APPLYJOB:
				// 2005: 简历尚未完善
				if (status == ConsCode.RESUME_IS_COMPLETE) {
					final DcDialog dialog = new DcDialog(this, "简历尚未完善，请完善简历");
					dialog.setBtnVisiable(true, true);
					dialog.setBtnText(getString(R.string.cancel), "去完善");
					dialog.setBtnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The "where" extra tells the resume screen it was opened from here.
							Bundle bundle = new Bundle();
							bundle.putSerializable("where", "PostDetailActivity");
							changeView(MyResumeActivity.class, bundle);
						}
					});
					dialog.show();
				} else {
					showToast(ex.getMessage());
				}
				break;
			case ConsWhat.REQUESTCODE_OWNERHIRINGDELETE:
				restoreView(scrollView);
				showToast(ex.getMessage());
				break;
			}
			super.onFail(what, status, ex);
		}
	}
}
