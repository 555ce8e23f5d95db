/*
 * Collects one group of loan document photos and uploads each photo as soon as it is picked, then
 * returns the results to the caller. The group is chosen by the type extra: 301 is the hand-held
 * ID card, 302 the four licence pages and 303 the person with car. Tapping an empty slot opens the
 * photo dialog, and setImage then shows the local file and starts compression. completeLoad passes
 * the compressed image to UploadFile, whose answer arrives in onSuccess or onFail. Each slot keeps
 * an ImageBean, set once a photo is picked, and an UploadFileResultBean, set once its upload
 * succeeds; the confirm button finishes with RESULT_OK only when checkIsUpload finds a result for
 * every slot of the group.
 */
package com.melrotra.ebs.attachloan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.FileUploadManager;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LubanUtils;

import java.io.File;
import java.util.List;

/**
 * 上传证件照片
 */
public class AlPicUploadActivity extends BasePicActivity implements LubanUtils.CompleteLoadListener {

    /**
     * The six image views are both the tap targets and the previews. Each shows a local file, a
     * server URL, its placeholder or the failure icon, according to the slot's state.
     */
    private ImageView ivHandIdcard, ivPersonCar, ivDriverFront, ivDriverNegative, ivDrivingFront, ivDrivingNegative;
    private Button btnSure;
    private TextView tvNotice;
    private LinearLayout layoutDriverDriving,layoutPersonCar,layoutHandIdcard;

    /**
     * Null means the slot has no finished upload. On a refused resubmission that keeps the
     * server's photo, initData stores an empty bean here instead, so checkIsUpload counts the slot
     * as done.
     */
    private UploadFileResultBean uploadSuccessfrontHandIdcard;    //服务端返回的手持身份证照片地址
    private UploadFileResultBean uploadSuccessnegativePersonCar;    //服务端返回的 人车合影照片地址
    private UploadFileResultBean uploadSuccessDriverFront;    //服务端返回的驾驶证正面地址
    private UploadFileResultBean uploadSuccessDriverNegative;  //服务端返回的驾驶证反面地址
    private UploadFileResultBean uploadSuccessDrivingFront;   //服务端返回的行驶证正面地址
    private UploadFileResultBean uploadSuccessDrivingNegative;    //服务端返回的行驶证反面地址
    
    /**
     * Non-null once a photo has been picked or restored. If the matching result field is still
     * null, the upload is in flight and checkIsUpload shows the wait message; if both are null,
     * nothing was picked.
     */
    private ImageBean IBHandIdcard,IBPersonCar,IBDriverFront,IBDriverNegative,IBDrivingFront,IBDrivingNegative;

    /**
     * Read from the incoming bundle. On a refused resubmission it is updated in place and sent
     * back; otherwise confirm replaces it with a fresh bean.
     */
    private PicLoadBean picLoadBean;

    /**
     * These flags identify a slot across the photo dialog, compression, upload, delete and failure
     * callbacks, so each one must stay distinct from the others. Compression and upload carry them
     * in the low 16 bits of the pick's upload code (see setImage).
     */
    private final int HAND_IDCARD = 6;  //手持身份证标志
    private final int PERSONCAR = 7;   //人车合影标志
    private final int DRIVERFRONT = 8;  //驾驶证正面标志
    private final int DRIVERNEGATIVE = 9;  //驾驶证反面标志
    private final int DRIVINGFRONT = 16;  //行驶证正面标志
    private final int DRIVINGNEGATIVE = 17;  //行驶证反面标志
    private static final int REQUEST_CODE_CAMERA = 100;
    /** The upload code of the latest pick of each slot, by slot flag. */
    private final int[] uploadCodes = new int[DRIVINGNEGATIVE + 1];
    /**
     * Counts picks across all slots and is only ever incremented, so each pick gets a higher count
     * than every earlier one.
     */
    private int uploadSeq = 0;

    /**
     * Only 301, 302 or 303 select a slot group. Any other value, including the default 0 when no
     * bundle is passed, leaves the layouts as the XML sets them and lets checkIsUpload pass with
     * nothing uploaded.
     */
    private int type = 0;
    /**
     * True when the caller reopens a set of photos that was sent back. It switches initData and
     * onSuccess to work with the server-side photo fields of picLoadBean.
     */
    private boolean isRefused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_upload);
        // initView must run before initData, because initData sets the visibility and images of
        // the views found there.
        initView();
        initData();
    }

    private void initView() {
        setTitle("手持身份证");
        layoutDriverDriving = (LinearLayout) findViewById(R.id.layoutDriverDriving);
        layoutHandIdcard = (LinearLayout) findViewById(R.id.layoutHandIdcard);
        layoutPersonCar = (LinearLayout) findViewById(R.id.layoutPersonCar);
        ivHandIdcard = (ImageView) findViewById(R.id.ivHandIdcard);
        ivPersonCar = (ImageView) findViewById(R.id.ivPersonCar);
        ivDriverFront = (ImageView) findViewById(R.id.ivDriverFront);
        ivDriverNegative = (ImageView) findViewById(R.id.ivDriverNegative);
        ivDrivingFront = (ImageView) findViewById(R.id.ivDrivingFront);
        ivDrivingNegative = (ImageView) findViewById(R.id.ivDrivingNegative);
        btnSure = (Button) findViewById(R.id.btnSure);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        ivHandIdcard.setOnClickListener(this);
        ivPersonCar.setOnClickListener(this);
        ivDriverFront.setOnClickListener(this);
        ivDriverNegative.setOnClickListener(this);
        ivDrivingFront.setOnClickListener(this);
        ivDrivingNegative.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // The result is set to canceled up front, so leaving by the back key reports
        // RESULT_CANCELED. Only the confirm button replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    private void initData() {
        // The bundle is optional; without it picLoadBean stays null, type stays 0 and isRefused
        // stays false.
        Bundle bMap = getIntent().getBundleExtra(
                "bundle");
        if(bMap != null){
            picLoadBean = (PicLoadBean) bMap.getSerializable(PicLoadBean.KEY);
            type = bMap.getInt("type");
            isRefused = bMap.getBoolean("isRefused");
        }
        //301 手持身份证  302 驾驶证及行驶证   303人车合影
        switch (type) {
        case 301:
            setTitle("手持身份证");
            layoutHandIdcard.setVisibility(View.VISIBLE);
            layoutPersonCar.setVisibility(View.GONE);
            layoutDriverDriving.setVisibility(View.GONE);
            if(picLoadBean != null){
                // On a refused resubmission the slot is restored from one of two sources. An empty
                // server field means a replacement was already uploaded, so the stored result and
                // its file are shown. Otherwise the server's image URL is shown, and an empty
                // result bean marks the slot as satisfied.
                if(isRefused){
                    IBHandIdcard = picLoadBean.getIBHandIdcard();
                    if(CommUtil.isEmpty(picLoadBean.getHandheldIdCardPic())){ //重新上传了照片
                        uploadSuccessfrontHandIdcard = picLoadBean.getUploadSuccessfrontHandIdcard();
                        // The stored file path is a local path, the form in which onSuccess writes
                        // it, so it is shown through a file URL.
                        ImageLoader.getInstance().displayImage("file:///"+uploadSuccessfrontHandIdcard.getFilePath(), ivHandIdcard, getImageShowOptions());
                    }else{
                        uploadSuccessfrontHandIdcard = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBHandIdcard.getImgUrl(), ivHandIdcard, getImageShowOptions());
                    }
                }else{
                    // Without a refusal the stored results are taken as they are, and each one's
                    // file path is shown as a local file.
                    uploadSuccessfrontHandIdcard = picLoadBean.getUploadSuccessfrontHandIdcard();
                    IBHandIdcard = picLoadBean.getIBHandIdcard();
                    ImageLoader.getInstance().displayImage("file:///"+uploadSuccessfrontHandIdcard.getFilePath(), ivHandIdcard, getImageShowOptions());
                }
            }
            tvNotice.setText(getString(R.string.upload_request1));
            break;
        case 302:
            setTitle("驾驶证及行驶证");
            layoutHandIdcard.setVisibility(View.GONE);
            layoutPersonCar.setVisibility(View.GONE);
            layoutDriverDriving.setVisibility(View.VISIBLE);
            if(picLoadBean != null) {
                // This is the same two-source restore as in the hand-held ID case, done separately
                // for each of the four licence pages. Some pages can therefore show replacements
                // while others show the server copies.
                if(isRefused){
                    IBDriverFront = picLoadBean.getIBDriverFront();
                    if (CommUtil.isEmpty(picLoadBean.getDriverLicensePositive())) { //重新上传了照片
                        uploadSuccessDriverFront = picLoadBean.getUploadSuccessDriverFront();
                        ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDriverFront.getFilePath(), ivDriverFront, getImageShowOptions());
                    } else {
                        uploadSuccessDriverFront = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBDriverFront.getImgUrl(), ivDriverFront, getImageShowOptions());
                    }
                    IBDriverNegative = picLoadBean.getIBDriverNegative();
                    if (CommUtil.isEmpty(picLoadBean.getDriverLicenseSecondaryPage())) { //重新上传了照片
                        uploadSuccessDriverNegative = picLoadBean.getUploadSuccessDriverNegative();
                        ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDriverNegative.getFilePath(), ivDriverNegative, getImageShowOptions());
                    } else {
                        uploadSuccessDriverNegative = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBDriverNegative.getImgUrl(), ivDriverNegative, getImageShowOptions());
                    }
                    IBDrivingFront = picLoadBean.getIBDrivingFront();
                    if (CommUtil.isEmpty(picLoadBean.getDrivingLicensePic())) { //重新上传了照片
                        uploadSuccessDrivingFront = picLoadBean.getUploadSuccessDrivingFront();
                        ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDrivingFront.getFilePath(), ivDrivingFront, getImageShowOptions());
                    } else {
                        uploadSuccessDrivingFront = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBDrivingFront.getImgUrl(), ivDrivingFront, getImageShowOptions());
                    }
                    IBDrivingNegative = picLoadBean.getIBDrivingNegative();
                    if (CommUtil.isEmpty(picLoadBean.getDrivingLicenseSecondaryPage())) { //重新上传了照片
                        uploadSuccessDrivingNegative = picLoadBean.getUploadSuccessDrivingNegative();
                        ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDrivingNegative.getFilePath(), ivDrivingNegative, getImageShowOptions());
                    } else {
                        uploadSuccessDrivingNegative = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBDrivingNegative.getImgUrl(), ivDrivingNegative, getImageShowOptions());
                    }
                }else{
                    uploadSuccessDriverFront = picLoadBean.getUploadSuccessDriverFront();
                    IBDriverFront = picLoadBean.getIBDriverFront();
                    ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDriverFront.getFilePath(), ivDriverFront, getImageShowOptions());
                    uploadSuccessDriverNegative = picLoadBean.getUploadSuccessDriverNegative();
                    IBDriverNegative = picLoadBean.getIBDriverNegative();
                    ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDriverNegative.getFilePath(), ivDriverNegative, getImageShowOptions());
                    uploadSuccessDrivingFront = picLoadBean.getUploadSuccessDrivingFront();
                    IBDrivingFront = picLoadBean.getIBDrivingFront();
                    ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDrivingFront.getFilePath(), ivDrivingFront, getImageShowOptions());
                    uploadSuccessDrivingNegative = picLoadBean.getUploadSuccessDrivingNegative();
                    IBDrivingNegative = picLoadBean.getIBDrivingNegative();
                    ImageLoader.getInstance().displayImage("file:///" + uploadSuccessDrivingNegative.getFilePath(), ivDrivingNegative, getImageShowOptions());
                }
            }
            // Groups 301 and 302 share the first notice text, and group 303 uses the second.
            tvNotice.setText(getString(R.string.upload_request1));
            break;
        case 303:
            setTitle("人车合影");
            layoutHandIdcard.setVisibility(View.GONE);
            layoutPersonCar.setVisibility(View.VISIBLE);
            layoutDriverDriving.setVisibility(View.GONE);
            if(picLoadBean != null) {
                if(isRefused){
                    IBPersonCar = picLoadBean.getIBPersonCar();
                    if (CommUtil.isEmpty(picLoadBean.getCarPic())) { //重新上传了照片
                        uploadSuccessnegativePersonCar = picLoadBean.getUploadSuccessnegativePersonCar();
                        ImageLoader.getInstance().displayImage("file:///" + uploadSuccessnegativePersonCar.getFilePath(), ivPersonCar, getImageShowOptions());
                    } else {
                        uploadSuccessnegativePersonCar = new UploadFileResultBean();
                        ImageLoader.getInstance().displayImage(IBPersonCar.getImgUrl(), ivPersonCar, getImageShowOptions());
                    }
                }else{
                    uploadSuccessnegativePersonCar = picLoadBean.getUploadSuccessnegativePersonCar();
                    IBPersonCar = picLoadBean.getIBPersonCar();
                    ImageLoader.getInstance().displayImage("file:///" + uploadSuccessnegativePersonCar.getFilePath(), ivPersonCar, getImageShowOptions());
                }
            }
            tvNotice.setText(getString(R.string.upload_request2));
            break;
        default:
            break;
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, and then the slot taps and the confirm button
        // below are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivHandIdcard:
                // An empty slot opens the photo dialog, tagged with the slot flag. A slot that
                // already holds a photo, even one still uploading, is passed to controlPic with
                // its current bean instead.
                if (IBHandIdcard == null) {
                    createTakePhotoDialog(HAND_IDCARD, "手持身份证", 1, false);
                    return;
                }
                controlPic(HAND_IDCARD, IBHandIdcard);
                break;
            case R.id.ivPersonCar:
                if (IBPersonCar == null) {
                    createTakePhotoDialog(PERSONCAR, "人车合影", 1, false);
                    return;
                }
                controlPic(PERSONCAR, IBPersonCar);
                break;
            case R.id.ivDriverFront:
                if (IBDriverFront == null) {
                    createTakePhotoDialog(DRIVERFRONT, "驾驶证正页", 1, false);
                    return;
                }
                controlPic(DRIVERFRONT, IBDriverFront);
                break;
            case R.id.ivDriverNegative:
                if (IBDriverNegative == null) {
                    createTakePhotoDialog(DRIVERNEGATIVE, "驾驶证副页", 1, false);
                    return;
                }
                controlPic(DRIVERNEGATIVE, IBDriverNegative);
                break;
            case R.id.ivDrivingFront:
                if (IBDrivingFront == null) {
                    createTakePhotoDialog(DRIVINGFRONT, "行驶证正页", 1, false);
                    return;
                }
                controlPic(DRIVINGFRONT, IBDrivingFront);
                break;
            case R.id.ivDrivingNegative:
                if (IBDrivingNegative == null) {
                    createTakePhotoDialog(DRIVINGNEGATIVE, "行驶证副页", 1, false);
                    return;
                }
                controlPic(DRIVINGNEGATIVE, IBDrivingNegative);
                break;

            case R.id.btnSure:
                // Confirm only shows the toast from checkIsUpload and stays on screen until every
                // slot of the current type has a result.
                if (checkIsUpload()) {
                    // When not refused, a fresh bean holds only this group's fields. When refused,
                    // the incoming bean is updated instead, so its other fields go back to the
                    // caller, including any server fields that onSuccess emptied.
                    if(!isRefused){
                        picLoadBean = new PicLoadBean();
                    }
                    //301 手持身份证  302 驾驶证及行驶证   303人车合影
                    if(type == 301){
                        picLoadBean.setUploadSuccessfrontHandIdcard(uploadSuccessfrontHandIdcard);
                        picLoadBean.setIBHandIdcard(IBHandIdcard);
                    }else if(type == 302){
                        picLoadBean.setUploadSuccessDriverFront(uploadSuccessDriverFront);
                        picLoadBean.setUploadSuccessDriverNegative(uploadSuccessDriverNegative);
                        picLoadBean.setUploadSuccessDrivingFront(uploadSuccessDrivingFront);
                        picLoadBean.setUploadSuccessDrivingNegative(uploadSuccessDrivingNegative);
                        picLoadBean.setIBDriverFront(IBDriverFront);
                        picLoadBean.setIBDriverNegative(IBDriverNegative);
                        picLoadBean.setIBDrivingFront(IBDrivingFront);
                        picLoadBean.setIBDrivingNegative(IBDrivingNegative);
                    }else if(type == 303) {
                        picLoadBean.setUploadSuccessnegativePersonCar(uploadSuccessnegativePersonCar);
                        picLoadBean.setIBPersonCar(IBPersonCar);
                    }

                    // The caller receives picSuccess set to true, and the bean under
                    // PicLoadBean.KEY.
                    Intent intent = new Intent();
                    intent.putExtra("picSuccess", true);
                    intent.putExtra(PicLoadBean.KEY, picLoadBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }




    /**
     * Returns false and shows one toast at the first slot without a result, in the order of the
     * checks. A slot with a picked photo but no result is still uploading, so the user is told to
     * wait rather than to pick. For example, in group 302 with the driver front page done and the
     * back page picked but pending, the second check fails and shows the wait message.
     */
    private boolean checkIsUpload() {
        //301 手持身份证  302 驾驶证及行驶证   303人车合影
        if(type == 301){    //手持身份证
            if (uploadSuccessfrontHandIdcard == null) {
                if (IBHandIdcard == null) {
                    showToast("请上传手持身份证照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
        }else if(type == 302){  //驾驶证及行驶证
            if (uploadSuccessDriverFront == null) {
                if (IBDriverFront == null) {
                    showToast("请上传驾驶证正页照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
            if (uploadSuccessDriverNegative == null) {
                if (IBDriverNegative == null) {
                    showToast("请上传驾驶证副页照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
            if (uploadSuccessDrivingFront == null) {
                if (IBDrivingFront == null) {
                    showToast("请上传行驶证正页照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
            if (uploadSuccessDrivingNegative == null) {
                if (IBDrivingNegative == null) {
                    showToast("请上传行驶证副页照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
        }else if(type == 303) {  //人车合影
            if (uploadSuccessnegativePersonCar == null) {
                if (IBPersonCar == null) {
                    showToast("请上传人车合影照片");
                }else{
                    showToast("照片正在上传，请稍后");
                }
                return false;
            }
        }
        // A type other than the three groups skips every check and reaches this return.
        return true;
    }

    @Override
    protected void deleteImage(int what, int position) {
        switch (what) {
        case HAND_IDCARD:
            IBHandIdcard = null;
            uploadSuccessfrontHandIdcard = null;
            ivHandIdcard.setImageResource(R.drawable.pic_handidcard);
            break;
        case PERSONCAR:
            IBPersonCar = null;
            uploadSuccessnegativePersonCar = null;
            ivPersonCar.setImageResource(R.drawable.pic_personcar);
            break;
        case DRIVERFRONT:
            IBDriverFront = null;
            uploadSuccessDriverFront = null;
            ivDriverFront.setImageResource(R.drawable.pic_driverfront);
            break;
        case DRIVERNEGATIVE:
            IBDriverNegative = null;
            uploadSuccessDriverNegative = null;
            ivDriverNegative.setImageResource(R.drawable.pic_drivernegative);
            break;
        case DRIVINGFRONT:
            IBDrivingFront = null;
            uploadSuccessDrivingFront = null;
            ivDrivingFront.setImageResource(R.drawable.pic_drivingfront);
            break;
        case DRIVINGNEGATIVE:
            IBDrivingNegative = null;
            uploadSuccessDrivingNegative = null;
            ivDrivingNegative.setImageResource(R.drawable.pic_drivingnegative);
            break;
        }
        super.deleteImage(what, position);
    }

    @Override
    protected void setImage(int what, List<String> imagePaths) {
        // Each pick's upload gets its own code, the slot flag plus a pick count above 16 bits, so
        // the answer for a photo picked earlier for the same slot is not taken for this one.
        uploadCodes[what] = what + (++uploadSeq << 16);
        switch (what) {
        case HAND_IDCARD:
            // Only the first path is used, so the list must hold at least one entry, since get(0)
            // on an empty list throws. The local file is shown at once, before compression or
            // upload.
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivHandIdcard, getImageShowOptions());
            IBHandIdcard = new ImageBean(imagePaths.get(0), false);
            // Clearing the result makes checkIsUpload treat the slot as uploading until onSuccess
            // sets it again. A result from an earlier photo for this slot therefore never stands
            // in for the new one.
            uploadSuccessfrontHandIdcard = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "手持身份证", uploadCodes[HAND_IDCARD]);
            break;
        case PERSONCAR:
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivPersonCar, getImageShowOptions());
            IBPersonCar = new ImageBean(imagePaths.get(0), false);
            uploadSuccessnegativePersonCar = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "人车合影", uploadCodes[PERSONCAR]);
            break;
        case DRIVERFRONT:
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivDriverFront, getImageShowOptions());
            IBDriverFront = new ImageBean(imagePaths.get(0), false);
            uploadSuccessDriverFront = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "驾驶证正页", uploadCodes[DRIVERFRONT]);
            break;
        case DRIVERNEGATIVE:
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivDriverNegative, getImageShowOptions());
            IBDriverNegative = new ImageBean(imagePaths.get(0), false);
            uploadSuccessDriverNegative = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "驾驶证副页", uploadCodes[DRIVERNEGATIVE]);
            break;
        case DRIVINGFRONT:
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivDrivingFront, getImageShowOptions());
            IBDrivingFront = new ImageBean(imagePaths.get(0), false);
            uploadSuccessDrivingFront = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "行驶证正页", uploadCodes[DRIVINGFRONT]);
            break;
        case DRIVINGNEGATIVE:
            ImageLoader.getInstance().displayImage("file:///" + imagePaths.get(0), ivDrivingNegative, getImageShowOptions());
            IBDrivingNegative = new ImageBean(imagePaths.get(0), false);
            uploadSuccessDrivingNegative = null;
            LubanUtils.compressImage(this, this, new File(imagePaths.get(0)), "行驶证副页", uploadCodes[DRIVINGNEGATIVE]);
            break;
        }
        // The base class is called after the slot's fields and compression have been set up.
        super.setImage(what, imagePaths);
    }

    /**
     * The file at the bean's path is uploaded. The code passed as what comes back unchanged to
     * this activity's onSuccess or onFail.
     */
    private void UploadFile(int what, ImageBean img) {
        // The file is the one named by the given bean; from completeLoad, that is the bean handed
        // back by compression.
        UploadFileBean uploadFile = new UploadFileBean(new File(img.getImgUrl()));
        FileUploadManager fileUploadManager = new FileUploadManager(this, uploadFile, what, this);
        fileUploadManager.startUploadFile();
    }

    /** The slot flag of an upload code, or -1 for the upload of a photo since replaced in its slot. */
    private int uploadSlot(int what) {
        // With 196616, the low 16 bits give 8, and uploadCodes[8] == 196616 returns 8. If a later
        // pick has stored, say, 262152, the same code returns -1, which matches no case in
        // onSuccess or onFail, so the stale answer is dropped.
        return what == uploadCodes[what & 0xFFFF] ? what & 0xFFFF : -1;
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Answers that arrive once the activity is finishing are dropped.
        if (isFinishing())
            return;
        switch (uploadSlot(what)) {
        case HAND_IDCARD:
            // A null ImageBean here means, for example, that the photo was deleted while its
            // upload ran. The answer is then ignored and the slot stays empty.
            if (IBHandIdcard == null)
                break;
            uploadSuccessfrontHandIdcard = (UploadFileResultBean) entity;
            uploadSuccessfrontHandIdcard.setContentType(0);
            // The result keeps the local path of the picked photo. initData shows it through a
            // file URL when the bean is passed back in.
            uploadSuccessfrontHandIdcard.setFilePath(IBHandIdcard.getImgUrl());
            // On a refused resubmission the server field for this photo is emptied. initData reads
            // an empty field as replaced, and then shows this result instead of the server URL.
            if(isRefused){
                picLoadBean.setHandheldIdCardPic("");
            }
            break;
        case PERSONCAR:
            if (IBPersonCar == null)
                break;
            uploadSuccessnegativePersonCar = (UploadFileResultBean) entity;
            uploadSuccessnegativePersonCar.setContentType(0);
            uploadSuccessnegativePersonCar.setFilePath(IBPersonCar.getImgUrl());
            if(isRefused){
                picLoadBean.setCarPic("");
            }
            break;
        case DRIVERFRONT:
            if (IBDriverFront == null)
                break;
            uploadSuccessDriverFront = (UploadFileResultBean) entity;
            uploadSuccessDriverFront.setContentType(0);
            uploadSuccessDriverFront.setFilePath(IBDriverFront.getImgUrl());
            if(isRefused){
                picLoadBean.setDriverLicensePositive("");
            }
            break;
        case DRIVERNEGATIVE:
            if (IBDriverNegative == null)
                break;
            uploadSuccessDriverNegative = (UploadFileResultBean) entity;
            uploadSuccessDriverNegative.setContentType(0);
            uploadSuccessDriverNegative.setFilePath(IBDriverNegative.getImgUrl());
            if(isRefused){
                picLoadBean.setDriverLicenseSecondaryPage("");
            }
            break;
        case DRIVINGFRONT:
            if (IBDrivingFront == null)
                break;
            uploadSuccessDrivingFront = (UploadFileResultBean) entity;
            uploadSuccessDrivingFront.setContentType(0);
            uploadSuccessDrivingFront.setFilePath(IBDrivingFront.getImgUrl());
            if(isRefused){
                picLoadBean.setDrivingLicensePic("");
            }
            break;
        case DRIVINGNEGATIVE:
            if (IBDrivingNegative == null)
                break;
            uploadSuccessDrivingNegative = (UploadFileResultBean) entity;
            uploadSuccessDrivingNegative.setContentType(0);
            uploadSuccessDrivingNegative.setFilePath(IBDrivingNegative.getImgUrl());
            if (isRefused) {
                picLoadBean.setDrivingLicenseSecondaryPage("");
            }
            break;
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing())
            return;
        // Only the ImageBean is cleared, and the failure icon is shown. The result field has been
        // null since setImage, so the next tap opens the photo dialog again and confirm asks for
        // the photo.
        switch (uploadSlot(what)) {
        case HAND_IDCARD:
            IBHandIdcard = null;
            ivHandIdcard.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("手持身份证上传失败");
            break;
        case PERSONCAR:
            IBPersonCar = null;
            ivPersonCar.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("人车合影上传失败");
            break;
        case DRIVERFRONT:
            IBDriverFront = null;
            ivDriverFront.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("驾驶证正面上传失败");
            break;
        case DRIVERNEGATIVE:
            IBDriverNegative = null;
            ivDriverNegative.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("驾驶证副页上传失败");
            break;
        case DRIVINGFRONT:
            IBDrivingFront = null;
            ivDrivingFront.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("行驶证正页上传失败");
            break;
        case DRIVINGNEGATIVE:
            IBDrivingNegative = null;
            ivDrivingNegative.setImageResource(R.drawable.icon_upload_fail_h);
            showToast("行驶证副页上传失败");
            break;
        }
        // The base class gets every failure that passes the finishing check, whether or not its
        // code still matched a slot.
        super.onFail(what, status, ex);
    }

    @Override
    public void completeLoad(ImageBean imageBean, int code) {
        // The code is passed on unchanged as the upload code. When it is the code setImage gave to
        // compressImage, uploadSlot matches it against uploadCodes.
        UploadFile(code, imageBean);
    }
}
