/*
 * Builds the form for filing or editing an after-sale request on one ordered item, either a refund
 * with amounts or a complaint with a reason. onCreate wires the views, then initData reads the
 * order and item from the launching intent's bundle and decides which tabs are offered. When an
 * after-sale id is present, it queries the saved request, and onSuccess fills the form through
 * setUpdateData and sets saleBean, which switches the screen to edit mode. The submit button runs
 * checkData, which validates the input, fills mApplyParams and either uploads images first,
 * committing from onResult, or commits at once. A committed request opens the success screen and
 * closes this one.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AfterSaleApplyBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退款售后
 */
public class RequestRefundActivity extends BasePicActivity implements AdapterView.OnItemClickListener,
        MyRadioGroup.OnMyRadioGroupChangedListener, MultiFileUploadManager.IFileUploadListener {

    private ScrollView sv_parent;
    private ImageView iv_icon;
    private TextView tv_name, tv_dealer, tv_orderNo, tv_price;
    private Button btn_submit;
    private MyRadioGroup mrg_tab;
    private LinearLayout layout_refundParams;// 退款参数布局
    private EditText et_orderPrice, et_goodsPrice, et_compensate;// 保证金、货款、赔付金额
    private EditText et_bmReason, et_cpReason;// 退款原因,申请投诉原因
    private CheckBox cbBackgoods;// 同时退货
    private MyGridView mgv_image;

    private GvImageAdapter mImageAdapter;
    private List<ImageBean> image_list;
    /**
     * Selects the request type: 1 shows the refund section, reads et_bmReason and lets amounts
     * count as valid input; 2 shows the complaint section and requires et_cpReason. It is sent as
     * the after-sales type on submit.
     */
    private int mAfterSaleId = 1;// 默认为退款售后
    /**
     * Non-empty only when an existing request is being edited; it triggers the detail query and is
     * sent with setId instead of the order and sku.
     */
    private String afterSaleID;
    private AfterSaleApplyBean mApplyParams;// 保存上传数据

    /**
     * Order and item come from the intent bundle and supply the display values and the refund caps
     * while no saved request has loaded.
     */
    private OrderAllBean mOrderBean;
    private OrderAllGoodsDetailBean goosBean;
    /**
     * Null until the detail query succeeds. Once set, it takes over as the source of the caps and
     * of the return-goods rule, and it blocks tab switching.
     */
    private AfterSaleApplyBean saleBean;// 用于修改售后申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_refund);
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.title_after_application);
        sv_parent = (ScrollView) findViewById(R.id.sv_parent);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dealer = (TextView) findViewById(R.id.tv_dealer);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderno);
        tv_price = (TextView) findViewById(R.id.tv_price);

        mrg_tab = (MyRadioGroup) findViewById(R.id.mrg_tab);
        layout_refundParams = (LinearLayout) findViewById(R.id.layout_refundprice);

        et_orderPrice = (EditText) findViewById(R.id.et_orderprice);
        et_goodsPrice = (EditText) findViewById(R.id.et_goodsprice);
        et_compensate = (EditText) findViewById(R.id.et_compensate);
        et_bmReason = (EditText) findViewById(R.id.et_backmoney_reason);
        et_cpReason = (EditText) findViewById(R.id.et_complaint_reason);

        cbBackgoods = (CheckBox) findViewById(R.id.cb_back_goods);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        mgv_image = (MyGridView) findViewById(R.id.mgv_image);
        image_list = new ArrayList<>();
        // The adapter and this activity share image_list, so every add or remove below is followed
        // by notifyDataSetChanged.
        mImageAdapter = new GvImageAdapter(this, image_list, 9);
        mgv_image.setAdapter(mImageAdapter);

        // onClick is overridden here, so the submit tap runs checkData and is then passed on to
        // super.onClick.
        btn_submit.setOnClickListener(this);
        mgv_image.setOnItemClickListener(this);
    }

    private void initData() {
        // Without the "bundle" extra, nothing is filled in and afterSaleID stays null, so no query
        // runs either.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mOrderBean = (OrderAllBean) bundle.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
            goosBean = (OrderAllGoodsDetailBean) bundle.getSerializable("OrderAllGoodsDetailBean");
            afterSaleID = bundle.getString("afterSaleId");

            if (mOrderBean != null) {
                // 仅在特定订单状态下显示 “同时退货”
                if (mOrderBean.getOrderState() == 103604 || mOrderBean.getOrderState() == 103605) {
                    findViewById(R.id.layout_back_goods).setVisibility(View.VISIBLE);
                }

                // Exactly one of two states being zero offers a single tab. A return state of 0
                // with a non-zero complaint state offers only refund; the reverse offers only
                // complaint and switches mAfterSaleId to 2. Any other combination, including both
                // zero, offers both tabs.
                if (mOrderBean.getReturnState() == 0 && mOrderBean.getComplaintState() != 0) {// 只有“申请退款”按钮
                    mrg_tab.createView(1);
                    visibleBackMoney();
                    mrg_tab.setRadioButtonTitle(new String[] {
                        getString(R.string.button_back_money)
                    });
                } else if (mOrderBean.getReturnState() != 0 && mOrderBean.getComplaintState() == 0) {
                    // 只有"申請投訴"按钮
                    mrg_tab.createView(1);
                    visibleComplaint();
                    mAfterSaleId = 2;
                    mrg_tab.setRadioButtonTitle(new String[] {
                        getString(R.string.button_complaint)
                    });
                } else {// 都能点击
                    // With both tabs, no section is made visible here and mAfterSaleId keeps its
                    // default of 1 until the listener reports a tab change.
                    mrg_tab.createView(2);
                    mrg_tab.setRadioButtonTitle(this.getResources().getStringArray(R.array.request_refund_activity));
                    mrg_tab.setOnMyRadioGroupChangedListener(this);
                }

                tv_name.setText(goosBean.getOrderDesc());
                tv_dealer.setText(mOrderBean.getDealerName());
                tv_orderNo.setText(mOrderBean.getOrderId());
                tv_price.setText(goosBean.getTotalPrice() + getString(R.string.money));// 显示订单总价
                DisplayImageOptions options =
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                                .showImageForEmptyUri(R.drawable.icon_default_logo)
                                .showImageOnFail(R.drawable.icon_default_logo)
                                .showImageOnLoading(R.drawable.icon_default_logo).build();
                ImageLoader.getInstance().displayImage(goosBean.getGoodsUrlPic(), iv_icon, options);
                // These hints show the same deposit and paid amounts that checkData uses as upper
                // limits when not editing.
                et_orderPrice.setHint(getString(R.string.max_back_money, goosBean.getDeposit()));
                et_goodsPrice.setHint(getString(R.string.max_back_money, goosBean.getHasPayAmount()));
            }
        }
        // This runs after the bundle values are shown, so a successful query overwrites them with
        // the saved request's data.
        if (!TextUtils.isEmpty(afterSaleID)) {
            queryAfterSaleApply(afterSaleID);
        }
    }

    /**
     * Fills the form from a saved request and locks it to that request's type. The tab group is
     * rebuilt with one button, its listener is removed and the group is disabled, so the type
     * cannot change while editing.
     */
    private void setUpdateData(AfterSaleApplyBean entity) {
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.getGoodsUrlPic(), iv_icon, getImageShowOptions());
            tv_name.setText(entity.getOrderDesc());
            tv_dealer.setText(entity.getDealerName());
            tv_orderNo.setText(entity.getOrderId());
            tv_price.setText(entity.getGoodsAmount() + "元");// 显示订单总价
            et_orderPrice.setHint(getString(R.string.max_back_money, entity.getDeposit()));
            et_goodsPrice.setHint(getString(R.string.max_back_money, entity.getHasPayAmount()));

            // Only positive amounts are prefilled here. For a refund, the branch below writes all
            // three amounts again, turning null into empty text and keeping zero.
            if (Arith.gtZero(entity.getReturnDeposit())) {
                et_orderPrice.setText(entity.getReturnDeposit() + "");
            }
            if (Arith.gtZero(entity.getReturnPayment())) {
                et_goodsPrice.setText(entity.getReturnPayment() + "");
            }
            if (Arith.gtZero(entity.getCompensateAmount())) {
                et_compensate.setText(entity.getCompensateAmount() + "");
            }

            mAfterSaleId = entity.getAfterSalesType();
            // Old tab buttons are removed before one is created, so the group never keeps the
            // two-button layout built in initData.
            mrg_tab.removeAllViews();
            mrg_tab.createView(1);
            mrg_tab.trantAnimator(0);
            if (mAfterSaleId == 1) {
                visibleBackMoney();
                et_orderPrice.setText(entity.getReturnDeposit() == null ? "" : "" + entity.getReturnDeposit());
                et_goodsPrice.setText(entity.getReturnPayment() == null ? "" : "" + entity.getReturnPayment());
                et_compensate.setText(entity.getCompensateAmount() == null ? "" : "" + entity.getCompensateAmount());
                et_bmReason.setText(entity.getReturnReasons());
                mrg_tab.setRadioButtonTitle(new String[] {
                    getString(R.string.button_back_money)
                });
            } else {
                visibleComplaint();
                et_cpReason.setText(entity.getReturnReasons());
                mrg_tab.setRadioButtonTitle(new String[] {
                    getString(R.string.button_complaint)
                });
            }
            mrg_tab.setOnMyRadioGroupChangedListener(null);// 注销点击响应
            mrg_tab.getRadioGroup().setEnabled(false);

            // Saved vouchers are flagged true. checkData uses that flag to look up their cached
            // files rather than treat the URL as a local path.
            for (String picUrl : entity.getVouchers()) {
                ImageBean imageBean = new ImageBean(picUrl, true);
                image_list.add(imageBean);
            }
            // 仅在特定订单状态下显示 “同时退货”
            if (entity.getOrderState() == 103604 || entity.getOrderState() == 103605) {
                findViewById(R.id.layout_back_goods).setVisibility(View.VISIBLE);
            }
            et_orderPrice.setHint(getString(R.string.max_back_money, entity.getDeposit()));
            et_goodsPrice.setHint(getString(R.string.max_back_money, entity.getHasPayAmount()));
            mImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The refund and complaint sections are mutually exclusive. Each toggle sets all three layouts
     * so no stale section stays visible.
     */
    private void visibleBackMoney() {
        layout_refundParams.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_back_money).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_complaint).setVisibility(View.GONE);
    }

    private void visibleComplaint() {
        layout_refundParams.setVisibility(View.GONE);
        findViewById(R.id.layout_back_money).setVisibility(View.GONE);
        findViewById(R.id.layout_complaint).setVisibility(View.VISIBLE);
    }


    /**
     * 提交申请
     */
    private void commitAfterSaleApply(List<UploadFileResultBean> uploadedFile) {
        // uploadedFile is null when there are no images to send; otherwise it holds the results
        // passed to onResult.
        mApplyParams.setFiles(uploadedFile);
        // The reply comes back through onSuccess or onFail with the commit request code, which
        // those methods switch on.
        HttpUtils.getInstance(RequestRefundActivity.this).commitAfterSaleApply(JSON.toJSONString(mApplyParams),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(RequestRefundActivity.this,
                        ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_COMMITAPPLY));
    }

    /**
     * 查询售后申请单详情
     */
    private void queryAfterSaleApply(String strSaleID) {
        // The loading view over the scroll view is replaced by restoreView on success or by
        // showErrorView on failure.
        showLoading(sv_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("afterSalesId", strSaleID);

        HttpUtils.getInstance(RequestRefundActivity.this).getAfterSaleApplyDetails(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<AfterSaleApplyBean>(RequestRefundActivity.this, AfterSaleApplyBean.class,
                        ConsWhat.HTTPREQUESTCODE_QUERYAPPLY));

    }

    @Override
    protected void setImage(int what, List<String> imagePaths) {
        for (String imgUri : imagePaths) {
            image_list.add(new ImageBean(imgUri, false));
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void deleteImage(int what, int position) {
        // position indexes image_list directly, the same list the adapter displays.
        image_list.remove(position);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // View type 0 is the add-picture cell. getSetPicSize is passed so the picker knows how
        // many images are already set.
        if (mImageAdapter.getItemViewType(position) == 0) {// 添加图片
            createPickPhotoDialog(0, this.getString(R.string.pic_and_take_photo), mImageAdapter.getSetPicSize());
        } else {// 预览图片
            controlPic(0, image_list, position);
        }
    }

    /**
     * 检查参数
     */
    private void checkData() {
        String strOrderPrice = et_orderPrice.getText().toString().trim();
        String strGoodsPrice = et_goodsPrice.getText().toString().trim();
        String strCompensate = et_compensate.getText().toString().trim();
        String reason = null;
        boolean isOK;// 是否成功
        if (mAfterSaleId == 1) {
            reason = et_bmReason.getText().toString().trim();
            isOK =
                    !(TextUtils.isEmpty(strOrderPrice) && TextUtils.isEmpty(strGoodsPrice) && TextUtils
                            .isEmpty(strCompensate));
        } else {
            reason = et_cpReason.getText().toString().trim();
            isOK = !TextUtils.isEmpty(reason);
        }
        if (isOK) {
            try {
                // Every non-empty amount is parsed first, so "12.5" passes while "12..5" throws.
                // One malformed amount stops submission before mApplyParams is touched.
                for (String amount : new String[] {strOrderPrice, strGoodsPrice, strCompensate}) {
                    if (!TextUtils.isEmpty(amount)) {
                        new BigDecimal(amount);
                    }
                }
            } catch (NumberFormatException e) {
                showToast(getString(R.string.pls_input_content));
                return;
            }
            // The bean is created once and reused; an amount whose field is empty is cleared on it.
            if (mApplyParams == null) {
                mApplyParams = new AfterSaleApplyBean();
            }
            if (!TextUtils.isEmpty(strOrderPrice)) {
                BigDecimal orderPriceIt = new BigDecimal(strOrderPrice);
                // The cap comes from saleBean when editing, else from goosBean; with neither,
                // there is no cap. For example, with a deposit cap of 50, entering 60 shows the
                // cap in a toast and returns; 50 itself passes because only a greater amount is
                // refused.
                if (saleBean != null) {

                    if (Arith.gt(orderPriceIt, saleBean.getDeposit())) {
                        showToast(getString(R.string.back_money, saleBean.getDeposit()));
                        return;
                    }
                } else if (goosBean != null) {
                    if (Arith.gt(orderPriceIt, goosBean.getDeposit())) {
                        showToast(getString(R.string.back_money, goosBean.getDeposit()));
                        return;
                    }
                }

                mApplyParams.setReturnDeposit(orderPriceIt);
            } else {
                mApplyParams.setReturnDeposit(null);
            }

            if (!TextUtils.isEmpty(strGoodsPrice)) {
                // The same cap rule applies to the goods amount, measured against the amount
                // already paid.
                BigDecimal goodsPriceIt = new BigDecimal(strGoodsPrice);
                if (saleBean != null) {
                    if (Arith.gt(goodsPriceIt, saleBean.getHasPayAmount())) {
                        showToast(getString(R.string.back_money, saleBean.getHasPayAmount()));
                        return;
                    }
                } else if (goosBean != null) {
                    if (Arith.gt(goodsPriceIt, goosBean.getHasPayAmount())) {
                        showToast(getString(R.string.back_money, goosBean.getHasPayAmount()));
                        return;
                    }
                }

                mApplyParams.setReturnPayment(goodsPriceIt);
            } else {
                mApplyParams.setReturnPayment(null);
            }

            // The compensation amount has no upper limit; it only has to parse.
            if (!TextUtils.isEmpty(strCompensate)) {
                mApplyParams.setCompensateAmount(new BigDecimal(strCompensate));
            } else {
                mApplyParams.setCompensateAmount(null);
            }
            // The return-goods flag is only set for the same two order states that make the
            // checkbox visible. In any other state, whatever the bean already holds is left as it
            // is.
            if (saleBean != null) {
                if (saleBean.getOrderState() == 103604 || saleBean.getOrderState() == 103605) {
                    int returnGoods = (cbBackgoods.isChecked() ? 1 : 0);
                    mApplyParams.setIsReturnGoods(returnGoods);
                }
            } else if (mOrderBean != null) {
                // 仅在特定订单状态下提交 “同时退货”
                if (mOrderBean.getOrderState() == 103604 || mOrderBean.getOrderState() == 103605) {
                    int i = (cbBackgoods.isChecked() ? 1 : 0);
                    mApplyParams.setIsReturnGoods(i);
                }
            }
            mApplyParams.setReturnReasons(reason);
            mApplyParams.setAfterSalesType(mAfterSaleId);

            // A new request is tied to the order and to the sku of the first goods entry. An edit
            // is identified by the saved id alone.
            if (TextUtils.isEmpty(afterSaleID)) {// 提交新建的售后单
                mApplyParams.setSkuId(mOrderBean.getOrderGoodsDto().get(0).getSkuId());
                mApplyParams.setOrderId(mOrderBean.getOrderId());
            } else {// 修改已存在的售后单
                mApplyParams.setId(afterSaleID);
            }
            // The dialog is closed in onResult when an upload fails, or in onFail when a commit
            // fails with a status of 0 or less.
            PromptManager.showProgressDialog(this, R.string.committing_data_wait);
            // Images are uploaded for a new application and an edited one alike. The vouchers loaded
            // in setUpdateData are taken from the image loader's disk cache and uploaded again with
            // the new photos, as MyResumeActivity does; one missing from the cache is left out.
            List<ImageBean> fileList = new ArrayList<>();
            // Local picks are passed through unchanged; flagged vouchers are swapped for the path
            // of their cached file.
            for (ImageBean image : image_list) {
                if (image.isUpLoad()) {
                    File file = FileUtils.getImageLoaderFilePath(image.getImgUrl());
                    if (file != null) {
                        fileList.add(new ImageBean(file.getPath(), false));
                    }
                } else {
                    fileList.add(image);
                }
            }
            // When the list is not empty, the commit waits for the upload manager's onResult
            // callback.
            if (fileList.size() > 0) {
                // 图片不为空,上传完后再提交
                MultiFileUploadManager multiFileUpload = new MultiFileUploadManager(this, this, fileList);
                multiFileUpload.startUploadFiles();
            } else {
                commitAfterSaleApply(null);// 无图片直接提交
            }

        } else {
            showToast(getString(R.string.pls_input_content));
        }
    }


    /**
     * Only btn_submit is handled here; every click still reaches super.onClick afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: {// 提交申请
                checkData();
                break;
            }
            default:
                break;
        }
        super.onClick(v);
    }


    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int checkedId) {
        if (saleBean == null) {// 售后申请不再能编辑
            switch (checkedId) {
                case 0: {
                    visibleBackMoney();
                    mAfterSaleId = 1;
                    break;
                }
                case 1: {
                    visibleComplaint();
                    mAfterSaleId = 2;
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int checkedId) {

    }

    @Override
    public void onResult(int what, List<UploadFileResultBean> mUploadedFile, List<UploadFileBean> mFailUploadFile) {
        if (mFailUploadFile != null && mFailUploadFile.size() > 0) {
            PromptManager.closeProgressDialog();
            EBSApplication.showToast(R.string.LoadingPicError);
        } else {
            commitAfterSaleApply(mUploadedFile);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (!isFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_COMMITAPPLY: {// 提交申请
                    // The success screen is opened and this activity is finished, so going back
                    // does not return to the filled form.
                    changeView(AfterSaleSuccessActivity.class, null, true);
                    finish();

                    break;
                }
                // Request code 231 is the detail query. saleBean is set before setUpdateData, and
                // from then on the form is in edit mode: tab changes are ignored and caps come from
                // saleBean.
                case ConsWhat.HTTPREQUESTCODE_QUERYAPPLY: {// 售后申请单详情
                    saleBean = (AfterSaleApplyBean) entity;
                    restoreView(sv_parent);
                    setUpdateData(saleBean);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (!isFinishing()) {
            switch (what) {
                case ConsWhat.HTTPREQUESTCODE_COMMITAPPLY: {
                    if (status <= 0) {
                        PromptManager.closeProgressDialog();
                        EBSApplication.showToast(R.string.loading_after_sale_fail);
                        return;
                    }
                    break;
                }
                case ConsWhat.HTTPREQUESTCODE_QUERYAPPLY: {
                    showErrorView(sv_parent, getString(R.string.retry_content), getString(R.string.retry),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    queryAfterSaleApply(afterSaleID);
                                }
                            });
                    break;
                }
                default:
                    break;
            }
            super.onFail(what, status, ex);
        }
    }

}
