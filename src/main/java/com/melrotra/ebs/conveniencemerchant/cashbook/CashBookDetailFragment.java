/*
 * Shows one month of cash book records, grouped by day, in a pull-to-refresh list, with a sticky
 * header that mirrors the day group at the top. requestParam sends the month range to the server,
 * and the reply reaches onSuccess under REQUEST_CASHBOOKLIST. There it refills mList, updates the
 * activity's totals and shows an empty message when no days come back. isCurrentMonth and tmpTime
 * remember what was last asked for, so retry and post-delete reloads repeat the same range.
 * Clicking a record opens the remark screen; long-pressing it asks for confirmation and then sends
 * a delete by id.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.DcDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashBookDetailFragment extends BaseFragment implements AbsListView.OnScrollListener, CashBookDetailItemAdapter.ItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
    /**
     * Request code used when opening the remark screen for a record.
     */
    public static final int ACTIVITYREQUESTCODE_UPDATENOTE = 2;

    private PullToRefreshListView ptrlv_cb_detail;
    private LinearLayout layout_header;
    private TextView tv_time, tv_outcome, tv_income;
    private View view;
    private CashBookDetailAdapter adapter;
    private List<CashBookBean> mList;
    private DcDialog dialog;
    /**
     * Stays 0 until requestParam is called with false; onRefresh treats 0 as meaning the current
     * month.
     */
    private long tmpTime = 0;//选择时间日历标记
    /**
     * Set on every requestParam call; the retry button and the post-delete reload read it to
     * repeat the same kind of request.
     */
    private boolean isCurrentMonth = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cashbookdetail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        ptrlv_cb_detail = (PullToRefreshListView) view.findViewById(R.id.ptrlv_cb_detail);
        layout_header = (LinearLayout) view.findViewById(R.id.layout_header);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_outcome = (TextView) view.findViewById(R.id.tv_outcome);
        tv_income = (TextView) view.findViewById(R.id.tv_income);
        ptrlv_cb_detail.setOnScrollListener(this);
        ptrlv_cb_detail.setOnRefreshListener(this);
        ptrlv_cb_detail.setMode(PullToRefreshBase.Mode.BOTH);
        // Puts the list into its refreshing state at start; onRefreshComplete in onSuccess or
        // onFail ends it.
        ptrlv_cb_detail.setRefreshing(PullToRefreshBase.State.REFRESHING);//自动刷新
    }

    private void initData() {
        mList = new ArrayList<>();
        adapter = new CashBookDetailAdapter(getContext(), mList, this);
        ptrlv_cb_detail.setAdapter(adapter);
        // The adapter is bound before the first request so onSuccess can refill mList in place and
        // notify this same adapter.
        requestParam(true,0);
    }

    /**
     * 请求参数
     */
    public void requestParam(boolean isCurrentMonth,long time) {
        Map<String, Object> params = new HashMap<>();
        this.isCurrentMonth = isCurrentMonth;
        // true ignores time and uses DateUtil's current-month bounds; false uses the bounds of the
        // month containing time and remembers time in tmpTime. A later true call leaves tmpTime as
        // it was.
        if(isCurrentMonth){
            params.put("beginTime", DateUtil.getMonthStart());
            params.put("endTime", DateUtil.getMonthEnd());
        }else{
            tmpTime = time;
            params.put("beginTime", DateUtil.getEveMonthStart(time));
            params.put("endTime", DateUtil.getEveMonthEnd(time));
        }
        // The reply is routed back to onSuccess or onFail with REQUEST_CASHBOOKLIST as the what
        // code.
        HttpUtils.getInstance(getActivity()).
                getCashBookList(JSON.toJSONString(params), new JSONHttpResponseHandler<CashBookListBean>(this, CashBookListBean.class, ConsWhat.REQUEST_CASHBOOKLIST));
    }

    /**
     * 删除
     */
    public void delete(long id) {
        PromptManager.showProgressDialog(getActivity(), "正在删除，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The id is sent as a JSON object with the single field id, and the reply comes back under
        // REQUEST_CASHBOOKDELETE.
        HttpUtils.getInstance(getActivity()).deleteNote(JSON.toJSONString(params), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_CASHBOOKDELETE));
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header shows the adapter item one index below the first visible list position, so
        // position 3 shows the day at index 2; at position 0 the header is hidden.
        if (firstVisibleItem >= 1) {
            layout_header.setVisibility(View.VISIBLE);
            CashBookBean cbDetailBean = adapter.getItem(firstVisibleItem - 1);
            tv_time.setText(cbDetailBean.getDate());
            tv_income.setText("收入:" + cbDetailBean.getIncomeTotal());
            tv_outcome.setText("支出:" + cbDetailBean.getExpenditureTotal());
        } else {
            layout_header.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(CashBookBean cbDetailBean, int position) {
        // position is the record's index within cbDetailBean's detail list; the whole day bean
        // goes into the bundle with it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CashBookBean.KEY, cbDetailBean);
        bundle.putInt("position", position);
        changeViewForResult(RemarkActivity.class, bundle, ACTIVITYREQUESTCODE_UPDATENOTE);
    }

    @Override
    public void onLongClick(final CashBookBean cbDetailBean ,final int position) {
        // Kept in a field so both button listeners can dismiss the same dialog.
        dialog = new DcDialog(getContext(), "您确定要删除此项账单吗？");
        dialog.setBtnVisiable(true, true);
        dialog.setBtnText(getString(R.string.cancel), getString(R.string.confirm));
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // position indexes the day's detail list, so the id sent is the long-pressed
                // record's.
                delete(cbDetailBean.getDetailList().get(position).getId());
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.REQUEST_CASHBOOKLIST:
                // Stops the pull spinner first, so it ends whether or not any days came back.
                ptrlv_cb_detail.onRefreshComplete();
                restoreView(ptrlv_cb_detail);
                CashBookListBean cashBookListBean = (CashBookListBean) entity;
                ((CashBookActivity) getActivity()).setValue(cashBookListBean.getTotal());
                // mList is cleared and refilled in place because the adapter holds this same list;
                // when the reply has no day groups the list stays empty and the empty message is
                // shown.
                mList.clear();
                if (!CommUtil.isEmpty(cashBookListBean.getList()) && CommUtil.getSize(cashBookListBean.getList()) > 0) {
                    mList.addAll(cashBookListBean.getList());
                } else {
                    showEmptyView(ptrlv_cb_detail, "该月份没有消费哦...");
                }
                adapter.notifyDataSetChanged();
                break;

            // 删除
            case ConsWhat.REQUEST_CASHBOOKDELETE:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean)entity;
                EBSApplication.showToast(responseBaseDataBean.getResultInfo());
                // After a delete this reloads the month that is being shown.
                requestParam(isCurrentMonth,tmpTime);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // Returns early while the activity is finishing, so neither the error view nor
        // super.onFail runs.
        if (isActivityFinishing()) {
            return;
        }
        switch (what) {
            // Only code 621 gets the retry view. Every failure still reaches super.onFail.
            case ConsWhat.REQUEST_CASHBOOKLIST:
                ptrlv_cb_detail.onRefreshComplete();
                // The retry button repeats the last request: the current month when isCurrentMonth
                // is set, otherwise the month in tmpTime.
                showErrorView(ptrlv_cb_detail, getString(R.string.retry_content), getString(R.string.retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(isCurrentMonth){
                                    requestParam(true,0);
                                }else{
                                    requestParam(false,tmpTime);
                                }
                            }
                        });
                break;

        }
        super.onFail(what, status, ex);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // tmpTime stays nonzero once any month was requested, so a pull refreshes that month even
        // if a later call asked for the current month.
        if(tmpTime != 0){
            requestParam(false,tmpTime);
        }else{
            requestParam(true,0);
        }
    }
}
