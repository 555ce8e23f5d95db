/*
 * Lets the member attach a card number to an existing bank-card record and confirm it with an SMS
 * code. The record arrives as a BankCardsResultDto in the intent's "bundle" extra, and the
 * holder's name and phone come from the cached MemberEntity. The code button requests an SMS for
 * that phone, and only a successful reply starts the countdown. The bind button first checks its
 * fields locally, then posts the record id, card number, phone and code. On success it finishes
 * the activities in actList, opens TakeOutMoneyActivity and finishes itself.
 */
package com.melrotra.ebs.pay.cash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.pay.BankCardsResultDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeCount;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡修改入口
 */
public class BindBankCardDetailActivity extends BaseActivity {
	ImageView ivBankcard;
	TextView tvBankname, tvBankdes, tvBankcardName, tvBankcardPhone;
	EditText etBankcardNum, etVerifycode;
	Button btnCheckcode, btnBind;
	private TimeCount time;
	private BankCardsResultDto bankInfo;
	private MemberEntity mMemberEntity;
	/**
	 * Static list shared by all instances; a successful bind calls finish() on every entry it
	 * holds at that moment.
	 */
	public static final List<BaseActivity> actList = new ArrayList<BaseActivity>();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_bankcard);
		initView();
		initData();

	}

	private void initView() {
		setTitle(R.string.improve_bankcard_info);
		ivBankcard = (ImageView) findViewById(R.id.iv_bankcard);
		tvBankname = (TextView) findViewById(R.id.tv_bankname);
		tvBankdes = (TextView) findViewById(R.id.tv_bankdes);
		etBankcardNum = (EditText) findViewById(R.id.et_bankcard_num);
		tvBankcardName = (TextView) findViewById(R.id.tv_bankcard_name);
		tvBankcardPhone = (TextView) findViewById(R.id.tv_bankcard_phone);
		etVerifycode = (EditText) findViewById(R.id.et_verifycode);
		btnCheckcode = (Button) findViewById(R.id.btn_checkcode);
		btnBind = (Button) findViewById(R.id.btn_bind);
		btnCheckcode.setOnClickListener(this);
		btnBind.setOnClickListener(this);
	}

	private void initData() {
		// Options for the bank logo: it is cached in memory and on disk, and the default logo is
		// shown while loading, on failure and when the URL is empty.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo).showImageOnFail(R.drawable.icon_default_logo)
				.showImageOnLoading(R.drawable.icon_default_logo)
				.build();
		// Loads the logged-in member from the serialized cache, keyed by the class name. The phone
		// shown here is also the one that both requests send.
		mMemberEntity = (MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName());
		tvBankcardName.setText(mMemberEntity.getMemberInfo().getRealname());
		tvBankcardPhone.setText(mMemberEntity.getMemberInfo().getTelphone());
		// Countdown of 120000 ms with 1000 ms ticks, tied to the code button. It starts only in
		// onSuccess after the SMS request succeeds, and onDestroy cancels it.
		time = new TimeCount(120000L, 1000L, btnCheckcode);
		// The card record is optional for display, but clickBind reads bankInfo.getId(), so
		// binding expects the caller to pass the record under BankCardsResultDto.KEY.
		Bundle bdl = this.getIntent().getBundleExtra("bundle");
		if (bdl != null) {
			bankInfo = (BankCardsResultDto) bdl
					.getSerializable(BankCardsResultDto.KEY);
			if (bankInfo != null) {
				tvBankname.setText(bankInfo.getBankName());
				ImageLoader.getInstance().displayImage(bankInfo.getBankLogo(),
						ivBankcard,options);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_bind:
			clickBind();
			break;
		case R.id.btn_checkcode:
			clickCheckVerifyCode();
			break;
		default:
			break;
		}
	}

	public void clickCheckVerifyCode() {
		// 发送短信验证码
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		// fastjson serializes the request body to a JSON object with the single key phone.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", mMemberEntity.getMemberInfo().getTelphone());
		// The reply comes back through onSuccess tagged ConsWhat.VERIFY_CODE, which starts the
		// countdown.
		HttpUtils.getInstance(this).getBankVerifyCode(JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
						ConsWhat.VERIFY_CODE));
	}

	public void clickBind() {
		// 绑定银行卡
		String veriCode = etVerifycode.getText().toString();
		// Checks run in this order and stop at the first failure with its own toast: empty code,
		// empty card number, then a card number rejected by ToolUtils.checkBankCard. No progress
		// dialog or request happens until all three pass.
		if (CommUtil.isEmpty(veriCode)) {
			showToast(R.string.pls_input_verifycode);
			return;
		}
		String cardID = etBankcardNum.getText().toString();
		if (CommUtil.isEmpty(cardID)) {
			showToast(R.string.pls_input_bankcard);
			return;
		}
		// memberBankCardsId、bankAccount、phone、code
		if (!ToolUtils.checkBankCard(cardID)) {
			showToast(R.string.pls_input_corrent_bankcard);
			return;
		}
		PromptManager.showProgressDialog(BindBankCardDetailActivity.this,
				R.string.pls_waiting);
		// 绑定银行卡
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberBankCardsId", bankInfo.getId());
		map.put("bankAccount", cardID);
		map.put("phone", mMemberEntity.getMemberInfo().getTelphone());
		map.put("code", veriCode);
		// The reply returns to onSuccess tagged ConsWhat.BIND_BANKCARD.
		HttpUtils.getInstance(BindBankCardDetailActivity.this).bindBankcard(JSON.toJSONString(map),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
				ConsWhat.BIND_BANKCARD));
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown before teardown so it stops running once the screen is gone.
		time.cancel();
		super.onDestroy();
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after finish() has begun are ignored, so no timer start or
		// navigation happens on a closing screen.
		if (!BindBankCardDetailActivity.this.isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.VERIFY_CODE:
				time.start(); // 开始计时
				break;
			case ConsWhat.BIND_BANKCARD:
				// 绑卡成功，进入提现
				for (BaseActivity baseActivity : actList) {
					baseActivity.finish();
				}
				changeView(TakeOutMoneyActivity.class, null);
				this.finish();
				break;
			}
		}
	}
}
