/*
 * Shows order rows in a pull-to-refresh list backed by OrderAdapter over mList. postHttp requests
 * page 1 with 10 rows through HttpUtils.allorder under ConsWhat.INDUSTRY_ORDERS. A successful
 * reply appends the rows to mList and binds a new adapter, while a failure shows an error view
 * whose retry button calls postHttp again. Tapping any row opens CarDetailsActivity.
 */
package com.melrotra.ebs.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderBean;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class IndustryNewsFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    private View mView;
    private PullToRefreshListView ptflv_orders;
    private OrderAdapter mAdapter;
    /**
     * Each successful reply appends to this list without clearing it, e.g. two replies of 10 rows
     * leave 20 rows.
     */
    private List<OrderAllBean> mList = new ArrayList<OrderAllBean>();
    private LoadViewHelper mLoadViewHelper;
    private int mCollectionType;

    private Context mContext;

    /**
     * Each constructor sets one of mCollectionType and mContext, leaving the other at its default.
     */
    public IndustryNewsFragment(int mCollectionType) {
        super();
        this.mCollectionType = mCollectionType;
    }

    public IndustryNewsFragment(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_all_order, null);
        initview();
        return mView;
    }

    private void initview() {
        ptflv_orders = (PullToRefreshListView)mView
                .findViewById(R.id.ptrlv_orders);
        // Allows pulling from both the top and the bottom of the list.
        ptflv_orders.setMode(PullToRefreshBase.Mode.BOTH);
        ptflv_orders.setOnItemClickListener(this);
        mAdapter = new OrderAdapter(getActivity(), mList);
        ptflv_orders.setAdapter(mAdapter);
    }

    private void postHttp() {
        // The loading view covers the list until restoreView or showErrorView replaces it in the
        // callbacks.
        showLoading(ptflv_orders, R.string.loading_data_wait);
        Map<String, String> map_params = new HashMap<String, String>();
        // Paging values go into the JSON body as strings.
        map_params.put("page", "1");
        map_params.put("rows", "10");
        // The reply is handled by this fragment's onSuccess or onFail under
        // ConsWhat.INDUSTRY_ORDERS.
        HttpUtils
                .getInstance(mContext)
                .allorder(
                        JSON.toJSONString(map_params),
                        new JSONHttpResponseHandler<OrderBean>(this,
                                OrderBean.class,
                                ConsWhat.INDUSTRY_ORDERS));
    }

    /**
     * File responses are not used by this fragment.
     */
    @Override
    public void onSuccess(int what, int status, File file) {

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive while the activity is finishing are dropped.
        if (isActivityFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.INDUSTRY_ORDERS:
                restoreView(ptflv_orders);
                OrderBean orderBean = (OrderBean)entity;
                mList.addAll(orderBean.getRows());
                // A new adapter over the same mList is bound on every reply.
                mAdapter = new OrderAdapter(getActivity(), mList);
                ptflv_orders.setAdapter(mAdapter);
                break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isActivityFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.INDUSTRY_ORDERS:
                // The retry button calls postHttp, which shows the loading view again before
                // resending.
                showErrorView(ptflv_orders, getString(R.string.retry_content),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                postHttp();
                            }
                        });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every row opens CarDetailsActivity with no extras, whatever its position.
        Intent intent_detail = new Intent(getActivity(),
                CarDetailsActivity.class);
        startActivity(intent_detail);
    }

}
