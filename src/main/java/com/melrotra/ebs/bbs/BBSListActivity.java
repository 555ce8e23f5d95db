/*
 * Shows a paged list of forum posts with pull-down refresh and pull-up load-more, above a
 * horizontal strip of forum modules. Launched without a "bundle" extra, it requests posts from all
 * modules and shows the strip. Launched with a bundle holding a BBSTypeBean, it adds that module's
 * id to each request and hides the strip. Every request sends page and rows=10 as JSON, and the
 * shared response handler calls back into onSuccess or onFail. The field pageNo is the shared page
 * cursor: pull-down resets it to 1, pull-up raises it while pages remain, and a failed later page
 * lowers it again. Tapping a module reopens this activity filtered to that module, and tapping a
 * post opens the detail screen.
 */
package com.melrotra.ebs.bbs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bbs.adapter.BBSTypeAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBSListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, BBSListAdapter.ItemClickListener {

    /**
     * Starts as an empty bean so it is never null before the first response; after that it holds
     * the page metadata of the last successful response.
     */
    private BBSPageBean bbsEntity = new BBSPageBean();
    private PullToRefreshListView ptrlvBbs;
    /**
     * Backing list shared with bbsListAdapter; it is only cleared or appended in place, so the
     * adapter always sees the current rows.
     */
    private List<BBSBean> bbsBeans;
    private BBSListAdapter bbsListAdapter;
    /**
     * The 1-based page number the next request will ask for.
     */
    private int pageNo = 1;
    /**
     * Extras from the launching intent; null means "all modules" mode, otherwise a single-module
     * mode.
     */
    private Bundle bundle;
    private BBSTypeAdapter adapter;
    /**
     * Replaced in initData and again by each response's module list.
     */
    private List<BBSTypeBean> typeBeanList = new ArrayList<BBSTypeBean>();

    private HorizontalListView hl_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        initView();
        initData();
    }

    private void initView() {
        hl_listview = (HorizontalListView) findViewById(R.id.hl_listview);
        ptrlvBbs = (PullToRefreshListView) findViewById(R.id.ptrlvBbs);
        // BOTH enables pull-down and pull-up, so both OnRefreshListener2 callbacks can fire.
        ptrlvBbs.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlvBbs.setOnRefreshListener(this);

        hl_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开所选模块的帖子列表
                Bundle bundle = new Bundle();
                // Passes the tapped module under BBSTypeBean.KEY, which initData reads back to
                // open this same screen in single-module mode.
                bundle.putSerializable(BBSTypeBean.KEY, (Serializable) adapter.getItem(position));
                changeView(BBSListActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // A non-null bundle here must carry a BBSTypeBean under BBSTypeBean.KEY, because the title
        // and every request read it with a cast.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            setTitle(((BBSTypeBean) bundle.getSerializable(BBSTypeBean.KEY)).getName());
            hl_listview.setVisibility(View.GONE);
        } else {
            setTitle("示例商城 · 论坛");
            hl_listview.setVisibility(View.VISIBLE);
        }
        // The strip starts empty and is filled from the "modules" part of each response.
        typeBeanList = new ArrayList<>();
        adapter = new BBSTypeAdapter(BBSListActivity.this, typeBeanList);
        hl_listview.setAdapter(adapter);

        bbsBeans = new ArrayList<>();
        bbsListAdapter = new BBSListAdapter(BBSListActivity.this, bbsBeans);
        // The listener is set before the adapter is attached, so taps on rows always reach
        // click().
        bbsListAdapter.setListener(this);
        ptrlvBbs.setAdapter(bbsListAdapter);
        // Runs last, so both adapters exist before the response arrives; true shows the full
        // loading overlay, which refreshes skip because the pull indicator is already visible.
        requestParam(true);
    }

    /**
     * 请求数据
     */
    private void requestParam(boolean isFirst) {
        Map<String, Object> mapParam = new HashMap<>();
        // Both values go out as strings, e.g. pageNo 3 gives page "3" and rows "10".
        mapParam.put("page", String.valueOf(pageNo));
        mapParam.put("rows", String.valueOf(10));
        //未传递模块时请求全部帖子，从 hlistview 进来时按模块请求
        if (bundle == null) {
            if (isFirst) {
                showLoading(ptrlvBbs, getString(R.string.loading_data_wait));
            }
        } else {
            // Only the single-module mode adds moduleId, so the server filters posts to that
            // module.
            mapParam.put("moduleId", ((BBSTypeBean) bundle.getSerializable(BBSTypeBean.KEY)).getId());
            if (isFirst) {
                showLoading(ptrlvBbs, getString(R.string.loading_data_wait));
            }
        }
        // The response comes back through onSuccess or onFail with what set to
        // ConsWhat.REQUEST_BBSLIST.
        HttpUtils.getInstance(BBSListActivity.this).getBBSList(JSON.
                toJSONString(mapParam), new JSONHttpResponseHandler<ResponseBaseDataBean>
                (BBSListActivity.this, ResponseBaseDataBean.class, ConsWhat.REQUEST_BBSLIST));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        // Skips all view updates once the activity is closing.
        if (!isFinishing()) {
            // Closes the pull indicator and removes any loading or error overlay before the list
            // is refilled.
            ptrlvBbs.onRefreshComplete();
            restoreView(ptrlvBbs);
            ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
            // The data string holds a "modules" array and a "page" object, each parsed separately
            // from its own serialised value.
            JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
            List<BBSTypeBean> modules = (List<BBSTypeBean>) JSON.parseObject(String.valueOf(jsonObj.get("modules")),
                    new TypeReference<List<BBSTypeBean>>() {}.getType());

            bbsEntity = JSON.parseObject(String.valueOf(jsonObj.get("page")),
                    new TypeReference<BBSPageBean>() {}.getType());
            // The server's page number, not the local pageNo, decides between replacing and
            // appending: page 1 clears the list (as after a pull-down), page 2 and later add to
            // it.
            if (bbsEntity.getPageNo() == 1) {
                bbsBeans.clear();
            }
            if (!CommUtil.isEmpty(bbsEntity.getRows())) {
                bbsBeans.addAll(bbsEntity.getRows());
            } else if (bbsEntity.getPageNo() == 1) {
                showEmptyDataView(ptrlvBbs, "暂无数据");
            }
            bbsListAdapter.notifyDataSetChanged();

            /********************更新modules信息****************/
            if (modules != null) {
                typeBeanList = modules;
                adapter.upDataList(typeBeanList);
                adapter.notifyDataSetChanged();
            } else {
                hl_listview.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
        if (!isFinishing()) {
            // bbsEntity still holds the last page that loaded, so this branch follows that page's
            // number, not the one that failed; on page 1 it shows a full error view whose retry
            // button calls requestParam(false), without the loading overlay.
            if (bbsEntity.getPageNo() == 1) {
                showErrorView(ptrlvBbs, R.string.retry_err, R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestParam(false);
                    }
                });
            } else {
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                pageNo--;
                ptrlvBbs.onRefreshCompleteDelayMillis();
                // The toast is shown only for a status of zero or below.
                if (status <= 0) {
                    EBSApplication.showToast(R.string.retry_err);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asking for page 1 again makes onSuccess clear the list before adding the fresh rows.
        pageNo = 1;
        requestParam(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (bbsEntity != null) {
            // With totalPage 3: at pageNo 2 it requests page 3; at pageNo 3 it only shows "no more
            // data" and closes the indicator.
            if (pageNo < bbsEntity.getTotalPage()) {
                pageNo++;
                requestParam(false);
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                ptrlvBbs.onRefreshCompleteDelayMillis();
            }
        }
    }

    @Override
    public void click(BBSBean bbsBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BBSBean.KEY, bbsBean);
        // Opens the detail screen with the tapped post under BBSBean.KEY.
        changeView(BBSDetailActivity.class, bundle);
    }
}
