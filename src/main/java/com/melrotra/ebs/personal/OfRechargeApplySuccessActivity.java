/*
 * Confirmation screen for a submitted offline recharge. Confirming or pressing back runs back(),
 * which finishes every tracked activity above the first, reads the saved member's balance and
 * opens AccountResultActivity with it.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.SerializableInterface;

/** 
 * 线下充值申请提交成功 
 */
public class OfRechargeApplySuccessActivity extends BaseActivity {
	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_of_recharge_apply_success);
		setTitle(R.string.title_submitted_successfully);
		initView();
	}

	/** 
	 * 初始化控件并设置监听 
	 */  
	public void initView() {
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The base handler finishes this screen first, and back() then clears the stack and opens
		// the result screen.
		super.onBackPressed();
		back();
	}
	public void back() {
		// Removes and finishes from the end of the list until one entry remains; for example, with
		// four activities tracked the last three are finished.
		while (EBSApplication.getInstance().getActivityList().size() > 1) {
			EBSApplication.getInstance().getActivityList().remove(EBSApplication.getInstance().getActivityList().size() - 1).finish();
		}
		Bundle bundle = new Bundle();
		// The balance is read from the locally saved member and is put under "account_result" only
		// when member info is present.
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(OfRechargeApplySuccessActivity.this, MemberEntity.class.getName());
		MemberBean mMemberInfo = mem.getMemberInfo();
		if (mMemberInfo != null) {
			bundle.putSerializable("account_result", mMemberInfo.getAccountBalance());
		}
		changeView(AccountResultActivity.class, bundle);
	}
}
