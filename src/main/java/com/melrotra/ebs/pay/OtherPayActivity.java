/*
 * Lets the user choose who pays for an order (the car owner, another member found by member
 * number, or neither) and returns that choice to the calling activity. initData reads the order,
 * the pay parameters and the service type from the launching bundle. For members of one type it
 * requests the car owner's profile; for all others it hides the car-owner row. The pay button
 * picks a path from the two check boxes. On the car-owner path with the repair service type, the
 * app first asks the server to check the order's car; on the other-member path, it looks the
 * member up by number. These server-backed paths set the result and finish in onSuccess. The
 * remaining paths finish directly in onClick.
 */
package com.melrotra.ebs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PhoneHide;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.CircleImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OtherPayActivity extends BaseActivity {
	private CircleImageView iv_photo;
	private EditText et_membernum;
	private CheckBox cb_carHostPay, cb_otherPay;
	private RelativeLayout rl_otherPay, rl_parent;
	private Button btn_pay, btn_cancel;
	private LinearLayout ll_otherPay, layout_carHostPay;
	private TextView tv_phone;
	/**
	 * mMemberInfo is the logged-in member from the cached MemberEntity. mCarHostInfo is the
	 * car-owner profile and stays null until the car-owner request succeeds.
	 */
	private MemberBean mMemberInfo, mCarHostInfo;
	/**
	 * Read from the bundle; checkDriverCar takes the order id from this field first.
	 */
	private OrderAllBean mOrderAllBean;
	/**
	 * Service type from the bundle, or 0 when there is no bundle or no such key; pay compares it
	 * with Constants.SERVICETYPE_REPAIR.
	 */
	private int serviceType = 0;
	/**
	 * Fallback source of the order id when mOrderAllBean is null.
	 */
	protected PayParamBean payParamBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpay);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.carHost_pay));
		ll_otherPay = (LinearLayout) findViewById(R.id.ll_otherPay);
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		layout_carHostPay = (LinearLayout) findViewById(R.id.layout_carhostpay);
		rl_otherPay = (RelativeLayout) findViewById(R.id.rl_otherpay);
		cb_carHostPay = (CheckBox) findViewById(R.id.cb_carhostpay);
		cb_otherPay = (CheckBox) findViewById(R.id.cb_otherpay);
		et_membernum = (EditText) findViewById(R.id.et_membernum);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		iv_photo = (CircleImageView) findViewById(R.id.iv_photo);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		cb_carHostPay.setOnClickListener(this);
		cb_otherPay.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// Every row, box and button registered here is handled by this activity's onClick switch.
		rl_otherPay.setOnClickListener(this);
		layout_carHostPay.setOnClickListener(this);
		// Focusing the member-number field checks the other-pay box and clears cb_carHostPay.
		// Clicking rl_otherpay clears it.
		et_membernum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cb_carHostPay.setChecked(false);
					cb_otherPay.setChecked(true);
				}
			}
		});

	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle) {
			mOrderAllBean = (OrderAllBean) bundle
					.getSerializable(OrderAllBean.class.getName());
			payParamBean = (PayParamBean) bundle.getSerializable("payBean");
			serviceType = bundle.getInt("SERVICETYPE");
		}

		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface.getObject(
				this, MemberEntity.class.getName());
		mMemberInfo = mMemberEntity.getMemberInfo();
		if (mMemberInfo.getType() == 102403L) {
			// 当前用户为车主时请求车主信息
			requestCarHostInfo();
		} else {
			// On this path no car-owner request is sent, so mCarHostInfo remains null.
			layout_carHostPay.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the car-owner profile for later result intents and shows its phone number through
	 * PhoneHide.replacePhone. The avatar is loaded with the default photo for an empty URL, during
	 * loading and on failure, and images are cached in memory and on disk.
	 */
	private void setData(MemberBean entity) {
		mCarHostInfo = entity;
		String nickName = TextUtils.isEmpty(entity.getRealname()) ? entity
				.getNickname() : entity.getRealname();
		String carInfo = nickName + " " + entity.getTelphone();
		tv_phone.setText(PhoneHide.replacePhone(mCarHostInfo.getTelphone()));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_defult_photo)
				.showImageOnLoading(R.drawable.icon_defult_photo)
				.showImageOnFail(R.drawable.icon_defult_photo).build();

		ImageLoader.getInstance().displayImage(mCarHostInfo.getHeadImageUrl(),
				iv_photo, options);
	}

	private void requestCarHostInfo() {
		// Covers ll_otherPay with a loading view. onSuccess restores it, and onFail replaces it
		// with a retry view that calls this method again.
		showLoading(ll_otherPay, getString(R.string.effert_loading));
		JSONHttpResponseHandler<MemberBean> _Handler = new JSONHttpResponseHandler<MemberBean>(
				this, MemberBean.class, ConsWhat.HTTPREQUESTCODE_GETCARHOSTINFO);
		// The car-owner request is sent with an empty string as its parameter.
		HttpUtils.getInstance(this).getCarHostInfo("", _Handler);
	}

	private void requestMemberInfo() {
		// The member number is trimmed but sent even when empty; the server reply decides the
		// outcome in onSuccess or onFail.
		String memberNo = et_membernum.getText().toString().trim();
		PromptManager.showProgressDialog(this, getString(R.string.loading));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("userName", memberNo);

		JSONHttpResponseHandler<MemberBean> _Handler = new JSONHttpResponseHandler<MemberBean>(
				this, MemberBean.class, ConsWhat.HTTPREQUESTCODE_GETMERMBERINFO);
		HttpUtils.getInstance(this).getMemberInfo(
				JSON.toJSONString(mapParams), _Handler);
	}

	/**
	 * Sends the order id for a car check whose answer onSuccess reads under
	 * REQUEST_CHECK_DRIVER_CAR. The request body is {} when both mOrderAllBean and payParamBean
	 * are null.
	 */
	private void checkDriverCar() {

		PromptManager.showProgressDialog(this, getString(R.string.loading));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		if (mOrderAllBean != null) {
			mapParams.put("orderId", mOrderAllBean.getOrderId());
		} else if (payParamBean != null) {
			mapParams.put("orderId", payParamBean.getOrderId());
		}

		JSONHttpResponseHandler<ResponseBaseDataBean> _Handler = new JSONHttpResponseHandler<ResponseBaseDataBean>(
				this, ResponseBaseDataBean.class, ConsWhat.REQUEST_CHECK_DRIVER_CAR);
		HttpUtils.getInstance(this).checkOrderCar(
				JSON.toJSONString(mapParams), _Handler);
	}

	/**
	 * Builds the result for a chosen payer. When cb_carHostPay is checked at call time, payWay
	 * carries the car-owner label and payWayCode is 1; otherwise payWay is an empty string and
	 * payWayCode is -1. The member goes under MemberBean's class name.
	 */
	private Intent checkData(MemberBean member) {
		Intent intent_data = new Intent();
		intent_data
				.putExtra(
						"payWay",
						cb_carHostPay.isChecked() ? getString(R.string.carHost_pay)
								: "");
		intent_data
				.putExtra(
						"payWayCode",
						cb_carHostPay.isChecked() ? 1
								: -1);
		intent_data.putExtra(MemberBean.class.getName(), member);
		return intent_data;
	}

	/**
	 * Builds a result with only the member extra and no payWay or payWayCode keys; onClick passes
	 * null when neither box is checked.
	 */
	private Intent checkEmpty(MemberBean memberBean) {
		Intent intent_data = new Intent();
		intent_data.putExtra(MemberBean.class.getName(), memberBean);
		return intent_data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_pay:
			// The car owner is tested first. Clicking layout_carhostpay toggles only
			// cb_carHostPay, so both boxes can end up checked, and then this branch wins.
			if (cb_carHostPay.isChecked()) {
				if ( serviceType == Constants.SERVICETYPE_REPAIR) {
					checkDriverCar();
				} else {
					setResult(RESULT_OK, checkData(mCarHostInfo));
					finish();
				}

			} else if (cb_otherPay.isChecked()) {
				// The activity stays open until the member lookup returns.
				requestMemberInfo();
			} else {
				setResult(RESULT_OK, checkEmpty(null));
				finish();
			}
			break;
		case R.id.rl_otherpay:
		case R.id.cb_otherpay:
			cb_carHostPay.setChecked(false);
			cb_otherPay.setChecked(true);
			// Moving focus into the number field also fires its focus listener, which sets the
			// same box states.
			et_membernum.requestFocus();
			break;
		case R.id.layout_carhostpay:
			if (cb_carHostPay.isChecked()) {
				cb_carHostPay.setChecked(false);
			} else {
				cb_carHostPay.setChecked(true);
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after finish are ignored, including the super.onSuccess call.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETCARHOSTINFO:
				restoreView(ll_otherPay);
				setData((MemberBean) entity);
				btn_pay.setOnClickListener(this);
				break;
			case ConsWhat.HTTPREQUESTCODE_GETMERMBERINFO:
				// Pay only reaches this lookup with cb_carHostPay unchecked, so the result
				// normally carries payWay "" and payWayCode -1 along with the member that was
				// found.
				setResult(RESULT_OK, checkData((MemberBean) entity));
				finish();
				break;
			case ConsWhat.REQUEST_CHECK_DRIVER_CAR:
				ResponseBaseDataBean bean = (ResponseBaseDataBean) entity;
				// The check passes only when data, lowercased with the default locale, matches
				// "true", so "TRUE" counts too. Null data or any other value shows the
				// not_host_car toast and keeps the activity open.
				if (bean.getData() != null
						&& CommUtil
								.equals(bean.getData()
										.toLowerCase(Locale.getDefault()),
										"true")) {
					setResult(RESULT_OK, checkData(mCarHostInfo));
					finish();

				} else {
					showToast(getString(R.string.not_host_car));
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_GETCARHOSTINFO:
				showErrorView(ll_otherPay,
						getString(R.string.get_driver_info_fail_retry),
						getString(R.string.retry), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestCarHostInfo();
							}
						});
				// This path leaves mCarHostInfo null. Detaching the pay button stops it from
				// returning a null car owner. A successful retry reattaches it.
				btn_pay.setOnClickListener(null);
				break;
			case ConsWhat.HTTPREQUESTCODE_GETMERMBERINFO:
				// The member-lookup toast is shown only for a status of zero or below.
				if (status <= 0) {
					showToast(getString(R.string.get_menber_info_error));
				}
				break;
			}
		}
	}
}
