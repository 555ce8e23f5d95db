/*
 * Shows a paged list of dealers for the accessory item taken from the hosting
 * AttachedDetailsActivity. The list can be sorted by price, rating or distance, narrowed to a
 * chosen city and extended with pull-up loading. Each request goes through requestDealerList,
 * which copies the current city, sort column and direction, page and coordinates into the reused
 * mDealerHttpParams and sends it as JSON. The fragment itself receives the response in onSuccess
 * or onFail. onSuccess keeps the returned DealerEntity, whose page number and total page count
 * drive the next pull-up, and a page-1 response replaces the old rows. Replacing dealerEntity with
 * a fresh instance before a request restarts paging from that instance's initial page. Taps
 * forwarded by the adapter arrive in intoDealerDts and buy.
 */
package com.melrotra.ebs.attach;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.AttachDealerAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AttachDealerHttpRequestParamsBean;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆配件经销商列表Fragment
 */
public class AttachDealerFragment extends BaseLoctionFragament implements AttachDealerAdapter.BuyCallBackListener,
        AttachDealerAdapter.DealerDtCallBackListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Sort toggles. Each click flips that column's own remembered direction in onClick.
     */
    private CheckBox btn_sortEstimate, btn_sortPrice, btn_dis;
    /**
     * Shows the current city name, or the nationwide label, and opens the city chooser.
     */
    private DrawableCenterButton dcbtn_area;
    /**
     * listview控件
     */
    private PullToRefreshListView lv_dealer;
    private LinearLayout layout_parent;
    /**
     * 加载列表对象的实体
     */
    private DealerEntity dealerEntity;
    //经销商列表
    private List<DealerBean> mListDealers;
    //车辆配件项目
    private AttachTypeBean mAttachType;
    //经销商列表适配器
    private AttachDealerAdapter mDealerAdapter;
    // 距离排序规则
    private Order mOrderDis = Order.DESC;
    // 评分排序规则
    private Order mGradeSort = Order.DESC;
    //价格排序规则
    private Order mPriceSort = Order.ASC;
    //当前的排序规则
    private Order mCurSort = Order.ASC;
    //加载经销商列表参数
    private AttachDealerHttpRequestParamsBean mDealerHttpParams = new AttachDealerHttpRequestParamsBean();
    //从哪个经销商来
    private DealerBean fromDealer;

    /**
     * When set, the dealer's id is sent as dealerId on every later request. Clearing it here does
     * not remove an id already written into mDealerHttpParams.
     */
    public void setFromDealer(DealerBean fromDealer) {
        this.fromDealer = fromDealer;
    }

    public AttachDealerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attachdealer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData calls selectButton and requestDealerList, which
        // use the views found there.
        initView(view, savedInstanceState);
        initData();
    }

    private void initView(View view, Bundle savedInstanceState) {
        /**
         * listview控件，如果要加载大量数据，加载更多用到
         */
        lv_dealer = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);

        layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);
        btn_sortEstimate = (CheckBox) view.findViewById(R.id.btn_sortestimate);  // 评分排序
        btn_sortPrice = (CheckBox) view.findViewById(R.id.btn_sortprice);  // 价格排序
        btn_dis = (CheckBox) view.findViewById(R.id.btn_distance);  // 距离排序
        dcbtn_area = (DrawableCenterButton) view.findViewById(R.id.dcbtn_area); // 当前的城市
        btn_sortEstimate.setOnClickListener(this);
        btn_sortPrice.setOnClickListener(this);
        btn_dis.setOnClickListener(this);
        dcbtn_area.setOnClickListener(this);
    }

    private void initData() {
        mListDealers = new ArrayList<>();
        // The adapter is given mListDealers itself, so the clear and addAll in onSuccess followed
        // by notifyDataSetChanged update the rows directly.
        mDealerAdapter = new AttachDealerAdapter((BaseActivity) getActivity(), getContext(), mListDealers);
        mDealerAdapter.setBuyCallBackListener(this);
        mDealerAdapter.setmDealerDtCallBackListener(this);
        lv_dealer.setAdapter(mDealerAdapter);
        lv_dealer.setOnRefreshListener(this);
        /*
         * 只允许上拉加载更多
         */
        lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mGradeSort = Order.DESC;
        // 从详细界面获取车辆配件项目，后面向经销商请求经销商列表用到
        mAttachType = ((AttachedDetailsActivity) getActivity()).getAttachType();
        mDealerAdapter.setmAttachType(mAttachType);
        mDealerHttpParams.setShelvesId(mAttachType.getShelvesId());
        mDealerHttpParams.setServiceType("14");
        // 默认选中价格排序
        selectButton(0);
        // On this first call dealerEntity is still null, so requestDealerList creates one. With no
        // city set yet, the request is nationwide.
        requestDealerList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null means nationwide: requestDealerList then sends no city and shows the nation label.
     */
    private CityDBBean mCurCity;

    /**
     * 设置城市，isRequest为true时请求经销商列表
     *
     * @param cityBean 当前城市
     */
    public void setCurCity(CityDBBean cityBean, boolean isRequest) {
        // With isRequest false the city is only stored and takes effect on the next request. With
        // true, paging restarts through a new DealerEntity.
        mCurCity = cityBean;
        if (isRequest) {
            dealerEntity = new DealerEntity();
            requestDealerList();
        }
    }

    /**
     * Sort column sent with each request, set by onClick to "price", "estimate" or "distance".
     */
    private String mCurOrderColumn = "price";

    private void requestDealerList() {
        // A city without a code is treated the same as no city.
        if (mCurCity != null && mCurCity.getCityCode() != null) {
            mDealerHttpParams.setCity(mCurCity.getCityCode());
            dcbtn_area.setText(mCurCity.getCityname());
        }
        else {
            mDealerHttpParams.setCity(null);
            dcbtn_area.setText(R.string.nation);
        }
        mDealerHttpParams.setSort(mCurOrderColumn);
        mDealerHttpParams.setOrder(mCurSort.getOrder());
        if (dealerEntity == null) {
            dealerEntity = new DealerEntity();
        }
        /**
         * 分页参数：当前页数和每页条数
         */
        mDealerHttpParams.setPage(dealerEntity.getPageNo());
        // Ten dealers per page. The page number comes from dealerEntity, so pull-up moves forward
        // by changing that entity.
        mDealerHttpParams.setRows(10);
        // Coordinates come from the application's city bean. When that bean is null, whatever
        // coordinates mDealerHttpParams already holds are sent again.
        CityDBBean tmpCity = EBSApplication.getInstance().getCityBean();
        if (tmpCity != null) {
            mDealerHttpParams.setLongitude(tmpCity.getLongitude());
            mDealerHttpParams.setLatitude(tmpCity.getLatitude());
        }
        if (fromDealer != null) {
            mDealerHttpParams.setDealerId(fromDealer.getDealerId() + "");
        }

        /**
         * 发送请求
         * 请求参数转成json字符串发送给服务器，
         * JSONHttpResponseHandler将返回结果解析成DealerEntity，并回调onSuccess、onFail
         */
        HttpUtils.getInstance(getContext()).getDealerLists(JSON.toJSONString(mDealerHttpParams),
                new JSONHttpResponseHandler<DealerEntity>(this, DealerEntity.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));
    }

    @Override
    public void onClick(View v) {
        // Each column keeps its own direction across switches. For example, distance starts DESC,
        // so the first tap sorts ASC and the second DESC, while a tap on rating in between leaves
        // distance's direction alone.
        switch (v.getId()) {
            case R.id.btn_distance:  // 点击距离
                selectButton(1);
                if (mOrderDis != null && mOrderDis.equals(Order.DESC)) {
                    mOrderDis = Order.ASC;
                }
                else mOrderDis = Order.DESC;
                mCurOrderColumn = "distance";
                mCurSort = mOrderDis;
                // A fresh entity makes the new sort start from its first page instead of
                // continuing from the page reached under the old sort.
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortestimate: // 点击评分排序
                selectButton(2);
                if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
                    mGradeSort = Order.ASC;
                }
                else mGradeSort = Order.DESC;
                mCurOrderColumn = "estimate";
                mCurSort = mGradeSort;
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortprice: // 点击价格排序
                selectButton(0);
                if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
                    mPriceSort = Order.ASC;
                }
                else mPriceSort = Order.DESC;
                mCurOrderColumn = "price";
                mCurSort = mPriceSort;
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.dcbtn_area: // 点击顶部的城市选择
                // The current city is passed under "city". The choice comes back under
                // AttachedDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE.
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle, AttachedDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive while the activity is finishing are ignored, so no views are
        // touched during teardown.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST://从服务器获取经销商列表成功
                    /**
                     * 保存实体，后续分页用到其中的当前页数和总页数
                     */
                    dealerEntity = (DealerEntity) entity;
                    // Page 1 means a new query, so any empty or error view is removed and the old
                    // rows are dropped before the new ones are added.
                    if (dealerEntity.getPageNo() == 1) {
                        /**
                         * 第一页时恢复列表显示并清空旧数据
                         */
                        restoreView(lv_dealer);
                        mListDealers.clear();
                    }
                    // Ends the pull-up indicator for every response, whether or not it brought
                    // rows.
                    lv_dealer.onRefreshComplete();
                    /**
                     * 添加进集合，然后刷新数据显示
                     */
                    if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                        mListDealers.addAll(dealerEntity.getRows());
                    }
                    else {
                        // Empty rows on a later page only mean nothing is appended. The empty view
                        // is shown only when the first page is empty.
                        if (dealerEntity.getPageNo() == 1) {
                            /**
                             * 为空展示空界面
                             */
                            showEmptyView(lv_dealer, getString(R.string.no_attach_data));
                        }
                    }
                    mDealerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isActivityFinishing()) {
            super.onFail(what, status, ex);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST://从服务器获取经销商列表失败
                    // Retry reuses the current dealerEntity, so after a failed pull-up it asks
                    // again for the page that failed. The page number was already advanced before
                    // that request.
                    showErrorView(lv_dealer, getString(R.string.retry_content), getString(R.string.retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    /**
                                     * 出现错误界面，点击重试按钮重新获取经销商列表
                                     */
                                    requestDealerList();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * 下拉刷新列表
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * 上拉加载更多列表
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, at page 2 of 3 the page becomes 3 and is requested. At page 3 of 3 no
        // request is sent, the indicator is closed and the label reports no more data.
        if (dealerEntity != null) {
            if (dealerEntity.getPageNo() < dealerEntity.getTotalPage()) {
                dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
                requestDealerList();
            }
            else {
                // onRefreshComplete is posted to the list's queue so that it runs after this
                // refresh callback returns.
                lv_dealer.post(new Runnable() {
                    @Override
                    public void run() {
                        lv_dealer.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
            }
        }
    }

    /**
     * 进入经销商详细界面
     */
    @Override
    public void intoDealerDts(DealerBean dealerBean) {
        // The dealer is passed under its class-name key to the dealer detail screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
        changeView(DealerDetailsActivity.class, bundle);
    }

    //立即购买
    @Override
    public void buy(DealerBean dealer) {
        // The purchase continues only when isGotoLogin returns false and isVerify returns true;
        // otherwise nothing more happens here. The keys written below are the ones
        // AttachInfoConfirmActivity.initData reads.
        if (!UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())
                && UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
            bundle.putSerializable("com.melrotra.ebs.bean.AttachTypeBean", mAttachType);
            changeView(AttachInfoConfirmActivity.class, bundle);
        }
    }

    /**
     * 切换排序按钮的箭头图标
     */
    private void selectButton(int i) {
        // Index 0 is price, 1 is distance and 2 is rating. The selected button gets its
        // highlighted drawable at intrinsic size, and the others get the gray arrow.
        // setCompoundDrawables uses the bounds set on the next line, so those bounds must be set
        // before it.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawableSelected = getResources().getDrawable(R.drawable.bg_sortprice);
        Drawable drawablePriceSelected = getResources().getDrawable(R.drawable.repair_bg_sortprice);
        if (i == 2) {
            btn_sortEstimate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
        }
        else btn_sortEstimate.setCompoundDrawables(null, null, drawable, null);

        if (i == 1) {
            btn_dis.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSelected, null);
        }
        else btn_dis.setCompoundDrawables(null, null, drawable, null);

        if (i == 0) {
            btn_sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablePriceSelected, null);
        }
        else btn_sortPrice.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * Sort direction; getOrder returns the lowercase string sent as the order parameter.
     */
    private enum Order {
        DESC("desc"), ASC("asc");

        private Order(String order) {
            mOrder = order;
        }

        private String mOrder;

        public String getOrder() {
            return mOrder;
        }
    }
}
