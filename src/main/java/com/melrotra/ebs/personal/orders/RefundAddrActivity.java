/*
 * Return-logistics form for an after-sales case. On start it reads the case id from the intent
 * bundle and fetches the dealer's return contact. A loading view covers the scroll area until the
 * response fills the contact fields, or an error view offers a retry. The user picks either mail,
 * which needs a tracking number and carrier, or delivery by a dealer's person, which hides those
 * inputs; submit validates and posts the choice. Both requests report back through onSuccess and
 * onFail, told apart by their request code, and a successful submit opens the success screen and
 * closes this one.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.RefundAddrBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写退货物流
 */
public class RefundAddrActivity extends BaseActivity implements MyRadioGroup.OnMyRadioGroupChangedListener {
    private final int LOGISTICSWAY_COMPANY = 1; // 邮寄
    private final int LOGISTCISWAY_DEALER = 2; // 专人送货
    private MyRadioGroup mrg_tab;
    private TextView tv_contactMan, tv_contactPhone, tv_contactAddr;
    private EditText et_logisticsNo, et_logisticsCompany;
    private Button btn_submit;
    private LinearLayout layout_logisticsInfo;
    private String afterSaleId;
    /**
     * Starts as mail, matching tab 0 whose logistics inputs are visible, and is changed only by
     * the tab listener.
     */
    private int mLotisticsWay = LOGISTICSWAY_COMPANY;
    private ScrollView sv_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundaddr);
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.title_return_information);
        sv_parent = (ScrollView) findViewById(R.id.sv_parent);
        mrg_tab = (MyRadioGroup) findViewById(R.id.mrg_tab);
        layout_logisticsInfo = (LinearLayout) findViewById(R.id.layout_logisticsinfo);
        et_logisticsNo = (EditText) findViewById(R.id.et_logisticsno);
        et_logisticsCompany = (EditText) findViewById(R.id.et_logisticscompany);
        tv_contactMan = (TextView) findViewById(R.id.tv_contactman);
        tv_contactPhone = (TextView) findViewById(R.id.tv_contactphone);
        tv_contactAddr = (TextView) findViewById(R.id.tv_contactaddr);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The group is built with two tabs whose titles come from a string array; tab index 0 and
        // 1 map to mail and dealer delivery in the change listener.
        mrg_tab.createView(2);
        mrg_tab.setRadioButtonTitle(getResources().getStringArray(R.array.refund_address_activity));
        btn_submit.setOnClickListener(this);
        mrg_tab.setOnMyRadioGroupChangedListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            afterSaleId = bundle.getString("afterSaleId");
        }
        requestDealerInfo();
    }

    private void setData(RefundAddrBean entity) {
        tv_contactMan.setText(entity.getReturnLinkman());
        tv_contactPhone.setText(entity.getReturnPhone());
        tv_contactAddr.setText(entity.getReturnAddress());
    }

    /**
     * Only the mail way requires and sends the tracking number and carrier; for dealer delivery
     * just the case id and return type go out. A blank field shows a toast and returns before any
     * progress dialog or request.
     */
    private void checkData() {
        Map<String, Object> mapParams = new HashMap<>();
        String logisticsNo = "";
        String logisticsCompany = "";
        mapParams.put("afterSalesId", afterSaleId);
        mapParams.put("returnType", mLotisticsWay);
        if (mLotisticsWay == LOGISTICSWAY_COMPANY) {
            logisticsNo = et_logisticsNo.getText().toString().trim();
            if (TextUtils.isEmpty(logisticsNo)) {
                showToast(R.string.ple_input_logistics_num);
                return;
            }
            logisticsCompany = et_logisticsCompany.getText().toString().trim();
            if (TextUtils.isEmpty(logisticsCompany)) {
                showToast(R.string.ple_input_logistics_conpany);
                return;
            }
            mapParams.put("logisticsNumber", logisticsNo);
            mapParams.put("logisticsCompany", logisticsCompany);
        }
        // For a response status of 0 or less, onFail closes this dialog itself.
        PromptManager.showProgressDialog(RefundAddrActivity.this, R.string.committing_data_wait);
        HttpUtils.getInstance(this).commitRefundLogistics(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(
                RefundAddrActivity.this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_LOGISTICSWAY));
    }

    private void requestDealerInfo() {
        // A missing id skips the network and goes straight into onFail with a parameter error,
        // which shows the retry view; a retry repeats this same check.
        if (TextUtils.isEmpty(afterSaleId)) {
            onFail(ConsWhat.HTTPREQUESTCODE_DEALERINFO, 500, new AppException(getString(R.string.param_error)));
        } else {
            showLoading(sv_parent, getString(R.string.loading_data_wait));
            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("afterSalesId", afterSaleId);
            HttpUtils.getInstance(this).getRefundDealerInfo(JSON.toJSONString(mapParams),
                    new JSONHttpResponseHandler<>(RefundAddrActivity.this, RefundAddrBean.class,
                            ConsWhat.HTTPREQUESTCODE_DEALERINFO));
        }
    }

    @Override
    public void onClick(View v) {
        // Submit is handled before the base class gets the click.
        switch (v.getId()) {
            case R.id.btn_submit:
                checkData();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // checkedId here is the tab index, not a view id: 0 is mail and 1 is dealer delivery.
            case 0:
                layout_logisticsInfo.setVisibility(View.VISIBLE);
                mLotisticsWay = LOGISTICSWAY_COMPANY;
                break;
            case 1:
                layout_logisticsInfo.setVisibility(View.GONE);
                mLotisticsWay = LOGISTCISWAY_DEALER;
                break;
        }
    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int checkedId) {
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the activity began finishing are dropped, so no views are
        // updated and no screens are opened.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_LOGISTICSWAY:
                // After the success screen is opened, finish() removes this form so going back
                // does not return to it.
                changeView(AfterSaleSuccessActivity.class, null, true);
                finish();
                break;
            case ConsWhat.HTTPREQUESTCODE_DEALERINFO:
                // Replaces the loading view with the form content before the contact fields are
                // filled in.
                restoreView(sv_parent);
                setData((RefundAddrBean) entity);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_LOGISTICSWAY:
                // A status of 0 or less closes the progress dialog, shows a generic load error and
                // returns without calling the base handler; other statuses fall through to
                // super.onFail.
                if (status <= 0) {
                    PromptManager.closeProgressDialog();
                    showToast(R.string.LoadingDataError);
                    return;
                }
                break;
            case ConsWhat.HTTPREQUESTCODE_DEALERINFO:
                // The retry handler reruns the whole dealer-info request, including the empty-id
                // check.
                showErrorView(sv_parent, R.string.retry_err, R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDealerInfo();
                    }
                });
                break;
        }
        super.onFail(what, status, ex);
    }
}
