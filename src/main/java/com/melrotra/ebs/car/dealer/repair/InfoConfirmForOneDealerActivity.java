/*
 * Lets a user confirm a repair order with one dealer, pick a store, and then either submit the
 * order or add it to the shopping cart. initData reads the truck, repair items, repair person,
 * fault pictures, recording, dealer and city from the launching intent. It starts uploading the
 * pictures and recording, and requests the order details; uploads report back through onResult and
 * HTTP replies through onSuccess and onFail. Choosing a store goes through
 * StoreChoiceDistanceActivity, and its result in setAddress fills in the prices. Submitting and
 * adding to the cart both need a chosen store, and both are checked by isLoadingSuccess against
 * the uploads still pending.
 */
package com.melrotra.ebs.car.dealer.repair;

import android.content.Intent;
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
import com.melrotra.ebs.bean.RepairDealerHttpParams;
import com.melrotra.ebs.bean.RepairInfoConfirmBean;
import com.melrotra.ebs.bean.RepairInfoConfirmParams;
import com.melrotra.ebs.bean.RepairOrderDataBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.Add2ShoppingCarEntity;
import com.melrotra.ebs.bean.entity.GoodsInfoDetailsParams;
import com.melrotra.ebs.bean.entity.Repair2ShoppingCarparamsBean;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.bean.entity.RepairStoreResultAppDtos;
import com.melrotra.ebs.car.StoreChoiceDistanceActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.http.MultiFileUploadManager;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.repair.OderConfirmActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.MediaTools;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.QiniuBucketEnum;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单信息确认
 */
public class InfoConfirmForOneDealerActivity extends BaseRepairOrderInfoConfirmActivity implements MultiFileUploadManager.IFileUploadListener {

    /**
     * Request code for the store chooser; onActivityResult matches on it to route the returned
     * store to setAddress.
     */
    private static final int ACTIVITYREQUESTCODE_STOREADDRESS = 100;
    private LinearLayout ll_outPrice;
    private RepairDealerHttpParams mRepairDealParams;
    /**
     * Store chosen in StoreChoiceDistanceActivity. It stays null until a result arrives, and while
     * it is null submit and add-to-cart only show a toast.
     */
    private RepairStoreResultAppDtos newMRepairStoreResultAppDtos;
    private UploadFileResultBean recordBean;
    /**
     * Stays true until onResult reports a failed picture upload. isLoadingSuccess reads false as
     * failed and true as still uploading.
     */
    private boolean isLoadingPicError = true;
    /**
     * Same rule as the picture flag, for the recording upload.
     */
    private boolean isLoadingRecordError = true;
    /**
     * Position of the chosen store in the chooser, or -1 when none. It is sent to the chooser and
     * updated from its result.
     */
    private int storePosition = -1;
    private CityDBBean mCityDBBean;
    /**
     * Whether the current store may still be added to the cart. A successful add clears it, and
     * setAddress sets it again when a store not yet in storeIdList is chosen.
     */
    private boolean isAddFirstShoppingCar = true;
    /**
     * Store id of the latest chosen store; onSuccess records it in storeIdList once an add
     * succeeds.
     */
    private long firstAdd = 0;
    /**
     * Store ids already added to the cart from this activity instance; used to refuse a repeat add
     * for the same store.
     */
    private List<Long> storeIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initData runs last because it
        // writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_infoconfirm);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.info_confirm);
        ll_outPrice = (LinearLayout) findViewById(R.id.ll_outPrice);
        // Clicks on the store row are handled in onClick, which opens the store chooser.
        layout_storeAddress.setOnClickListener(this);
    }

    private void setData(RepairInfoConfirmBean entity) {
        // A null reply goes to onFail under the details request code, so the user gets the same
        // retry view as for a network failure.
        if (entity == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, HttpURLConnection.HTTP_INTERNAL_ERROR, new AppException(getString(R.string.retry_err)));
        } else {
            repairChargeAdapter = new RepairChargeAdapter(InfoConfirmForOneDealerActivity.this,
                    entity.getItems());
            mlv_repairItem.setAdapter(repairChargeAdapter);
            // Both price and deposit start as the items' deposit, and the out-call price starts at
            // "0"; setAddress overwrites these once a store is chosen.
            tv_prices.setText(Arith.numberFormat(entity.getItemDeposit()) + "元");
            tv_outPrice.setText("0");
            tv_pay_deposit.setText(Arith.numberFormat(entity.getItemDeposit()) + "元");
            mInfoConfirm = entity;
            // Only the first item's service content is shown, and an empty list shows a
            // placeholder. A null list leaves the text unchanged.
            if (entity.getItems() != null) {
                if (entity.getItems().size() == 0) {
                    tv_serve_content.setText("无");
                } else {
                    tv_serve_content.setText(entity
                            .getItems()
                            .get(0).getServiceContent());
                }
            }
        }
    }

    private void initData() {
        // All inputs come from a nested bundle stored under "bundle". The repair person and truck
        // are used without null checks, so the caller must supply both.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mRepiarTruck = (RepairTruckBean) bundle.getSerializable("com.melrotra.ebs.bean.RepairTruckBean");
            mListRepairItem = (List) bundle.getSerializable("repairItem");
            mRepairPerson = (RepairPersionBean) bundle.getSerializable("com.melrotra.ebs.bean.entity.RepairPersionBean");
            mFaultList = (List) bundle.getSerializable("picUrls");
            recordUrl = bundle.getString("recordUrl");
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            repairItemName = bundle.getString("repairItemName");
            mRepairPerson.setBrandId(mRepiarTruck.getBrandId());
            mRepairDealParams=(RepairDealerHttpParams)bundle.getSerializable("com.melrotra.ebs.bean.RepairDealerHttpParams");
            mCityDBBean = (CityDBBean) bundle.getSerializable("city");
            if (mCityDBBean != null) {
                // The city coordinates are copied into the repair person, which later goes into
                // the cart request and the order bean.
                mRepairPerson.setLatitude(mCityDBBean.getLatitude());
                mRepairPerson.setLongitude(mCityDBBean.getLongitude());
            }
        }
        // For service way "106700" the out-call price row is hidden.
        if (CommUtil.equals(mRepairPerson.getServiceWay(), "106700")) {
            ll_outPrice.setVisibility(View.GONE);
        }
        if (mRepiarTruck != null) {
            tv_brand.setText(mRepiarTruck.getBrandName());
            tv_lices.setText(mRepiarTruck.getLicensePlateNumber());
            tv_vin.setText(mRepiarTruck.getVin());
        }

        // Fault pictures are shown and uploaded at once. The upload runs alongside the details
        // request and reports to onResult with UPDATE_IMAGE_RESULT.
        if (mFaultList != null && mFaultList.size() > 0) {
            mFaultAdapter = new GvImageAdapter(this, mFaultList, mFaultList.size());
            gv_iamage.setAdapter(mFaultAdapter);
            MultiFileUploadManager  multiFileUpload = new MultiFileUploadManager(this,
                    ConsWhat.UPDATE_IMAGE_RESULT, this, mFaultList);
            multiFileUpload.startUploadFiles();
        } else {
            gv_iamage.setVisibility(View.GONE);
            tv_gv_iamage.setVisibility(View.VISIBLE);
        }
        // The voice recording is uploaded the same way and reports with UPDATE_VOICE_RESULT;
        // without a recording its row is hidden.
        if (!CommUtil.isEmpty(recordUrl)) {
            MultiFileUploadManager  multiFileUpload = new MultiFileUploadManager(this,
                    ConsWhat.UPDATE_VOICE_RESULT, this, recordUrl);
            multiFileUpload.startUploadFiles();

        } else {
            ll_record.setVisibility(View.GONE);
        }
        if (mRepairPerson != null) {
            tv_fault.setText(mRepairPerson.getTroubleDesc());
            if (CommUtil.isEmpty(mRepairPerson.getTroubleDesc())) {
                tv_fault.setVisibility(View.GONE);
                tv_fault_d.setVisibility(View.VISIBLE);
            }
            // Copies the truck's VIN, brand name and plate into the repair person, so that object
            // carries everything the cart request and the order screen need.
            mRepairPerson.setVin(mRepiarTruck.getVin());
            mRepairPerson.setBrandName(mRepiarTruck.getBrandName());
            mRepairPerson.setLicensePlateNumber(mRepiarTruck.getLicensePlateNumber());
        } else {
            tv_fault.setVisibility(View.GONE);
            tv_fault_d.setVisibility(View.VISIBLE);
        }
        requestInfoDetails();
    }

    /**
     * Guards run in order: a store must be chosen, the uploads must be finished, and this store
     * must not already have been added. Only then is the request built.
     */
    private void add2ShoppingCar() {
        if (newMRepairStoreResultAppDtos == null) {
            showToast(getString(R.string.choose_store_address));
        } else if (isLoadingSuccess()) {
            if (!isAddFirstShoppingCar) {
                showToast(getString(R.string.add_shopcar_limit));
            } else {
                PromptManager.showProgressDialog(this, getString(R.string.loading));
                Add2ShoppingCarEntity add2shoppingCarEntity = new Add2ShoppingCarEntity();
                Repair2ShoppingCarparamsBean repairShoppingCarParams = new Repair2ShoppingCarparamsBean();
                repairShoppingCarParams.setDealerId(mDealer.getDealerId());
                repairShoppingCarParams.setDealerName(mDealer.getDealerName());
                repairShoppingCarParams.setGoodsName(repairItemName);
                repairShoppingCarParams.setStoreId(newMRepairStoreResultAppDtos.getStoreId());
                repairShoppingCarParams.setShelvesId(mDealer.getShelvesId());
                repairShoppingCarParams.setGoOutUnit(mDealer.getGooutFee());
                repairShoppingCarParams.setGoOutMileage(mDealer.getDistance());
                repairShoppingCarParams.setBasicInfoDto(mRepairPerson);
                repairShoppingCarParams.setItems(mListRepairItem);
                repairShoppingCarParams.setFeeTotal(newMRepairStoreResultAppDtos.getTotalPrice());
                // Out-call price is the dealer's per-unit fee times the distance, computed with
                // Arith.multiply; for example, a fee of 2.5 and a distance of 10 give 25.
                repairShoppingCarParams.setGoOutPrice(Arith.multiply(mDealer.getGooutFee(), mDealer.getDistance()));
                repairShoppingCarParams.setDeposit(newMRepairStoreResultAppDtos.getDeposit());
                repairShoppingCarParams.setGoOutDeposit(newMRepairStoreResultAppDtos.getGoOutDeposit());
                repairShoppingCarParams.setPayDepositTotal(newMRepairStoreResultAppDtos.getPayDepositTotal());
                add2shoppingCarEntity.setInRepairToShopCartDto(repairShoppingCarParams);
                // The entity is serialized with fastjson. The reply comes back to onSuccess or
                // onFail under HTTPREQUESTCODE_ADD2SHOPPINGCAR.
                HttpUtils.getInstance(this).Add2ShoppingCar(JSON.toJSONString(add2shoppingCarEntity), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));
            }
        }

    }

    private boolean isLoadingSuccess() {
        boolean loadSuccess = false;
        // Pictures count as done only when the uploaded file list stored on the repair person has
        // as many entries as the local picture list; for example, 3 local pictures need 3 uploaded
        // files. Pictures are checked first, so each call shows at most one toast.
        if (!CommUtil.isEmpty(mFaultList) && CommUtil.getSize(mRepairPerson.getFiles()) != CommUtil.getSize(mFaultList)) {
            if (!isLoadingPicError) {
                showToast(getString(R.string.LoadingPicError));
            } else {
                showToast(getString(R.string.loading_pic));
            }

        } else if (!CommUtil.isEmpty(recordUrl) && CommUtil.isEmpty(mRepairPerson.getTroubleRecord())) {
            if (!isLoadingRecordError) {
                showToast(getString(R.string.LoadingRecordError));
            } else {
                showToast(getString(R.string.loading_record));
            }


        } else {
            // True only when neither the pictures nor the recording are still pending or failed.
            loadSuccess = true;
        }
        return loadSuccess;
    }

    private void requestInfoDetails() {
        // Without a dealer or with no repair items the request cannot be built, so onFail shows
        // the retry view instead.
        if (mDealer == null || mListRepairItem == null || mListRepairItem.size() <= 0) {
            showToast(getString(R.string.data_exception));
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, HttpURLConnection.HTTP_INTERNAL_ERROR, new AppException(getString(R.string.incomplete_param)));
            return;
        }
        // This loading view is cleared by restoreView when the details reply arrives in onSuccess.
        showLoading(layout_parent, getString(R.string.loading_data_wait));
        GoodsInfoDetailsParams infoConfirmParams = new GoodsInfoDetailsParams();
        RepairInfoConfirmParams repiarInfoConfirm = new RepairInfoConfirmParams();
        repiarInfoConfirm.setDealerId(mDealer.getDealerId());
        repiarInfoConfirm.setRepairMemberList(mListRepairItem);
        repiarInfoConfirm.setBrandId(mRepairPerson.getBrandId());
        repiarInfoConfirm.setServiceWay(mRepairPerson.getServiceWay());
        if (mCityDBBean != null) {
            // A coordinate of 0 is treated as unknown and not sent. The city field is set to null,
            // so only coordinates describe the location.
            if (mCityDBBean.getLatitude() != 0)
                repiarInfoConfirm.setLatitude(mCityDBBean.getLatitude());
            if (mCityDBBean.getLongitude() != 0)
                repiarInfoConfirm.setLongitude(mCityDBBean.getLongitude());
            repiarInfoConfirm.setCity(null);
        }

        repiarInfoConfirm.setRepairTime(mRepairPerson.getRepairTime());
        infoConfirmParams.setInBuyRepairDto(repiarInfoConfirm);
        // The reply is delivered to onSuccess, which passes it to setData.
        HttpUtils.getInstance(this).getInfoComfirmDetails(JSON.toJSONString(infoConfirmParams), new JSONHttpResponseHandler<RepairInfoConfirmBean>(this, RepairInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));

    }

    @Override
    public void onClick(View v) {
        // The base class handles its shared views first; only the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_submitorder:
                if (newMRepairStoreResultAppDtos == null) {
                    showToast(R.string.choose_store_address);
                } else {
                    // When isGotoLogin returns true nothing more happens here. Otherwise isVerify
                    // must also pass before the order can go ahead.
                    if (UserCacheShared.getInstance(this).isGotoLogin(this)) {

                    } else if (UserCacheShared.getInstance(this).isVerify(this)) {
                        if (isLoadingSuccess()) {
                            RepairOrderDataBean orderBean = new RepairOrderDataBean();
                            orderBean.setmDealer(mDealer);
                            orderBean.setmInfoConfirm(mInfoConfirm);
                            orderBean.setmListRepairItem(mListRepairItem);
                            orderBean.setmRepairPerson(mRepairPerson);
                            orderBean.setmRepiarTruck(mRepiarTruck);
                            orderBean.setRepairItemName(repairItemName);
                            Bundle bundle_order = new Bundle();
                            // The store key starts with a space. The receiving screen must use
                            // exactly this string, as onActivityResult does for the chooser's
                            // reply.
                            bundle_order.putSerializable("com.melrotra.ebs.bean.RepairOrderDataBean", orderBean);
                            bundle_order.putSerializable(" com.melrotra.ebs.bean.entity.RepairStoreResultAppDtos", newMRepairStoreResultAppDtos);
                            bundle_order.putSerializable("city", mCityDBBean);
                            // The order confirmation screen gets the order bean, the chosen store
                            // and the city.
                            changeView(OderConfirmActivity.class, bundle_order);
                        }
                    }
                }
                break;
            case R.id.dcbtn_addtoshoppingcar:
                // Add-to-cart passes through the same login and verification checks as submit.
                if (UserCacheShared.getInstance(this).isGotoLogin(this)) {

                } else if (UserCacheShared.getInstance(this).isVerify(this)) {
                    add2ShoppingCar();
                }


                break;
            case R.id.layout_storeaddress:

                Bundle bundle = new Bundle();
                bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", mDealer);
                bundle.putSerializable("com.melrotra.ebs.bean.RepairDealerHttpParams", mRepairDealParams);
                // Sends the previous position, which is -1 when no store has been chosen yet.
                bundle.putInt("storePosition", storePosition);

                changeViewForResult(
                        StoreChoiceDistanceActivity.class, bundle,
                        ACTIVITYREQUESTCODE_STOREADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback still running when the screen leaves the foreground.
        if (MediaTools.isPlaying()) {
            MediaTools.stopRecord();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and in that case the base class's
        // onActivityResult is not called either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case ACTIVITYREQUESTCODE_STOREADDRESS:
                    // The store is read under the same space-prefixed key that onClick uses when
                    // submitting.
                    setAddress((RepairStoreResultAppDtos) data
                            .getSerializableExtra(" com.melrotra.ebs.bean.entity.RepairStoreResultAppDtos"));
                    // Falls back to -1 when the chooser returns no position.
                    storePosition = data.getIntExtra("storePosition", -1);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void setAddress(RepairStoreResultAppDtos repairStoreResultAppDtos) {
        newMRepairStoreResultAppDtos =
                repairStoreResultAppDtos;
        // The store id is stored before anything else, so a later successful add records this
        // store.
        firstAdd = newMRepairStoreResultAppDtos.getStoreId();
        // Scans the ids already added. A match clears the flag and stops; otherwise each pass sets
        // it true. For example, with [7, 9], choosing 9 ends false and choosing 5 ends true. With
        // an empty list the flag keeps its value. The Long from the list is unboxed, so ids are
        // compared by value.
        if (storeIdList.size() != 0) {
            for (int i = 0; i < storeIdList.size(); i++) {
                if (storeIdList.get(i) == firstAdd) {
                    isAddFirstShoppingCar = false;
                    break;
                } else {
                    isAddFirstShoppingCar = true;
                }
            }
        }
        if (newMRepairStoreResultAppDtos != null) {
            tv_storeAddress.setText(newMRepairStoreResultAppDtos.getStoreName());
            // The price now shows the store's deposit. The out-call and total deposit texts change
            // only when both values are present; otherwise their previous texts remain.
            tv_prices.setText(Arith.numberFormat(newMRepairStoreResultAppDtos.getDeposit()) + "元");
            if (newMRepairStoreResultAppDtos.getGoOutDeposit() != null && newMRepairStoreResultAppDtos.getPayDepositTotal() != null) {
                tv_outPrice.setText(Arith.numberFormat(newMRepairStoreResultAppDtos.getGoOutDeposit()) + "元");
                tv_pay_deposit.setText(Arith.numberFormat(newMRepairStoreResultAppDtos.getPayDepositTotal()) + "元");
            }
        }

    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies that arrive after the activity has started finishing are dropped, so no view is
        // touched.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // Removes the loading view shown by requestInfoDetails before the data is drawn.
                restoreView(layout_parent);
                setData((RepairInfoConfirmBean) entity);
                break;
            case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                showToast(responseBaseDataBean.getResultInfo());
                // Records the store just added and blocks further adds until a store that is not
                // in the list is chosen.
                storeIdList.add(firstAdd);
                isAddFirstShoppingCar = false;
                break;
            default:
                break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                // The retry button sends the details request again through requestInfoDetails.
                showErrorView(layout_parent, getString(R.string.retry_content), getString(R.string.retry),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                requestInfoDetails();
                            }
                        });
                break;

            case ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR:
                // A cart failure with a status of 0 or less shows its own toast and skips the base
                // class handling; other statuses fall through to super.onFail.
                if (status <= 0) {
                    showToast(R.string.add_shoppingcar_fail);
                    return;
                }
                break;
            default:
                break;
        }
        super.onFail(what, status, ex);

    }

    @Override
    public void onResult(int what, List<UploadFileResultBean> mUploadedFile,
                         List<UploadFileBean> mFailUploadFile) {
        switch (what) {
            case ConsWhat.UPDATE_IMAGE_RESULT:
                // The uploaded list is stored only when no file failed. After any failure the list
                // stays unset, and isLoadingSuccess keeps blocking with the error toast.
                if (CommUtil.isEmpty(mFailUploadFile)) {
                    mRepairPerson.setFiles(mUploadedFile);
                } else {
                    // Closes any progress dialog still open, and clears the flag so
                    // isLoadingSuccess shows the failure message rather than the still-uploading
                    // one.
                    isLoadingPicError = false;
                    PromptManager.closeProgressDialog();
                    EBSApplication.showToast(getString(R.string.LoadingPicError));
                }
                break;
            case ConsWhat.UPDATE_VOICE_RESULT:
                if (CommUtil.isEmpty(mFailUploadFile)) {
                    // A single recording is uploaded, so the first result is taken as the
                    // recording.
                    recordBean = mUploadedFile.get(0);
                    mRepairPerson.setVirFile(recordBean);
                    // The playable URL is the bucket's base URL followed by the key returned for
                    // the upload; storing it as the trouble record is what lets isLoadingSuccess
                    // pass the recording check.
                    String redUrl = QiniuBucketEnum.TEST_BUCKET.getBucketUrl()
                            + recordBean.getKey();
                    mRepairPerson.setTroubleRecord(redUrl);
                } else {
                    isLoadingRecordError = false;
                    PromptManager.closeProgressDialog();
                    EBSApplication.showToast(getString(R.string.LoadingRecordError));
                }
                break;
            default:
                break;
        }
    }
}
