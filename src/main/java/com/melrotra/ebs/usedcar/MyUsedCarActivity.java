/*
 * Shows a pull-to-refresh list screen that, when created, sends one request for ten rows with
 * service type 11 through the comment-list endpoint, tracked under request code 3016. Both pull
 * handlers are empty, so the request is sent again only from the error view's retry button.
 */
package com.melrotra.ebs.usedcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的二手车
 *
 */
public class MyUsedCarActivity extends BaseActivity {

    PullToRefreshListView lvCarlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_usedcar);
        init();
    }

    private void init() {
        lvCarlistview = (PullToRefreshListView) findViewById(R.id.lv_carlistview);
        setTitle(R.string.my_pub);

        // The listener is set, but both of its handlers are empty, so pulling the list starts no
        // request.
        lvCarlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        requestInfo();
    }

    private void requestInfo() {

        // Each call covers the list with the loading view. This method is also the retry path from
        // onFail.
        showLoading(lvCarlistview, getString(R.string.loading_data_wait));

        Map<String, String> map_params = new HashMap<String, String>();
        map_params.put("rows", String.valueOf(10));
        map_params.put("serviceType", String.valueOf(11));
        // The reply is parsed as ResponseBaseDataBean and delivered under code 3016, which both
        // onSuccess and onFail match.
        HttpUtils.getInstance(this).getCommentList(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, 3016));

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // In this method the base onSuccess runs only for code 3016, and only after the finishing
        // check.
        if (isFinishing()) {
            return;
        }

        switch (what) {
            case 3016:
                super.onSuccess(what, status, entity);
                // Ends the refresh indicator and removes the loading view before the data is read.
                lvCarlistview.onRefreshComplete();
                restoreView(lvCarlistview);

                String data = ((ResponseBaseDataBean) entity).getData();
                if (!TextUtils.isEmpty(data)) {

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int httpStatus, AppException e) {
        if (isFinishing()) {
            return;
        }
        // Here the base onFail runs for every request code, but only after the activity is known
        // not to be finishing.
        super.onFail(what, httpStatus, e);
        switch (what) {
            case 3016:
            // Codes 3016 and 166 both show the retry view, and its button reruns requestInfo.
            case 166:
                showErrorView(lvCarlistview, getString(R.string.retry_content), getString(R.string.retry),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                requestInfo();
                            }
                        });
                break;

            default:
                break;
        }
    }
}
