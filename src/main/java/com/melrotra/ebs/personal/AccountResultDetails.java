/*
 * Shows one balance record passed in the launching intent's bundle under "balanceRecordsBean",
 * filling each text view from the record's fields. The amount shown and its label depend on
 * whether the record is income or expenditure.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.entity.BalanceRecordsBean;
import com.melrotra.ebs.utils.Arith;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 明细
 */
public class AccountResultDetails extends BaseActivity {

    private BalanceRecordsBean balanceRecordsBean;
    private TextView crtTime/*时间*/, currentBalance/*余额*/, dealNumber/*订单号*/, dealState/*付款状态*/
            , dealType/*类型*/, paymentWay/*支付方式*/, expenditureIncomeAmount/*交易金额*/, incomeExpenditure;/*收支*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run before initData, which writes into the views it looks up.
        setContentView(R.layout.account_result_item);
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.title_payment_details_1);
        crtTime = (TextView)findViewById(R.id.ard_crtTime);
        currentBalance = (TextView)findViewById(R.id.ard_currentBalance);
        dealNumber = (TextView)findViewById(R.id.ard_dealNumber);
        dealState = (TextView)findViewById(R.id.ard_dealState);
        dealType = (TextView)findViewById(R.id.ard_dealType);
        paymentWay = (TextView)findViewById(R.id.ard_paymentWay);
        expenditureIncomeAmount = (TextView)findViewById(R.id.ard_expenditureIncomeAmount);
        incomeExpenditure = (TextView)findViewById(R.id.ard_incomeExpenditure);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Starts from an empty record so the fields below have an object to read when no bundle is
        // sent.
        balanceRecordsBean = new BalanceRecordsBean();
        if (bundle != null) {
            balanceRecordsBean = (BalanceRecordsBean) bundle.getSerializable("balanceRecordsBean");
        }
        // Time is shown as year-month-day with a 24-hour clock, so five past two in the afternoon
        // and nine seconds prints as 14:05:09.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        crtTime.setText(formatter.format(balanceRecordsBean.getCrtTime()));/*时间*/
        // Concatenating with an empty string turns the formatted value into text for setText.
        currentBalance.setText("" + Arith.numberFormat(balanceRecordsBean.getCurrentBalance()));/*余额*/
        dealNumber.setText(balanceRecordsBean.getDealNumber());/*订单号*/
        dealState.setText(balanceRecordsBean.getDealState());/*付款状态*/
        dealType.setText(balanceRecordsBean.getDealType());/*类型*/
        paymentWay.setText(balanceRecordsBean.getPaymentWay());/*支付方式*/
        // An incomeExpenditure of 1 marks income and shows incomeAmount with the charge-in label;
        // any other value shows expenditureAmount with the charge-off label.
        if (balanceRecordsBean.getIncomeExpenditure() == 1) {
            expenditureIncomeAmount.setText("" + Arith.numberFormat(balanceRecordsBean.getIncomeAmount()));/*交易金额*/
            incomeExpenditure.setText(getString(R.string.charge_in_amount));
        } else {
            incomeExpenditure.setText(getResources().getString(R.string.charge_off_amount));
            expenditureIncomeAmount.setText("" + Arith.numberFormat(balanceRecordsBean.getExpenditureAmount()));/*交易金额*/
        }
    }
}
