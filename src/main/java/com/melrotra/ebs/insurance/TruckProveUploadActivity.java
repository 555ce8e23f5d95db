/*
 * Lets the user attach document photos of one of two kinds, chosen in a radio group: the
 * mIDCardPositive/mIDCardOver pair (parerType 0) or the single mOrganization photo (parerType 1).
 * Each picked photo is shown at once and uploaded straight away through FileUploadManager. The
 * image control code is the request tag, so onSuccess and onFail can route each reply to the right
 * slot. Each slot holds the local ImageBean and, once uploaded, an UploadFileResultBean. Pressing
 * back sets checkData and calls setResult, which waits behind a progress dialog for pending
 * uploads, stays open asking for a missing side, or finishes with the result list.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.FileUploadManager;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Package : com.melrotra.ebs.insurance
 * FileName : TruckProveUploadActivity
 * Description : 上传身份和车辆证件照片界面
 */
public class TruckProveUploadActivity extends BaseProvideImageActivity implements MyRadioGroup.OnMyRadioGroupChangedListener {
    /**
     * * Title: onCreate
     * * @param savedInstanceState
     * * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckproveupload);
        initView();
        initData();

    }

    private void initView() {
        setTitle(R.string.title_upload_the_vehicle_identification);
        radioGp = (MyRadioGroup) findViewById(R.id.mrg_parperstype);
        layout_persionParaers = (LinearLayout) findViewById(R.id.layout_persionparaers);
        iv_idcard_positive = (ImageView) findViewById(R.id.iv_idcard_positive);
        iv_idcard_over = (ImageView) findViewById(R.id.iv_idcard_over);
        layout_organization = (LinearLayout) findViewById(R.id.layout_organization);
        iv_organizationpic = (ImageView) findViewById(R.id.iv_organizationpic);

        // The group's labels come from the truck_prove_upload_activity string array, and selection
        // changes arrive in onMyRadioGroupChangedListener, which toggles the two layouts and
        // parerType.
        radioGp.createView(2);
        radioGp.setRadioButtonTitle(getResources().getStringArray(R.array.truck_prove_upload_activity));
        radioGp.setOnMyRadioGroupChangedListener(this);

        // All three image views share this activity's onClick, which tells them apart by view ID.
        iv_idcard_positive.setOnClickListener(this);
        iv_idcard_over.setOnClickListener(this);
        iv_organizationpic.setOnClickListener(this);

        /**
         * 默认结果为取消
         */
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_idcard_over: //身份证反面
                // An empty slot opens the photo picker dialog; a filled slot hands its existing
                // ImageBean to controlPic instead of picking again.
                if (mIDCardOver == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_IDCARDOVER, getString(R.string.dirver_license_negative), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_IDCARDOVER, mIDCardOver);
                }
                break;
            case R.id.iv_idcard_positive: //身份证正面
                if (mIDCardPositive == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE, getString(R.string.dirver_license_positive), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE, mIDCardPositive);
                }
                break;
            case R.id.iv_organizationpic: //营运证
                if (mOrganization == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_ORGANIZATION, getString(R.string.car_qualified), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_ORGANIZATION, mOrganization);
                }
                break;
        }
    }

    /**
     * 按返回
     */
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly because super is not called; checkData switches
        // setResult on, so closing always goes through its checks.
        checkData = true;
        setResult();
    }

    /***
     * 删除图片
     * @param radioID
     * @param position
     */
    @Override
    protected void deleteImage(int radioID, int position) {
        // Clearing the upload result together with the image keeps setResult from returning an
        // upload for a photo the user removed, and the view goes back to its add-picture
        // placeholder.
        switch (radioID) {
            case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE:
                mIDCardPositive = null;
                mIDCardPositiveResult = null;
                iv_idcard_positive.setImageResource(R.drawable.icon_addpic_positive);
                break;
            case ConsWhat.IMGCONTROLCODE_IDCARDOVER:
                mIDCardOver = null;
                mIDCardOverResult = null;
                iv_idcard_over.setImageResource(R.drawable.icon_addpic_contrary);
                break;
            case ConsWhat.IMGCONTROLCODE_ORGANIZATION:
                mOrganization = null;
                mOrganizationResult = null;
                iv_organizationpic.setImageResource(R.drawable.icon_addpic_positive);
                break;
        }
        super.deleteImage(radioID, position);
    }

    /**
     * * Title: setImage
     * * @param tag
     * * @param paths
     * * @see BaseProvideImageActivity#setImage(int, List)
     */
    @Override
    protected void setImage(int tag, List<String> paths) {
        switch (tag) {
            case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE: //身份证正面
                // Only the first path is used because each slot holds one photo. The old upload
                // result is cleared before the new upload starts, so setResult waits for this
                // photo's upload rather than sending the previous one.
                ImageLoader.getInstance().displayImage("file:///" + paths.get(0), iv_idcard_positive, getImageShowOptions());
                mIDCardPositive = new ImageBean(paths.get(0), false);
                mIDCardPositiveResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE, mIDCardPositive);
                break;
            case ConsWhat.IMGCONTROLCODE_IDCARDOVER: //身份证反面
                ImageLoader.getInstance().displayImage("file:///" + paths.get(0), iv_idcard_over, getImageShowOptions());
                mIDCardOver = new ImageBean(paths.get(0), false);
                mIDCardOverResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_IDCARDOVER, mIDCardOver);
                break;
            case ConsWhat.IMGCONTROLCODE_ORGANIZATION: //营运证
                ImageLoader.getInstance().displayImage("file:///" + paths.get(0), iv_organizationpic, getImageShowOptions());
                mOrganization = new ImageBean(paths.get(0), false);
                mOrganizationResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_ORGANIZATION, mOrganization);
                break;

        }
        super.setImage(tag, paths);
    }

    /**
     * 上传图片
     *
     * @param tag
     * @param img
     */
    private void UploadFile(int tag, ImageBean img) {
        // The tag doubles as the request code, so the listener callbacks on this activity can tell
        // which slot the upload belongs to.
        UploadFileBean uploadFile = new UploadFileBean(new File(img.getImgUrl()));
        FileUploadManager fileUploadManager = new FileUploadManager(this, uploadFile, tag, this);
        fileUploadManager.startUploadFile();
    }

    /**
     * * Title: onSuccess
     * * @param what
     * * @param statusCode
     * * @param entity
     */
    @Override
    public void onSuccess(int what, int statusCode, BaseBean entity) {
        // Replies that arrive after the activity started finishing are ignored, so no state or
        // view is touched.
        if (isFinishing())
            return;

        super.onSuccess(what, statusCode, entity);
        switch (what) {
            case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE: //身份证正面
                // A null image means the slot was cleared while the upload was running, so the
                // reply is dropped.
                if (mIDCardPositive == null)
                    break;
                mIDCardPositiveResult = (UploadFileResultBean) entity;
                // Content types are fixed per slot: 0 for mIDCardPositive, 1 for mIDCardOver and 2
                // for mOrganization. The local path is stored alongside the server result.
                mIDCardPositiveResult.setContentType(0);
                mIDCardPositiveResult.setFilePath(mIDCardPositive.getImgUrl());
                break;
            case ConsWhat.IMGCONTROLCODE_IDCARDOVER: //身份证反面
                if (mIDCardOver == null)
                    break;
                mIDCardOverResult = (UploadFileResultBean) entity;
                mIDCardOverResult.setContentType(1);
                mIDCardOverResult.setFilePath(mIDCardOver.getImgUrl());
                break;
            case ConsWhat.IMGCONTROLCODE_ORGANIZATION: //营运证
                if (mOrganization == null)
                    break;
                mOrganizationResult = (UploadFileResultBean) entity;
                mOrganizationResult.setContentType(2);
                mOrganizationResult.setFilePath(mOrganization.getImgUrl());
                break;

        }

        // setResult does nothing unless back was pressed; if it was, this is how a waiting screen
        // finishes once the last upload arrives. Example: with parerType 0, the front is uploaded
        // and the back is still uploading when the user presses back, so a progress dialog shows.
        // The back upload's onSuccess then lands here, both results exist, and the activity
        // returns [front, back] with RESULT_OK.
        setResult();
    }

    /**
     * * Title: onFail
     * * @param what
     * * @param statusCode
     * * @param e
     */
    @Override
    public void onFail(int what, int statusCode, AppException e) {
        if (isFinishing())
            return;

        // Turning checkData off cancels any close that back was waiting on, so the user sees the
        // failure and must press back again after reselecting.
        checkData = false;
        switch (what) {
            case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE: //身份证正面
                // Nulling the image makes the next tap on this view open the picker again; the
                // result field is already null from setImage.
                mIDCardPositive = null;
                iv_idcard_positive.setImageResource(R.drawable.icon_upload_fail_h);
                showToast(R.string.load_ID_photo_positive_fail);
                break;
            case ConsWhat.IMGCONTROLCODE_IDCARDOVER: //身份证反面
                mIDCardOver = null;
                iv_idcard_over.setImageResource(R.drawable.icon_upload_fail_h);
                showToast(R.string.load_ID_photo_negative_fail);
                break;
            case ConsWhat.IMGCONTROLCODE_ORGANIZATION: //营运证
                mOrganization = null;
                iv_organizationpic.setImageResource(R.drawable.icon_upload_fail_h);
                showToast(R.string.load_car_qualified_fail);
                break;

        }


        super.onFail(what, statusCode, e);
    }

    /**
     * * Title: onMyRadioGroupChangedListener
     * * @param radioGroup
     * * @param radioID
     * * @see MyRadioGroup.OnMyRadioGroupChangedListener#onMyRadioGroupChangedListener(RadioGroup, int)
     */
    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int radioID) {
        // parerType decides which slots setResult checks; photos in the hidden layout are kept but
        // not returned.
        switch (radioID) {
            case 0: //身份证
                layout_persionParaers.setVisibility(View.VISIBLE);
                layout_organization.setVisibility(View.GONE);
                parerType = 0;
                break;
            case 1: //营运证
                layout_persionParaers.setVisibility(View.GONE);
                layout_organization.setVisibility(View.VISIBLE);
                parerType = 1;
                break;
        }
    }

    /**
     * * Title: onMyRadioGroupReClickListener
     * * @param radioGroup
     * * @param radioID
     * * @see MyRadioGroup.OnMyRadioGroupChangedListener#onMyRadioGroupReClickListener(RadioGroup, int)
     */
    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int radioID) {
    }

    /**
     * 返回结果
     */
    private void setResult() {
        // This runs only after back was pressed (checkData true); calls from onSuccess before that
        // have no effect.
        if (checkData) {
            List<UploadFileResultBean> listFile = new ArrayList<>();
            if (parerType == 0) { //身份证
                // With no photo on either side, the screen just finishes with the RESULT_CANCELED
                // set in initView.
                if (mIDCardPositive == null && mIDCardOver == null) {

                    finish();
                    return;
                }
                // With only one side chosen, a toast asks for the other and the screen stays open.
                if (mIDCardPositive == null) {
                    showToast(R.string.ple_load_ID_photo_positive);
                    return;
                }
                if (mIDCardOver == null) {
                    showToast(R.string.ple_load_ID_photo_negative);
                    return;
                }

                // Both sides must be uploaded. Otherwise the progress dialog is shown, with
                // isShowingDialog preventing a second one, and a later onSuccess calls back in.
                if (mIDCardPositiveResult != null && mIDCardOverResult != null) {

                    listFile.add(mIDCardPositiveResult);
                    listFile.add(mIDCardOverResult);
                } else {
                    if (!PromptManager.isShowingDialog()) {
                        PromptManager.showProgressDialog(this, R.string.upload_image);
                    }
                    return;
                }
            } else { //营运证
                // The single mOrganization photo follows the same pattern: no photo chosen means
                // cancel, and a photo not yet uploaded means wait.
                if (mOrganization == null) {
                    finish();
                    return;
                }
                if (mOrganizationResult != null) {
                    listFile.add(mOrganizationResult);
                } else {
                    if (!PromptManager.isShowingDialog()) {
                        PromptManager.showProgressDialog(this, R.string.upload_image);
                    }
                    return;
                }
            }

            Intent data = new Intent();
            // The ArrayList is passed as a Serializable extra under the key "data" for the caller
            // to read.
            data.putExtra("data", (Serializable) listFile);
            setResult(RESULT_OK, data);
            // The progress dialog that may have been shown while waiting is closed before
            // finishing.
            PromptManager.closeProgressDialog();
            finish();
        }
    }


}
