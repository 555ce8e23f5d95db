/*
 * Lists fittings from a paged server search, filtered by a FittingBean's parameters and an
 * optional keyword. A pull-down creates a new FittingsEntity and fetches. A pull-up fetches the
 * page stored in mFittingsEntity, which onSuccess moves forward after each reply. A first page
 * replaces the rows and later pages append. type chooses which argument key supplies the first
 * filter and is sent with each request, so setType must be called before the view is created.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配件筛选
 */
public class FittingFilterFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private List<FittingBean> mFittings = new ArrayList<FittingBean>();
    private FittingBean mFittingBean,mtempFittingBean;
    private PullToRefreshListView ptrlv_listview;
    private FittingsAdapter mAdapter;
    private EditText et_serach;
    private View view;
    /**
     * Holds the next page to request; it stays null until the first pull-down creates it.
     */
    private FittingsEntity mFittingsEntity;
    private int type;
    private ImageButton btn_search;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fitting_filter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Compares as text, which gives the same result as type == 2: type 2 reads the filter from
        // KEY, any other type reads it from EXPECTKEY.
        if (String.valueOf(type).equals(String.valueOf(2))){
            mFittingBean = (FittingBean) getArguments().getSerializable(FittingBean
                    .KEY);
        } else{
            mFittingBean = (FittingBean) getArguments().getSerializable(FittingBean
                    .EXPECTKEY);
        }
        initView(view);
    }

    private void initView(View rootView) {
        ptrlv_listview = (PullToRefreshListView) rootView
                .findViewById(R.id.ptrlv_listview);
        et_serach = (EditText) rootView.findViewById(R.id.et_serach);
        btn_search = (ImageButton) rootView.findViewById(R.id.btn_search);
        mAdapter = new FittingsAdapter(getActivity(), mFittings);
        ptrlv_listview.setAdapter(mAdapter);
        ptrlv_listview.setOnItemClickListener(this);
        ptrlv_listview.setOnRefreshListener(this);
        ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Puts the list into its refreshing state as soon as it is shown.
        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
        btn_search.setOnClickListener(this);
    }

    /**
     * Replaces the filter and rewinds paging to page 1; mFittingsEntity must already exist, which
     * means a pull-down has run before.
     */
    public void showData(FittingBean fittingBean) {
        mFittingBean = fittingBean;
        mFittingsEntity.setPageNo(1); // 由于筛选条件改了，从第一页开始加载
        ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isActivityFinishing())
            return;
        switch (what) {
            // 212 is the request code getFittingList passes to its response handler.
            case 212:
                super.onSuccess(what, status, entity);
                ptrlv_listview.onRefreshComplete();
                ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
                String data = baseDataBean.getData();
                // Empty data leaves both the rows and the page number unchanged.
                if (!TextUtils.isEmpty(data)) {
                    mFittingsEntity = JSON.parseObject(
                            data,
                            FittingsEntity.class);
                    if (mFittingsEntity.getPageNo() == 1) {
                        mFittings.clear(); // 每次刷新都清空原来存储的数据
                    }
                    List<FittingBean> FittingBeans = mFittingsEntity.getRows();
                    if (FittingBeans.size() == 0) {
                        EBSApplication.showToast(R.string.no_related_info);
                    }
                    mFittings.addAll(FittingBeans);
                    mAdapter.notifyDataSetChanged();
                    int page = mFittingsEntity.getPageNo();
                    // Moves forward to the next page: a reply for page 1 stores 2, so the next
                    // pull-up asks for page 2.
                    mFittingsEntity.setPageNo(++page);
                }
                break;
        }
    }


    /**
     * Starts from the filter's own parameter map, or an empty map when there is no filter; the
     * keyword is added only when the box is not empty, and pages hold 10 rows.
     */
    private void getFittingList() {
        Map<String, Object> mapParam;
        if (mFittingBean == null){
            mapParam = new HashMap<String,Object>();
        } else {

            mapParam = mFittingBean.getMapParam();
        }

        if (!CommUtil.isEmpty(et_serach.getText().toString())) {
            mapParam.put("keyWord", et_serach.getText().toString());
        }
        mapParam.put("type", type);
        mapParam.put("page", String.valueOf(mFittingsEntity.getPageNo()));
        mapParam.put("rows", String.valueOf(10));
        HttpUtils.getInstance(getContext()).getFittingsList(
                JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class, 212));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search: //筛选
                // Searching re-enters the refreshing state so the list reloads with the typed
                // keyword.
                ptrlv_listview.setRefreshing(PullToRefreshBase.State.REFRESHING);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final Bundle bundle = new Bundle();
        // Asks the inner ListView for the item, which takes its header views into account, instead
        // of indexing mFittings directly.
        bundle.putSerializable(FittingBean.KEY, (Serializable)ptrlv_listview.getRefreshableView()
                .getItemAtPosition(
                position));
        changeView(FittingDetailsActivity.class, bundle);


    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A fresh entity resets paging, so this load is treated as the first page.
        mFittingsEntity = new FittingsEntity();
        getFittingList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mFittingsEntity != null) {
            // The page count rounds up: total 25 with page size 10 gives 3 pages, so after page 3
            // the stored page is 4 and no more loads are sent.
            if (mFittingsEntity.getPageNo() <= (mFittingsEntity.getTotal()
                    + mFittingsEntity.getPageSize() - 1) / mFittingsEntity.getPageSize()) {
                getFittingList();
            } else {
                ptrlv_listview.post(new Runnable() {
                    @Override
                    public void run() {
                        ptrlv_listview.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }
}
