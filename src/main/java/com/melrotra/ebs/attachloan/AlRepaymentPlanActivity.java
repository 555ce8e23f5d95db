/*
 * Fetches and shows a repayment plan for the loan amount and period count carried by a
 * ConnectInfoBean in the intent bundle. initData fills the header from the bean and calls request,
 * which posts both values as JSON. onSuccess passes the returned AlPlanDto to setData, which fills
 * total interest, service fee and the instalment list.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AlRepaymentPlanAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 还款计划
 *
 */
public class AlRepaymentPlanActivity extends BaseActivity {

    private Bundle bundle;
    private ConnectInfoBean connectInfoBean;

    /**
     * Filled in two stages: amount and periods from the intent in initData, interest and fee from
     * the server in setData.
     */
    private TextView tvApplyAmount, tvLoanPeriods, tvTotalInterest, tvServiceFee;
    private PullToRefreshListView ptrRepaymentPlan;

    private AlRepaymentPlanEntity entity = new AlRepaymentPlanEntity();
    private List<AlRepaymentPlanBean> planBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_repayment_plan);

        initView();
        initData();
    }

    private void initView() {
        setTitle("还款计划");
        ptrRepaymentPlan = (PullToRefreshListView) findViewById(R.id.ptrRepaymentPlan);

        tvApplyAmount = (TextView)findViewById(R.id.tvApplyAmount);
        tvLoanPeriods = (TextView)findViewById(R.id.tvLoanPeriods);
        tvTotalInterest = (TextView)findViewById(R.id.tvTotalInterest);
        tvServiceFee = (TextView)findViewById(R.id.tvServiceFee);
    }

    private void initData() {
        // The amount and the period count are shown only when the bundle carries a
        // ConnectInfoBean. request() reads the same bean and runs only when it is present.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            connectInfoBean = (ConnectInfoBean) bundle.getSerializable(ConnectInfoBean.KEY);

            if(connectInfoBean != null){
                // An amount of 30000 and 12 periods show as "30000元" and "12期".
                tvApplyAmount.setText(connectInfoBean.getApplyLoanAmount()+"元");
                tvLoanPeriods.setText(connectInfoBean.getTotalNumberPeriods()+"期");
            }
        }

        if (connectInfoBean != null) {
            request();
        }
    }

    private void request() {
        PromptManager.showProgressDialog(this, R.string.loading_data_wait);
        // The body holds only these two keys, with values such as 30000 and 12, serialized by
        // fastjson.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("applyLoanAmount", connectInfoBean.getApplyLoanAmount());// 申贷金额
        mapParam.put("totalNumberPeriods", connectInfoBean.getTotalNumberPeriods());// 期数

        HttpUtils.getInstance(this).getRepaymentPlan(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<AlPlanDto>(this, AlPlanDto.class, ConsWhat.REQUEST_ATTACHLOAN_GETREPAYMENTPLAN));
    }

    private void setData(AlPlanDto alPlanDto){
        // Both totals pass through Arith.numberFormat before display.
        tvTotalInterest.setText(Arith.numberFormat(alPlanDto.getTotalInterest()));
        tvServiceFee.setText(Arith.numberFormat(alPlanDto.getServiceFee()));
        // A new adapter is built for each response, replacing any list shown before.
        AlRepaymentPlanAdapter alRepaymentPlanAdapter = new AlRepaymentPlanAdapter(this, alPlanDto.getList());
        ptrRepaymentPlan.setAdapter(alRepaymentPlanAdapter);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // The superclass has already run; only the screen update is skipped when the activity is
        // closing.
        if (isFinishing()) {
            return;
        }
        // This screen issues a single request, so every success is cast to AlPlanDto without
        // checking the what code.
        AlPlanDto alPlanDto = (AlPlanDto) entity;

        setData(alPlanDto);
    }
}
