/*
 * Runs a loan application form. It reads an optional existing order from the launching intent,
 * shows a stage image and title for that order's state code, and then asks the server for
 * application info. The reply fills the period spinner. When the reply carries a previously
 * rejected application, it also prefills the form and shows the rejection reason. Changes to the
 * amount or the period recompute interest and fee. The code button requests a verification code
 * and starts a countdown. Next validates the form, submits it, and on success opens
 * AlPerfectInfoTwoActivity; this screen closes when that one returns OK.
 */
package com.melrotra.ebs.attachloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.MoneyInputFilter;
import com.melrotra.ebs.pay.MoneyTextWatcher;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.TimeCount;
import com.melrotra.ebs.utils.ToolUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AlAttachloanApplyActivity extends BaseActivity {

    private ImageView ivStatus;
    private TextView tvRefuseReason;
    /**
     * The previous application returned by the server. It is non-null only after setData finds
     * one, and putNextInfo later merges the next-step reply into it.
     */
    private ConnectInfoBean infoBean;
    private Button btnNext;
    private EditText et_license;
    private Spinner spLoanPurpose;
    private EditText etApplyAmount;
    private Spinner spPeriod;
    private TextView tvTotalInterest;
    private TextView tvServiceFee;
    private LinearLayout lineRepaymentPlan;
    private Button btn_checkcode;
    private EditText et_savings_deposit_card;
    private EditText et_phone;
    private EditText et_code;

    private AttachLoanBean attachLoanBean;
    private MemberBean memberBean;
    private TimeCount time;
    private TextView tvPhone;
    /**
     * Bare period values from the server, index-aligned with the spinner labels, which only add a
     * unit suffix. Every lookup by spinner position reads from here.
     */
    private String[] spData;

    /**
     * Labels shown in the purpose spinner. The value actually stored and sent comes from the
     * loanpurpose resource array at the same index, so both arrays must match in length and order.
     */
    private final String[] LOANPURPOSE = {"购买保险", "维修保养", "ETC充值", "加油卡充值"};
    /**
     * Request code for the next-step screen. onActivityResult does not check it, so any RESULT_OK
     * closes this screen.
     */
    private final int ACTIVITYREQUESTCODE_PERFECT = 6;
    /**
     * Last computed figures, written by the amount watcher and the period listener set up in
     * setData.
     */
    private BigDecimal totalInterest;
    private BigDecimal serviceFee;
    private String loanPurpose = "";
    /**
     * The period shown in the spinner, or the one a rejected application supplies.
     */
    private String totalNumberPeriods="6";//期数
    /**
     * Set once setData receives a previous application. It switches how onSuccess handles the
     * next-step reply.
     */
    private boolean isRefused = false;
    /**
     * Built in initData from the device model plus an MD5 of ToolUtils.getDeviceId, and sent with
     * each submission.
     */
    private String deviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_attachloan_apply);
        // initView must run first, because initData and the server replies write into the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        setTitle("申请信息");
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        tvRefuseReason = (TextView) findViewById(R.id.tvRefuseReason);
        et_license = (EditText) findViewById(R.id.et_license);
        et_savings_deposit_card = (EditText) findViewById(R.id.et_savings_deposit_card);
        et_phone = (EditText) findViewById(R.id.et_phone);
        spLoanPurpose = (Spinner) findViewById(R.id.spLoanPurpose);
        etApplyAmount = (EditText) findViewById(R.id.etApplyAmount);
        spPeriod = (Spinner) findViewById(R.id.spPeriod);
        tvTotalInterest = (TextView) findViewById(R.id.tvTotalInterest);
        tvServiceFee = (TextView) findViewById(R.id.tvServiceFee);
        lineRepaymentPlan = (LinearLayout) findViewById(R.id.lineRepaymentPlan);
        btn_checkcode = (Button) findViewById(R.id.btn_checkcode);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        et_code = (EditText) findViewById(R.id.et_code);
        btnNext = (Button) findViewById(R.id.btnNext);

        //监听
        btnNext.setOnClickListener(this);
        btn_checkcode.setOnClickListener(this);
        lineRepaymentPlan.setOnClickListener(this);

        // 设置验证码计时器
        time = new TimeCount(120000, 1000, btn_checkcode);

        // The purpose spinner shows the LOANPURPOSE labels. The selection listener below maps the
        // chosen position to the resource value.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, LOANPURPOSE);
        adapter.setDropDownViewResource(R.layout.dropdown_stytle);
        spLoanPurpose.setAdapter(adapter);
        spLoanPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the resource-array entry at the selected position. This is the string
                // sent with the form, and setData matches it again when restoring a rejected
                // application.
                loanPurpose = getResources().getStringArray(R.array.loanpurpose)[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initData() {
        deviceId = Build.MODEL + Md5Utils.md5(ToolUtils.getDeviceId(this));
        // A bundle is present only when continuing an existing order. Without it, attachLoanBean
        // stays null and both requests omit businessOrderNumber.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            attachLoanBean = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);
            ivStatus.setImageResource(R.drawable.statu_one);
        } else {
            ivStatus.setImageResource(R.drawable.statu_one);
        }
        // The member record comes from local storage, and memberBean stays null when nothing is
        // stored. getVerifyCode, nextVertify and setValue all read its telphone and rely on it
        // being present.
        MemberEntity memberEntity = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
        if (memberEntity != null) {
            memberBean = memberEntity.getMemberInfo();
            if (memberBean != null && !CommUtil.isEmpty(memberBean.getTelphone())) {
                tvPhone.setText(memberBean.getTelphone());
            }
        }

        if (attachLoanBean != null) {
            // Each recognised state code overrides the default title and step image. Any other
            // code keeps the first-step image and the title set in initView.
            switch (attachLoanBean.getState()) {
                case "108500":
                    setTitle("商家待担保");
                    ivStatus.setImageResource(R.drawable.statu_two);
                    break;
                case "108502":
                    setTitle("资方待审核");
                    ivStatus.setImageResource(R.drawable.statu_three);
                    break;
                case "108506":
                    setTitle("资方待放款");
                    ivStatus.setImageResource(R.drawable.statu_four);
                    break;
                case "108511":
                    setTitle("资方待审核");
                    ivStatus.setImageResource(R.drawable.statu_three);
                    break;
            }
        }

        // Issued last so the order bean is already in place for businessOrderNumber. The reply
        // reaches onSuccess and then setData.
        requestApplyInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The bundle is filled only in the repayment-plan case.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnNext:
                // Nothing is sent until all five checked fields have text.
                if (checkparam()) {
                    nextVertify();
                }
                break;
            case R.id.btn_checkcode:
                getVerifyCode();
                break;
            case R.id.lineRepaymentPlan:
                // The plan screen needs an amount. The period it receives is whatever
                // totalNumberPeriods holds: the field's initial value until setData or the period
                // spinner changes it.
                if (CommUtil.isEmpty(etApplyAmount.getText().toString().trim())) {
                    showToast("请输入申请金额");
                    break;
                }
                ConnectInfoBean infoBean = new ConnectInfoBean();
                infoBean.setTotalNumberPeriods(totalNumberPeriods);
                infoBean.setApplyLoanAmount(etApplyAmount.getText().toString().trim());
                bundle.putSerializable(ConnectInfoBean.KEY, infoBean);
                changeView(AlRepaymentPlanActivity.class, bundle);
                break;
        }
    }

    private void requestApplyInfo() {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        // Without an existing order, the request body is an empty JSON object.
        if (attachLoanBean != null) {
            mapParam.put("businessOrderNumber", attachLoanBean.getBusinessOrderNumber());
        }
        HttpUtils.getInstance(this).getApplyInfo(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<AlApplyInfoBean>(this, AlApplyInfoBean.class, ConsWhat.REQUEST_ATTACHLOAN_GETAPPLYINFO));
    }

    private void getVerifyCode() {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("telphone", memberBean.getTelphone());
        HttpUtils.getInstance(this).getVerifyCode(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>
                (this, ResponseBaseDataBean.class, ConsWhat.REQUEST_ATTACHLOAN_GETVERIFYCODE));
        // The button stays disabled while the request is pending. onSuccess then starts the
        // countdown, and onFail re-enables the button so the user can try again.
        btn_checkcode.setText(getString(R.string.is_getting));
        btn_checkcode.setEnabled(false);
    }

    private void nextVertify() {
        PromptManager.showProgressDialog(this, R.string.committing_data_wait);
        Map<String, Object> mapParam = new HashMap<String, Object>();
        if (attachLoanBean != null) {
            mapParam.put("businessOrderNumber", attachLoanBean.getBusinessOrderNumber());
        }

        // Form fields are sent as trimmed text, together with the member's telphone, the entered
        // code and deviceId.
        mapParam.put("licensePlateNum", et_license.getText().toString().trim());
        mapParam.put("debitCardNumber", et_savings_deposit_card.getText().toString().trim());
        mapParam.put("bankReservedMobilePhoneNumber", et_phone.getText().toString().trim());
        mapParam.put("telphone", memberBean.getTelphone());
        mapParam.put("verifyCode", et_code.getText().toString().trim());
        mapParam.put("device", deviceId);
        HttpUtils.getInstance(this).nextVertify(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<ConnectInfoBean>
                (this, ConnectInfoBean.class, ConsWhat.REQUEST_ATTACHLOAN_NEXTVERTIFY));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Replies that arrive after finish() are ignored, so no view of a closing screen is
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.REQUEST_ATTACHLOAN_GETAPPLYINFO: {
                AlApplyInfoBean applyInfoBean = (AlApplyInfoBean) entity;
                setData(applyInfoBean);
                break;
            }
            case ConsWhat.REQUEST_ATTACHLOAN_GETVERIFYCODE: {
                // The countdown starts only once the server confirms the code request.
                time.start();
                break;
            }
            case ConsWhat.REQUEST_ATTACHLOAN_NEXTVERTIFY: {
                // For a rejected application, the reply's fields are first copied onto the stored
                // infoBean so it keeps its other saved values. The member bean and a refused flag
                // are passed along as well.
                if (isRefused) {
                    Bundle bundle = new Bundle();
                    ConnectInfoBean connectInfoBean = (ConnectInfoBean) entity;
                    putNextInfo(connectInfoBean);
                    // setValue runs after putNextInfo, so license, card, phone and telphone end up
                    // taken from the form rather than from the reply.
                    infoBean = setValue(infoBean);
                    bundle.putSerializable(ConnectInfoBean.KEY, infoBean);
                    bundle.putSerializable(MemberBean.class.getName(), memberBean);
                    bundle.putBoolean("isRefused", true);
                    changeViewForResult(AlPerfectInfoTwoActivity.class, bundle, ACTIVITYREQUESTCODE_PERFECT);
                } else {
                    // A fresh application uses the reply bean directly, filled in with the current
                    // form values.
                    Bundle bundle = new Bundle();
                    ConnectInfoBean connectInfoBean = (ConnectInfoBean) entity;
                    connectInfoBean = setValue(connectInfoBean);
                    bundle.putSerializable(ConnectInfoBean.KEY, connectInfoBean);
                    changeViewForResult(AlPerfectInfoTwoActivity.class, bundle, ACTIVITYREQUESTCODE_PERFECT);
                }
                break;
            }

        }
    }


    /**
     * Copies ten fields from the reply onto infoBean in place and returns that same object.
     * infoBean is non-null only when isRefused is set, which is why onSuccess calls this only in
     * that branch.
     */
    private ConnectInfoBean putNextInfo(ConnectInfoBean connectInfoBean) {
        infoBean.setBankReservedMobilePhoneNumber(connectInfoBean.getBankReservedMobilePhoneNumber());
        infoBean.setCarId(connectInfoBean.getCarId());
        infoBean.setCompanyCode(connectInfoBean.getCompanyCode());
        infoBean.setCompanyName(connectInfoBean.getCompanyName());
        infoBean.setCustNo(connectInfoBean.getCustNo());
        infoBean.setDealerId(connectInfoBean.getDealerId());
        infoBean.setDebitCardNumber(connectInfoBean.getDebitCardNumber());
        infoBean.setLicensePlateNum(connectInfoBean.getLicensePlateNum());
        infoBean.setTelphone(connectInfoBean.getTelphone());
        infoBean.setVehicleRegistrationDate(connectInfoBean.getVehicleRegistrationDate());
        return infoBean;
    }

    /**
     * Overwrites the bean's form-backed fields in place and returns the same bean. It sets trimmed
     * license, card and phone, the current period and purpose, the member telphone, and the amount
     * text untrimmed.
     */
    private ConnectInfoBean setValue(ConnectInfoBean connectInfoBean) {
        connectInfoBean.setLicensePlateNum(et_license.getText().toString().trim());
        connectInfoBean.setDebitCardNumber(et_savings_deposit_card.getText().toString().trim());
        connectInfoBean.setBankReservedMobilePhoneNumber(et_phone.getText().toString().trim());
        connectInfoBean.setTotalNumberPeriods(totalNumberPeriods);
        connectInfoBean.setApplyLoanAmount(etApplyAmount.getText().toString());
        connectInfoBean.setTelphone(memberBean.getTelphone());
        connectInfoBean.setLoanUsage(loanPurpose);
        return connectInfoBean;
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // Unlike onSuccess, the finishing check here comes before the super call, so a finishing
        // screen also skips the base failure handling.
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);
        switch (what) {
            // Only a failed code request needs recovery here. The countdown never started, so the
            // button is given retry text and re-enabled.
            case ConsWhat.REQUEST_ATTACHLOAN_GETVERIFYCODE:
                btn_checkcode.setText(getString(R.string.re_get_in));
                btn_checkcode.setEnabled(true);
                break;
        }
    }

    private void setData(final AlApplyInfoBean applyInfoBean) {
        // Assumes the list has at least three periods. Index 2 is both the default spinner
        // selection and the default totalNumberPeriods, and the two must stay in agreement.
        spData = applyInfoBean.getList();
        String[] dates = new String[spData.length];
        for (int i = 0; i < spData.length; i++) {
            // For example, a value "6" is shown with the unit suffix appended, while spData keeps
            // the bare "6" for arithmetic.
            dates[i] = spData[i] + "个月";
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, dates);
        adapter.setDropDownViewResource(R.layout.dropdown_stytle);
        spPeriod.setAdapter(adapter);
        spPeriod.setSelection(2, true);
        totalNumberPeriods = spData[2];
        // The watcher is given a 50000 ceiling and a limit message, and MoneyInputFilter is
        // applied to the same field. Both are attached before the recalculating watcher added
        // further down.
        etApplyAmount.addTextChangedListener(new MoneyTextWatcher(etApplyAmount, new BigDecimal(50000), R.string.amount_limit3));
        etApplyAmount.setFilters(new InputFilter[]{new MoneyInputFilter()});
        //如果是被驳回的数据就显示信息
        if (applyInfoBean.getApply() != null) {
            infoBean = applyInfoBean.getApply();
            if (infoBean != null) {
                isRefused = true;
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText(infoBean.getRefuseReason());
                et_license.setText(infoBean.getLicensePlateNum());
                // The amount is set before the recalculating watcher is attached below, so this
                // text change does not overwrite the server's interest and fee.
                etApplyAmount.setText(infoBean.getApplyLoanAmount());
                et_savings_deposit_card.setText(infoBean.getDebitCardNumber());
                et_phone.setText(infoBean.getBankReservedMobilePhoneNumber());
                tvTotalInterest.setText(Arith.numberFormat(infoBean.getTotalInterest()));
                tvServiceFee.setText(infoBean.getFee());
                loanPurpose = infoBean.getLoanUsage();
                // There is no break, so if the purpose appears more than once the last match wins.
                // If it is absent, the spinner keeps its current selection.
                for (int i = 0; i < getResources().getStringArray(R.array.loanpurpose).length; i++) {
                    if (CommUtil.equals(getResources().getStringArray(R.array.loanpurpose)[i], loanPurpose)) {
                        spLoanPurpose.setSelection(i);
                    }
                }
                totalNumberPeriods = infoBean.getTotalNumberPeriods();
                // Same matching for the period. An unknown period leaves the default selection in
                // place while totalNumberPeriods still holds the rejected value.
                for (int i = 0; i < spData.length; i++) {
                    if (CommUtil.equals(spData[i], totalNumberPeriods)) {
                        spPeriod.setSelection(i);
                    }
                }
            }
        }




        // Recomputes both figures on every non-empty amount, so the amount text must parse as a
        // BigDecimal.
        etApplyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !CommUtil.isEmpty(s.toString())) {
                    BigDecimal canLoanAmount = new BigDecimal(etApplyAmount.getText().toString().trim());
                    // Interest and fee use the same amount and the current period, but the
                    // interest rate arrives as a percent while the fee rate is a fraction.
                    totalInterest = calculateInterest(new BigDecimal(totalNumberPeriods), applyInfoBean.getAnnualInterest(), canLoanAmount);
                    tvTotalInterest.setText(Arith.numberFormat(totalInterest));
                    serviceFee = calculateServiceFee(new BigDecimal(totalNumberPeriods), applyInfoBean.getFeeRate(), canLoanAmount);
                    tvServiceFee.setText(Arith.numberFormat(serviceFee));
                }
            }
        });

        // Selecting a period always updates totalNumberPeriods, which the amount watcher, the plan
        // button and setValue all read.
        spPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The interest and fee are recalculated only when an amount is present.
                totalNumberPeriods = spData[position];
                if (!CommUtil.isEmpty(etApplyAmount.getText().toString().trim())) {
                    BigDecimal canLoanAmount = new BigDecimal(etApplyAmount.getText().toString().trim());
                    totalInterest = calculateInterest(new BigDecimal(totalNumberPeriods), applyInfoBean.getAnnualInterest(), canLoanAmount);
                    serviceFee = calculateServiceFee(new BigDecimal(totalNumberPeriods), applyInfoBean.getFeeRate(), canLoanAmount);
                    tvServiceFee.setText(Arith.numberFormat(serviceFee));
                    tvTotalInterest.setText(Arith.numberFormat(totalInterest));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: an OK result from the next-step screen closes this one.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it does not keep driving the button after the screen is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Checks fields in on-screen order and toasts only the first empty one. Only emptiness is
     * tested, not format.
     */
    private boolean checkparam() {
        if (CommUtil.isEmpty(et_license.getText().toString().trim())) {
            showToast("车牌号不能为空!");
        } else if (CommUtil.isEmpty(etApplyAmount.getText().toString().trim())) {
            showToast("申请金额不能为空!");
        } else if (CommUtil.isEmpty(et_savings_deposit_card.getText().toString().trim())) {
            showToast("银行卡号不能为空!");
        } else if (CommUtil.isEmpty(et_phone.getText().toString().trim())) {
            showToast("预留电话不能为空!");
        } else if (CommUtil.isEmpty(et_code.getText().toString().trim())) {
            showToast("验证码不能为空!");
        } else {
            return true;
        }
        return false;
    }

    /**
     * feeRate is a fraction, divided by 12 only. This is the same annuity formula as the interest:
     * the payment is rounded up to cents, multiplied by the periods, and the principal is
     * subtracted. E.g. 12000, 0.12 and 6 give 423.54. A zero rate gives no fee.
     */
    private BigDecimal calculateServiceFee(BigDecimal period, BigDecimal feeRate, BigDecimal loanAmout) {
        if (feeRate.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // The monthly fee rate is kept to 8 decimals, rounded away from zero.
        BigDecimal monthInte = feeRate.divide(new BigDecimal(12), 8, BigDecimal.ROUND_UP);
        return loanAmout.multiply(monthInte).multiply(BigDecimal.ONE.add(monthInte).pow(period.intValue())).divide(BigDecimal.ONE.add(monthInte).pow(period.intValue()).subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_UP).multiply(period).subtract(loanAmout);
    }

    /**
     * Computes the total interest of an equal-payment loan. annualInterest is a percent, so it is
     * divided by 1200 to 8 decimals, rounding up. The payment P*r*(1+r)^n / ((1+r)^n - 1) is
     * rounded up to cents, multiplied by n, and the principal is subtracted. For example, 6000 at
     * 12 over 3 periods gives r 0.01, a payment of 2040.14 and interest of 120.42.
     */
    private BigDecimal calculateInterest(BigDecimal period, BigDecimal annualInterest, BigDecimal loanAmout) {
        BigDecimal monthInte = annualInterest.divide((new BigDecimal(12).multiply(new BigDecimal(100))), 8, BigDecimal.ROUND_UP);
        return loanAmout.multiply(monthInte).multiply(BigDecimal.ONE.add(monthInte).pow(period.intValue())).divide(BigDecimal.ONE.add(monthInte).pow(period.intValue()).subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_UP).multiply(period).subtract(loanAmout);
    }

}
