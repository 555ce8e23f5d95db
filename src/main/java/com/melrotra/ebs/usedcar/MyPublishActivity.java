/*
 * Lists a member's published used-car posts page by page in a pull-to-refresh list, and lets the
 * user refresh, close, recover or edit each post. Posts are fetched ten per page, either for the
 * member passed in the launching bundle or, when none is passed, for the signed-in member. The
 * list adapter calls back into this activity for item taps and button actions. Each action is sent
 * to the server, and when it succeeds a self-dismissing dialog is shown and the list reloads from
 * page one. Paging state lives in pageNo and mEntity, and both are stepped back when a later page
 * fails to load.
 */
package com.melrotra.ebs.usedcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.PublishAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.dialog.CountdownDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        PublishAdapter.ButtonOnclickListener {

    PullToRefreshListView ptrlvListview;
    private List<MyPublishBean> mlist;
    private PublishAdapter adapter;
    /**
     * Holds the response for the most recent page that had rows. Its total page count bounds
     * pull-up paging, and its page number decides how a fetch failure is shown. It stays null
     * until a page with rows arrives.
     */
    private MyPublishEntity mEntity;
    /**
     * Request codes for the sale and buy edit screens. A RESULT_OK under either code reloads the
     * list from page one.
     */
    private final int ACTIVITYREQUESTCODE_EDIT_SALE = 32;
    private final int ACTIVITYREQUESTCODE_EDIT_BUY = 33;
    /**
     * One-based page last requested. Pull-up raises it before fetching, a failed later page lowers
     * it again, and refreshView resets it to 1.
     */
    private int pageNo = 1;
    /**
     * True until the first successful fetch. While it is true, each fetch covers the list with the
     * loading view, so a retry after a failed first load shows the loading view again.
     */
    private boolean isFirstRequest = true;
    private CountdownDialog countdownDialog;
    private CountDownTimer cdTime;
    /**
     * When set from the launching bundle, this is the member whose posts are shown. Otherwise
     * mMember, the signed-in member read from stored data, is used.
     */
    private MemberBean mMemberBean;
    private MemberBean mMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        setTitle(getString(R.string.my_publish_title));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps its onFinish from touching the dialog after the activity is
        // gone. Dismissing the dialog here avoids leaving its window attached to a destroyed
        // activity.
        if (cdTime != null) {
            cdTime.cancel();
        }
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        ptrlvListview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
        mlist = new ArrayList<>();
        // mlist is passed to the adapter and is the list that fetched pages are appended to.
        adapter = new PublishAdapter(this, mlist);
        adapter.setButtonOnclickListener(this);
        ptrlvListview.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page one, and pull-up, which asks for the
        // next page.
        ptrlvListview.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlvListview.setRefreshing(PullToRefreshBase.State.REFRESHING);
        ptrlvListview.setAdapter(adapter);
    }

    private void initData() {

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The bundle entry is keyed by the canonical class name of MemberBean.
            mMemberBean = (MemberBean) bundle.getSerializable(MemberBean.class.getCanonicalName());
        }

        // The stored member entity is dereferenced without a null check, so a saved MemberEntity
        // must exist before this screen opens.
        mMember = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getCanonicalName()))
                .getMemberInfo();

    }

    /**
     * Posts a request for ten rows of page pageNo. The reply comes back to onSuccess or onFail
     * under HTTPREQUESTCODE_GETMYPUBLISHDATA.
     */
    private void requestPublishData() {
        if (isFirstRequest) {
            showLoading(ptrlvListview, R.string.loading);
        }
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("rows", String.valueOf(10));
        mapParam.put("page", String.valueOf(pageNo));
        if (mMemberBean != null) {// 查看指定会员的发布状态
            mapParam.put("memberId", mMemberBean.getId());
        } else {// 自己查看自己的发布状态
            mapParam.put("memberId", mMember.getId());
        }

        HttpUtils.getInstance(this).getMyPublish(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, MyPublishEntity.class, ConsWhat.HTTPREQUESTCODE_GETMYPUBLISHDATA));

    }

    /**
     * Restarts paging by clearing the accumulated rows and fetching page 1. Pull-down, successful
     * post actions and returns from the edit screens all use it.
     */
    private void refreshView() {
        mlist.clear();
        pageNo = 1;
        requestPublishData();
    }

    /**
     * Dispatches on the request code given to each JSONHttpResponseHandler. Replies that arrive
     * while the activity is finishing are ignored.
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_GETMYPUBLISHDATA:
                if (isFirstRequest) {
                    restoreView(ptrlvListview);
                }
                isFirstRequest = false;
                // Ends the pull-to-refresh indicator for whichever direction started the fetch.
                ptrlvListview.onRefreshCompleteDelayMillis();
                MyPublishEntity myPublishEntity = (MyPublishEntity) entity;

                List<MyPublishBean> myPublishBeanList = myPublishEntity.getRows();
                // Non-empty pages are appended, so page 3 after pages 1 and 2 gives up to 30 rows.
                // mEntity is updated only here, so an empty reply keeps the earlier paging info.
                if (myPublishBeanList.size() > 0) {
                    mlist.addAll(myPublishBeanList);
                    adapter.upDataList(mlist);
                    adapter.notifyDataSetChanged();
                    mEntity = myPublishEntity;
                } else {
                    // An empty reply shows the empty-data view over the list, whichever page was
                    // requested.
                    showEmptyDataView(ptrlvListview, getString(R.string.no_data));
                }
                break;

            // Refresh, recover and close follow one pattern. Each shows a titled dialog that
            // closes itself after three seconds, then reloads from page one so the list matches
            // the server's new state.
            case ConsWhat.REQUEST_PUBLISH_REFRESH:
                countdownDialog = new CountdownDialog(this, "");
                countdownDialog.setTitleText("刷新成功");
                countDownMissDialog();
                refreshView();
                break;

            case ConsWhat.REQUEST_PUBLISH_RECOVERY:
                countdownDialog = new CountdownDialog(this, "");
                countdownDialog.setTitleText("恢复成功");
                countDownMissDialog();
                refreshView();
                break;

            case ConsWhat.REQUEST_PUBLISH_CLOSE:
                countdownDialog = new CountdownDialog(this, "");
                countdownDialog.setTitleText("关闭成功");
                countDownMissDialog();
                refreshView();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int httpStatus, AppException e) {
        super.onFail(what, httpStatus, e);
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_GETMYPUBLISHDATA:
                // A failure with no page loaded, or while mEntity's page is 1, offers a retry of
                // the same page. A failure on a later page steps back instead. For example, with
                // page 2 loaded, a failed page 3 returns pageNo from 3 to 2 and lowers mEntity's
                // page number by one.
                if (mEntity == null || mEntity.getPageNo() == 1) {
                    showErrorView(ptrlvListview, R.string.retry_err, R.string.retry, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            requestPublishData();
                        }
                    });
                } else {
                    mEntity.setPageNo(mEntity.getPageNo() - 1);
                    pageNo--;
                    ptrlvListview.onRefreshCompleteDelayMillis();
                    // Toasts only when httpStatus is zero or negative.
                    if (httpStatus <= 0) {
                        EBSApplication.showToast(R.string.retry_err);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Does nothing until a page with rows has set mEntity. For example, with totalPage 3,
        // pageNo 2 advances to 3 and fetches, while at pageNo 3 it only toasts that there is no
        // more data.
        if (mEntity != null) {
            if (pageNo < mEntity.getTotalPage()) {
                pageNo++;
                requestPublishData();
            } else {
                EBSApplication.showToast(R.string.no_more_data);
                ptrlvListview.onRefreshCompleteDelayMillis();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from one of the two edit screens reloads the list. Any other result
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_EDIT_SALE:
                    refreshView();
                    break;

                case ACTIVITYREQUESTCODE_EDIT_BUY:
                    refreshView();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens the buy detail screen with the tapped post stored under MyPublishBean.KEY.
     * onItemOnclickSale does the same for the sale detail screen.
     */
    @Override
    public void onItemOnclickBuy(MyPublishBean mpublishBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyPublishBean.KEY, mpublishBean);
        changeView(BuyUsedCarDetailActivity.class, bundle);
    }

    @Override
    public void onItemOnclickSale(MyPublishBean mpublishBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyPublishBean.KEY, mpublishBean);
        changeView(SaleUsedCarDetailActivity.class, bundle);
    }

    /**
     * Asks the server to refresh one post by its id. The reply is handled under
     * REQUEST_PUBLISH_REFRESH in onSuccess.
     */
    @Override
    public void refreshListener(MyPublishBean mpublishBean, int pos) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", mpublishBean.getId());

        HttpUtils.getInstance(this).refreshMyPublish(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, MyPublishEntity.class, ConsWhat.REQUEST_PUBLISH_REFRESH));
    }

    /**
     * Sends a close request for one post by its id. Its success path reloads the list in the same
     * way as refresh.
     */
    @Override
    public void closeListener(MyPublishBean mpublishBean, int pos) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", mpublishBean.getId());

        HttpUtils.getInstance(this).closeMyPublish(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, MyPublishEntity.class, ConsWhat.REQUEST_PUBLISH_CLOSE));
    }

    @Override
    public void editListener(MyPublishBean mpublishBean, int pos) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(MyPublishBean.KEY, mpublishBean);

        // 根据信息类型 求购信息/在售信息（1 ： 求购信息，0：在售信息；）

        if (CommUtil.equals(mpublishBean.getInfoType(), "0")) {
            // Any infoType other than "0" opens the buy form. The request code chosen here decides
            // which branch of onActivityResult runs.
            changeViewForResult(SaleUsedCarActivity.class, bundle, ACTIVITYREQUESTCODE_EDIT_SALE);
        } else {
            changeViewForResult(BuyUsedCarActivity.class, bundle, ACTIVITYREQUESTCODE_EDIT_BUY);
        }
    }

    /**
     * Sends a recovery request for one post by its id. On success its dialog is shown and the list
     * reloads.
     */
    @Override
    public void recoveryListener(MyPublishBean mpublishBean, int pos) {
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", mpublishBean.getId());

        HttpUtils.getInstance(this).recoveryMyPublish(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<>(this, MyPublishEntity.class, ConsWhat.REQUEST_PUBLISH_RECOVERY));
    }

    /**
     * Shows the current countdownDialog and dismisses it after three seconds. Any earlier timer is
     * cancelled first, so only one pending dismissal exists. onTick is empty, so only onFinish has
     * an effect.
     */
    private void countDownMissDialog() {
        countdownDialog.show();

        if (cdTime != null) {
            cdTime.cancel();
        }
        cdTime = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                countdownDialog.dismiss();
            }
        };
        cdTime.start();
    }
}
