/*
 * Shows a paged list of comments for the insurance company held by the hosting
 * InsuranceDetailsActivity, using a pull-to-refresh list that can pull both ways. A pull-down
 * creates a fresh GoodsMessage and requests its page. A pull-up requests the next page only while
 * the page number stays within the page count worked out from the last response. Each response
 * replaces goodsMessage; page 1 replaces the list, later pages are appended, and then the page
 * number is advanced. Failures show a retry view that re-sends the same page.
 */
package com.melrotra.ebs.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarCommentAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.GoodsMessage;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * description:保险评论 <br>
 * </p>
 */
public class InsuranceCommentFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mlv_comment;// 评论列表
    private List<CommentBean> mListComments;// 评论数据源
    private CarCommentAdapter mCarCommentAdapter;// 评论适配器
    /**
     * Null until the first pull-down; after that it holds the last parsed page, whose pageNo is
     * advanced to the next page to fetch once rows have been added.
     */
    private GoodsMessage goodsMessage;// 分页数据
    /**
     * Read from the hosting activity; its brand id is sent as goodsId.
     */
    private InsuranceCompanyBean mInsuranceCompany;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fittingcomment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData sets up the list that initView looks up.
        initView(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView(View view, Bundle savedInstanceState) {
        mlv_comment = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
    }

    private void initData() {
        // The cast requires the host to be InsuranceDetailsActivity; any other host throws
        // ClassCastException here.
        mInsuranceCompany = ((InsuranceDetailsActivity) getActivity())
                .getInsuranceCompany();
        mListComments = new ArrayList<>();
        mCarCommentAdapter = new CarCommentAdapter(getContext(), mListComments);
        mlv_comment.setAdapter(mCarCommentAdapter);
        mlv_comment.setOnRefreshListener(this);
        mlv_comment.setMode(PullToRefreshBase.Mode.BOTH);
        // No request is sent here; requestComment reads goodsMessage, which onPullDownToRefresh
        // creates.
        mlv_comment.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    /**
     * 请求评论列表
     */
    private void requestComment() {
        // Precondition: goodsMessage is non-null, or getPageNo throws.
        showLoading(mlv_comment, getString(R.string.loading_data_wait));
        Map<String, String> map_params = new HashMap<String, String>();
        map_params.put("page", String.valueOf(goodsMessage.getPageNo()));
        // The page size is fixed at 10 here and is not taken from goodsMessage.
        map_params.put("rows", String.valueOf(10));
        map_params.put("goodsId", String.valueOf(mInsuranceCompany.getBrandId()));
        map_params.put("serviceType", String.valueOf(17));
        // The handler routes the result back to this fragment's onSuccess or onFail, tagged with
        // HTTPREQUESTCODE_COMMENT.
        HttpUtils.getInstance(getContext()).getCommentList(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_COMMENT));

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // The check skips all view updates once the host activity is finishing.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            mlv_comment.onRefreshComplete();
            restoreView(mlv_comment);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_COMMENT:
                    String data = ((ResponseBaseDataBean) entity).getData();
                    // If the data string is empty, nothing changes, and goodsMessage keeps the
                    // previous page.
                    if (!TextUtils.isEmpty(data)) {
                        goodsMessage = JSON.parseObject(data,
                                GoodsMessage.class);
                        // If there are no rows, the empty view is shown and pageNo is not
                        // advanced.
                        if (goodsMessage.getRows().size() == 0) {
                            showEmptyView2(mlv_comment,
                                    getString(R.string.no_car_comment1),
                                    getString(R.string.no_car_comment2));
                        } else {
                            // Page 1 comes from a pull-down, so it replaces the list; later pages
                            // are appended.
                            if (goodsMessage.getPageNo() == 1) {
                                mListComments.clear();
                            }
                            List<CommentBean> messagelist = goodsMessage
                                    .getRows();
                            mListComments.addAll(messagelist);
                            mCarCommentAdapter.notifyDataSetChanged();
                            // The page number is advanced only after rows are added, e.g. after
                            // loading page 2 it becomes 3, which the next pull-up checks and then
                            // requests.
                            goodsMessage.setPageNo(goodsMessage.getPageNo() + 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isActivityFinishing()) {
            mlv_comment.onRefreshComplete();
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_COMMENT:
                    // A retry re-sends goodsMessage as it stands; pageNo was not advanced on
                    // failure, so the same page is fetched again.
                    showErrorView(mlv_comment, R.string.retry_err, R.string.retry,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    requestComment();
                                }
                            });
                    break;
                default:
                    break;
            }
            super.onFail(what, status, ex);

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A fresh object drops the previous paging state, so the request uses GoodsMessage's
        // initial page number.
        goodsMessage = new GoodsMessage();
        requestComment();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before any pull-down, goodsMessage is null, so a pull-up sends no request.
        if (goodsMessage != null) {
            // Rounded-up integer division gives the last page to allow. With total 25 and page
            // size 10, (25 + 10 - 1) / 10 = 3, so pages up to 3 are requested and page 4 stops here.
            if (goodsMessage.getPageNo() <= (goodsMessage.getTotal()
                    + goodsMessage.getPageSize() - 1) / goodsMessage.getPageSize()) {
                requestComment();
            } else {
                // post defers the completion until this pull-up callback has returned.
                mlv_comment.post(new Runnable() {

                    @Override
                    public void run() {
                        mlv_comment.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }
}
