/*
 * Shows, inside FittingDetailsActivity, the dealers that offer the current fitting, loaded page by
 * page from the server and sorted by price, distance or star rating, with an optional city filter.
 * requestDealerList builds the request from the sort fields, the chosen city, the located city and
 * the page number in dealerEntity. onSuccess parses the reply into mListDealers, clearing it on
 * the first page and appending on later ones. The adapter calls back into intoDealerDts, buy and
 * call for row actions. dealerEntity is the shared paging state: a sort or city change replaces it
 * to restart paging, and a pull-up advances its page.
 */
package com.melrotra.ebs.fittings;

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
import com.melrotra.ebs.adapter.FittingsBusiessAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.FittingDealerHttpRequestParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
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
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.StickyNavLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own adapter's row actions, for list item clicks and for pull-to-refresh; onClick
 * receives the sort and area buttons that initView registers with this fragment.
 */
public class FittingDlearFragment extends BaseFragment implements FittingsBusiessAdapter.DealerDtCallBackListener, FittingsBusiessAdapter.BuyCallBackListener, FittingsBusiessAdapter.TelCallListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Passed to the adapter in initData, so setType has to be called before the view is created
     * for the adapter to see it.
     */
    private int type;

    private CheckBox btn_stars, btn_prices, btn_distance;
    private DrawableCenterButton dcbtn_area;
    private LinearLayout layout_parent;
    private FittingBean fittingInfo;


    /**
     * When set, its dealer id is sent as dealerId in every dealer-list request.
     */
    public void setDealerBean(DealerBean dealerBean) {
        this.dealerBean = dealerBean;
    }

    private DealerBean dealerBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Paging state: its page number is the page to request next, and onSuccess replaces it with
     * the page object from the server.
     */
    private DealerEntity dealerEntity;


    /**
     * Sent as order and sort on each request; onClick copies the pressed button's direction into
     * mCurSort.
     */
    private Order mCurSort = Order.ASC;// 当前排序的方式
    private CityDBBean mCurCity;//当前小区
    private String mCurOrderColumn = "price";// 当前排序列，默认为价格排序

    /**
     * Each button keeps its own last direction, so pressing the same button again flips it, while
     * switching buttons resumes that button's previous direction.
     */
    private Order mGradeSort;// 评星排序 当前的排序方式
    private Order mPriceSort;// 价格排序 当前的排序方式
    private Order mDistanceSort;// 距离排序 当前的排序方式

    private List<DealerBean> mListDealers;
    private PullToRefreshListView lv_dealer;
    private FittingsBusiessAdapter mDealerAdapter;

    private CityDBBean locationCity; //当前定位城市

    private int typeSort = 1;

    /**
     * Store ids whose add-to-cart succeeded while this fragment lives; add2ShoppingCar refuses a
     * second add for any store in this list.
     */
    private long firstAdd = 0; //首先加入购物车的信息
    private DealerBean mDealerBean; //展示点击的信息
    private List<Long> storeIdList = new ArrayList<Long>(); //记录购物车表中的数据
    private boolean isFirstAddShoppingCar = true; //是否第一次加入到购物车
    private boolean isCollection = false; //该配件是否有收藏
    private FittingDealerHttpRequestParamsBean mDealerHttpParams;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fittings_business, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up first because initData sets the adapter on lv_dealer and
        // selectButton styles the buttons.
        initView(view, savedInstanceState);
        initData();
    }

    private void initView(View rootView, Bundle savedInstanceState) {
        layout_parent = (LinearLayout) rootView.findViewById(R.id.rl_parent);
        btn_stars = (CheckBox) rootView.findViewById(R.id.btn_stars);
        btn_prices = (CheckBox) rootView.findViewById(R.id.btn_prices);
        btn_distance = (CheckBox) rootView.findViewById(R.id.btn_distance);
        dcbtn_area = (DrawableCenterButton) rootView.findViewById(R.id.dcbtn_area);
        lv_dealer = (PullToRefreshListView) rootView.findViewById(R.id.lv_carlistview);

        btn_distance.setOnClickListener(this);
        btn_stars.setOnClickListener(this);
        btn_prices.setOnClickListener(this);
        dcbtn_area.setOnClickListener(this);
        lv_dealer.setOnItemClickListener(this);
    }

    private void initData() {
        mListDealers = new ArrayList<>();
        mDealerAdapter = new FittingsBusiessAdapter(getContext(), mListDealers,type);
        mDealerAdapter.setBuyCallBackListener(this);
        mDealerAdapter.setmDealerDtCallBackListener(this);
        mDealerAdapter.setTelCallListener(this);

        // Read once; supplies the longitude and latitude that every request carries for distance
        // sorting.
        locationCity = EBSApplication.getInstance().getCityBean();
        lv_dealer.setAdapter(mDealerAdapter);
        lv_dealer.setOnRefreshListener(this);
        // Only pulling from the end is enabled, which is why onPullDownToRefresh is empty and
        // pull-up loads the next page.
        lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Initial directions; mPriceSort starts at ASC to match the default mCurSort, so the first
        // tap on price flips it to DESC.
        mGradeSort = Order.DESC;//评星 降排序
        mPriceSort = Order.ASC;//价格 升排序
        mDistanceSort = Order.DESC;//距离 降排序

        mDealerHttpParams = new FittingDealerHttpRequestParamsBean();
        mDealerHttpParams.setServiceType(Constants.SERVICETYPE_FITTING);

        //配件信息
        fittingInfo = ((FittingDetailsActivity) getActivity()).getFittingInfo();

        // Highlights the price button to match the default "price" sort column before the first
        // request.
        selectButton(0);
        requestDealerList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null city shows the nationwide label and leaves the city parameter empty; the fresh
     * DealerEntity restarts paging before reloading.
     */
    public void setCurCity(CityDBBean city) {
        mCurCity = city;
        if (null == city) {
            dcbtn_area.setText(R.string.nation);
        } else {
            dcbtn_area.setText(city.getCityname());
        }
        dealerEntity = new DealerEntity();
        requestDealerList();
    }

    /**
     * mDealerHttpParams is reused across calls, so every field that can change is written again
     * here each time.
     */
    private void requestDealerList() {
        // Without fitting info no request is sent; the failure path is reused so the retry view
        // appears.
        if (fittingInfo == null){
            onFail(ConsWhat.HTTPREQUESTCODE_DEALERLIST, 500, new AppException(getString(R.string.param_error)));
        } else {
            if (dealerEntity == null) {
                dealerEntity = new DealerEntity();
            }
            // dealerEntity's page number is the page asked for; page 1 also shows the full
            // loading view.
            if (dealerEntity.getPageNo() == 1) {
                showLoading(lv_dealer, getString(R.string.getting_dealer));
            }
            mDealerHttpParams.setPage(dealerEntity.getPageNo());
            mDealerHttpParams.setShelvesId(fittingInfo.getShelvesId());
            // City is set to null explicitly, so a city chosen earlier is not carried over after
            // switching back to nationwide.
            if (mCurCity != null && mCurCity.getCityCode() != null) {
                mDealerHttpParams.setCity(mCurCity.getCityCode());
            } else {
                mDealerHttpParams.setCity(null);
            }
            if (locationCity != null) {
                mDealerHttpParams.setLongitude(locationCity.getLongitude());
                mDealerHttpParams.setLatitude(locationCity.getLatitude());
            }
            if (dealerBean != null){
                mDealerHttpParams.setDealerId(dealerBean.getDealerId()+"");
            }
            mDealerHttpParams.setSort(mCurOrderColumn);
            mDealerHttpParams.setOrder(mCurSort.getOrder());
            // The reply arrives in onSuccess or onFail tagged with HTTPREQUESTCODE_DEALERLIST.
            HttpUtils.getInstance(getContext()).getDealerLists(
                    JSON.toJSONString(mDealerHttpParams),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DEALERLIST));
        }
    }


    @Override
    public void onClick(View v) {
        Drawable bg = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());

        Drawable priceup = getResources().getDrawable(R.drawable.bg_sortprice);

        switch (v.getId()) {
            case R.id.btn_prices://选择价格
                selectButton(0);
                // Toggle: DESC becomes ASC, and ASC or null becomes DESC.
                if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
                    mPriceSort = Order.ASC;
                } else {
                    mPriceSort = Order.DESC;
                }
                mCurOrderColumn = "price";
                mCurSort = mPriceSort;
                // A new DealerEntity restarts paging, so onSuccess clears the old rows instead of
                // appending rows sorted another way.
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_distance://选择距离
                selectButton(1);
                if (mDistanceSort != null && mDistanceSort.equals(Order.DESC)) {
                    mDistanceSort = Order.ASC;
                } else {
                    mDistanceSort = Order.DESC;
                }
                mCurOrderColumn = "distance";
                mCurSort = mDistanceSort;
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            case R.id.btn_stars://选择星级
                selectButton(2);
                if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
                    mGradeSort = Order.ASC;
                } else {
                    mGradeSort = Order.DESC;
                }
                mCurOrderColumn = "estimate";
                mCurSort = mGradeSort;
                dealerEntity = new DealerEntity();
                requestDealerList();
                break;
            // Opens the city picker with the current city and request code 32.
            case R.id.dcbtn_area:
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle, 32);
                break;
        }
    }


    /**
     * Sort directions paired with the lowercase strings sent as the request's order value.
     */
    private enum Order {
        DESC("desc"), ASC("asc");

        private String mOrder;

        Order(String order) {
            mOrder = order;
        }

        public String getOrder() {
            return mOrder;
        }
    }

    /**
     * Index 0 is price, 1 distance, 2 stars; the chosen button gets an active arrow sized by
     * intrinsic bounds, and the others get the grey arrow.
     */
    private void selectButton(int index){
        Drawable bg = getResources().getDrawable(R.drawable.icon_jiantou_press_gray);
        // Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws using the drawable's existing bounds.
        bg.setBounds(0, 0, bg.getMinimumWidth(), bg.getMinimumHeight());
        Drawable priceup = getResources().getDrawable(R.drawable.bg_sortprice);
        Drawable priceup_atv = getResources().getDrawable(R.drawable.repair_bg_sortprice);

        if (index ==0 ){
            btn_prices.setCompoundDrawablesWithIntrinsicBounds(null,null,priceup_atv,null);
        } else {
            btn_prices.setCompoundDrawables(null, null, bg, null);
        }

        if (index ==1 ){
            btn_distance.setCompoundDrawablesWithIntrinsicBounds(null,null,priceup,null);
        } else {
            btn_distance.setCompoundDrawables(null, null, bg, null);
        }

        if (index ==2 ){
            btn_stars.setCompoundDrawablesWithIntrinsicBounds(null,null,priceup,null);
        } else {
            btn_stars.setCompoundDrawables(null, null, bg, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so they are subtracted to get the adapter index; taps
        // on a header are ignored.
        int headerCount = lv_dealer.getRefreshableView()
                .getHeaderViewsCount();//这个方法得到了listView中添加的headerView的个数
        if (position >= headerCount) {
            DealerBean dealBean = mDealerAdapter.getItem(position - headerCount);
            Bundle bundle = new Bundle();
            bundle.putSerializable(DealerBean.class.getName(), dealBean);
            changeView(DealerDetailsActivity.class, bundle);
        }
    }

    /**
     * 重新设置顶部高度，让Listview 通过atuoMeasure进行自适应高度
     */
    private void resetHeaderHeight() {
        // The sticky layout lives in the host activity, so it is looked up there and skipped if
        // absent.
        StickyNavLayout snlayout = (StickyNavLayout) getActivity().findViewById(R.id.snlayout_fitting);
        if (snlayout != null)
            snlayout.resetTopViewHieght();
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Results that arrive after the activity starts finishing are dropped before any view is
        // touched.
        if (isActivityFinishing())
            return;
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                restoreView(lv_dealer);
                lv_dealer.onRefreshComplete();
                JSONObject jsonObj;
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                // The reply's data is a JSON string holding an isCollected flag and a page object.
                jsonObj = JSONObject.parseObject(responseBaseDataBean.getData());
                isCollection = (boolean)jsonObj.get("isCollected");
                ((FittingDetailsActivity)getActivity()).getIsCollected(isCollection);
                // The page object is serialized back to text and parsed into a DealerEntity, so
                // the page number used by the next pull-up comes from the server.
                dealerEntity = JSON.parseObject(String.valueOf(jsonObj.get("page")), new TypeReference<DealerEntity>(){});
                // 第一页时清空原来存储的数据，后续页追加
                if (dealerEntity.getPageNo() <= 1) {
                    mListDealers.clear();
                }
                if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                    mListDealers.addAll(dealerEntity.getRows());
                } else {
                    showEmptyView(lv_dealer, getString(R.string.no_car_data));
                }
                mDealerAdapter.notifyDataSetChanged();
                break;
            // mDealerBean was set by intoDealerDts before the request, so its store id is the one
            // just added; recording it blocks later adds for that store.
            case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
                responseBaseDataBean = (ResponseBaseDataBean) entity;
                EBSApplication.showToast(responseBaseDataBean.getResultInfo());
                firstAdd = mDealerBean.getStoreId();
                storeIdList.add(firstAdd);
                isFirstAddShoppingCar = false;
                break;
        }
        // Runs after every handled reply so the sticky header re-measures to the new list height.
        resetHeaderHeight();
    }


    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isActivityFinishing())
            return;
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                // Retry reruns requestDealerList with the current dealerEntity, so it asks for the
                // same page again.
                showErrorView(lv_dealer, getString(R.string.retry_content),
                        getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestDealerList();
                            }
                        });
                break;
        }
        resetHeaderHeight();
    }

    /**
     * Stops if the user is sent to log in or fails verification. It then scans storeIdList: with
     * [7], store 7 gets the limit toast, while store 9 sends the request with the dealer's skuId
     * and the fitting business type.
     */
    private void add2ShoppingCar(DealerBean dealerBean) {
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
            return;
        }
        if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
            return;
        }
        // Reset on every call so the result depends only on the current list of added stores.
        isFirstAddShoppingCar = true;
        if (CommUtil.getSize(storeIdList) == 0){
            ;//第一次加入时 什么都不做
        } else {
            for (int i=0;i<storeIdList.size();i++){
                if (storeIdList.get(i)==dealerBean.getStoreId()){
                    isFirstAddShoppingCar = false;
                    break;
                }
            }
        }
        if (!isFirstAddShoppingCar){
            showToast(R.string.add_shopcar_limit);
        } else {//第一次添加
            PromptManager.showProgressDialog(getActivity(),
                    getString(R.string.loading));
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("skuId", dealerBean.getSkuId());
            param.put("businessType", Constants.SERVICETYPE_FITTING);
            HttpUtils.getInstance(getActivity()).Add2ShoppingCar(
                    JSON.toJSONString(param),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
        }


    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing is loaded before the first reply or setCurCity has created dealerEntity.
        if (dealerEntity != null){
            // Page count is total/10 rounded up. For example, total 25 gives 3, so pages 2 and 3
            // can still be requested; total 20 gives 2.
            if (dealerEntity.getPageNo() < (dealerEntity.getTotal()+9)/10){
                // The page number is advanced before the request; onSuccess then replaces
                // dealerEntity with the server's page.
                dealerEntity.setPageNo(dealerEntity.getPageNo()+1);
                requestDealerList();
            } else {
                // onRefreshComplete is posted so it runs after this refresh callback returns,
                // letting the footer leave its loading state.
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
     * Adapter row callback: remembers the dealer in mDealerBean for the add-to-cart success
     * handler, then starts add-to-cart.
     */
    @Override
    public void intoDealerDts(final DealerBean dealerBean) {
        mDealerBean = dealerBean;
        add2ShoppingCar(dealerBean);
    }

    /**
     * Phones containing a comma go through replaceHotLinePhone and those with a hyphen through
     * replaceLandLinePhone, for display only; the dial intent always uses the unformatted number.
     */
    @Override
    public void call(DealerBean dealerBean) {
        final TextDialog textDialog = new TextDialog(getActivity(), "");
        textDialog.setBtnVisiable(true, true);
        textDialog.setTitleText("电话");
        if (dealerBean.getPhone().contains(",")){
            textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
        } else if (dealerBean.getPhone().contains("-")){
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
                                       }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textDialog.dismiss();
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                        // rather than placing the call directly.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("tel:" + dealerBean.getPhone()));
                        startActivity(intent);
                    }
                });
        textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
        textDialog.show();
    }

    /*
        跳转到按钮设置方法
     */
    @Override
    public void buy(DealerBean dealer) {
        // Login and verification gates, the same ones add2ShoppingCar uses; after them the dealer,
        // fitting and the activity's base info are passed to the confirmation screen.
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin((BaseActivity) getActivity())) {
            return;
        }
        // 校验用户信息
        if (!UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
            return;//结束本次方法执行
        }
        FittingBaseInfoBean baseInfoDto = ((FittingDetailsActivity)getActivity()).getFittingBaseInfoBean();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DealerBean.class.getName(), dealer);
        bundle.putSerializable(FittingBean.KEY, fittingInfo);
        bundle.putSerializable(FittingBaseInfoBean.class.getName(), baseInfoDto);
        changeView(FittingInfoConfirmActivity.class, bundle);
    }
}
