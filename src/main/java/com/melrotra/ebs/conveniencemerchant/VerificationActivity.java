/*
 * Verifies a phone number with an SMS code and returns the merchant data from the server to the
 * caller. The code button checks the phone, disables itself and asks the server to send a code for
 * that phone and dealerId. When that request succeeds, the countdown timer starts. The confirm
 * button checks the phone and a six-character code, shows a progress dialog and sends both for
 * checking. A successful check finishes with RESULT_OK and the parsed ConvenienceServiceBean.
 * Failures re-enable the code button so the user can try again.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验证手机号后更新商家信息
 */
public class VerificationActivity extends BaseActivity {

	private EditText et_cellPhone;
	private EditText et_verifyCode;

	private Button btn_verifyCode;
	private Button btn_sure;
	private TimeCount mTime;
	/**
	 * Read from the launching intent's "bundle" extra; stays 0 when that bundle is absent.
	 */
	private long dealerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_verification);
		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		setTitle(getString(R.string.update_vitified));

		et_cellPhone = (EditText) findViewById(R.id.et_cellphone);
		et_verifyCode = (EditText) findViewById(R.id.et_verifycode);

		btn_verifyCode = (Button) findViewById(R.id.btn_verifycode);
		btn_sure = (Button) findViewById(R.id.btn_sure);

		btn_verifyCode.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null)
			dealerId = bundle.getLong("dealerId");
		// Built with 120000, 1000 and the code button. onSuccess starts it, onFail ends it, and
		// onDestroy cancels it.
		mTime = new TimeCount(120000, 1000, btn_verifyCode);
		// Canceled is the result unless a check succeeds and sets RESULT_OK.
		setResult(RESULT_CANCELED);

	}

	private void requestVerifyCode() {
		String phone = et_cellPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			EBSApplication.showToast(getString(R.string.ple_input_phone));
			return;
		}
		// Only the length after trimming is checked: exactly 11 characters, digits or not.
		if (phone.length() != 11) {
			EBSApplication.showToast(getString(R.string.ple_input_correct_phone));
			return;
		}

		// Disabled before sending so repeated taps do not fire more requests. onFail turns it back
		// on.
		btn_verifyCode.setEnabled(false);
		btn_verifyCode.setText(getString(R.string.get_in));

		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("phone", phone);
		// Sent as a fastjson string, for example {"phone":"…","dealerId":0}, with dealerId as a
		// JSON number.
		mapParams.put("dealerId", dealerId);

		HttpUtils.getInstance(this).updateMerchantVerifyCode(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class,
						ConsWhat.HTTPREQUESTCODE_VERIFYICODE));
	}

	private void requestUpdateData() {

		String phone = et_cellPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			EBSApplication.showToast(getString(R.string.ple_input_phone));
			return;
		}
		if (phone.length() != 11) {
			EBSApplication.showToast(getString(R.string.ple_input_correct_phone));
			return;
		}

		String verfyCode = et_verifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(verfyCode)) {
			EBSApplication
					.showToast(getString(R.string.ple_input_vitified_code));
			return;
		}
		// The code must be exactly six characters after trimming.
		if (verfyCode.length() != 6) {
			EBSApplication
					.showToast(getString(R.string.ple_input_correct_vitified_code));
			return;
		}
		// This dialog is closed explicitly only in onFail when status is not positive.
		PromptManager.showProgressDialog(this, R.string.verify_data_wait);
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("phone", phone);
		mapParams.put("dealerId", dealerId);
		mapParams.put("code", verfyCode);

		// The reply is parsed as ConvenienceServiceBean, the object onSuccess hands back to the
		// caller.
		HttpUtils.getInstance(this).updateMerchantCheckVerifyCode(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<ConvenienceServiceBean>(this,
						ConvenienceServiceBean.class,
						ConsWhat.HTTPREQUESTCODE_CHECKVERIFYICODE));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			requestUpdateData();
			break;
		case R.id.btn_verifycode:
			requestVerifyCode();
			break;
		default:
			break;
		}
		// The base class sees every click after the cases here are handled.
		super.onClick(v);
	}

	/**
	 * 测试更新商家
	 */
	private void testrequestUpdateData() {
		ConvenienceServiceBean entity = new ConvenienceServiceBean();
		entity.setId(101114L);
		entity.setName("北京商家");
		entity.setAddress("天安门边边上");
		entity.setPhone("13800000000");
		entity.setTel("010-00000000");
		entity.setLatitude(30.122999191284180);
		entity.setLongitude(104.123397827148438);
		entity.setArea("1011231");
		entity.setLinkman("外星人");
		entity.setRelId(21L);
		List<String> pics = new ArrayList<String>();
		pics.add("http://cdn.example/2015-11-21-14-10-23-1448086223048.png");
		pics.add("http://cdn.example/2015-11-21-14-10-23-1448086223274.jpg");
		pics.add("http://cdn.example/2015-11-21-14-10-23-1448086223625.jpg");
		entity.setPicUrlList(pics);
		int num = Integer.parseInt(et_cellPhone.getText().toString().trim());
		switch (num) {
		case 1:
			entity.setServiceType(103101L);
			entity.setServiceContent("{\"可停放卡车\":\"1000辆\",\"货源信息部数量\":\"10000\",\"可加水\":1,\"可提供住宿\":1,\"可提供餐饮\":0}");
			break;
		case 2:
			entity.setServiceType(103102L);
			entity.setServiceContent("{\"菜系\":\"干锅\",\"主打菜\":\"干锅鱼；干锅兔\"}");
			break;
		case 3:
			entity.setServiceType(103103L);
			entity.setServiceContent("{\"品牌\":\"七天连锁\",\"价格\":\"188元至1888元\"}");
			break;
		case 4:
			entity.setServiceType(103104L);
			entity.setServiceContent("{\"服务内容\":\"添加各种水，自来水，井水\"}");
			break;
		case 5:
			entity.setServiceType(103105L);
			entity.setServiceContent("{\"服务内容\":\"就看哈你超限没得\"}");
			break;
		case 6:
			entity.setServiceType(103106L);
			entity.setServiceContent("{\"可加油\":0,\"可加气\":1,\"可提供餐饮\":1,\"可提供住宿\":1}");
			break;
		case 7:
			entity.setServiceType(103107L);
			entity.setServiceContent("{\"服务内容\":\"加各种气。天气小气\"}");
			break;
		case 8:
			entity.setServiceType(103108L);
			entity.setServiceContent("{\"品牌\":\"其他品牌\",\"其他品牌名称\":\"啦啦啦\",\"0#柴油\":1,\"93#(京92汽油)\":0,\"97#(京95汽油)\":1}");
			break;
		case 9:
			entity.setServiceType(103109L);
			entity.setServiceContent("{\"物流线路\":\"成都-西藏\",\"货物类型\":\"危化品\"}");
			break;
		case 10:
			entity.setServiceType(103110L);
			entity.setServiceContent("{\"地磅收费\":\"100元\",\"地磅规格\":\"100T\"}");
			break;
		case 11:
			entity.setServiceType(103111L);
			entity.setServiceContent("{\"卖工具\":1,\"补胎\":1,\"打黄油\":0,\"其他\":1,\"其他服务\":\"卖钩子\"}");

			break;
		default:
			break;
		}
		Intent intent_data = new Intent();
		intent_data.putExtra(ConvenienceServiceBean.KEY, entity);
		setResult(RESULT_OK, intent_data);
		finish();

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_VERIFYICODE:
			// The countdown starts only once the server confirms a code was sent. Until then the
			// button keeps its disabled "getting" state.
			mTime.start();
			break;
		case ConsWhat.HTTPREQUESTCODE_CHECKVERIFYICODE:
			Intent intent_data = new Intent();
			// entity is the ConvenienceServiceBean parsed from the check reply. The caller reads
			// it under ConvenienceServiceBean.KEY.
			intent_data.putExtra(ConvenienceServiceBean.KEY, entity);
			setResult(RESULT_OK, intent_data);
			finish();
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_VERIFYICODE:
			// A failed send makes the button usable again with the retry text. Execution then
			// falls through to super.onFail at the end.
			btn_verifyCode.setText(getString(R.string.re_get_in));
			btn_verifyCode.setEnabled(true);
			break;
		case ConsWhat.HTTPREQUESTCODE_CHECKVERIFYICODE:
			btn_verifyCode.setText(getString(R.string.re_get_in));
			btn_verifyCode.setEnabled(true);
			// Runs the timer's finish handler directly, so the timer is ended at once after a
			// failed check.
			mTime.onFinish();
			// A positive status is left to the base class. Otherwise a generic retry toast is
			// shown and the progress dialog is closed. Both branches return, so the super.onFail
			// call below is not reached a second time.
			if (status > 0) {
				super.onFail(what, status, ex);
				return;
			} else {
				EBSApplication
						.showToast(getString(R.string.vitified_data_fail_retry));
				PromptManager.closeProgressDialog();
				return;
			}
		default:
			break;
		}
		super.onFail(what, status, ex);
	}

	@Override
	protected void onDestroy() {
		// The timer was given btn_verifyCode when it was created. It is cancelled here so it is
		// stopped before the activity is torn down.
		mTime.cancel();
		super.onDestroy();
	}
}
