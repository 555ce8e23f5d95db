/*
 * Landing page of the attach-loan feature. It shows the stored member's avatar and real name, and
 * on every onResume fetches the current loan progress under request code 633. onSuccess keeps the
 * returned AttachLoanBean in a field and labels the main button by its state. onClick uses the
 * same state to pick the next screen, passing the bean along for most states. Back navigation
 * closes every tracked activity above the bottom one and reopens MainActivity.
 */
package com.melrotra.ebs.attachloan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.CircleImageView;

public class AlProgressPageActivity extends BaseActivity {

	/** 文字说明 */
	private TextView tvNotice;
	/** 头像 */
	private CircleImageView iv_photo;
	/**
	 * 
	 * 申请记录
	 */
	private LinearLayout llApplyRecord;
	/**
	 * 
	 * 贷款计算
	 */
	private LinearLayout llLoanCal;

	private Button btn;
	private MemberBean mMemberInfo;
	/**
	 * A single image-option set: memory and disk caching, EXIF orientation, and the default photo
	 * shown while loading, for an empty URL and on failure.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_defult_photo)
			.showImageOnLoading(R.drawable.icon_defult_photo)
			.showImageOnFail(R.drawable.icon_defult_photo).build();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_al_progress_page);
		initView();
	}
	
	private void initView(){
		setTitle("挂靠贷");
		tvNotice = (TextView) findViewById(R.id.tvNotice);
		iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
		llApplyRecord = (LinearLayout) findViewById(R.id.llApplyRecord);
		llLoanCal = (LinearLayout) findViewById(R.id.llLoanCal);
		btn = (Button) findViewById(R.id.btn);
		llApplyRecord.setOnClickListener(this);
		llLoanCal.setOnClickListener(this);
		btn.setOnClickListener(this);
		
		// Member data is read back from what SerializableInterface stored under the MemberEntity
		// class name; avatar and name are set only when its member info is non-null.
		MemberEntity entity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		mMemberInfo = entity.getMemberInfo();
		if(mMemberInfo != null){
			ImageLoader.getInstance().displayImage(mMemberInfo.getHeadImageUrl(),iv_photo,
					options);
			tvNotice.setText(mMemberInfo.getRealname());;
		}
		
	}
	
	private void request(){
		PromptManager.showProgressDialog(this, R.string.loading_data_wait);
		HttpUtils.getInstance(this).getAttachProgress(null, 
				new JSONHttpResponseHandler<AttachLoanBean>(this, AttachLoanBean.class, 633));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than onCreate refreshes the state and the button label
		// each time the user returns from a later step.
		request();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 只保留最底层的页面，再回到首页
		while (EBSApplication.getInstance().getActivityList().size() > 1) {
			// remove(last) both drops the entry and returns the activity to finish, so the loop
			// runs until only the bottom entry is left; MainActivity is then started.
			EBSApplication.getInstance()
					.getActivityList()
					.remove(EBSApplication.getInstance().getActivityList()
							.size() - 1).finish();
		}
		changeView(MainActivity.class, null);
	}
	/** 根据贷款状态设置按钮文字 */
	private void setData(AttachLoanBean attachLoanBean){
		// Unknown states leave the button text as it was, and some codes share a label, e.g.
		// 108502 and 108511, or 108503 and 108512.
		switch (attachLoanBean.getState()) {
		case "1":
			btn.setText("申请贷款");
			break;
		case "108500":
			btn.setText("商家待担保");
			break;
		case "108501":
			btn.setText("商家拒绝担保");
			break;
		case "108502":
			btn.setText("资方待审核");
			break;
		case "108503":
			btn.setText("资方未通过");
			break;
		case "108506":
			btn.setText("资方待放款");
			break;
		case "108507":
			btn.setText("资方拒绝放款");
			break;
		case "108508":
			btn.setText("放款中");
			break;
		case "108509":
			btn.setText("待签约");
			break;
		case "108510":
			btn.setText("签约中");
			break;
		case "108511":
			btn.setText("资方待审核");
			break;
		case "108512":
			btn.setText("资方未通过");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llApplyRecord:
			changeView(AttachloanListActivity.class, null);
			break;
		case R.id.llLoanCal:
			changeView(AlLoanCalculateActivity.class, null);
			break;
		case R.id.btn:
			// Nothing happens until the first progress response has arrived. The checks are
			// separate ifs, but each compares distinct codes, so at most one screen opens, and
			// codes not listed open nothing.
			if(attachLoanBean != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable(AttachLoanBean.KEY,attachLoanBean);
				if( CommUtil.equals(attachLoanBean.getState(),"1")){
					// State "1" starts a fresh application without the bean, while the rejection
					// codes below reopen the same apply screen with it.
					changeView(AlAttachloanApplyActivity.class, null);
				}
				if( CommUtil.equals(attachLoanBean.getState(),"108500")
						|| CommUtil.equals(attachLoanBean.getState(),"108502")
						|| CommUtil.equals(attachLoanBean.getState(),"108506")
						|| CommUtil.equals(attachLoanBean.getState(),"108511")){
					changeView(WaitLoanActivity.class, bundle);
				}
				if( CommUtil.equals(attachLoanBean.getState(),"108509")
						|| CommUtil.equals(attachLoanBean.getState(),"108510")){
					changeView(AlSignActivity.class, bundle);
				}
				if( CommUtil.equals(attachLoanBean.getState(),"108501")
						|| CommUtil.equals(attachLoanBean.getState(),"108503")
						|| CommUtil.equals(attachLoanBean.getState(),"108507")
						|| CommUtil.equals(attachLoanBean.getState(),"108512")){
					changeView(AlAttachloanApplyActivity.class, bundle);
				}
				if( CommUtil.equals(attachLoanBean.getState(),"108508")){
					changeView(AlLoanDetailActivity.class, bundle);
				}
			}
			break;

		}
	}

	/**
	 * Latest progress bean; null before the first successful response and replaced on each resume.
	 */
	private AttachLoanBean attachLoanBean;
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		// The reply is cast without checking what, since 633 is the only request this activity
		// makes.
		attachLoanBean = (AttachLoanBean) entity;
		setData(attachLoanBean);

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		super.onFail(what, status, ex);
	}

}
