/*
 * Driver hub screen with four rows that open the resume, recruitment list, car info and repair
 * cost screens, plus a label showing whether the user's resume is public. The label starts as
 * "未公开" and is updated from an asynchronous resume-status request sent once on create and again
 * whenever the resume screen returns RESULT_OK. Replies come back through the base activity's
 * onSuccess callback.
 */
package com.melrotra.ebs.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

public class IisDriverActivity extends BaseActivity {

	private LinearLayout ll_my_resume, ll_recruitment_info, ll_car_info, ll_repair_order;
	private TextView tv_gongkai;
	/**
	 * Request code that ties the resume screen's result back to onActivityResult so the public
	 * status can be re-read after edits.
	 */
	private final int ACTIVITYREQUESTCODE_RESUME = 32;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iis_driver);

        setTitle(R.string.i_is_driver);
        
		initView();
    }

	private void initView() {
		ll_my_resume = (LinearLayout) findViewById(R.id.ll_my_resume);
		ll_recruitment_info = (LinearLayout) findViewById(R.id.ll_recruitment_info);
		ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
		ll_repair_order = (LinearLayout) findViewById(R.id.ll_repair_order);
		tv_gongkai = (TextView) findViewById(R.id.tv_gongkai);
		
		ll_my_resume.setOnClickListener(this);
		ll_recruitment_info.setOnClickListener(this);
		ll_car_info.setOnClickListener(this);
		ll_repair_order.setOnClickListener(this);
		// Shown until the status reply arrives, and kept if the request never succeeds.
		tv_gongkai.setText("未公开");
		
		getMyresumeStatu();
	}
	
	/** 查询简历是否公开 **/
	private void getMyresumeStatu() {
		HttpUtils.getInstance(this).getResumeStatu(null, new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.GETRESUMESTATU));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (!isFinishing()) {
			// The data field is compared as text: only the exact string "true" shows the resume as
			// public, and any other value, including null, falls back to the non-public label.
			if (CommUtil.equals(((ResponseBaseDataBean) entity).getData(), "true")) {
				tv_gongkai.setText("公开");
			} else {
				tv_gongkai.setText("未公开");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_my_resume:
        	// Opened for a result, unlike the other rows, so that a RESULT_OK return re-queries
        	// the public status.
        	changeViewForResult(MyResumeActivity.class, null, ACTIVITYREQUESTCODE_RESUME);
			break;
        case R.id.ll_recruitment_info:
        	changeView(RecruitmentInfoActivity.class, null);
			break;
        case R.id.ll_car_info:
        	changeView(CarInfoActivity.class, null);
			break;
        case R.id.ll_repair_order:
        	changeView(RepairCostDetailActivity.class, null);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as the user backing out, leave the label unchanged.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_RESUME:
				getMyresumeStatu();
				break;

			default:
				break;
			}
		}
	}
}
