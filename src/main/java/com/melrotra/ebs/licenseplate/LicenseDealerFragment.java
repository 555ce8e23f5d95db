/*
 * Lists the shops that can handle the licence business chosen in the host
 * LicensePlateDetailActivity, fetching them from the server ten rows at a time into a
 * pull-up-to-load list. The three sort buttons and the city picker each restart paging and call
 * requestDealerList, which builds one query from the business flags, location, sort, city and
 * optional dealer. Results come back through onSuccess or onFail and are told apart by request
 * code. Adapter callbacks on each row dial the shop, open the confirm screen to buy, or add the
 * shop to the cart. A successful cart request records the shop id, so the same shop is not added
 * twice.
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
import com.melrotra.ebs.adapter.LicenseDealerAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 牌证办理店面选择界面
 * 
 */
public class LicenseDealerFragment extends BaseFragment implements
        LicenseDealerAdapter.DealerDtCallBackListener, LicenseDealerAdapter.BuyCallBackListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,LicenseDealerAdapter.TelCallListener,AdapterView.OnItemClickListener{

    // 综合排序(价格)
    private CheckBox btn_sortPrice;

    // 综合排序(好评)
    private CheckBox btn_sortComment;

    // 综合排序(距离)
    private CheckBox btn_distance;

    // 地区(区域)
    private DrawableCenterButton dcbtn_area;

    private LinearLayout layout_parent;

    // 经销商列表
    private PullToRefreshListView lv_dealer;

    // 好评排序
    private Order mGradeSort = Order.DESC;

    // 价格排序
    private Order mPriceSort = Order.ASC;

    // 距离排序
    private Order mDistanceSort = Order.DESC;

    // 当前类别排序
    private Order mCurSort = Order.ASC;

    // 当前区域
    private CityDBBean mCurCity;

    // 列表参数
    private LicenseHttpParamsBean mLicenseDealerParams;

    // 当前排序方式(按价格、距离、评价)
    private String mCurOrderColumn = "price";

    /**
     * Dealer last passed to intoDealerDts; the cart-success branch of onSuccess reads its store
     * id.
     */
    private DealerBean mDealerBean;

    // 当前定位城市
    private CityDBBean locationCity;

    // 经销商分页对象
    private DealerEntity dealerEntity;

    // 经销商数据集合
    private List<DealerBean> mListDealers;

    // 经销商适配器
    private LicenseDealerAdapter mDealerAdapter;

    // 当前店面是否尚未加入过购物车
    private boolean isFirstAddShoppingCar = true;

    // 最近一次加入购物车的店面id
    private long firstAdd = 0;

    // 已加入购物车的店面id
    private List<Long> storeIdList = new ArrayList<Long>();

    // 牌证业务
    private LicenseBusinessBean mLicenseBusiness;
    
    /**
     * When non-null, every list request is restricted to this dealer's id.
     */
    private DealerBean fromDealer;
    
    /**
     * Must be called before onViewCreated for the first request to carry the dealer id.
     */
    public void setFromDealer(DealerBean fromDealer) {
		this.fromDealer = fromDealer;
	}

   

    /**
     * Sort direction; getOrder gives the lowercase string ("desc" or "asc") sent as the order
     * parameter of the list request.
     */
    private enum Order {
        DESC("desc"), ASC("asc");

        private String mOrder;

        private Order(String order) {
            this.mOrder = order;
        }

        public String getOrder() {
            return this.mOrder;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_licensedealer, null);
    }

  
    /**
     * Views must be bound before initData, because initData attaches the adapter and refresh
     * listener to lv_dealer and immediately sends the first request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化view
     * @param view
     * @param savedInstanceState
     */
    private void initView(View view, Bundle savedInstanceState) {
        lv_dealer = (PullToRefreshListView) view
                .findViewById(R.id.lv_carlistview);

        layout_parent = (LinearLayout) view.findViewById(R.id.rl_parent);

        btn_sortComment = (CheckBox) view.findViewById(R.id.btn_sortcomment);
        btn_distance = (CheckBox) view.findViewById(R.id.btn_distance);
        btn_sortPrice = (CheckBox) view.findViewById(R.id.btn_sortprice);

        dcbtn_area = (DrawableCenterButton) view.findViewById(R.id.dcbtn_area);

        btn_sortComment.setOnClickListener(this);
        btn_sortPrice.setOnClickListener(this);
        dcbtn_area.setOnClickListener(this);
        
        lv_dealer.setOnItemClickListener(this);
        btn_distance.setOnClickListener(this);
        // Price is the initial sort column (mCurOrderColumn is "price"), so its button starts
        // highlighted.
        selectButton(0);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The business returned by the host gates every request; when it is null,
        // requestDealerList reports a parameter error instead of sending.
        mLicenseBusiness = ((LicensePlateDetailActivity) getActivity())
                .getLicenseBusiness();
        // 获取当前定位城市
        locationCity = EBSApplication.getInstance().getCityBean();

        mListDealers = new ArrayList<DealerBean>();
        // The adapter shares mListDealers, so clearing or appending to that list and then calling
        // notifyDataSetChanged is how rows change.
        mDealerAdapter = new LicenseDealerAdapter(getContext(), mListDealers);
        mDealerAdapter.setBuyCallBackListener(this);
        mDealerAdapter.setmDealerDtCallBackListener(this);
        mDealerAdapter.setTelCallListener(this);
        lv_dealer.setAdapter(mDealerAdapter);
        lv_dealer.setOnRefreshListener(this);
        // 设置上拉加载模式
        lv_dealer.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // 设置默认排序条件
        mGradeSort = Order.DESC;
        mDistanceSort = Order.DESC;

        // The page size of 10 is also assumed by the last-page arithmetic in onPullUpToRefresh.
        mLicenseDealerParams = new LicenseHttpParamsBean();
        mLicenseDealerParams.setRows(10);
        // dealerEntity is still null here, so requestDealerList creates a fresh one and requests
        // its page.
        requestDealerList();
    }

    /**
     * @Title: setCurCity
     * @Description: 城市选择结果返回
     * @param cityBean
     * @return void
     */
    public void setCurCity(CityDBBean cityBean) {
        mCurCity = cityBean;
        // A null city shows the nation label. A city without a code leaves the label unchanged but
        // is still stored, and requestDealerList then sends no city for it.
        if (null == cityBean) {
            dcbtn_area.setText(R.string.nation);
        } else if (cityBean.getCityCode() != null) {
            dcbtn_area.setText(cityBean.getCityname());
        }
        // 切换城市后从第一页重新加载
        this.dealerEntity = new DealerEntity();
        // Rows are not cleared here; onSuccess clears them when the response's page number is 1.
        requestDealerList();
    }

    /**
     * 获取经销商数据
     * 
     * @Title: requestDealerList
     * @return void
     */
    private void requestDealerList() {
        // With no business, nothing is sent; onFail is called directly with status 500, so the
        // list shows the retry view.
        if (mLicenseBusiness == null) {
            AppException e = new AppException(getString(R.string.param_error));
            onFail(ConsWhat.HTTPREQUESTCODE_DEALERLIST, 500, e);
        } else {
            if (dealerEntity == null) {
                dealerEntity = new DealerEntity();
            }
            // Coordinates are set only when a located city exists; the params object is reused, so
            // earlier values otherwise remain.
            if(locationCity != null) {
                // 设置位置
                mLicenseDealerParams.setLongitude(locationCity.getLongitude());
                mLicenseDealerParams.setLatitude(locationCity.getLatitude());
            }
            mLicenseDealerParams.setSort(mCurOrderColumn);
            mLicenseDealerParams.setOrder(mCurSort.getOrder());

            mLicenseDealerParams.setServiceType(Constants.SERVICETYPE_LICENSE);
            // Each business flag is sent as 1 or 0; for example, a business with only the driver
            // licence set yields isAnnualPapers 1 and the other three flags 0.
            mLicenseDealerParams.setIsAnnualPapers(mLicenseBusiness
                    .isDriverLicense() ? 1 : 0);
            mLicenseDealerParams.setIsRoadTransport(mLicenseBusiness
                    .isRoadSportLicense() ? 1 : 0);
            mLicenseDealerParams.setIsTestReport(mLicenseBusiness
                    .isRoadSportExamReport() ? 1 : 0);
            mLicenseDealerParams.setIsPurchaseTax(mLicenseBusiness
                    .isPayPurchaseTax() ? 1 : 0);
            mLicenseDealerParams.setType(mLicenseBusiness.getLicenseType() + "");
            mLicenseDealerParams.setBillAmount(mLicenseBusiness.getBillAmount());

            // The page comes from dealerEntity, which onPullUpToRefresh increments and onSuccess
            // replaces with the server's page object.
            mLicenseDealerParams.setPage(dealerEntity.getPageNo());
            mLicenseDealerParams.setRows(10);

            // 第一次进入界面，启动加载框
            if (dealerEntity.getPageNo() == 1) {
                showLoading(lv_dealer, getString(R.string.getting_dealer));
            }

            // An explicit null clears any city left from an earlier request in the reused params
            // object.
            if (mCurCity != null && null != mCurCity.getCityCode()) {
                mLicenseDealerParams.setCity(mCurCity.getCityCode());
            } else {
                mLicenseDealerParams.setCity(null);
            }

            // fromDealer is never cleared here, so once set it limits every later request.
            if (fromDealer != null) {
				mLicenseDealerParams.setDealerId(fromDealer.getDealerId()+"");
			}
            // 发送请求
            HttpUtils.getInstance(getContext()).getDealerLists(
                    JSON.toJSONString(mLicenseDealerParams),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class,
                            ConsWhat.HTTPREQUESTCODE_DEALERLIST));
        }
    }
    
    /**
     * Each sort button flips its own stored direction, makes it current, empties the visible list
     * and restarts paging from a new DealerEntity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                // 综合排序(距离)
            case R.id.btn_distance:
                selectButton(1);
                // Distance starts as DESC, so the first tap sends distance asc and the second
                // sends desc.
                if (mDistanceSort != null && mDistanceSort.equals(Order.ASC)) {
                    mDistanceSort = Order.DESC;
                } else {
                    mDistanceSort = Order.ASC;
                }
                mCurOrderColumn = "distance";
                mCurSort = mDistanceSort;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                this.dealerEntity = new DealerEntity();
                requestDealerList();
                break;

            // 综合排序(好评)
            case R.id.btn_sortcomment:
                selectButton(2);
                // Grade starts as DESC, so the first tap sends estimate asc.
                if (mGradeSort != null && mGradeSort.equals(Order.DESC)) {
                    mGradeSort = Order.ASC;
                } else {
                    mGradeSort = Order.DESC;
                }
                mCurOrderColumn = "estimate";
                mCurSort = mGradeSort;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                this.dealerEntity = new DealerEntity();
                requestDealerList();
                break;

            // 综合排序(价格)
            case R.id.btn_sortprice:
                selectButton(0);
                // Price starts as ASC, the direction of the initial request, so the first tap on
                // price switches to desc.
                if (mPriceSort != null && mPriceSort.equals(Order.DESC)) {
                    mPriceSort = Order.ASC;
                } else {
                    mPriceSort = Order.DESC;
                }
                mCurOrderColumn = "price";
                mCurSort = mPriceSort;
                mListDealers.clear();
                mDealerAdapter.notifyDataSetChanged();
                this.dealerEntity = new DealerEntity();
                requestDealerList();
                break;

            // 地区
            case R.id.dcbtn_area:
                // The current city goes to the picker; the choice returns as an activity result
                // under the host's request code, and setCurCity is the method that applies a city
                // here.
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", mCurCity);
                changeViewForResult(CityListActivity.class, bundle, LicensePlateDetailActivity.ACTIVITYREQUESTCODE_CITYCHOICE);
                break;

            default:
                break;
        }
    }

    /**
     * 设置三个排序按钮的选中状态
     * @param buttonIndex
     */
    private void selectButton(int buttonIndex){
        // The gray arrow needs explicit bounds because setCompoundDrawables uses a drawable's
        // existing bounds; the highlighted drawables go through
        // setCompoundDrawablesWithIntrinsicBounds, which sets bounds itself.
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_jiantou_press_gray);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        Drawable colorDrawable = getResources().getDrawable(R.drawable.bg_sortprice);
        Drawable colorDrawablePrice = getResources().getDrawable(R.drawable.repair_bg_sortprice);
        // Index 0 is price, 1 is distance and 2 is comment; the chosen button gets a highlight
        // (price has its own drawable) and the other two get the shared gray arrow.
        if(buttonIndex == 0){
            btn_sortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, colorDrawablePrice, null);
        }else{
            btn_sortPrice.setCompoundDrawables(null, null, drawable, null);
        }
        if(buttonIndex == 1){
            btn_distance.setCompoundDrawablesWithIntrinsicBounds(null, null, colorDrawable, null);
        }else{
            btn_distance.setCompoundDrawables(null, null, drawable, null);
        }
        if(buttonIndex == 2){
            btn_sortComment.setCompoundDrawablesWithIntrinsicBounds(null, null, colorDrawable, null);
        }else{
            btn_sortComment.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions from the pull-to-refresh list include its header views, so taps on headers are
        // ignored and other positions are shifted; with one header, position 1 is adapter row 0.
        int headerViewsCount = lv_dealer.getRefreshableView().getHeaderViewsCount();
        if (position >= headerViewsCount) {
            DealerBean dealBean = mDealerAdapter
                    .getItem(position - lv_dealer.getRefreshableView().getHeaderViewsCount());
            // The host intent's "bundle" extra is reused to carry the tapped dealer to the details
            // screen.
            Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealBean);
            changeView(DealerDetailsActivity.class, bundle);
        }
    }
    
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the activity starts finishing are dropped, so no views are
        // touched.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                    // Ends the pull-up indicator for every list response, page 1 included.
                    lv_dealer.onRefreshComplete();
                    // The whole data object goes to the host activity through setData before the
                    // page is parsed.
                    ResponseBaseDataBean responseDealerListBean = (ResponseBaseDataBean) entity;
                    JSONObject jsonObj = JSONObject
                            .parseObject(responseDealerListBean.getData());

                    ((LicensePlateDetailActivity) getActivity())
                            .setData(jsonObj);
                    // The server's "page" object replaces dealerEntity, so its pageNo and total
                    // drive the next pull-up.
                    Type type = new TypeReference<DealerEntity>() {
                    }.getType();
                    // 获取经销商列表
                    this.dealerEntity = JSON.parseObject(
                            String.valueOf(jsonObj.get("page")), type);

                    // Page 1 replaces the list and later pages append. Empty rows show the empty
                    // view only on page 1; on later pages the list just stays as it was.
                    // 恢复刷新界面
                    restoreView(lv_dealer);
                    if (dealerEntity.getPageNo() == 1) {
                        mListDealers.clear();
                    }

                    if (!CommUtil.isEmpty(dealerEntity.getRows())) {
                        mListDealers.addAll(dealerEntity.getRows());
                    } else if (dealerEntity.getPageNo() == 1) {
                        // 显示空数据界面
                        showEmptyView(lv_dealer,
                                getString(R.string.no_license_data));
                    }
                    mDealerAdapter.notifyDataSetChanged();
                    break;
                // The store id is read from mDealerBean, which intoDealerDts sets just before
                // sending. Ids are stored only after the server confirms, and add2ShoppingCar
                // checks this list for duplicates.
                case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
                    ResponseBaseDataBean responseAdd = (ResponseBaseDataBean) entity;
                    EBSApplication.showToast(responseAdd.getResultInfo());
                    // 将加入购物车时的店面id存起来
                    firstAdd = mDealerBean.getStoreId();
                    storeIdList.add(firstAdd);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Only list failures get handling here; a failed cart request falls to the default branch
     * after super.onFail.
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isActivityFinishing()) {
            super.onFail(what, status, ex);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_DEALERLIST:
                    lv_dealer.onRefreshComplete();
                    // Retry resends the same params and page, so a failed pull-up retries the page
                    // it had already advanced to.
                    showErrorView(lv_dealer, getString(R.string.retry_content),
                            getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDealerList();
                                }
                            });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Left empty because the list mode is PULL_FROM_END, so pull-down is not enabled.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (dealerEntity != null) {
            // The last page is total / 10 + 1 with integer division. A total of 25 gives 3, so
            // pages 1 to 3 load. A total of 20 also gives 3, and page 3's empty rows leave the
            // list unchanged.
            if (dealerEntity.getPageNo() < (dealerEntity.getTotal() / 10 + 1)) {
                dealerEntity.setPageNo(dealerEntity.getPageNo() + 1);
                requestDealerList();
            } else {
                // onRefreshComplete is posted so it runs after this refresh callback returns, not
                // inside it.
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

    /**
     * The dialog text is reformatted by StringUtil when the number contains a comma or a hyphen;
     * the dial intent always uses the raw phone string.
     */
    @Override
    public void call(final DealerBean dealerBean) {
        final TextDialog textDialog = new TextDialog(getActivity(), "");
        textDialog.setBtnVisiable(true, true);
        textDialog.setTitleText("电话");
        if(dealerBean.getPhone().contains(",")){
            textDialog.setContentText(StringUtil.replaceHotLinePhone(dealerBean.getPhone()));
        }else if(dealerBean.getPhone().contains("-")){
            textDialog.setContentText(StringUtil.replaceLandLinePhone(dealerBean.getPhone()));
        }else{
            textDialog.setContentText(dealerBean.getPhone());
        }
        textDialog.setIconVisiable(false);
        // The listeners pair with the setBtnText order: the first only closes the dialog, and the
        // second also dials.
        textDialog.setBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; the user
                // places the call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                        + dealerBean.getPhone()));
                startActivity(intent);
            }
        });

        textDialog.setBtnText(getString(R.string.cancel),
                getString(R.string.call_phone));
        textDialog.show();
    }

    /**
     * Adds the tapped shop to the cart and opens no screen. mDealerBean must be set first, because
     * the cart-success branch of onSuccess reads it.
     */
    @Override
    public void intoDealerDts(DealerBean dealerBean) {
        mDealerBean = dealerBean;
        add2ShoppingCar(dealerBean);
    }

    /**
     * A login redirect ends the flow here; only when isVerify returns true does it open the
     * confirm screen with the business and the dealer.
     */
    @Override
    public void buy(DealerBean dealer) {
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin(
                (BaseActivity) getActivity())) {
            return;
        }

        if (UserCacheShared.getInstance(getActivity()).isVerify(
                (BaseActivity) getActivity())) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean",
                    mLicenseBusiness);
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
            changeView(LicenseInfoConfirmActivity.class, bundle);
        }
    }

    /**
     * 加入购物车
     */
    private void add2ShoppingCar(DealerBean dealer) {

        // Same login and isVerify gates as buy; either one stops the request before anything is
        // sent.
        if (UserCacheShared.getInstance(getActivity()).isGotoLogin(
                (BaseActivity) getActivity())) {
            return;
        }

        if (!UserCacheShared.getInstance(getActivity()).isVerify(
                (BaseActivity) getActivity())) {
            return;
        }

        // 默认当前店面尚未加入购物车
        isFirstAddShoppingCar = true;
        // 当前店面已加入过购物车时不再重复添加
        if (CommUtil.getSize(storeIdList) != 0) {
            // Linear scan over stored ids; for example, after shop 7 succeeds, a second tap on
            // shop 7 shows the limit toast and sends nothing.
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

        PromptManager.showProgressDialog(getActivity(), getString(R.string.loading));
        // certificateInfo repeats the business flags as 1 or 0 and is nested in the JSON body next
        // to the store id, shelf id and licence service type.
        LicenseAddShopBean certificateInfo = new LicenseAddShopBean();
        certificateInfo.setBillAmount(mLicenseBusiness.getBillAmount());
        certificateInfo.setIsAnnualPapers(mLicenseBusiness.isDriverLicense() ? 1
                : 0);
        certificateInfo.setIsRoadTransport(mLicenseBusiness
                .isRoadSportLicense() ? 1 : 0);
        certificateInfo.setIsTestReport(mLicenseBusiness
                .isRoadSportExamReport() ? 1 : 0);
        certificateInfo
                .setIsPurchaseTax(mLicenseBusiness.isPayPurchaseTax() ? 1 : 0);
        certificateInfo.setType(mLicenseBusiness.getLicenseType() + "");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("storeId", dealer.getStoreId());
        param.put("shelvesId", dealer.getShelvesId());
        param.put("businessType", Constants.SERVICETYPE_LICENSE);
        param.put("certificateInfo", certificateInfo);

        HttpUtils.getInstance(getActivity()).Add2ShoppingCar(
                JSON.toJSONString(param),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
    }
}
