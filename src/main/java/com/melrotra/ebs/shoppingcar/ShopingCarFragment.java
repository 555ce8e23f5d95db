/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list grouped by dealer, loads it
 * page by page from the server, and keeps a running payable total and deposit for the checked
 * goods. A pull-down resets the page to 1 and calls requestData; onSuccess parses a
 * ShoppingCartEntity, appends its rows to the list the adapter shares, and advances the page
 * number. The adapter callbacks and the check-all box each zero totalPayPrice and mDeposit and
 * then rebuild them by passing every checked good to checkUnitPrice. Deleting re-fetches from page
 * 1. Submitting sends one dealer's order to a confirmation screen, and tapping a good opens a
 * detail screen chosen by its business type.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ShoppCartAdapter;
import com.melrotra.ebs.adapter.ShoppingCartGoodsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.MapParseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.ShoppingCartEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.DcDialog;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopingCarFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, ShoppingCartGoodsAdapter.CheckChangeListener,
        ShoppCartAdapter.DealerCheckChangeListener {

    /**
     * The list view that owns the pull-down and pull-up gestures whose callbacks drive every load.
     */
    private PullToRefreshListView lv_shopingcar;

    /**
     * The adapter's backing list, which accumulates rows across pages and is cleared only when
     * page 1 arrives.
     */
    private List<ShoppingCartBean> mListShoppingcar;
    private ShoppCartAdapter mShoppAdapter;

    /**
     * Replaced by each parsed response, so it holds the paging state and only the rows of the most
     * recently loaded page; the check and total loops walk these rows.
     */
    private ShoppingCartEntity cartEntity;

    private LinearLayout layout_editBar, layout_controlBar;
    private DrawableCenterCheckBox dccb_checkAll;
    private Button btn_deleteAll;
    private TextView tv_totalPay;
    private Button btn_continumShopping, btn_submitOrder;
    /**
     * Sum of the line prices of the checked goods; it is only accumulated by checkUnitPrice, so
     * every caller resets it to zero first.
     */
    private BigDecimal totalPayPrice = BigDecimal.ZERO;
    /**
     * Deposit counterpart of totalPayPrice, reset and accumulated alongside it and passed to the
     * confirmation screen.
     */
    private BigDecimal mDeposit = BigDecimal.ZERO;

    /**
     * Empty-state view that visibleNoData toggles against the activity's control bar.
     */
    private View layoutNodata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_car, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        refreshData();
    }

    /**
     * Must run before anything that touches the views or cartEntity, because those fields stay
     * null until it runs.
     */
    private void initView(View view, Bundle savedInstanceState) {
        lv_shopingcar = (PullToRefreshListView) view
                .findViewById(R.id.lv_shopingcar);
        layout_editBar = (LinearLayout) view.findViewById(R.id.layout_editbar);
        layout_controlBar = (LinearLayout) view.findViewById(R.id.layout_controlbar);
        
        dccb_checkAll = (DrawableCenterCheckBox) view
                .findViewById(R.id.dccb_checkall);
        btn_deleteAll = (Button) view.findViewById(R.id.btn_delete);

        tv_totalPay = (TextView) view.findViewById(R.id.tv_totalpay);
        btn_continumShopping = (Button) view
                .findViewById(R.id.btn_continueshopping);
        btn_submitOrder = (Button) view.findViewById(R.id.btn_submitorder);
        layoutNodata = view.findViewById(R.id.layout_no_data);
        // The same list instance is handed to the adapter, so later clear and addAll calls on it
        // change what the list shows.
        mListShoppingcar = new ArrayList<ShoppingCartBean>();
        mShoppAdapter = new ShoppCartAdapter(getActivity(), mListShoppingcar,
                this, this);
        // An empty entity, so the page number and row loops are usable before the first response.
        cartEntity = new ShoppingCartEntity();

        lv_shopingcar.setOnRefreshListener(this);
        dccb_checkAll.setOnClickListener(this);
        btn_deleteAll.setOnClickListener(this);
        // The continue-shopping click is handled by the host activity rather than by this
        // fragment's onClick.
        btn_continumShopping
                .setOnClickListener((BaseActivity) getActivity());
        btn_submitOrder.setOnClickListener(this);
        lv_shopingcar.setAdapter(mShoppAdapter);
    }

    /**
     * Does nothing before the views exist or while the user is logged out; otherwise it puts the
     * list into its refreshing state and makes no request itself.
     */
    public void refreshData() {
        if (lv_shopingcar != null) {
            if (UserCacheShared.getInstance(getActivity()).isLogin()) {
                lv_shopingcar.setRefreshing(PullToRefreshBase.State.REFRESHING);
            }
        }
    }

    /**
     * Edit mode shows the edit bar, which holds the delete button, and hides the control bar,
     * which holds the total and submit button.
     */
    public void editItem(boolean isEdit) {
        if(isEdit) {
            layout_editBar.setVisibility(View.VISIBLE);
            layout_controlBar.setVisibility(View.GONE);
        } else {
            layout_editBar.setVisibility(View.GONE);
            layout_controlBar.setVisibility(View.VISIBLE);
            
            // On leaving edit mode every good takes the check-all state, and goods whose effective
            // flag is 0 are then unchecked. onCheckedChange recomputes the totals and may clear
            // check-all if any good stayed unchecked.
            for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
                for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                    goodsInfo.setCheck( dccb_checkAll.isChecked() );
                    if( goodsInfo.isCheck() && goodsInfo.getEffective() == 0 ) {
                        goodsInfo.setIsCheck( false );
                    }
                }
            }
            
            onCheckedChange();
        }
        mShoppAdapter.setIsEdit(isEdit);
        mShoppAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Check-all copies its new state onto every dealer and every good, then sums only the
        // checked goods, starting from zero. Unchecking gives a total of zero.
        case R.id.dccb_checkall:
            totalPayPrice = BigDecimal.ZERO;
            mDeposit = BigDecimal.ZERO;
            for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
                shoppingCar.setCheck(dccb_checkAll.isChecked());
                for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                    goodsInfo.setCheck( dccb_checkAll.isChecked() );
                    if( goodsInfo.isCheck() ) {
                        checkUnitPrice(goodsInfo);
                    }
                }
            }
            tv_totalPay
                    .setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
            mShoppAdapter.notifyDataSetChanged();
            break;
        case R.id.btn_delete:
            deleteShoppingCarGoods();
            break;
        case R.id.btn_submitorder:
            checkShoppingCarGoods();
            break;
        default:
            break;
        }
    }

    /**
     * Clears check-all because the rows are about to be reloaded. It asks for the page stored in
     * cartEntity with a fixed row count of 10. The reply comes back to onSuccess or onFail under
     * the shopping-cart-list request code.
     */
    private void requestData() {
        dccb_checkAll.setChecked(false);
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("page", String.valueOf(cartEntity.getPageNo()));
        mapParams.put("rows", String.valueOf(Integer.valueOf(10)));
        HttpUtils.getInstance(getActivity())
                .getShoppingCarList(
                        JSON.toJSONString(mapParams),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                                ResponseBaseDataBean.class,
                                ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST));
    }

    /**
     * Builds a JSON array of objects, each holding the shoppingCartGoodsId of one checked good in
     * the current rows. The progress dialog it opens is closed in onSuccess or onFail.
     */
    private void deleteShoppingCarGoods() {
        List<Map<String, Object>> mListDelItem = new ArrayList<Map<String, Object>>();
        for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
            for (ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos()) {
                if (goodsInfo.isCheck()) {
                    Map<String, Object> mapObj = new HashMap<String, Object>();
                    mapObj.put("shoppingCartGoodsId",
                            goodsInfo.getShoppingCartGoodsId());
                    mListDelItem.add(mapObj);
                }
            }
        }
        if (mListDelItem != null && mListDelItem.size() > 0) {
            PromptManager.showProgressDialog(getActivity(), "正在删除商品，请稍等...");
            HttpUtils.getInstance(getActivity()).delShoppingCar(
                    JSON.toJSONString(mListDelItem),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class,
                            ConsWhat.HTTPREQUESTCODE_DELSHOOPINGCARGOODS));
        } else {
            // No good is checked, so no request is sent.
            EBSApplication.getInstance().showToast("请选择需要删除的商品");
        }
    }

    /**
     * Makes sure the checked goods belong to one dealer. For each adapter item it stops at that
     * item's first checked good. If an earlier item already claimed the order, it shows a toast
     * and returns. Example: one checked good under dealer A and one under dealer B gives the toast
     * and no submit.
     */
    private void checkShoppingCarGoods() {
        ShoppingCartBean shoppingOrder = null;
        for( int i = 0; i < mShoppAdapter.getCount(); i++ ) {
            ShoppingCartBean shoppingCarBean = mShoppAdapter.getItem( i );
            for( ShoppingCartGoodsInfo goodsInfo : shoppingCarBean.getAllGoosInfo() ) {
                if( !goodsInfo.isCheck() ) continue;
                if( shoppingOrder != null ) {
                    EBSApplication.showToast( "只能选择同一商家的商品进行支付" );
                    return;
                }
                shoppingOrder = shoppingCarBean;
                break;
            }
        }
        
        // No checked good under any dealer.
        if( shoppingOrder == null ) {
            EBSApplication.showToast( "请选择订单!!!" );
            return;
        }
        
        List<Map<String, Object>> mListDelItem = new ArrayList<Map<String, Object>>();
        for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
            for (ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos()) {
                if ( goodsInfo.isCheck() && 
                        (goodsInfo.getBusinessType() == Constants.SERVICETYPE_TRUCK || goodsInfo.getBusinessType() == Constants.SERVICETYPE_FITTING)
                        && 2 == Integer.parseInt( goodsInfo.getType() )  ) {
                    Map<String, Object> mapObj = new HashMap<String, Object>();
                    mapObj.put("skuId", goodsInfo.getSkuId());
                    mapObj.put("serviceType", goodsInfo.getBusinessType());
                    mapObj.put("count", goodsInfo.getNumber());
                    mListDelItem.add(mapObj);
                }
            }
        }

        submitOrder();
    }

    /**
     * Goes on only if the user is logged in and passes verification, both checked through
     * UserCacheShared with the host activity. It then takes the first adapter item that has a
     * checked good.
     */
    private void submitOrder() {
        // 判断是否登陆或者验证信息
        if (!UserCacheShared.getInstance(getActivity()).isGotoLogin(
                (BaseActivity) getActivity())
                && UserCacheShared.getInstance(getActivity()).isVerify(
                        (BaseActivity) getActivity())) {
            // 提交订单
            ShoppingCartBean shoppingOrder = null;
            for ( int i =0; i < mShoppAdapter.getCount(); i++ ) {
                ShoppingCartBean shoppingCarBean = mShoppAdapter.getItem( i );
                for( ShoppingCartGoodsInfo goodsInfo : shoppingCarBean.getAllGoosInfo() ) {
                    if( goodsInfo.isCheck() && shoppingOrder == null ) {
                        shoppingOrder = shoppingCarBean;
                        break;
                    }
                }
            }
            
            // The order is refused if any good of that dealer, checked or not, has an effective
            // flag of 0.
            for( ShoppingCartGoodsInfo goodsInfo : shoppingOrder.getAllGoosInfo() ) {
                if( goodsInfo.getEffective() == 0 ) {
                    EBSApplication.showToast( "您所选择的部分商品已失效" );
                    return;
                }
            }

            // The totals passed here are those left by the last recomputation, so a check change
            // must have run the adapter callbacks before the submit.
            Bundle bundle = new Bundle();
            bundle.putSerializable( ShoppingCartBean.KEY, shoppingOrder );
            bundle.putSerializable( "INTENT_TOTAL_PRICE", totalPayPrice );
            bundle.putSerializable( "INTENT_PAY_DEPOSIT", mDeposit );
            changeView(ShoppingCarOrdersConfirmActivity.class, bundle);
        }
    }

    /**
     * Kept as a field so the anonymous confirm listener in onGoodsItemClick can dismiss it.
     */
    private DcDialog dialog;
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Clears the shown total before reloading, because the new rows start unchecked.
        totalPayPrice = BigDecimal.ZERO;
        mDeposit = BigDecimal.ZERO;
        tv_totalPay.setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
        cartEntity.setPageNo(1);
        requestData();
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // A response that arrives after the activity has begun finishing is dropped before any
        // view is touched.
        if (isActivityFinishing())
            return;
        super.onSuccess(what, status, entity);
        switch (what) {
        case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
            lv_shopingcar.onRefreshComplete();
            ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
            String data = baseDataBean.getData();
            if (!TextUtils.isEmpty(data)) {
                // Page 1 replaces the list; any later page is appended.
                if (cartEntity.getPageNo() == 1) {
                    mListShoppingcar.clear();
                }
                cartEntity = JSON.parseObject(data, ShoppingCartEntity.class);
                mListShoppingcar.addAll(cartEntity.getRows());

                mShoppAdapter.notifyDataSetChanged();

                // The next page number is taken from the pageNo in the parsed response, not from
                // the number that was sent.
                cartEntity.setPageNo(cartEntity.getPageNo() + 1);
                
                // The empty state depends only on this page's rows. An empty later page also shows
                // it.
                if( CommUtil.isEmpty( cartEntity.getRows() ) ) 
                    visibleNoData( true );
                else
                    visibleNoData( false);
            } else {
                // A blank data string is treated as an empty cart.
                visibleNoData( true );
            }
            break;
        // After a delete the totals are cleared and the cart is reloaded from page 1. The host
        // activity is also told to toggle its checkbox, which assumes the host is MainActivity.
        case ConsWhat.HTTPREQUESTCODE_DELSHOOPINGCARGOODS:
            PromptManager.closeProgressDialog();
            totalPayPrice = BigDecimal.ZERO;
            mDeposit = BigDecimal.ZERO;
            tv_totalPay
                    .setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
            cartEntity.setPageNo(1);
            requestData();
            ((MainActivity) getActivity()).shopToggleCheckbox();
            break;
        // A response under this code goes straight to submitOrder, which repeats the login and
        // effective checks.
        case ConsWhat.HTTPREQUESTCODE_CHECK_SHOOPINGCARGOODS:
            submitOrder();
            break;
        default:
            break;
        }
    }
    
    /**
     * Skipped when detached or hidden. The control bar is looked up in the activity's view tree,
     * not in this fragment's view.
     */
    private void visibleNoData( boolean isNoData ) {
        if( getActivity() == null || !isVisible() ) return;
        if( isNoData ) {
            getActivity().findViewById( R.id.layout_control ).setVisibility( View.GONE );
            layoutNodata.setVisibility( View.VISIBLE );
        } else {
            getActivity().findViewById( R.id.layout_control ).setVisibility( View.VISIBLE );
            layoutNodata.setVisibility( View.GONE );
        }
    }

    @Override
    public void onFail(int what, int status, AppException he) {
        if (isActivityFinishing())
            return;
        super.onFail(what, status, he);
        switch (what) {
        // A failed list load stops the spinner and shows the empty state, even when earlier pages
        // are still in the list.
        case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
            lv_shopingcar.onRefreshComplete();
            visibleNoData( true );
            break;
        case ConsWhat.HTTPREQUESTCODE_DELSHOOPINGCARGOODS:
            PromptManager.closeProgressDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Loads more while pageNo is at most total / pageSize + 1. Example: total 30 and page size 10
     * give a bound of 4, so requests continue while pageNo is 2, 3 or 4 and stop at 5. Past the
     * bound it ends the refresh on the next frame and labels the footer as having no more data.
     */
    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (cartEntity != null) {
            if (cartEntity.getPageNo() <= (((cartEntity.getTotal() / cartEntity
                    .getPageSize())) + 1)) {
                requestData();
            } else {
                lv_shopingcar.post(new Runnable() {

                    @Override
                    public void run() {
                        lv_shopingcar.onRefreshComplete();
                    }
                });
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getString(R.string.dear_no_more_data));
            }
        }
    }

    /**
     * Adapter callback that recomputes both totals from the current check flags without changing
     * check-all, then redraws the rows.
     */
    @Override
    public void onRefreshItems() {
        totalPayPrice = BigDecimal.ZERO;
        mDeposit = BigDecimal.ZERO;
        for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
            for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                if( goodsInfo.isCheck() ) {
                    checkUnitPrice(goodsInfo);
                }
            }
        }
        mShoppAdapter.notifyDataSetChanged();
        tv_totalPay.setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
    }
    
    /**
     * Adds one checked good's line price and deposit to the running totals and resets nothing.
     * Attach goods get a price from year, quantity, fee and margin; their deposit comes from that
     * price and the ratio of the good's deposit to its price. License goods add quantity times
     * price with no deposit. Every other type adds quantity times price and quantity times
     * deposit.
     */
    private void checkUnitPrice( ShoppingCartGoodsInfo goodsInfo ) {
        BigDecimal unitPrice = BigDecimal.ZERO;
        BigDecimal unitDeposit = BigDecimal.ZERO;
        if (goodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
            unitPrice = ToolUtils
                    .calculateAttachOrderPrice(
                            new BigDecimal(goodsInfo.getYear()),
                            new BigDecimal(goodsInfo.getNumber()),
                            goodsInfo.getFee(),
                            goodsInfo.getMargin());
            // The deposit ratio divides by the good's price, so the price is assumed to be nonzero
            // for attach goods.
            BigDecimal depositRate = Arith.divide(
                    goodsInfo.getDeposit(), goodsInfo.getPrice());
            unitDeposit = ToolUtils.calculateAttachDeposit(depositRate,
                    unitPrice);
        } else if( goodsInfo.getBusinessType() == Constants.SERVICETYPE_LICENSE ) {
            unitPrice = Arith.multiply(
                    new BigDecimal(goodsInfo.getNumber()),
                    goodsInfo.getPrice());
        } else {
            unitDeposit = Arith.multiply(
                    new BigDecimal(goodsInfo.getNumber()),
                    goodsInfo.getDeposit());
            unitPrice = Arith.multiply(
                    new BigDecimal(goodsInfo.getNumber()),
                    goodsInfo.getPrice());
        }
        totalPayPrice = Arith
                .add(totalPayPrice, unitPrice);
        mDeposit = Arith.add(mDeposit, unitDeposit);
    }

    /**
     * Called when a dealer's box changes. Each dealer's flag is copied onto all of its goods
     * before the totals are summed, so dealer state overrides any single-good choice. Check-all
     * ends up set only if every good is checked, which is also true when the cart is empty.
     */
    @Override
    public void dealerCheckedChange() {
        boolean isCheckedAll = true;
        totalPayPrice = BigDecimal.ZERO;
        mDeposit = BigDecimal.ZERO;
        for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
            for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                goodsInfo.setCheck( shoppingCar.isCheck() );
            }
            
            for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                if( !goodsInfo.isCheck() ) {
                    isCheckedAll = false;
                } else {
                    checkUnitPrice(goodsInfo);
                }
            }
        }
        tv_totalPay
                .setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
        dccb_checkAll.setChecked(isCheckedAll);
    }

    /**
     * Called when a single good's box changes. It re-sums the checked goods and sets check-all
     * only if no good is unchecked, so one unchecked good clears it.
     */
    @Override
    public void onCheckedChange() {
        boolean isCheckedAll = true;
        totalPayPrice = BigDecimal.ZERO;
        mDeposit = BigDecimal.ZERO;
        for (ShoppingCartBean shoppingCar : cartEntity.getRows()) {
            for( ShoppingCartGoodsInfo goodsInfo : shoppingCar.getGoosInfos() ) {
                if( !goodsInfo.isCheck() ) {
                    isCheckedAll = false;
                } else {
                    checkUnitPrice(goodsInfo);
                }
            }
        }
        tv_totalPay
                .setText("￥" + Arith.numberFormat(totalPayPrice) + "元");
        dccb_checkAll.setChecked(isCheckedAll);
    }

    @Override
    public void onGoodsItemClick(ShoppingCartBean shoppingCarBean, ShoppingCartGoodsInfo goodsInfo) {
        
        // The dealer, the cart group and the good are bundled for whichever detail screen is
        // opened below.
        DealerBean dealer = new DealerBean(shoppingCarBean.getDealerId(),shoppingCarBean.getDealerName(),goodsInfo.getPrice());
        dealer.setShelvesId(goodsInfo.getShelvesId());
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        bundle.putSerializable( ShoppingCartBean.KEY, shoppingCarBean );
        bundle.putSerializable( "com.melrotra.ebs.bean.ShoppingCartGoodsInfo", goodsInfo );
        
        // An invalid good opens no detail screen. A dialog with only a confirm button tells the
        // user it has lapsed.
        if( goodsInfo.getEffective() == 0 ) {
            dialog = new DcDialog(getContext(),"您所选择的部分商品已失效");
            dialog.setBtnVisiable(true, false);
            dialog.setBtnText(getString(R.string.confirm), "");
            dialog.setBtnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
            dialog.show();
        } else {
            switch ( goodsInfo.getBusinessType() ) {
                case Constants.SERVICETYPE_TRUCK :
                    
                    Map<String, String> mTopParamMap = null;
                    Map<String, String> mTopMatch = null;
                    Map<String, String> mChassisList = null;
                    // The chassis JSON is parsed twice, once as a MapParseBean and once as a plain
                    // string map. When both parse, the later setmChassisList call wins.
                    MapParseBean chassisMatch = JSON.parseObject( goodsInfo.getChassisMatch(), MapParseBean.class );
                    mTopParamMap = JSON.parseObject( goodsInfo.getTopParam(), new TypeReference<Map<String,String>>(){}.getType() );
                    mTopMatch = JSON.parseObject( goodsInfo.getTopMatch(), new TypeReference<Map<String,String>>(){}.getType() );
                    mChassisList = JSON.parseObject( goodsInfo.getChassisMatch(), new TypeReference<Map<String,String>>(){}.getType() );
                    
                    TruckBean truck = new TruckBean( 1L, goodsInfo.getGoodsPic(), goodsInfo.getGoodsDesc(), goodsInfo.getShelvesId(), null, null, null );
                    // Integer.parseInt throws NumberFormatException if the type string is not
                    // numeric; the fitting branch does the same.
                    truck.setType( Integer.parseInt( goodsInfo.getType() ) );
                    if( chassisMatch != null ) {
                        truck.setmChassisList( chassisMatch.getMapValue() );
                    }
                    if( mTopParamMap != null ) {
                        truck.setmTopParams( mTopParamMap );
                    }
                    if( mTopMatch != null ) {
                        truck.setmTopMatch( mTopMatch );
                    }
                    if( mChassisList != null ) {
                        truck.setmChassisList( mChassisList );
                    }
                    
                    bundle.putSerializable( TruckBean.KEY, truck );
                    changeView( TruckOrderDetailActivity.class, bundle ); 
                    break;
                case Constants.SERVICETYPE_FITTING :
                    //配件信息
                    FittingBean fitting = new FittingBean() ;
                    fitting.setPartsAliasName(goodsInfo.getGoodsDesc());
                    fitting.setShelvesId( goodsInfo.getShelvesId() );
                    fitting.setType( Integer.parseInt( goodsInfo.getType() ) );
                    fitting.setMainImage( goodsInfo.getGoodsPic() );
                    fitting.setPartsName( goodsInfo.getGoodsDesc() );
                    
                    bundle.putSerializable(FittingBean.KEY, fitting);
                    changeView( FittingOrderDetailActivity.class, bundle ); 
                    break;
                case Constants.SERVICETYPE_REPAIR :
                    changeView( RepairOrderInfoActivity.class, bundle );
                    break;
                case Constants.SERVICETYPE_ATTACH :
                    changeView( AttachOrderDetailActivity.class, bundle );
                    break;
                case Constants.SERVICETYPE_CARLOAN :
                    changeView( CarloanOrderDetialActivity.class, bundle );
                    break;
                // License goods go to one of two detail screens, depending on whether their type
                // string equals this fixed code.
                case Constants.SERVICETYPE_LICENSE :
                    if (CommUtil.equals(goodsInfo.getType(),
                            Integer.toString(106402))) {
                        changeView(LicenseOrderDetailActivity.class, bundle);
                    } else {
                        changeView(TruckExamOrderDetailActivity.class, bundle);
                    }
                    break;
                case Constants.SERVICETYPE_INSURANCE :
                    changeView( InsuranceOrderDetailActivity.class, bundle );
                    break;
                // Any other business type opens nothing.
                default :
                    break;
            }
        }
    }
}
