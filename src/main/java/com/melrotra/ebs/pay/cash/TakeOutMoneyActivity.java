/*
 * Runs the balance withdrawal: it loads the member's bank cards, preselects the first one, asks
 * for the pay password and posts the withdrawal. bankInfo is the shared state. The list reply sets
 * it, a card picked in BankcardActivity replaces it, checkPay validates it, and it goes on to
 * TakeoutMoneySuccessActivity with the entered amount. Server replies return through onSuccess and
 * are told apart by ConsWhat codes. From onCreate until onDestroy the activity sits in
 * TakeoutMoneySuccessActivity.actList, and a new intent reloads the card list.
 */
package com.melrotra.ebs.pay.cash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.BankEntity;
import com.melrotra.ebs.bean.pay.BankCardsResultDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.pay.PayPasswordView;
import com.melrotra.ebs.widget.view.MoneyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 *结算提现
 */
public class TakeOutMoneyActivity extends BaseActivity {
    private TextView tv_bank;
    private MoneyEditText et_takeout_money;
    private BankEntity bkEntity;
    private Button btn_next;
    private BankCardsResultDto bankInfo;
    /**
     * Request code that matches the BankcardActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_BANKCARD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeout_money);
        initview();
        requestBankcardList();
        // The activity stays in TakeoutMoneySuccessActivity.actList from here until onDestroy
        // removes it.
        TakeoutMoneySuccessActivity.actList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TakeoutMoneySuccessActivity.actList.remove(this);

    }

    private void initview() {
        setTitle(R.string.title_balance_of_withdrawal);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        et_takeout_money = (MoneyEditText) findViewById(R.id.et_takeout_money);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // The current-card row is clickable as well; onClick sends it either to card selection or
        // to adding a card.
        findViewById(R.id.layout_cur_bank).setOnClickListener(this);
    }

    private void requestBankcardList() {
        // No parameters are sent, so the body serializes to an empty JSON object {}.
        Map<String, Object> mapParams = new HashMap<>();
        HttpUtils.getInstance(this).getMyBankLists(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.WHAT_GET_BANK_LIST));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (!TakeOutMoneyActivity.this.isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.WHAT_GET_BANK_LIST:
                    ResponseBaseDataBean baseEntity = (ResponseBaseDataBean) entity;
                    String data = baseEntity.getData();
                    // An empty data string or an empty rows list leaves bankInfo and the label
                    // unchanged. Otherwise the first row becomes the default card; for example,
                    // rows [A, B] select A.
                    if (!TextUtils.isEmpty(data)) {
                        bkEntity = JSON.parseObject(data, BankEntity.class);
                        if (!CommUtil.isEmpty(bkEntity.getRows())) {
                            bankInfo = bkEntity.getRows().get(0);
                            tv_bank.setText(bankInfo.getBankName());
                        }

                    }
                    break;

                case ConsWhat.WHAT_TAKE_OUT:
                    // 提现成功
                    Bundle bdl = new Bundle();
                    // bankInfo goes into the bundle first and receives the trimmed amount right
                    // after. The success screen reads the bank name, the account tail and this
                    // amount from it.
                    bdl.putSerializable(BankCardsResultDto.KEY, bankInfo);
                    bankInfo.setMoney(et_takeout_money.getText().toString().trim());
                    changeView(TakeoutMoneySuccessActivity.class, bdl);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // The withdrawal proceeds only when isGotoPayPassword returns false and isVerify
                // returns true; otherwise this click does nothing here.
                if (!UserCacheShared.getInstance(this).isGotoPayPassword(this)
                        && UserCacheShared.getInstance(this).isVerify(this)) {//已实名认证且已经设置支付密码
                    // 提现
                    checkPay();
                }

                break;
            case R.id.layout_cur_bank:
                if (!UserCacheShared.getInstance(this).isGotoPayPassword(this)
                        && UserCacheShared.getInstance(this).isVerify(this)) {
                    // 选择银行卡
                    if (bkEntity != null && bkEntity.getTotal() > 0) {
                        changeViewForResult(BankcardActivity.class, null, REQUEST_CODE_SELECT_BANKCARD);
                    } else {
                        // 添加银行卡
                        changeView(AddBankcardActivity.class, null);
                    }
                }
                break;

        }
    }

    private void checkPay() {
        // The amount is read before validation and captured as final, so the value sent is the one
        // entered when the dialog opened.
        final String money = et_takeout_money.getText().toString().trim();
        // Checks run in this order: the amount via MoneyEditText.checkMoney, then a selected card,
        // then a card state above zero. Any failure returns before the dialog is built.
        if (!et_takeout_money.checkMoney()) {
            return;
        }
        if (bankInfo == null) {
            showToast(R.string.pls_select_bankcard);
            return;
        }
        if (bankInfo.getState() <= 0) {
            showToast(R.string.bank_not_use);
            return;
        }
        // A plain Dialog hosts the pay-password view, and both listener callbacks dismiss it
        // first.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        PayPasswordView payPasswordView = PayPasswordView.getInstance(money, this, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                dialog.dismiss();
                PromptManager.showProgressDialog(TakeOutMoneyActivity.this, R.string.pls_waiting);
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("memberBankCardsId", bankInfo.getId());
                mapParams.put("withdrawAmount", money);
                // The password is hashed with Md5Utils.md5 using argument 3 before it goes into
                // the body, so the typed text itself is not sent.
                mapParams.put("passWord", Md5Utils.md5(password, 3));
                // Success returns to onSuccess as WHAT_TAKE_OUT, which opens the success screen.
                HttpUtils.getInstance(TakeOutMoneyActivity.this).getTakeoutMoney(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(TakeOutMoneyActivity.this, ResponseBaseDataBean.class, ConsWhat.WHAT_TAKE_OUT));
            }

            @Override
            public void onCancelPay() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(payPasswordView.getView());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled selection keeps the current card.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_BANKCARD: {
                    // 选择银行卡
                    bankInfo = (BankCardsResultDto) data
                            .getSerializableExtra(BankCardsResultDto.KEY);
                    tv_bank.setText(bankInfo.getBankName());
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the card list whenever the activity receives a new intent, so the first row is
        // taken from fresh data.
        requestBankcardList();
    }
}
