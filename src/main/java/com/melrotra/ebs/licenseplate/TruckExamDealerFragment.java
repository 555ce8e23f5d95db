/*
 * Shows a paged, sortable list of dealers offering the license or annual-exam service described by
 * the host activity's business object, loaded from the server ten rows at a time. Sort buttons,
 * city choice and pull-up each reset or advance the DealerEntity page cursor and then call
 * requestDealerList. requestDealerList builds LicenseHttpParamsBean from the current sort column
 * and direction, city, location, business flags and optional fixed dealer. Replies reach onSuccess
 * or onFail by request code: page one replaces the list and later pages append to it. Adapter
 * callbacks open a phone dialog, add a store to the cart at most once per store id, or go to the
 * confirm screen after login and verification checks.
 */
package com.melrotra.ebs.licenseplate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.YearsExamDealerAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseHttpParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.DealerEntity;
import com.melrotra.ebs.bean.license.LicenseAddShopBean;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上牌,年审 选择车商页面
 */
public class TruckExamDealerFragment extends BaseFragment implements
        YearsExamDealerAdapter.DealerDtCallBackListener, YearsExamDealerAdapter.BuyCallBackListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
        YearsExamDealerAdapter.TelCallListener {

    private PullToRefreshListView lv_dealer;
    private LinearLayout layout_parent;
    private CheckBox btn_sortComment;
    private CheckBox btn_distance;
    private CheckBox btn_sortPrice;
    private DrawableCenterButton dcbtn_area;
    private YearsExamDealerAdapter mDealerAdapter;
    private LicenseBusinessBean mLicenseBusiness; //车辆年审业务对象
    private LicenseHttpParamsBean mLicenseDealerParams; //请求车商参数
    private List<DealerBean> mListDealers;
    private DealerBean mDealerBean;
    /**
     * Page cursor shared by requests and replies: it is replaced by the "page" object of each list
     * reply, and a new instance resets paging.
     */
    private DealerEntity dealerEntity;
    /**
     * Each column keeps its own direction, so returning to a column flips from the direction it
     * last used rather than from the current one.
     */
    private Order mGradeSort = Order.DESC;
    private Order mPriceSort = Order.ASC;
    private Order mDistanceSort = Order.DESC;
    /**
     * mCurCity and mCurOrderColumn are the pair actually sent as order and sort; they start as
     * price ascending, matching selectButton(0) in initView.
     */
    private Order mCurSort = Order.ASC; //当前的排序
    private String mCurOrderColumn = "price"; //当前的排序字段
    /**
     * mCurCity filters results and null means nationwide; locationCity only supplies the
     * coordinates used for distance.
     */
    private CityDBBean mCurCity, locationCity;
    /**
     * When set, every later request is limited to this dealer's id; nothing here clears it.
     */
    private DealerBean fromDealer;
    private boolean isFirstAddShoppingCar = true;//当前是否是第一次加入购物车
    /**
     * storeIdList holds the store id of each cart add that succeeded in this fragment instance,
     * and firstAdd holds the latest one.
     */
    private long firstAdd = 0l;// 已加入购物的店铺
    private List<Long> storeIdList = new ArrayList<>();

    public void setFromDealer(DealerBean fromDealer) {
        this.fromDealer = fromDealer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_yearexamdealer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData attaches the adapter and refresh listener to
        // lv_dealer.
        initView(view, savedInstanceState);
        initData();
    }

    private void initView(View view, Bundle savedInstanceState) {
        lv_dealer = (PullToRefreshListView) view.findViewById(R.id.lv_carlistview);
        layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);
        btn_sortComment = (CheckBox) view.findViewById(R.id.btn_sortcomment);
        btn_distance = (CheckBox) view.findViewById(R.id.btn_distance);
        btn_sortPrice = (CheckBox) view.findViewById(R.id.btn_sortprice);
        dcbtn_area = (DrawableCenterButton) view.findViewById(R.id.dcbtn_area);

        btn_sortComment.setOnClickListener(this);
        btn_sortPrice.setOnClickListener(this);
        btn_distance.setOnClickListener(this);
        dcbtn_area.setOnClickListener(this);
        lv_dealer.setOnItemClickListener(this);

        selectButton(0); //初始化按钮
    }

    private void initData() {
        // The cast requires the host to be TruckExaminedDetailsActivity; a null business object
        // makes every list request fail at once.
        mLicenseBusiness = ((TruckExaminedDetailsActivity) getActivity()).getLicenseBusiness();
        locationCity = EBSApplication.getInstance().getCityBean();
        mListDealers = new ArrayList<>();
        mDealerAdapter = new YearsExamDealerAdapter(getContext(), mListDealers);
        mDealerAdapter.setBuyCallBackListener(this);
        mDealerAdapter.setmDealerDtCallBackListener(this);
        mDealerAdapter.setTelCallListener(this);
        lv_dealer.setAdapter(mDealerAdapter);
        lv_dealer.setOnRefreshListener(this);
        // Only pull-up paging is enabled, and onPullDownToRefresh is empty.
        lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END); //上拉加载

        //好评度和距离默认降序
        mGradeSort = Order.DESC;
        mDistanceSort = Order.DESC;
        mLicenseDealerParams = new LicenseHttpParamsBean();
        mLicenseDealerParams.setRows(10);
        requestDealerList();
    }

    /**
     * 设置当前的城市
     *
     * @param cityBean
     */
    public void setCurCity(CityDBBean cityBean) {
        // Must run after the view is created, since it uses dcbtn_area and the adapter. A city
        // without a code keeps the old label but still sends a null city, so the list is
        // nationwide.
        mCurCity = cityBean;
        if (cityBean == null) {
            dcbtn_area.setText(R.string.nation);
        } else if (cityBean.getCityCode() != null) {
            dcbtn_area.setText(cityBean.getCityname());
        }
        //重置当前的页码
        mListDealers.clear();
        mDealerAdapter.notifyDataSetChanged();
        dealerEntity = new DealerEntity();
        requestDealerList();
    }

    private void requestDealerList() {
        // A missing business object goes through onFail with status 500, which shows the retry
        // view; retrying fails the same way until the object is set.
        if (mLicenseBusiness == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_DEALERLIST, 500,
                    new AppException(getString(R.string.param_error)));
            return;
        }
        if (dealerEntity == null)
            dealerEntity = new DealerEntity();
        // The full loading overlay is shown only for the first page; later pages use the pull-up
        // footer instead.
        if (dealerEntity.getPageNo() == 1) showLoading(lv_dealer, getString(R.string.getting_dealer));
        if (locationCity != null) {
            mLicenseDealerParams.setLongitude(locationCity.getLongitude()); //定位经度
            mLicenseDealerParams.setLatitude(locationCity.getLatitude());
        }
        mLicenseDealerParams.setSort(mCurOrderColumn);
        mLicenseDealerParams.setOrder(mCurSort.getOrder());
        mLicenseDealerParams.setServiceType(Constants.SERVICETYPE_LICENSE);
        // Business booleans are sent as 1 or 0, and the license type is sent as a string.
        mLicenseDealerParams.setIsAnnualPapers(mLicenseBusiness.isYearExam() ? 1 : 0);
        mLicenseDealerParams.setIsRoadTransport(mLicenseBusiness.isRoadSportLicenseExam() ? 1 : 0);
        mLicenseDealerParams.setType(mLicenseBusiness.getLicenseType() + "");
        mLicenseDealerParams.setPage(dealerEntity.getPageNo());
        mLicenseDealerParams.setRows(10);
        // A null city parameter requests dealers from every city.
        if (mCurCity != null && mCurCity.getCityCode() != null) {
            mLicenseDealerParams.setCity(mCurCity.getCityCode());
        } else {
            mLicenseDealerParams.setCity(null);
        }
        if (fromDealer != null) { //来自车商
            mLicenseDealerParams.setDealerId(fromDealer.getDealerId() + "");
        }
        // The handler routes the reply to onSuccess or onFail with HTTPREQUESTCODE_DEALERLIST.
        HttpUtils.getInstance(getContext())
                .getDealerLists(JSON.toJSONString(mLicenseDealerParams),
                        new JSONHttpResponseHandler(this, ResponseBaseDataBean.class,
                                ConsWhat.HTTPREQUESTCODE_DEALERLIST));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_distance: //距离
                // The first tap flips distance from its DESC default to ASC, and the next tap
                // flips it back to DESC.
                selectButton(1);
                if (mDistanceSort != null && mDistanceSort.equals(Order.ASC)) {
                    mDistanceSort = Order.DESC;
                } else {
                    mDistanceSort = Order.ASC;
                }
                mCurOrderColumn = "distance";
                mCurSort = mDistanceSort;

                //重置当前的页码
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortcomment: // 评论
                // Rating also starts at DESC, so the first tap sorts ascending by "estimate".
                selectButton(2);
                if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
                    mGradeSort = Order.ASC;
                } else {
                    mGradeSort = Order.DESC;
                }
                mCurOrderColumn = "estimate";
                mCurSort = mGradeSort;

                //重置当前的页码
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_sortprice: //服务费
                // Price is already the active ascending sort at start, so the first tap here
                // switches it to descending.
                selectButton(0);
                if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
                    mPriceSort = Order.ASC;
                } else {
                    mPriceSort = Order.DESC;
                }
                mCurOrderColumn = "price";
                mCurSort = mPriceSort;

                //重置当前的页码
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.dcbtn_area: //区域选择
                Bundle bundle = new Bundle();
                // The current city is passed to the picker; a chosen city is applied through
                // setCurCity.
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle, TruckExaminedDetailsActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳过列表头部
        int headerCount = lv_dealer.getRefreshableView().getHeaderViewsCount();
        if (position >= headerCount) {
            // Positions count list headers, so the header count is subtracted: with one header,
            // position 1 maps to adapter item 0.
            DealerBean dealBean = mDealerAdapter.getItem(position - lv_dealer.getRefreshableView().getHeaderViewsCount());
            // Reuses the "bundle" extra the host activity was started with and adds the tapped
            // dealer to it.
            Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealBean);
            changeView(DealerDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the host activity begins finishing are dropped so views are
        // not touched.
        if (isActivityFinishing())
            return;
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST: //请求车商，经销商等
                lv_dealer.onRefreshComplete();
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                JSONObject jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
                ((TruckExaminedDetailsActivity) getActivity()).setData(jsonObj);
                dealerEntity = JSON.parseObject(String.valueOf(jsonObj.get("page")),
                        new TypeReference<DealerEntity>() {
                        }.getType());
                //如果当前页==1是刷新
                if (dealerEntity.getPageNo() == 1) {
                    restoreView(lv_dealer);
                    mListDealers.clear();
                }
                //判断当前是否有数据
                if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                    mListDealers.addAll(dealerEntity.getRows());
                } else if (dealerEntity.getPageNo() == 1) {
                    showEmptyView(lv_dealer, getString(R.string.no_license_data));
                }
                mDealerAdapter.notifyDataSetChanged();
                break;
            case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR: //添加购物车
                responseBaseDataBean = (ResponseBaseDataBean) entity;
                EBSApplication.showToast(responseBaseDataBean.getResultInfo());
                // mDealerBean is the dealer whose add was last requested, set in intoDealerDts.
                // Its store id is recorded so add2ShoppingCar rejects repeats.
                firstAdd = mDealerBean.getStoreId();
                storeIdList.add(firstAdd);
                isFirstAddShoppingCar = false;
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isActivityFinishing())
            return;
        super.onFail(what, status, ex);
        switch (what) { // 根据不同请求错误信息自定义处理
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                // Retry reruns the request with the same page cursor, so a failed page N is
                // fetched again instead of restarting at page one.
                showErrorView(lv_dealer, getString(R.string.retry_content),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestDealerList();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (dealerEntity == null)
            return;
        // Page count is total/10 + 1 using integer division. For example, total 25 gives 3 pages,
        // so page 2 advances to page 3 and page 3 stops.
        if (dealerEntity.getPageNo() < (dealerEntity.getTotal() / 10 + 1)) {
            //只有当前页码<总页码时 请求下一页 否则显示 没有更多数据
            dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
            requestDealerList();
        } else {
            // onRefreshComplete is posted to the list's queue instead of being called inside this
            // refresh callback.
            lv_dealer.post(new Runnable() {
                @Override
                public void run() {
                    lv_dealer.onRefreshComplete();
                }
            });
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(getString(R.string.dear_no_more_data));
        }
    }

    @Override
    public void call(final DealerBean dealerBean) {
        final TextDialog textDialog = new TextDialog(getActivity(), "");
        textDialog.setBtnVisiable(true, true);
        textDialog.setTitleText("电话");
        // Numbers containing a comma or a dash are reformatted for display only; dialing always
        // uses the raw phone string.
        if (dealerBean.getPhone().contains(",")) {
            textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
        } else if (dealerBean.getPhone().contains("-")) {
            textDialog.setContentText(StringUtil.replaceLandLinePhone(dealerBean.getPhone()));
        } else {
            textDialog.setContentText(dealerBean.getPhone());
        }
        textDialog.setIconVisiable(false);
        textDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in, without
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dealerBean.getPhone()));
                startActivity(intent);
            }
        });
        textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
        textDialog.show();
    }

    @Override
    public void intoDealerDts(DealerBean dealerBean) { // 添加购物车
        mDealerBean = dealerBean;
        add2ShoppingCar(dealerBean);
    }

    @Override
    public void buy(DealerBean dealer) {
        // Returns early when login is needed, then when the user is not verified; only a
        // logged-in, verified user reaches the confirm screen with dealer and business.
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
            return;
        }
        if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean", mLicenseBusiness);
        changeView(TruckExamInfoConfirmActivity.class, bundle);
    }

    /**
     * 设置当前 按钮
     *
     * @param selected 0 价格, 1 距离, 2 评论
     */
    private void selectButton(int selected) {
        Drawable arrow = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        // setCompoundDrawables uses the drawable's own bounds, so the shared arrow needs explicit
        // bounds, unlike the WithIntrinsicBounds calls.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        Drawable bgSortPrice = getResources().getDrawable(R.drawable.bg_sortprice);
        Drawable repairBgSortPrice = getResources().getDrawable(R.drawable.repair_bg_sortprice);
        if (selected == 0) {
            btn_sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, repairBgSortPrice, null);
        } else {
            btn_sortPrice.setCompoundDrawables(null, null, arrow, null);
        }
        if (selected == 1) {
            btn_distance.setCompoundDrawablesWithIntrinsicBounds(null, null, bgSortPrice, null);
        } else {
            btn_distance.setCompoundDrawables(null, null, arrow, null);
        }
        if (selected == 2) {
            btn_sortComment.setCompoundDrawablesWithIntrinsicBounds(null, null, bgSortPrice, null);
        } else {
            btn_sortComment.setCompoundDrawables(null, null, arrow, null);
        }

    }


    private void add2ShoppingCar(final DealerBean dealer) {
        //加入购物车
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
            return;
        }
        if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
            return;
        }
        // Linear scan of storeIdList; a store already added here is rejected with a toast before
        // any request is sent.
        isFirstAddShoppingCar = true;
        if (CommUtil.getSize(storeIdList) != 0) {
            for (int i = 0; i < storeIdList.size(); i++) {
                if (storeIdList.get(i).longValue() == dealer.getStoreId()) {
                    isFirstAddShoppingCar = false;
                    break;
                }
            }
        }
        if (!isFirstAddShoppingCar) {
            showToast(R.string.add_shopcar_limit);
            return;
        }

        if (isFirstAddShoppingCar) {
            //弹出dialog
            PromptManager.showProgressDialog(getActivity(), getString(R.string.loading));
            // Cart parameters repeat the business flags used for the list request, together with
            // the dealer's store and shelves ids, and fastjson serializes the map to the request
            // body.
            LicenseAddShopBean certificateInfo = new LicenseAddShopBean();
            certificateInfo.setIsAnnualPapers(mLicenseBusiness.isYearExam() ? 1 : 0);
            certificateInfo.setIsRoadTransport(mLicenseBusiness.isRoadSportLicenseExam() ? 1 : 0);
            certificateInfo.setType(mLicenseBusiness.getLicenseType() + "");
            Map<String, Object> param = new HashMap<>();
            param.put("storeId", dealer.getStoreId());
            param.put("shelvesId", dealer.getShelvesId());
            param.put("businessType", Constants.SERVICETYPE_LICENSE);
            param.put("certificateInfo", certificateInfo);
            HttpUtils.getInstance(getActivity())
                    .Add2ShoppingCar(JSON.toJSONString(param),
                            new JSONHttpResponseHandler(this, ResponseBaseDataBean.class,
                                    ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
        }
    }


    /**
     * The lowercase string of each constant is the value sent as the order parameter.
     */
    private enum Order {
        DESC("desc"), ASC("asc");
        private String mOrder;

        Order(String order) {
            this.mOrder = order;
        }

        public String getOrder() {
            return mOrder;
        }
    }
}
