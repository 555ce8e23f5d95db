/*
 * Shows the member's account balance and a pull-to-refresh list of balance records fetched ten per
 * page, and opens a detail screen for a tapped record. Requests go out through HttpUtils tagged
 * with a ConsWhat code, and both kinds of reply come back through onSuccess, which switches on
 * that code to either fill the list or rewrite the balance text. The balanceEntity field carries
 * the paging state between calls: it is reset to a fresh entity before a full reload, replaced by
 * each record-list reply, and then moved on one page. The balance text is set in this order: from
 * the launching bundle in initView, from the stored member in onResume, and from a server reply
 * after a reload.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.BalanceRecordsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.BalanceRecordsEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.cash.TakeOutMoneyActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 余额
 */
public class AccountResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * List in BOTH mode: pulling down reloads from the first page, pulling up loads the next page.
     */
    private PullToRefreshListView lv_account_result;
    private TextView tv_canuse;
    private Button btn_recharge, btn_takemoney, btn_show_recory;
    /**
     * Optional balance handed in by the launcher; stays null when the bundle or its entry is
     * missing.
     */
    private BigDecimal balance;

    private BalanceRecordsAdapter lvAdapter;
    /**
     * Paging state for the record list; its page number is what getHttp sends as "page".
     */
    private BalanceRecordsEntity balanceEntity;

    private MemberBean mMemberInfo;//会员实体
    private View clearView;
    private TextView tv_help_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_result);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // initView prints this value right away when the launching intent carries it under
            // "account_result".
            balance = (BigDecimal) bundle.getSerializable("account_result");
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the member stored under the MemberEntity class name on every resume, so a value
        // saved while this screen was in the background shows when it comes back.
        mMemberInfo = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();

        //会员等级108202：隐藏充值、提现按钮，显示查看记录按钮
        if (!CommUtil.isEmpty(mMemberInfo.getMemberLevel()) && mMemberInfo.getMemberLevel().equals("108202")) {
            btn_recharge.setVisibility(View.GONE);//充值
            btn_takemoney.setVisibility(View.GONE);//提现
            btn_show_recory.setVisibility(View.VISIBLE);//查看记录按钮
        }

        // Runs after onCreate's initView, so the stored member balance replaces any balance shown
        // from the bundle.
        setData();
    }

    private void initView() {
        setTitle(R.string.account_balance);
        tv_canuse = (TextView) findViewById(R.id.tv_canuse);
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_takemoney = (Button) findViewById(R.id.btn_takemoney);
        btn_show_recory = (Button) findViewById(R.id.btn_show_recory);
        lv_account_result = (PullToRefreshListView) findViewById(R.id.lv_account_result);
        lv_account_result.setOnItemClickListener(this);

        clearView = LayoutInflater.from(this).inflate(R.layout.lv_help_more, null);
        tv_help_more = (TextView) clearView.findViewById(R.id.tv_help_more);

        // Starts with no rows; the first record-list reply supplies them.
        lvAdapter = new BalanceRecordsAdapter(this, null);
        if (balance != null) {
            tv_canuse.setText(balance.toString());
        }

        lv_account_result.setAdapter(lvAdapter);

        tv_help_more.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_takemoney.setOnClickListener(this);

        balanceEntity = new BalanceRecordsEntity();

        lv_account_result.setOnRefreshListener(this);
        lv_account_result.setMode(PullToRefreshBase.Mode.BOTH);

        // Only the first page of records is requested here; the balance is requested only on
        // pull-down or a new intent.
        getHttp();
    }

    private void setData() {
        tv_canuse.setText(Arith.numberFormat(mMemberInfo.getAccountBalance()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_recharge://充值
                changeView(ChargeChooseActivity.class, null);
                break;
            case R.id.btn_takemoney://提现
                changeView(TakeOutMoneyActivity.class, null);
                break;
        }
    }

    private void getUserBalance() {
        Map<String, Object> map_params = new HashMap<String, Object>();
        // Sends an empty JSON object; the reply arrives in onSuccess under USERBLANCE.
        HttpUtils.getInstance(this).getUserBalance(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.USERBLANCE));
    }

    private void getHttp() {
        Map<String, Object> map_params = new HashMap<String, Object>();
        // The page number comes from balanceEntity, and the page size is fixed at ten rows, sent
        // as a string.
        map_params.put("page", balanceEntity.getPageNo());
        map_params.put("rows", String.valueOf(10));
        HttpUtils.getInstance(this).getBalanceRecords(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<BalanceRecordsEntity>(this, BalanceRecordsEntity.class, ConsWhat.USERBLANCELIST));
    }
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing())
            return;
        super.onSuccess(what, status, entity);
        // Ends the refresh indicator for either kind of reply, so a pull finishes on whichever
        // request answers first.
        lv_account_result.onRefreshCompleteDelayMillis();

        switch (what) {
            case ConsWhat.USERBLANCELIST:
                BalanceRecordsEntity tmpEntity = (BalanceRecordsEntity) entity;
                if (tmpEntity == null) {
                    return;
                }
                // Adopts the reply as the paging state, so its page number and totals drive the
                // next request.
                balanceEntity = tmpEntity;
                // A reply for page 1 replaces the rows; a later page appends to them, or replaces
                // them if the adapter holds none yet.
                if (balanceEntity.getPageNo() - 1 == 0) {
                    lvAdapter.setList(balanceEntity.getRows());
                } else {
                    if (CommUtil.isEmpty(lvAdapter.getList())) {
                        lvAdapter.setList(balanceEntity.getRows());
                    } else {
                        lvAdapter.getList().addAll(balanceEntity.getRows());
                    }
                }
                lvAdapter.notifyDataSetChanged();
                // Moves past the page just shown, e.g. after page 1 arrives the next pull-up asks
                // for page 2.
                balanceEntity.setPageNo(balanceEntity.getPageNo() + 1);
                break;

            case ConsWhat.USERBLANCE:
                ResponseBaseDataBean balanceBean = (ResponseBaseDataBean) entity;
                // Shows the server's balance string as it arrives, without numberFormat.
                tv_canuse.setText(balanceBean.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A fresh entity restarts paging, so the records reply replaces the list instead of
        // appending to it.
        balanceEntity = new BalanceRecordsEntity();
        getHttp();
        getUserBalance();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (balanceEntity != null) {
            // Allows a request while the next page is at most total / pageSize + 1 with integer
            // division: for total 25 and pageSize 10 the limit is 3, so pages 1 to 3 load and the
            // fourth pull-up shows the no-more-data toast.
            if (balanceEntity.getPageNo() <= (balanceEntity.getTotal() / balanceEntity.getPageSize() + 1)) {
                getHttp();
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                // No request is sent on this path, so the refresh indicator has to be closed here.
                lv_account_result.onRefreshCompleteDelayMillis();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Subtracts one from the list position to index the adapter's rows, so position 1 opens
        // the first record, which is passed on under "balanceRecordsBean".
        bundle.putSerializable("balanceRecordsBean", (Serializable) lvAdapter.getList().get(position - 1));
        changeView(AccountResultDetails.class, bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same reload as a pull-down: resets paging and asks for both the balance and the first
        // page of records.
        balanceEntity = new BalanceRecordsEntity();
        getUserBalance();
        getHttp();
    }
}
