/*
 * Shows a paged, sortable list of dealers for the insurance company held by the host
 * InsuranceDetailsActivity, and lets the user open a dealer or start a purchase. The list view,
 * the sort buttons and the city button all lead into requestDealerList, which fills
 * mDealerHttpParams from the current sort column, order, city, page and optional source dealer,
 * then posts it as JSON. The response comes back through onSuccess or onFail, keyed by
 * HTTPREQUESTCODE_DEALERLIST. dealerEntity is the shared paging state: a sort or city change
 * replaces it to restart paging, pull-up advances its page number, and each successful response
 * replaces it.
 */
package com.melrotra.ebs.insurance;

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
import com.melrotra.ebs.adapter.InsuranceDealerAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.InsuranceDealerHttpRequestParamsBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuranceDealerFragment extends BaseLoctionFragament implements
        InsuranceDealerAdapter.DealerDtCallBackListener, InsuranceDealerAdapter.BuyCallBackListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Pull-to-refresh list, set to load only from the bottom; each pull asks for the next page.
     */
    private PullToRefreshListView lv_dealer;
    private InsuranceDealerAdapter mDealerAdapter;

    private CheckBox btn_sortSaleCount, btn_dis, btn_sortStart;
    private DrawableCenterButton dcbtn_area;
    private CityDBBean mCurCity;
    private LinearLayout layout_parent;

    /**
     * Each sort column keeps its own direction, so returning to a column flips its last direction
     * rather than starting over; mCurSort and mCurOrderColumn hold the pair actually sent to the
     * server.
     */
    private Order mOrderDis;
    private Order mGradeSort;
    private Order mPriceSort;
    private Order mCurSort = Order.DESC;
    private String mCurOrderColumn = "salesVolume";

    /**
     * Paging state: its page number drives the next request, and it is replaced by the server's
     * entity after every successful load.
     */
    private DealerEntity dealerEntity;
    private InsuranceDealerHttpRequestParamsBean mDealerHttpParams;
    private InsuranceCompanyBean mInsuranceCompany;

    /**
     * When set by the host activity, its dealer id is added to every list request.
     */
    private DealerBean fromDealer;

    private enum Order {
        DESC("desc"), ASC("asc");

        /**
         * Creates a new instance of Order
         *
         * @param order
         */
        private Order(final String order) {
            mOrder = order;
        }

        public String getOrder() {
            return mOrder;
        }

        private String mOrder;
    }

    private List<DealerBean> mListDealers;

    public DealerBean getFromDealer() {
        return fromDealer;
    }

    public void setFromDealer(DealerBean fromDealer) {
        this.fromDealer = fromDealer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so layout params from the root of the layout file are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_insruancedealer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData();
    }

    private void initView(View view, Bundle savedInstanceState) {
        lv_dealer = (PullToRefreshListView) view
                .findViewById(R.id.lv_carlistview);
        layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);

        btn_sortSaleCount = (CheckBox) view
                .findViewById(R.id.btn_sortsalecount);
        btn_dis = (CheckBox) view.findViewById(R.id.btn_distance);
        btn_sortStart = (CheckBox) view.findViewById(R.id.btn_sortstart);
        dcbtn_area = (DrawableCenterButton) view.findViewById(R.id.dcbtn_area);

        btn_sortSaleCount.setOnClickListener(this);
        btn_dis.setOnClickListener(this);
        btn_sortStart.setOnClickListener(this);
        dcbtn_area.setOnClickListener(this);
    }

    private void initData() {
        // The fragment must be hosted by InsuranceDetailsActivity or this cast fails; the company
        // is read only once, so later changes in the activity are not seen.
        mInsuranceCompany = ((InsuranceDetailsActivity) getActivity()).getInsuranceCompany();
        mListDealers = new ArrayList<DealerBean>();

        mDealerAdapter = new InsuranceDealerAdapter(getContext(), mListDealers);
        mDealerAdapter.setBuyCallBackListener(this);
        mDealerAdapter.setmDealerDtCallBackListener(this);
        lv_dealer.setAdapter(mDealerAdapter);
        lv_dealer.setOnRefreshListener(this);
        // Only pull-from-end is enabled, which is why onPullDownToRefresh is empty.
        lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Sales and price start at DESC, so their first click flips them to ASC, while distance
        // starts null and its first click gives DESC.
        mGradeSort = Order.DESC;
        mPriceSort = Order.DESC;

        mDealerHttpParams = new InsuranceDealerHttpRequestParamsBean();
        mDealerHttpParams.setServiceType(Constants.SERVICETYPE_INSURANCE);
        requestDealerList();
    }

    /**
     *设置城市位置
     *
     * @param cityBean
     */
    public void setCurCity(CityDBBean cityBean) {
        // A null city means nationwide: the button shows the nation label and the city parameter
        // is cleared on the next request. A city with a null code leaves the button text as it
        // was. Existing rows are not cleared here; they are replaced only when a page-1 response
        // arrives in onSuccess.
        mCurCity = cityBean;
        if (cityBean == null) {
            dcbtn_area.setText(R.string.nation);
        } else if (cityBean.getCityCode() != null) {
            dcbtn_area.setText(cityBean.getCityname());
        }
        dealerEntity = new DealerEntity();
        requestDealerList();
    }

    private void requestDealerList() {
        // Without a company there is no brand to query, so the error view with its retry button is
        // shown instead; retrying calls this method again and hits the same branch until a company
        // is present.
        if (mInsuranceCompany == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_DEALERLIST, 500, new AppException(getString(R.string.param_error)));
        } else {
            if (dealerEntity == null) {
                dealerEntity = new DealerEntity();
            }
            // The full loading overlay appears only for the first page; later pages rely on the
            // pull-to-refresh footer.
            if (dealerEntity.getPageNo() == 1) {
                showLoading(lv_dealer, getString(R.string.getting_dealer));
            }
            if (mCurCity != null && mCurCity.getCityCode() != null) {
                mDealerHttpParams.setCity(mCurCity.getCityCode());
            } else {
                mDealerHttpParams.setCity(null);
            }
            mDealerHttpParams.setPage(dealerEntity.getPageNo());
            // Page size 10 must match the divisor used in onPullUpToRefresh.
            mDealerHttpParams.setRows(10);
            mDealerHttpParams.setOrder(mCurSort.getOrder());

            mDealerHttpParams.setSort(mCurOrderColumn);
            mDealerHttpParams.setBrandId(mInsuranceCompany.getBrandId());
            CityDBBean tmpCity = EBSApplication.getInstance().getCityBean();

            // Coordinates come from the application-wide city bean, not the chosen city. If that
            // bean is null, the values already in mDealerHttpParams are left as they were.
            if (tmpCity != null) {
                mDealerHttpParams.setLongitude(tmpCity.getLongitude());
                mDealerHttpParams.setLatitude(tmpCity.getLatitude());
            }
            if (fromDealer != null) {
                mDealerHttpParams.setDealerId(fromDealer.getDealerId());
            }

            HttpUtils.getInstance(getContext()).getDealerLists(JSON.toJSONString(mDealerHttpParams), new JSONHttpResponseHandler<DealerEntity>(this,
                    DealerEntity.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));
        }

    }

    @Override
    public void onClick(View v) {
        // Each sort button flips its own column's direction, marks itself selected, empties the
        // visible list and restarts paging with a new DealerEntity before requesting.
        switch (v.getId()) {
            case R.id.btn_distance:
                selectButton(1);
                if (mOrderDis != null && mOrderDis.equals(Order.DESC)) {
                    mOrderDis = Order.ASC;
                } else {
                    mOrderDis = Order.DESC;
                }
                mCurOrderColumn = "distance";
                mCurSort = mOrderDis;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortsalecount:
                selectButton(0);
                if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
                    mGradeSort = Order.ASC;
                } else {
                    mGradeSort = Order.DESC;
                }
                mCurOrderColumn = "salesVolume";
                mCurSort = mGradeSort;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortstart:
                selectButton(2);
                if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
                    mPriceSort = Order.ASC;
                } else {
                    mPriceSort = Order.DESC;
                }
                mCurOrderColumn = "estimate";
                mCurSort = mPriceSort;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.dcbtn_area:
                Bundle bundle = new Bundle();
                // The current city is passed along so the list screen can show the present choice;
                // the result is handled by the activity's onActivityResult under
                // ACTIVITYREQUESTCODE_CITYCHOICE.
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle,
                        InsuranceDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
                break;
            default:
                break;
        }
    }
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the activity started finishing are dropped before touching
        // any views.
        if (isActivityFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                restoreView(lv_dealer);
                // The server's entity becomes the paging state, so its page number and total drive
                // the next pull-up.
                dealerEntity = (DealerEntity) entity;
                lv_dealer.onRefreshComplete();
                // A page-1 response replaces the list, whether it came from a sort change, a city
                // change or a retry; later pages append to it.
                if (dealerEntity.getPageNo() == 1) {
                    mListDealers.clear();
                    restoreView(lv_dealer);
                }
                if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                    mListDealers.addAll(dealerEntity.getRows());
                } else if (dealerEntity.getPageNo() == 1) {
                    showEmptyView(lv_dealer, getString(R.string.no_insurance_data));
                }
                mDealerAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, final AppException ex) {
        if (isActivityFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                // Retry reuses the current dealerEntity, so it requests the same page that failed.
                showErrorView(lv_dealer, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestDealerList();
                    }
                });
                break;
            default:
                break;
        }
        super.onFail(what, status, ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with total 25, the limit is 25/10 + 1 = 3, so pulls from pages 1 and 2 request
        // the next page and a pull on page 3 stops. A null dealerEntity does nothing and leaves
        // the refresh indicator running.
        if (dealerEntity != null) {
            if (dealerEntity.getPageNo() < (dealerEntity.getTotal() / 10) + 1) { // 还有更多数据
                dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
                requestDealerList();
            } else {
                // Completing the refresh is posted rather than called directly, so the list gets
                // out of its refreshing state after this callback returns.
                lv_dealer.post(new Runnable() {
                    @Override
                    public void run() {
                        lv_dealer.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }

    @Override
    public void intoDealerDts(DealerBean dealerBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
        changeView(DealerDetailsActivity.class, bundle);
    }

    @Override
    public void buy(DealerBean dealer) {
        // The purchase goes on only if no login redirect was needed and the user passes
        // verification; either check that fails returns quietly.
        if(UserCacheShared.getInstance(getContext()).isGotoLogin((BaseActivity)getActivity())){
            return;
        }
        if(!UserCacheShared.getInstance(getContext()).isVerify((BaseActivity)getActivity())){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        // This key starts with a space, the same key InsuranceDetailsActivity reads, so any reader
        // must use it exactly as written.
        bundle.putSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean", mInsuranceCompany);
        // The selected insurance items, car property and date are taken from the host activity,
        // which got them from its launching bundle.
        bundle.putSerializable("InsuranceChoiceItem", (Serializable)((InsuranceDetailsActivity)getActivity()).getInsuranceChecked());
        bundle.putString("carProperty", ((InsuranceDetailsActivity)getActivity()).getCarProperty());
        bundle.putLong("insuranceDate", ((InsuranceDetailsActivity)getActivity()).getInsuranceDate());
        changeView(InsuranceInfoConfirmActivity.class, bundle);
    }

    /**
     * Index 0 is sales, 1 is distance and 2 is the price/estimate button. The selected button gets
     * bg_sortprice at its intrinsic size, and the other two get the gray arrow, using bounds set
     * by hand.
     */
    private void selectButton(int i) {
        Drawable nav_imgup = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        nav_imgup.setBounds(0, 0, nav_imgup.getMinimumWidth(), nav_imgup.getMinimumHeight());
        Drawable nav_imgdown = getResources().getDrawable(R.drawable.bg_sortprice);

        if (i == 0)
            btn_sortSaleCount.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_imgdown, null);
        else
            btn_sortSaleCount.setCompoundDrawables(null, null, nav_imgup, null);

        if (i == 1)
            btn_dis.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_imgdown, null);
        else
            btn_dis.setCompoundDrawables(null, null, nav_imgup, null);

        if (i == 2)
            btn_sortStart.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_imgdown, null);
        else
            btn_sortStart.setCompoundDrawables(null, null, nav_imgup, null);
    }
}
