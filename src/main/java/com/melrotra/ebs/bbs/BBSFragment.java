/*
 * Lists forum posts in a pull-to-refresh list and opens a post's detail screen when one is tapped.
 * The list is fetched once when the view is created and again on every pull in either direction.
 * Each response, tagged with what code 130, is parsed from JSON into BBSBean objects that replace
 * the whole list and adapter. A "more" button opens the full forum list screen. Responses are
 * ignored once the hosting activity is finishing.
 */
package com.melrotra.ebs.bbs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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

import java.util.ArrayList;
import java.util.List;

public class BBSFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private boolean isFromMainpage = false;
    private PullToRefreshListView ptflv_news;
    private Button btn_more;
    private HomeBbsAdapter mAdapter;
    /**
     * setData replaces this list on each response, so the adapter built in initview only shows the
     * initial empty list.
     */
    private List<BBSBean> mList = new ArrayList<BBSBean>();
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initview then looks up the views it needs by id.
        mView = inflater.inflate(R.layout.fragment_all_order, null);
        initview();
        return mView;
    }

    private void initview() {
        ptflv_news = (PullToRefreshListView) mView.findViewById(R.id.ptrlv_orders);
        btn_more = (Button) mView.findViewById(R.id.btn_more);
        // BOTH lets pull-down and pull-up fire the same listener. Both reload the full list, with
        // no paging.
        ptflv_news.setMode(PullToRefreshBase.Mode.BOTH);
        ptflv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestParam();
            }
        });
        mAdapter = new HomeBbsAdapter(getActivity(),mList);
        ptflv_news.setAdapter(mAdapter);
        ptflv_news.setOnItemClickListener(this);
        // The fragment itself is the click listener, and onClick below sends the more button to
        // the list screen.
        btn_more.setOnClickListener(this);
        btn_more.setVisibility(View.VISIBLE);
        requestParam();
    }
    private void setData(List<BBSBean> NewsList) {
        // A new adapter is built over the new list each time, instead of updating the existing
        // adapter in place.
        mList = NewsList;
        mAdapter = new HomeBbsAdapter(getActivity(),mList);
        ptflv_news.setAdapter(mAdapter);
    }
    private void requestParam() {
        // Parameters are null. 130 is the what code that onSuccess switches on, so the two values
        // must match.
        HttpUtils.getInstance(getActivity()).getHomeBBSList(null, new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, 130));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_more:
                changeView(BBSListActivity.class, null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // the list view's header shifts positions by one
        bundle.putSerializable(BBSBean.KEY, mAdapter.getItem(position - 1));
        changeView(BBSDetailActivity.class, bundle);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // The result is dropped when the activity is finishing, so no list is rebuilt for a
        // closing screen.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case 130:
                    ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
                    // The TypeReference keeps the generic List<BBSBean> type, so fastjson builds
                    // BBSBean elements rather than plain maps.
                    List<BBSBean> NewsList = JSON.parseObject(baseDataBean.getData(), new TypeReference<List<BBSBean>>() {
                    }.getType());
                    setData(NewsList);
                    // The refresh indicator ends only after the new data is set; onFail ends it on
                    // failure.
                    ptflv_news.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isActivityFinishing()) {
            // Ends the spinner on failure so the list is not left refreshing. The previously shown
            // items stay in place.
            ptflv_news.onRefreshComplete();
            EBSApplication.showToast("获取帖子失败");
        }
    }
}
