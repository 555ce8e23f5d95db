/*
 * Shows a pending attachment loan (amount, number of periods, status) and loads its repayment plan
 * from the server. onCreate binds the views, then initData reads an AttachLoanBean from the
 * "bundle" extra, fills amount and periods, and maps four state codes to a title and status image.
 * It then calls requestPlan, which posts amount and periods as JSON behind a progress dialog. The
 * reply comes back through onSuccess, keyed by ConsWhat.REQUEST_ATTACHLOAN_GETREPAYMENTPLAN, and
 * setPlanData fills interest, fee and the plan list.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 等待贷款Activity
 */
public class WaitLoanActivity extends BaseActivity {

  private ImageView ivStatus;
  private PullToRefreshListView ptrRepaymentPlan;
  private TextView tvApplyAmount;
  private TextView tvLoanPeriods;
  private TextView tvTotalInterest;
  private TextView tvServiceFee;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wait_loan);
    // initView has to run before initData, because initData writes into the views it looks up.
    initView();
    initData();
  }


  private void initView() {
    ivStatus = (ImageView) findViewById(R.id.ivStatus);
    ptrRepaymentPlan = (PullToRefreshListView) findViewById(R.id.ptrRepaymentPlan);
    tvApplyAmount = (TextView) findViewById(R.id.tvApplyAmount);
    tvLoanPeriods = (TextView) findViewById(R.id.tvLoanPeriods);
    tvTotalInterest = (TextView) findViewById(R.id.tvTotalInterest);
    tvServiceFee = (TextView) findViewById(R.id.tvServiceFee);
  }


  private void initData() {
    // The key "bundle" is the one BaseActivity.changeView uses when it attaches a Bundle.
    Bundle bundle = getIntent().getBundleExtra("bundle");
    AttachLoanBean attachLoanBean = null;
    if (bundle != null) {
      attachLoanBean = (AttachLoanBean) bundle.getSerializable(
          AttachLoanBean.KEY);
      if (attachLoanBean != null) {
        tvApplyAmount.setText(Arith.numberFormat(attachLoanBean.getApplyLoanAmount()));
        tvLoanPeriods.setText(attachLoanBean.getTotalNumberPeriods() + "期");
        // getState() must not return null here, because a switch on a null String throws
        // NullPointerException. Two of the codes share the same title and image.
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
          // For any other state code, the title and status image stay as the layout defines them.
          default:
            break;
        }
      }
    }

    // 请求还款计划
    if (attachLoanBean != null) {
      // Without a bean, no request is sent and no progress dialog is shown, so the interest, fee
      // and plan list stay empty.
      requestPlan(attachLoanBean);
    }
  }

  /**
   * @param attachLoanBean
   * @Description 请求还款计划
   */
  private void requestPlan(AttachLoanBean attachLoanBean) {
    // The dialog is closed in BaseActivity's onSuccess or onFail, both of which run after this
    // request completes.
    PromptManager.showProgressDialog(this, R.string.loading_data_wait);
    Map<String, Object> mapParam = new HashMap<>();
    mapParam.put("applyLoanAmount", attachLoanBean.getApplyLoanAmount());
    mapParam.put("totalNumberPeriods", attachLoanBean.getTotalNumberPeriods());
    // The handler reports back to this activity. It parses the reply into AlPlanDto and tags it
    // with the request code that onSuccess switches on.
    HttpUtils.getInstance(this).getRepaymentPlan(JSON.toJSONString(mapParam),new
        JSONHttpResponseHandler<>(
        this, AlPlanDto.class, ConsWhat.REQUEST_ATTACHLOAN_GETREPAYMENTPLAN));
  }

  /**
   * @param alPlanDto
   * @Description 赋值
   */
  private void setPlanData(AlPlanDto alPlanDto) {
    tvTotalInterest.setText(Arith.numberFormat(alPlanDto.getTotalInterest()));
    tvServiceFee.setText(Arith.numberFormat(alPlanDto.getServiceFee()));
    AlRepaymentPlanAdapter alRepaymentPlanAdapter = new AlRepaymentPlanAdapter(this,
        alPlanDto.getList());
    ptrRepaymentPlan.setAdapter(alRepaymentPlanAdapter);
  }

  @Override
  public void onSuccess(int what, int status, BaseBean entity) {
    // The super call closes the progress dialog before the plan is shown.
    super.onSuccess(what, status, entity);
    // If the activity is already finishing, the reply is dropped and its views are not touched.
    if (!isFinishing()) {
      switch (what) {
        case ConsWhat.REQUEST_ATTACHLOAN_GETREPAYMENTPLAN:
          // This cast relies on the handler in requestPlan having been built with AlPlanDto.class
          // for this request code.
          AlPlanDto alPlanDto = (AlPlanDto) entity;
          setPlanData(alPlanDto);
          break;
        default:
          break;
      }
    }
  }
}
