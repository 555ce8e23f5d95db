/*
 * Shows the confirmation screen for buying an accessory service from a chosen dealer. It reads the
 * AttachTypeBean and DealerBean from the "bundle" extra, requests fee details for the dealer's
 * skuId, and fills the fee and requirement labels from the reply. When a logged-in, verified user
 * submits, it passes the item, dealer, counts, details and totals on to
 * AttachOrderConfirmActivity. The labels, rl_parent, mBuyCount, mAttachYear, the temp totals and
 * calBuyCount are declared in BaseAttachOrderConfirmActivity, not in this file. The year selector
 * reports changes to this activity, which is its text-change listener.
 */
package com.melrotra.ebs.attach;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.AttachInfoConfirmBean;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.view.AddSubView;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆配件信息确认界面
 * @see BaseAttachOrderConfirmActivity
 */
public class AttachInfoConfirmActivity extends BaseAttachOrderConfirmActivity {
    /**
     * Year-count selector; its changes go to this activity through setOnTextChange.
     */
    private AddSubView asv_attachYear;   // 选择年周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachinfoconfirm);
        // setContentView must run before initView looks up views, and initView before initData,
        // which writes to those views.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.info_confirm));
        asv_attachYear = (AddSubView) findViewById(R.id.asv_attachyears);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The keys match those written by AttachDealerFragment.buy. Without the bundle both fields
        // stay null, and requestInfoDetails then reports a failure.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mAttachType = (AttachTypeBean) bundle.getSerializable("com.melrotra.ebs.bean.AttachTypeBean");
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
        }
        if (mAttachType != null) {
            tv_cartype.setText(mAttachType.getGoodsDesc());
        }
        if (mDealer != null) {
            tv_dealerName.setText(mDealer.getDealerName());
            tv_storeAddress.setText(mDealer.getStoreName());
        }
        asv_attachYear.setOnTextChange(this);
        // The selector's maximum count is capped at 15.
        asv_attachYear.setMaxtCount(15);

        requestInfoDetails();
    }

    /**
     * 给UI界面赋值
     *
     * @param entity 信息确认详情
     */
    private void setData(AttachInfoConfirmBean entity) {
        // Keeping the reply lets gotoAttachOrderCofirmActivity pass it on. calBuyCount runs last
        // so the totals use the fee data just received.
        mAttachInfoConfirm = entity;
        tv_attachPrice.setText(getString(R.string.x_money_year, Arith.numberFormat(entity.getFee())));   // 服务费
        tv_changenvPrice.setText(Arith.numberFormat(entity.getChangeNativeFee()) + "元");   //迁籍费用
        tv_transferPrice.setText(Arith.numberFormat(entity.getTransferOwnershipFee()) + "元"); //过户费用
        tv_ensurePrice.setText(getString(R.string.x_money, Arith.numberFormat(entity.getMargin())));
        // An empty delivery time leaves the label with its layout text.
        if (!CommUtil.isEmpty(entity.getDeliveryTime())) {
            tv_deliverTime.setText(entity.getDeliveryTime());   // 交车时间
        }
        tv_dealerServiceContent.setText(entity.getServiceContent());
        tv_fee.setText(entity.getFeeDesc());
        tv_business.setText(entity.getBusinessRequirement());
        tv_clientProvide.setText(entity.getNeedInformation());   // 客户提供资料
        calBuyCount(mBuyCount);  // 计算积分、定金、总价
    }

    /**
     * 请求信息确认详情
     */
    private void requestInfoDetails() {
        // Without a dealer or item no request is sent. A toast is shown and onFail is called
        // directly with status 500, so the retry view appears, and retrying hits this same check
        // again.
        if (mDealer != null && mAttachType != null) {
            showLoading(rl_parent, getString(R.string.loading_data_wait));
            Map<String, Object> map = new HashMap<String, Object>();
            // Details are requested by the dealer's skuId, with the accessory business type.
            map.put("skuId", mDealer.getSkuId());
            map.put("businessType", Constants.SERVICETYPE_ATTACH);
            HttpUtils.getInstance(this).getInfoComfirmDetails(JSON.toJSONString(map), new JSONHttpResponseHandler<AttachInfoConfirmBean>(this,
                    AttachInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
        }
        else {
            showToast(getString(R.string.data_exception));
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
        }
    }

    private void gotoAttachOrderCofirmActivity() {
        AttachOrderConfirmEntity attachOrderConfirm = new AttachOrderConfirmEntity();
        attachOrderConfirm.setmAttachType(mAttachType);
        attachOrderConfirm.setmDealer(mDealer);
        attachOrderConfirm.setmBuyCount(mBuyCount);
        attachOrderConfirm.setmAttachYear(mAttachYear);
        attachOrderConfirm.setmAttachInfo(mAttachInfoConfirm);
        Bundle bundle = new Bundle();
        // The temp totals come from the base-class fields at the moment of submitting.
        bundle.putInt("totalIntegral", tempTotalIntegral);
        bundle.putSerializable("totalPrice", tempTotalPrice);
        bundle.putSerializable("totalDeposit", tempTotalDoposit);
        bundle.putSerializable("com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity", attachOrderConfirm);
        changeView(AttachOrderConfirmActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submitorder:
                // A user who must log in or is not verified stops at return, which also skips
                // super.onClick. Other view ids fall through to super.onClick.
                if (!UserCacheShared.getInstance(this).isGotoLogin(this) && UserCacheShared.getInstance(this).isVerify(this)) {
                    gotoAttachOrderCofirmActivity();
                }
                else return;
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive while finishing are dropped so that no views are changed during
        // teardown.
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    // Removes the loading view shown by requestInfoDetails before the data is
                    // filled in.
                    restoreView(rl_parent);
                    setData((AttachInfoConfirmBean) entity);
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            super.onFail(what, status, ex);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry repeats the whole request, including the dealer and
                                    // item check.
                                    requestInfoDetails();
                                }
                            });
                    break;
            }
        }
    }
}
