/*
 * Confirms the order details of an attach item taken from the shopping cart, reusing the views and
 * fields of BaseAttachOrderConfirmActivity. initData reads the dealer and the cart goods from the
 * "bundle" extra and seeds mAttachType, mBuyCount and mAttachYear from the goods. It then requests
 * the details keyed by shoppingCartGoodsId. The reply reaches onSuccess under
 * HTTPREQUESTCODE_INFODETAILS, and setData fills the price and text fields from it. A failed
 * request, or missing dealer or goods, shows a retry view that sends the request again. Submitting
 * first checks login and verification, then packs the collected state and the base-class totals
 * into a bundle and opens AttachOrderConfirmActivity.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.attach.AttachOrderConfirmActivity;
import com.melrotra.ebs.attach.BaseAttachOrderConfirmActivity;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AttachInfoConfirmBean;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.AddSubView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车中挂靠商品的订单信息确认
 *
 */
public class AttachOrderDetailActivity extends BaseAttachOrderConfirmActivity {
    /**
     * Year selector: this activity receives its text changes, and its maximum is 15.
     */
    private AddSubView asv_attachyears;
    private ShoppingCartGoodsInfo goodsInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById there depends on it.
        setContentView(R.layout.activity_attachorderdetails);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.info_confirm);
        asv_attachyears = (AddSubView)findViewById(R.id.asv_attachyears);
        // The add-to-cart button is hidden on this screen.
        findViewById(R.id.dcbtn_addtoshoppingcar).setVisibility(View.GONE);
    }

    private void initData() {
        Bundle mBundle = this.getIntent().getBundleExtra("bundle");
        if(mBundle != null) {
            // Extras are keyed by bean class names. Without the bundle, mDealer and goodsInfo stay
            // null, and requestInfoDetails then shows the error view.
            mDealer = (DealerBean) mBundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            goodsInfo = (ShoppingCartGoodsInfo) mBundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");

        }
        if(goodsInfo != null) {
            tv_cartype.setText(goodsInfo.getGoodsDesc());
            mAttachType = new AttachTypeBean();
            mAttachType.setGoodsDesc(goodsInfo.getGoodsDesc());
            mAttachType.setPicUrl(goodsInfo.getGoodsPic());
            mAttachType.setShelvesId(goodsInfo.getShelvesId());
            // The buy count and the attach years come from the cart entry, and the year selector
            // is set to match.
            mBuyCount = goodsInfo.getNumber();
            mAttachYear = goodsInfo.getYear();
            asv_attachyears.setCount(mAttachYear, false);
        }
        if(mDealer !=null) {
            tv_dealerName.setText(mDealer.getDealerName());
        }
        // calYears runs even without goods data, in which case mAttachYear keeps whatever value
        // the base class gave it.
        calYears(mAttachYear);
        asv_attachyears.setOnTextChange(AttachOrderDetailActivity.this);
        asv_attachyears.setMaxtCount(15);
        requestInfoDetails();
    }

    private void setData(AttachInfoConfirmBean orderDetails) {
        mAttachInfoConfirm = orderDetails;
        // The yearly fee gets the "元/年" suffix. Change-native and transfer fees fall back to
        // BigDecimal.ZERO when null, so a missing fee shows as a formatted zero. Fee and margin
        // are passed through unchanged.
        tv_attachPrice.setText(Arith.numberFormat(mAttachInfoConfirm.getFee()) + "元/年");
        tv_changenvPrice.setText(Arith.numberFormat((mAttachInfoConfirm.getChangeNativeFee()==null?BigDecimal.ZERO:mAttachInfoConfirm.getChangeNativeFee())) + "元");
        tv_transferPrice.setText(Arith.numberFormat((mAttachInfoConfirm.getTransferOwnershipFee()==null?BigDecimal.ZERO:mAttachInfoConfirm.getTransferOwnershipFee())) + "元");
        tv_ensurePrice.setText(Arith.numberFormat(mAttachInfoConfirm.getMargin()) + "元");
        // The delivery time is only overwritten when non-empty, so otherwise the view keeps its
        // layout text.
        if(!CommUtil.isEmpty(mAttachInfoConfirm.getDeliveryTime())) {
            tv_deliverTime.setText(mAttachInfoConfirm.getDeliveryTime());
        }
        tv_storeAddress.setText(orderDetails.getStoreAddress());
        tv_dealerServiceContent.setText(mAttachInfoConfirm.getServiceContent());
        tv_fee.setText(mAttachInfoConfirm.getFeeDesc());
        tv_business.setText(mAttachInfoConfirm.getBusinessRequirement());
        tv_clientProvide.setText(mAttachInfoConfirm.getNeedInformation());
        // goodsInfo is non-null here, because the request that leads to setData is only sent when
        // goodsInfo exists.
        calBuyCount(goodsInfo.getNumber());
    }
    /**
     * 请求购物车商品的订单详情
     *
     */
    private void requestInfoDetails() {
        // Missing input goes straight to onFail with status 500 and the same request code, so the
        // user gets the retry view. Each retry repeats this check.
        if(mDealer == null || goodsInfo == null){
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
            return;
        }
        showLoading(rl_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<>();
        // The request body is a JSON object with the single key shoppingCartGoodsId. The handler
        // parses the reply as AttachInfoConfirmBean and reports back under
        // HTTPREQUESTCODE_INFODETAILS.
        mapParams.put("shoppingCartGoodsId", goodsInfo.getShoppingCartGoodsId());
        HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<>(AttachOrderDetailActivity.this, AttachInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
    }
    /**
     * 去提交订单
     */
    private void gotoAttachOrderCofirmActivity() {
        // Stops if the user must log in first, and also stops if verification does not pass.
        if(UserCacheShared.getInstance(this).isGotoLogin(this)) {
            return;
        }
        if(!UserCacheShared.getInstance(this).isVerify(this)) return;

        AttachOrderConfirmEntity attachOrderConfirm = new AttachOrderConfirmEntity();
        attachOrderConfirm.setmAttachType(mAttachType);
        attachOrderConfirm.setmDealer(mDealer);
        attachOrderConfirm.setmBuyCount(mBuyCount);
        attachOrderConfirm.setmAttachYear(mAttachYear);
        attachOrderConfirm.setmAttachInfo(mAttachInfoConfirm);
        // The totals go into the bundle under totalIntegral, totalPrice and totalDeposit, next to
        // the order entity keyed by its class name.
        Bundle mBundle = getBundleExtra("bundle");
        mBundle.putInt("totalIntegral", tempTotalIntegral);
        mBundle.putSerializable("totalPrice", tempTotalPrice);
        mBundle.putSerializable("totalDeposit", tempTotalDoposit);
        mBundle.putSerializable("com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity", attachOrderConfirm);
        changeView(AttachOrderConfirmActivity.class, mBundle);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled here. super.onClick still runs afterwards for every
        // click, including submit.
        switch (v.getId()) {
            case R.id.btn_submitorder:
                gotoAttachOrderCofirmActivity();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the activity starts finishing are dropped, so no views are
        // touched.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // The loading view is removed before the fields are filled.
                restoreView(rl_parent);
                // A response without data removes the loading view but leaves the fields unfilled.
                if (entity instanceof AttachInfoConfirmBean) {
                    setData((AttachInfoConfirmBean) entity);
                }
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // The retry button calls requestInfoDetails again, which repeats the input check
                // and shows the loading view.
                showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestInfoDetails();
                    }
                });
                break;
        }
    }
}
