/*
 * Shows the confirmation screen for a spare-part item that is already in the shopping cart,
 * reusing the views and fields of the inherited part-confirmation screen. The flow runs in a fixed
 * order: onCreate inflates the layout, initView binds the extra views, and initData reads the
 * dealer, part and cart-item beans from the "bundle" intent extra and then calls
 * requestInfoConfirm. The server answer comes back through onSuccess or onFail under
 * HTTPREQUESTCODE_INFODETAILS. onSuccess fills prices through setData and then shows or hides each
 * base-parameter row, while onFail shows a retry view that sends the request again. onClick either
 * forwards the collected data to the order-confirm screen or opens a picker for a field that has
 * several values.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.FittingInfoComfirmData;
import com.melrotra.ebs.bean.FittingInfoConfirmBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.fittings.ApplyParentDrawingNumberActivity;
import com.melrotra.ebs.fittings.BaseFittingInfoConfirmActivity;
import com.melrotra.ebs.fittings.FittingOrderConfirmActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * 配件订单详情
 */
public class FittingOrderDetailActivity extends BaseFittingInfoConfirmActivity {

    /**
     * Kept from initData so the picker screens opened in onClick receive the same extras. It stays
     * null when the intent carries no "bundle" extra.
     */
    private Bundle bundle;
    private ShoppingCartGoodsInfo goodsInfo;
    private final int ACTIVITYREQUESTCODE_STOREADDRESS = 32;
    private TextView tv_stock;

    /**
     * The layout must be set before initView calls findViewById, and initView must run before
     * initData, because initData writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fittings_infoconfirm);
        setTitle(R.string.info_confirm);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The base call binds the shared views (as_num, layout_integral and the others) that are
        // used below, so it has to run first.
        super.initView();
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);

        iv_carNum = (ImageView) findViewById(R.id.iv_carNum);

        tv_carNum_layout = (LinearLayout) findViewById(R.id.tv_carNum_layout);

        // Registers this screen as the text-change listener of the quantity control, so quantity
        // edits reach the inherited callback.
        as_num.setOnTextChange(this);
        TextView tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_storeName.setText(getString(R.string.store));

        // Hides the points section when the member level equals the literal code "108202". The
        // chain is dereferenced directly, so the member info and its level must be non-null here.
        if (mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
            layout_integral.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The three beans are stored under their class names as keys. Any bean that is missing
        // stays null, and the null checks below skip its views.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            mFittingInfo = (FittingBean) bundle.getSerializable(FittingBean.KEY);
            goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
        }
        // Starts with an empty confirmation bean, so a submit pressed before the response arrives
        // still passes a non-null object on.
        mFittingConfirm = new FittingInfoConfirmBean();

        // Lifts the quantity cap for now. setData lowers it to the stock figure for cart items of
        // type 2.
        as_num.setMaxtCount(Integer.MAX_VALUE);
        if (mFittingInfo != null) {
            tv_tip.setText(mFittingInfo.getPartsName());
        }
        if (goodsInfo!=null){
            // The quantity is taken from the cart entry, and setData later multiplies every total
            // by this same buyCount.
            buyCount = goodsInfo.getNumber();
            as_num.setCount(buyCount, false);
        }
        if (mDealer != null) {
            tv_company.setText(mDealer.getDealerName());
        }

        // For part types 1 and 3, the stock label and its number are made INVISIBLE rather than
        // GONE, so the layout keeps their space.
        if (mFittingInfo != null && (mFittingInfo.getType() == 1 || mFittingInfo.getType() == 3)) {
            findViewById(R.id.tv_stock).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_store_num).setVisibility(View.INVISIBLE);
        }
        // The request is sent in every case. When the inputs are missing, requestInfoConfirm
        // itself routes to onFail, which shows the retry view.
        requestInfoConfirm();
    }

    /**
     * Stores the response as the confirmation bean and derives the totals from the current
     * buyCount. For example, a price of 120 and a deposit of 10 with buyCount 3 show an order
     * amount of 360 and a deposit of 30, both formatted by moneyWanFormat.
     */
    private void setData(FittingInfoConfirmBean entity) {
        mFittingConfirm = entity;
        tv_store_num.setText(entity.getStock() + "件");
        tv_prices.setText(Arith.moneyWanFormat(entity.getPrice()));
        tv_should_pay_deposit.setText(Arith.moneyWanFormat(Arith.multiply(entity.getDeposit(), buyCount)));//订单押金
        tv_order_money.setText(Arith.moneyWanFormat(Arith.multiply(entity.getPrice(), buyCount))); //订单金额
        // The exact product is truncated, so an integral of 2.9 with buyCount 3 shows 8.
        tv_jifen.setText(Arith.multiply(entity.getIntegral(), buyCount).intValue() + "");
        tv_time.setText(entity.getDeliveryTime());
        tv_they_address.setText(entity.getStoreAddress());
        // The cart item's type is a string that is parsed as an int, so a non-numeric value throws
        // here. For type 2, the stock becomes the maximum count, so the quantity cannot exceed it.
        if (Integer.parseInt(goodsInfo.getType()) == 2) {
            as_num.setMaxtCount(entity.getStock());
        }
    }

    /**
     * 信息确认
     */
    private void requestInfoConfirm() {
        // Both the part and the dealer are required. Otherwise a failure with status 500 is raised
        // locally, so the user sees the same retry view as for a network error.
        if (mFittingInfo != null && mDealer != null) {
            showLoading(layout_parent, getString(R.string.loading_data_wait));
            Map<String, Object> mapParams = new HashMap<>();
            // The request body is the JSON object {"shoppingCartGoodsId": id}, and the answer is
            // parsed into FittingInfoConfirmBean.
            mapParams.put("shoppingCartGoodsId", goodsInfo.getShoppingCartGoodsId());
            //获取购物车商品订单详情
            HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<FittingInfoConfirmBean>(this, FittingInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
        } else {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so shared buttons keep working before the cases below are
        // checked.
        super.onClick(v);
        switch (v.getId()) {
            //提交订单
            case R.id.btn_submitorder: {
                // Submission stops when isGotoLogin returns true or isVerify returns false.
                if (UserCacheShared.getInstance(this).isGotoLogin(this)) {
                    break;
                }
                if (!UserCacheShared.getInstance(this).isVerify(this)) {
                    break;
                }
                // Packs the base info, dealer, quantity, confirmation bean and part into one
                // Serializable. The confirm screen reads it under its class-name key.
                FittingInfoComfirmData bean = new FittingInfoComfirmData();
                bean.setBaseInfo(baseInfo);
                bean.setDealerBean(mDealer);
                bean.setBuyCount(buyCount);
                bean.setmFittingConfirm(mFittingConfirm);
                bean.setmFittingInfo(mFittingInfo);
                Bundle bundle_order = getBundleExtra("bundle");
                bundle_order.putSerializable("com.melrotra.ebs.bean.FittingInfoComfirmData", bean);
                changeView(FittingOrderConfirmActivity.class, bundle_order);
            }
            break;
            case R.id.tv_assemblymodel_layout: // 组装型号
            {
                // The picker opens only when more than one value exists. With a single value the
                // tap does nothing, which matches the arrow icon shown in onSuccess only for
                // several values.
                if (baseInfo.getManufacturerNumbers().length > 1) {
                    // The "where" value tells the picker screen which of the three lists in
                    // baseInfo to show.
                    bundle.putString("where", "ManufacturerNumber");
                    bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
            }
            break;
            case R.id.tv_carNum_layout:
            { // 整车室内编号
                if (baseInfo.getApplyInternalEncodes().length > 1) {
                    bundle.putString("where", "ApplyInternalEncodes");
                    bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
            }
            break;
            case R.id.tv_popularmodel_layout: { // 适用图纸号
                if (baseInfo.getApplyParentDrawingNumbers().length > 1) {
                    bundle.putString("where", "ApplyParentDrawingNumber");
                    bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean", baseInfo);
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive after the screen has started finishing are ignored, so no views
        // are touched.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS: // 获取购物车商品订单详情
            {
                // A body of the wrong type is treated as a failure with status 500, which leads to
                // the retry view.
                if (!(entity instanceof FittingInfoConfirmBean)) {
                    onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.no_request_data)));
                    break;
                }
                restoreView(layout_parent);
                FittingInfoConfirmBean fitting = (FittingInfoConfirmBean) entity;
                // The prices are filled before the base parameters. baseInfo is replaced only when
                // the response carries base parameters.
                setData(fitting);
                if (fitting != null && fitting.getBaseParams() != null){
                    baseInfo = fitting.getBaseParams();
                    if (baseInfo != null) {
                        layout_baseinfo.setVisibility(View.VISIBLE);
                        tv_factoryName.setText(baseInfo.getManufacturerName());
                        tv_fittingBrand.setText(baseInfo.getBrandName());
                        tv_fittingName.setText(baseInfo.getName());
                        tv_fittingAlias.setText(baseInfo.getAlias());
                        tv_model.setText(baseInfo.getModel() + "");
                        tv_picModel.setText(baseInfo.getDrawingNumber() + "");
                        tv_standard.setText(baseInfo.getSpecifications());
                        tv_expirationDate.setText(baseInfo.getGuaranteePeriod() + "天");

                        // Each optional field that is empty hides its row, and for most rows also
                        // the divider view next to it.
                        if (CommUtil.isEmpty(baseInfo.getManufacturerName())) {
                            layout_factoryName.setVisibility(View.GONE);
                        }
                        if (CommUtil.isEmpty(baseInfo.getAlias())) {
                            ll_fitting_alias.setVisibility(View.GONE);
                            findViewById(R.id.view_alias).setVisibility(View.GONE);
                        }
                        if (CommUtil.isEmpty(baseInfo.getModel())) {
                            ll_model.setVisibility(View.GONE);
                            findViewById(R.id.view_model).setVisibility(View.GONE);
                        }
                        if (CommUtil.isEmpty(baseInfo.getDrawingNumber())) {
                            ll_picModel.setVisibility(View.GONE);
                            findViewById(R.id.view_picModel).setVisibility(View.GONE);
                        }
                        if (CommUtil.isEmpty(baseInfo.getSpecifications())) {
                            ll_standard.setVisibility(View.GONE);
                            findViewById(R.id.view_standard).setVisibility(View.GONE);
                        }

                        //整车室内编号显示控制
                        if (baseInfo.getIsShowApplyInternalEncode() == 1 && baseInfo.getIsShowApplyParentDrawingNumber() == 0) {
                            // The internal-encode row is shown only when its flag is 1 and the
                            // parent-drawing flag is 0. It shows the first value, and the arrow
                            // appears when there is more than one value.
                            if (baseInfo.getApplyInternalEncodes().length > 0) {
                                tv_carNum.setText(baseInfo.getApplyInternalEncodes()[0]);
                                if (baseInfo.getApplyInternalEncodes().length != 1) {
                                    iv_carNum.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tv_carNum_layout.setVisibility(View.GONE);
                            findViewById(R.id.view_carNum).setVisibility(View.GONE);
                        }

                        //适用图纸号显示控制
                        if (baseInfo.getIsShowApplyParentDrawingNumber() == 1 && baseInfo.getIsShowApplyInternalEncode() == 0) {
                            // This row mirrors the rule above with the two flags swapped, so at
                            // most one of the two rows can be visible.
                            tv_popularmodel_name.setText(getString(R.string.applyParentDrawingNumbers_content));
                            if (baseInfo.getApplyParentDrawingNumbers().length > 0) {
                                if (baseInfo.getApplyParentDrawingNumbers().length == 1) {
                                    tv_popularModel.setText(baseInfo.getApplyParentDrawingNumbers()[0]);
                                } else {
                                    tv_popularModel.setText(baseInfo.getApplyParentDrawingNumbers()[0]);
                                    iv_parentNum.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tv_popularmodel_layout.setVisibility(View.GONE);
                            findViewById(R.id.view_popularmodel).setVisibility(View.GONE);
                        }

                        //组装型号显示控制
                        if (baseInfo.getIsShowManufacturerNumber() == 1) {
                            // The assembly-model row depends only on its own flag. It shows the
                            // first number, with the arrow when there are several numbers.
                            if (baseInfo.getManufacturerNumbers().length > 0) {
                                if (baseInfo.getManufacturerNumbers().length == 1) {
                                    tv_assemblyModel.setText(baseInfo.getManufacturerNumbers()[0]);
                                } else {
                                    tv_assemblyModel.setText(baseInfo.getManufacturerNumbers()[0]);
                                    iv_orderNum.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            tv_assemblymodel_layout.setVisibility(View.GONE);
                            findViewById(R.id.view_assemblymodel).setVisibility(View.GONE);
                        }
                    } else {
                        layout_baseinfo.setVisibility(View.GONE);
                    }
                }

            }
            break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        // Late failures after finishing are dropped. Otherwise the retry view is shown first, and
        // then the base handler runs.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS: {
                showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestInfoConfirm();
                    }
                });
            }
            break;
        }
        super.onFail(what, status, ex);
    }
}
