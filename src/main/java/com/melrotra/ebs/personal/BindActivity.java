/*
 * Shows one message asking the member to accept or refuse a bind (type 0) or an unbind (type 1)
 * with a driver, and sends the answer. The message and type come from the intent bundle. onResume
 * reloads the stored member, so the real-name status is current whenever the screen returns, for
 * example after VerifiedActivity. Accepting needs real-name certification; refusing does not.
 * After the answer succeeds, member info is fetched again, saved back into the stored member, and
 * the screen closes. A failed request also closes it.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.HashMap;
import java.util.Map;

public class BindActivity extends BaseActivity {
	private TextView tv_name,tv_content,tv_driver_lable,tv_prompt;
	private Button btn_no,btn_ok;
	private ImageView iv_photo;
	private MemberBean mMemberInfo;
	private MessageBean mMessageBean;
	private MemberEntity memberEntity;
	private int type;
	private LinearLayout line_prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		// The intent must carry a "bundle" extra holding "type" and "message".
		type = getIntent().getBundleExtra("bundle").getInt("type");
		mMessageBean = (MessageBean) getIntent().getBundleExtra("bundle").getSerializable("message");
		// Type 0 gets the employ-request title; every other value gets the unbind title.
		if(type==0){
			setTitle(R.string.employ_request);
		}else{
			setTitle(R.string.request_unbind);
		}
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_driver_lable = (TextView) findViewById(R.id.tv_driver_lable);
		line_prompt = (LinearLayout) findViewById(R.id.line_prompt);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_no = (Button) findViewById(R.id.btn_no);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_ok.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		showData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		memberEntity = (MemberEntity) SerializableInterface
				.getObject(BindActivity.this, "com.melrotra.ebs.bean.entity.MemberEntity");
		mMemberInfo = memberEntity.getMemberInfo();
	}

	private void showData(){
		if(type==1){
			tv_driver_lable.setText("司机:");
			line_prompt.setVisibility(View.GONE);
			tv_prompt.setVisibility(View.VISIBLE);
		}
		// For state 2, both buttons are disabled, ok is hidden and no shows the has_operate text,
		// so no answer can be sent from this screen.
		if(mMessageBean.getState()==2){
			btn_ok.setEnabled(false);
			btn_no.setEnabled(false);
			btn_ok.setVisibility(View.GONE);
			btn_no.setText(R.string.has_operate);
		}
		String content=mMessageBean.getContent();
		// Every occurrence of the phrase is wrapped in a red font tag before Html.fromHtml renders
		// the text.
		content=content.replace("专属司机", "<font color='#ff4c4c'>专属司机</font>");
		tv_content.setText(Html.fromHtml(content));
		// The extend field is a JSON object whose name and image entries fill the driver's name
		// and photo. When it is empty, both views keep their layout defaults.
		if(!TextUtils.isEmpty(mMessageBean.getExtend())){
			Map<String,String> mapData = JSON.parseObject(mMessageBean.getExtend(), Map.class);
			final String name = mapData.get("name");//司机名称
			String image = mapData.get("image");//司机头像
			tv_name.setText(name);
			ImageLoader.getInstance().displayImage(image, iv_photo);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			//判断用户是否已实名认证
			switch (mMemberInfo.getIsRealCertification()) {
			case 0:
				final TextDialog dialog = new TextDialog(this, "");
				dialog.setContentText(getString(R.string.you_not_realCertification));
				dialog.setTitleBarVisiable(false);
				dialog.setBtnVisiable(true, true);
		
				dialog.setBtnText(getResources().getString(R.string.pay_cancel),
						getString(R.string.go_to_realCertification));
				// The cancel button gets no listener of its own here.
				dialog.setBtnClickListener(null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						changeView(VerifiedActivity.class, null);
					}
				});
				dialog.show();
				break;
			case 1:
				approveEmploy(true,type);
				break;
			case 2:
				EBSApplication.showToast(R.string.myAccount_realName_ing);
				break;
			}
			break;
		case R.id.btn_no:
			// Refusing skips the certification check entirely.
			approveEmploy(false,type);
			break;
		}
	}
	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Sends an empty body. The reply comes back as a MemberBean under ConsWhat.USERINFO.
		Map<String, String> map_params = new HashMap<String, String>();
		HttpUtils.getInstance(this).updateMemberInfo(JSON.toJSONString(map_params),
				new JSONHttpResponseHandler<MemberBean>(this,
						MemberBean.class, ConsWhat.USERINFO));
	}
	/**
	 * 同意或拒绝绑定
	 */
	private void approveEmploy(boolean isBoolean,int type) {
		PromptManager.showProgressDialog(this, getString(R.string.is_operating));
		// state is true to accept and false to refuse. relatedId and messageId tie the answer to
		// this message, and type is handed to HttpUtils separately.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("relatedId", mMessageBean.getRelatedId());
		map.put("state", isBoolean);
		map.put("messageId", mMessageBean.getId());
		HttpUtils.getInstance(this).approveEmploy(JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						this, ResponseBaseDataBean.class, ConsWhat.BINDDIRCER),type);
	}
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.BINDDIRCER:
			// OK is set before the info refresh, so the caller sees success even if that follow-up
			// fails and onFail closes the screen.
			setResult(RESULT_OK);
			getUserInfo();
			break;
		case ConsWhat.USERINFO:
			MemberBean memberBean = (MemberBean) entity;
			// Updates the member loaded in onResume and stores it back under the same key, where
			// onResume and other readers of that key pick it up.
			memberEntity.setMemberInfo(memberBean);
			SerializableInterface.saveObject(BindActivity.this,
					"com.melrotra.ebs.bean.entity.MemberEntity", memberEntity);
			SettingPrefrence.getInstance(BindActivity.this).putBoolean(
					"isUser", true);
			finish();
			break;
		}
	}
	
	@Override
	public void onFail(int what, int status, AppException ex) {
		if(isFinishing()){
			return;
		}
		super.onFail(what, status, ex);
		// Any failure, from either request, closes the screen after the base class handles it.
		finish();
	}

}
