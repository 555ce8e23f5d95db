/*
 * Lets the user pick and upload either two ID card photos (front and back) or one organization
 * certificate photo, depending on a two-option radio group, and returns the upload results to the
 * caller. Picking an image in setImage shows it, stores it as an ImageBean and starts its upload
 * at once. onSuccess stores the upload result with a content type of 0, 1 or 2 and the local path.
 * Each slot pairs a local image with its upload result, and deleting or picking again clears that
 * result. setResult acts only while checkData is true, which a back press sets. It then finishes
 * with nothing, asks for a missing photo, waits behind a progress dialog for pending uploads, or
 * returns the results with RESULT_OK.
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
 * <p/>
 * 证件上传
 */
public class ParpersUploadActivity extends BaseProvideImageActivity
        implements MyRadioGroup.OnMyRadioGroupChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parpersupload);
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.title_upload_id_photo);
        radioGp = (MyRadioGroup) findViewById(R.id.mrg_parperstype);
        layout_persionParaers = (LinearLayout) findViewById(R.id.layout_persionparaers);
        iv_idcard_positive = (ImageView) findViewById(R.id.iv_idcard_positive);
        iv_idcard_over = (ImageView) findViewById(R.id.iv_idcard_over);
        layout_organization = (LinearLayout) findViewById(R.id.layout_organization);
        iv_organizationpic = (ImageView) findViewById(R.id.iv_organizationpic);

        // Builds two radio buttons titled from the string array; this activity receives the change
        // callbacks.
        radioGp.createView(2);
        radioGp.setRadioButtonTitle(getResources().getStringArray(R.array.parpers_upload_activity));
        radioGp.setOnMyRadioGroupChangedListener(this);
        iv_idcard_positive.setOnClickListener(this);
        iv_idcard_over.setOnClickListener(this);
        iv_organizationpic.setOnClickListener(this);
        // Defaults to RESULT_CANCELED, so closing without a finished set returns cancelled.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the three image slots are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_idcard_positive:
                // An empty slot opens the picker for a single photo; a filled slot passes its
                // existing image to controlPic instead.
                if (mIDCardPositive == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE,
                            getString(R.string.ID_photo_positive), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE, mIDCardPositive);
                }
                break;
            case R.id.iv_idcard_over:
                if (mIDCardOver == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_IDCARDOVER,
                            getString(R.string.ID_photo_negative), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_IDCARDOVER, mIDCardOver);
                }
                break;
            case R.id.iv_organizationpic:
                if (mOrganization == null) {
                    createPickPhotoDialog(ConsWhat.IMGCONTROLCODE_ORGANIZATION,
                            getString(R.string.organization_code_certificate), 1);
                } else {
                    controlPic(ConsWhat.IMGCONTROLCODE_ORGANIZATION, mOrganization);
                }
                break;
        }
    }

    /**
     * 返回上级页面
     */
    @Override
    public void onBackPressed() {
        // Back does not finish directly; it enables checking and lets setResult decide whether to
        // close, prompt or wait.
        checkData = true;
        setResult();
    }

    @Override
    protected void deleteImage(int requestCode, int size) {
        // Deleting clears both the local image and its upload result and restores the add
        // placeholder; the organization slot reuses the front placeholder.
        switch (requestCode) {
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
        super.deleteImage(requestCode, size);
    }

    @Override
    protected void setImage(int requestCode, List<String> imagePaths) {
        switch (requestCode) {
            case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE:
                ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0),
                        iv_idcard_positive, getImageShowOptions());
                mIDCardPositive = new ImageBean(imagePaths.get(0), false);
                // The old result is cleared before the new upload starts, so setResult waits for
                // the new upload instead of returning the stale one.
                mIDCardPositiveResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE, mIDCardPositive);
                break;
            case ConsWhat.IMGCONTROLCODE_IDCARDOVER:
                ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0),
                        iv_idcard_over, getImageShowOptions());
                mIDCardOver = new ImageBean(imagePaths.get(0), false);
                mIDCardOverResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_IDCARDOVER, mIDCardOver);
                break;
            case ConsWhat.IMGCONTROLCODE_ORGANIZATION:
                ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0),
                        iv_organizationpic, getImageShowOptions());
                mOrganization = new ImageBean(imagePaths.get(0), false);
                mOrganizationResult = null;
                UploadFile(ConsWhat.IMGCONTROLCODE_ORGANIZATION, mOrganization);
                break;
        }
        super.setImage(requestCode, imagePaths);
    }

    /**
     * The request code doubles as the upload tag, which onSuccess and onFail switch on to find the
     * slot.
     */
    private void UploadFile(int requestCode, ImageBean img) {
        UploadFileBean mupfBean = new UploadFileBean(new File(img.getImgUrl()));
        FileUploadManager fum = new FileUploadManager(this, mupfBean,
                requestCode, this);
        fum.startUploadFile();
    }

    @Override
    public void onSuccess(int tag, int checkCode, BaseBean result) {
        if (!isFinishing()) {
            switch (tag) {
                case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE:
                    // If the slot was deleted while its upload was running, the late result is
                    // discarded.
                    if (mIDCardPositive == null) break;
                    mIDCardPositiveResult = (UploadFileResultBean) result;
                    // Content type 0 marks the ID front, 1 the back and 2 the organization
                    // certificate; the file path is the local one.
                    mIDCardPositiveResult.setContentType(0);
                    mIDCardPositiveResult.setFilePath(mIDCardPositive.getImgUrl());
                    break;
                case ConsWhat.IMGCONTROLCODE_IDCARDOVER:
                    if (mIDCardOver == null) break;
                    mIDCardOverResult = (UploadFileResultBean) result;
                    mIDCardOverResult.setContentType(1);
                    mIDCardOverResult.setFilePath(mIDCardOver.getImgUrl());
                    break;
                case ConsWhat.IMGCONTROLCODE_ORGANIZATION:
                    if (mOrganization == null) break;
                    mOrganizationResult = (UploadFileResultBean) result;
                    mOrganizationResult.setContentType(2);
                    mOrganizationResult.setFilePath(mOrganization.getImgUrl());
                    break;
            }
            // Runs after every success, so a back press made while uploads were pending completes
            // on the last one. For example, back pressed with the front uploaded and the back
            // pending shows the dialog, and when the back succeeds this call returns both results.
            setResult();
        }
    }

    @Override
    public void onFail(int tag, int checkCode, AppException e) {
        if (!isFinishing()) {
            // A failure clears checkData, so later successes no longer close the screen until back
            // is pressed again.
            checkData = false;

            switch (tag) {
                case ConsWhat.IMGCONTROLCODE_IDCARDPOSITIVE://身份证正面
                    // Clearing the image shows the fail icon and makes the next tap on this slot
                    // open the picker again.
                    mIDCardPositive = null;
                    iv_idcard_positive.setImageResource(R.drawable.icon_upload_fail_h);
                    showToast(R.string.load_ID_photo_positive_fail);
                    break;
                case ConsWhat.IMGCONTROLCODE_IDCARDOVER://身份证反面
                    mIDCardOver = null;
                    iv_idcard_over.setImageResource(R.drawable.icon_upload_fail_h);
                    showToast(R.string.load_ID_photo_negative_fail);
                    break;
                case ConsWhat.IMGCONTROLCODE_ORGANIZATION:
                    mOrganization = null;
                    iv_organizationpic.setImageResource(R.drawable.icon_upload_fail_h);
                    showToast(R.string.load_organization_code_certificate_fail);
                    break;
            }
            super.onFail(tag, checkCode, e);
        }
    }

    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup, int index) {
        // Index 0 shows the ID card layout and index 1 the organization layout; parerType records
        // which set setResult validates.
        switch (index) {
            case 0:
                layout_persionParaers.setVisibility(View.VISIBLE);
                layout_organization.setVisibility(View.GONE);
                parerType = 0;
                break;
            case 1:
                layout_persionParaers.setVisibility(View.GONE);
                layout_organization.setVisibility(View.VISIBLE);
                parerType = 1;
                break;
        }
    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup, int index) {

    }

    private void setResult() {
        if (checkData) {
            List<UploadFileResultBean> listFile = new ArrayList<>();
            if (parerType == 0) {
                // With neither ID photo picked, the screen closes with the default cancelled
                // result.
                if (mIDCardPositive == null && mIDCardOver == null) {
                    finish();
                    return;
                } else if (mIDCardPositive == null) {
                    showToast(R.string.ple_load_ID_photo_positive);
                    return;
                } else if (mIDCardOver == null) {
                    showToast(R.string.ple_load_ID_photo_negative);
                    return;
                } else if (mIDCardPositiveResult == null || mIDCardOverResult == null) {
                    if (!PromptManager.isShowingDialog()) {
                        PromptManager.showProgressDialog(ParpersUploadActivity.this, R.string.upload_image);
                    }
                    return;
                }

                listFile.add(mIDCardPositiveResult);
                listFile.add(mIDCardOverResult);
            } else {
                // With no certificate picked, the screen closes with the default cancelled result.
                if (mOrganization == null) {
                    finish();
                    return;
                } else if (mOrganizationResult == null) {
                    if (!PromptManager.isShowingDialog()) {
                        PromptManager.showProgressDialog(ParpersUploadActivity.this, R.string.upload_image);
                    }
                    return;
                }

                listFile.add(mOrganizationResult);
            }
            Intent intent = new Intent();
            // The result list is returned as a Serializable under "data": two entries for ID
            // cards, or one for the certificate.
            intent.putExtra("data", (Serializable) listFile);
            setResult(RESULT_OK, intent);
            // Closes the upload dialog that an earlier waiting pass may have shown.
            PromptManager.closeProgressDialog();
            finish();
        }
    }

}
