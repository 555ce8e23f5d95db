/*
 * Confirmation screen for a repair order. `initData` reads the truck, chosen repair items, repair
 * person, fault pictures, record URL, dealer and city from the intent's `bundle`. It copies truck
 * and location details into the repair person, fills the views, then requests the cost details for
 * the chosen items. `setData` shows the returned charges and the deposit total and keeps the
 * result for submission. Submitting packs the collected state into a `RepairOrderDataBean` and
 * opens `OderConfirmActivity`. Upload results for images and voice are written into the same
 * repair person object.
 */
package com.melrotra.ebs.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.RepairChargeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseRepairOrderInfoConfirmActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairDealerHttpParams;
import com.melrotra.ebs.bean.RepairInfoConfirmBean;
import com.melrotra.ebs.bean.RepairOrderDataBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.MediaTools;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.QiniuBucketEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息确认
 */
public class InfoConfirmActivity extends BaseRepairOrderInfoConfirmActivity implements
        MultiFileUploadManager.IFileUploadListener {

    private RepairDealerHttpParams mRepairDealParams;

    /**
     * Holds the first uploaded voice file, taken from the voice upload result.
     */
    private UploadFileResultBean recordBean;

    /**
     * The city supplies the coordinates copied into the repair person and sent with the details
     * request, and it is forwarded to the next screen.
     */
    private CityDBBean mCityDBBean;

    /**
     * 外出费用
     */

    private LinearLayout ll_outPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before `initView` looks up views, and `initData` must run after
        // `initView` because it writes into those views.
        setContentView(R.layout.activity_repair_infoconfirm);

        initView();

        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.info_confirm);
        ll_outPrice = (LinearLayout) findViewById(R.id.ll_outPrice);
    }

    /**
     * A null response is sent down the failure path so the retry view appears. Otherwise the item
     * deposit and outing deposit are shown separately and as a sum, e.g. 200 and 50 show as a
     * total of 250 with the `元` suffix. The entity is kept in `mInfoConfirm` for submission. The
     * service content shows the first item's text, `无` for an empty list, and is left unchanged
     * when the list is null.
     */
    private void setData(RepairInfoConfirmBean entity) {
        if (entity == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
                    getString(R.string.retry_err)));
            return;
        }

        repairChargeAdapter = new RepairChargeAdapter(this, entity.getItems());
        mlv_repairItem.setAdapter(repairChargeAdapter);
        tv_prices.setText(Arith.numberFormat(entity.getItemDeposit()) + "元");
        tv_outPrice.setText(Arith.numberFormat(entity.getGooutDeposit()) + "元");
        tv_pay_deposit
                .setText(Arith.numberFormat(
                        Arith.add(new BigDecimal[]{entity.getItemDeposit(), entity.getGooutDeposit()}))
                        + "元");
        mInfoConfirm = entity;
        if (null != entity.getItems()) {
            if (entity.getItems().size() == 0) {
                tv_serve_content.setText("无");
            } else {
                tv_serve_content.setText(entity.getItems().get(0).getServiceContent());
            }
        }
    }

    /**
     * 初始化信息
     */
    private void initData() {
        // Without this bundle none of these fields are assigned here, so they keep whatever values
        // they already have.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mRepiarTruck = (RepairTruckBean) bundle
                    .getSerializable("com.melrotra.ebs.bean.RepairTruckBean");
            mListRepairItem = (List<RepairChoiceItemBean>) bundle
                    .getSerializable("repairItem");
            mRepairPerson = (RepairPersionBean) bundle
                    .getSerializable("com.melrotra.ebs.bean.entity.RepairPersionBean");

            // The picture list is read without a type check and fed to the grid adapter below.
            mFaultList = (List) bundle.getSerializable("picUrls");
            recordUrl = bundle.getString("recordUrl");

            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");

            repairItemName = bundle.getString("repairItemName");

            // The truck's brand id is copied into the repair person, so both objects must be
            // present in the bundle.
            mRepairPerson.setBrandId(mRepiarTruck.getBrandId());
            mRepairDealParams = (RepairDealerHttpParams) bundle
                    .getSerializable("com.melrotra.ebs.bean.RepairDealerHttpParams");

            mCityDBBean = (CityDBBean) bundle.getSerializable("city");
            // Coordinates are copied only when a city was passed, otherwise the person keeps its
            // existing values.
            if (mCityDBBean != null) {
                mRepairPerson.setLatitude(mCityDBBean.getLatitude());
                mRepairPerson.setLongitude(mCityDBBean.getLongitude());
            }

        }
        // This service way code hides the outing-fee row. The outing deposit text is still set in
        // `setData`.
        if (CommUtil.equals(mRepairPerson.getServiceWay(), "106700")) {
            ll_outPrice.setVisibility(View.GONE);
        }

        if (mRepiarTruck != null) {
            tv_brand.setText(mRepiarTruck.getBrandName());
            tv_lices.setText(mRepiarTruck.getLicensePlateNumber());
            tv_vin.setText(mRepiarTruck.getVin());
        }

        // The adapter gets the list size as its item count. An empty or missing list hides the
        // grid and shows the placeholder text instead.
        if (mFaultList != null && mFaultList.size() > 0) {
            mFaultAdapter = new GvImageAdapter(this, mFaultList, mFaultList.size());
            gv_iamage.setAdapter(mFaultAdapter);
        } else {
            gv_iamage.setVisibility(View.GONE);
            tv_gv_iamage.setVisibility(View.VISIBLE);
        }
        // An empty or null record URL hides the recording row.
        if (CommUtil.isEmpty(recordUrl)) {
            ll_record.setVisibility(View.GONE);
        }

        // 故障简称介绍
        if (mRepairPerson != null) {
            tv_fault.setText(mRepairPerson.getTroubleDesc());
            // An empty trouble description swaps the text for its placeholder view.
            if (CommUtil.isEmpty(mRepairPerson.getTroubleDesc())) {
                tv_fault.setVisibility(View.GONE);
                tv_fault_d.setVisibility(View.VISIBLE);
            }

            // VIN, brand name and plate are copied from the truck into the person so the submitted
            // order carries them.
            mRepairPerson.setVin(mRepiarTruck.getVin());
            mRepairPerson.setBrandName(mRepiarTruck.getBrandName());
            mRepairPerson.setLicensePlateNumber(mRepiarTruck.getLicensePlateNumber());
        } else {
            tv_fault.setVisibility(View.GONE);
            tv_fault_d.setVisibility(View.VISIBLE);
        }

        if (mDealer != null) {
            tv_storeAddress.setText(mDealer.getStoreName());
        }

        // The details request is sent last, after the dealer, items, truck and person fields are
        // set.
        requestInfoDetails();

    }

    /**
     * 请求确认信息详情
     */
    private void requestInfoDetails() {
        // Without a dealer or at least one repair item, a toast is shown and the failure path runs
        // with code 500, showing the retry view. Retrying repeats this same check against
        // unchanged fields.
        if (mDealer == null || mListRepairItem == null
                || mListRepairItem.size() == 0) {
            showToast(getString(R.string.data_exception));
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
                    getString(R.string.incomplete_param)));
            return;
        }
        showLoading(layout_parent, getString(R.string.loading_data_wait));
        List<Long> idList = new ArrayList<Long>();
        for (RepairChoiceItemBean bean : mListRepairItem) {
            // Each item id is parsed with `Long.valueOf`, so a non-numeric id throws
            // `NumberFormatException` before anything is sent.
            idList.add(Long.valueOf(bean.getItemId()));
        }

        // The parameters are serialized to JSON by fastjson. Latitude and longitude are included
        // only when a city is present, and `itemIds` is a JSON array of the parsed ids.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("businessType", Constants.SERVICETYPE_REPAIR);
        param.put("dealerId", mDealer.getDealerId());
        param.put("storeId", mDealer.getStoreId());
        param.put("repairTruckId", mRepiarTruck.getId());
        param.put("serviceWay", mRepairPerson.getServiceWay());
        param.put("distance", mDealer.getDistance());
        if (mCityDBBean != null) {
            param.put("latitude", mCityDBBean.getLatitude());
            param.put("longitude", mCityDBBean.getLongitude());
        }
        param.put("itemIds", idList);

        // The response is parsed into `RepairInfoConfirmBean` and arrives in `onSuccess` under
        // `HTTPREQUESTCODE_INFODETAILS`.
        HttpUtils.getInstance(this).getInfoComfirmDetails(JSON.toJSONString(param),
                new JSONHttpResponseHandler<>(this,
                        RepairInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submitorder:
                // The order proceeds only when `isGotoLogin` returns false and `isVerify` returns
                // true.
                if (!UserCacheShared.getInstance(this).isGotoLogin(this) &&
                        UserCacheShared.getInstance(this).isVerify(this)) {

                    RepairOrderDataBean orderBean = new RepairOrderDataBean();
                    orderBean.setmDealer(mDealer);
                    // `mInfoConfirm` is set only by `setData`, so it is null if the details
                    // request has not succeeded.
                    orderBean.setmInfoConfirm(mInfoConfirm);
                    orderBean.setmListRepairItem(mListRepairItem);
                    orderBean.setmRepairPerson(mRepairPerson);
                    orderBean.setmRepiarTruck(mRepiarTruck);
                    orderBean.setRepairItemName(repairItemName);

                    Bundle bundle_order = new Bundle();
                    bundle_order.putSerializable(
                            "com.melrotra.ebs.bean.RepairOrderDataBean",
                            orderBean);
                    // The city is forwarded separately from the order bean and may be null.
                    bundle_order.putSerializable("city",
                            mCityDBBean);
                    changeView(OderConfirmActivity.class, bundle_order);

                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // `MediaTools.stopRecord` is called only when `MediaTools.isPlaying` reports true, when
        // the screen is paused.
        if (MediaTools.isPlaying()) {
            MediaTools.stopRecord();
        }
    }

    @Override
    public void onSuccess(int requestCode, int httpCode, BaseBean data) {

        // Like the failure handler, this ignores responses once the activity is finishing. Here
        // `super.onSuccess` runs before the views are updated.
        if (!isFinishing()) {
            super.onSuccess(requestCode, httpCode, data);

            switch (requestCode) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    restoreView(layout_parent);
                    setData((RepairInfoConfirmBean) data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int requestCode, int httpCode, AppException e) {
        if (!isFinishing()) {
            // Here the error view is set up before `super.onFail` runs, which is the reverse of
            // the order used in `onSuccess`.
            switch (requestCode) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    showErrorView(layout_parent, getString(R.string.retry_content),
                            getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry calls `requestInfoDetails` again, which repeats
                                    // the parameter check before resending.
                                    requestInfoDetails();
                                }
                            });
                    break;

                default:
                    break;
            }
            super.onFail(requestCode, httpCode, e);
        }
    }

    /**
     * `bucketType` tells image uploads from voice uploads. A result only counts when the
     * failed-file list is empty. On any failure the progress dialog is closed, an error toast is
     * shown, and the repair person is left unchanged.
     */
    @Override
    public void onResult(int bucketType, List<UploadFileResultBean> mUploadedFile,
                         List<UploadFileBean> mFailUploadFile) {
        switch (bucketType) {
            case ConsWhat.UPDATE_IMAGE_RESULT:
                if (CommUtil.isEmpty(mFailUploadFile)) {
                    mRepairPerson.setFiles(mUploadedFile);
                } else {
                    // 上传图片失败
                    PromptManager.closeProgressDialog();
                    EBSApplication.showToast(getString(R.string.LoadingPicError));
                }
                break;
            case ConsWhat.UPDATE_VOICE_RESULT:
                if (CommUtil.isEmpty(mFailUploadFile)) {
                    // Only the first uploaded voice file is used. Its key is appended directly to
                    // the test bucket's base URL to form the trouble-record URL.
                    recordBean = mUploadedFile.get(0);
                    mRepairPerson.setVirFile(recordBean);
                    String redUrl = QiniuBucketEnum.TEST_BUCKET.getBucketUrl()
                            + recordBean.getKey();
                    mRepairPerson.setTroubleRecord(redUrl);
                } else {
                    // 上传录音失败
                    PromptManager.closeProgressDialog();
                    EBSApplication.showToast(getString(R.string.LoadingRecordError));
                }
                break;
            default:
                break;
        }

    }
}
