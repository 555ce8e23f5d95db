/*
 * Captures both sides of an identity card with the OCR camera screen, reads name, number and
 * address from the front with the OCR service, uploads each photo, and returns the data to the
 * caller as an IdcardBean. An image tap opens CameraActivity; onActivityResult passes the photo to
 * recIDCard, which starts recognition and upload together, and onSuccess or onFail then settles
 * that side. Each side keeps an ImageBean, set when a photo is taken, and an UploadFileResultBean,
 * set when its upload succeeds; a photo without a result means its upload is still running.
 */
package com.melrotra.ebs.attachloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.http.FileUploadManager;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.FileUtils;

import java.io.File;

/**
 * 身份证上传
 */
public class IdcardUploadActivity extends BasePicActivity {
	
	/**
	 * Request code for both camera launches; the side taken is told apart by the contentType extra
	 * the camera returns, not by this code.
	 */
	private static final int REQUEST_CODE_CAMERA = 100;
	
	private ImageView ivIdcardFront, ivIdcardNegative; //身份证正面, 背面
	private TextView tvName;
	private TextView tvIdcardNum;
	private EditText etIdcardAddress;
	private Button btnSure;

    /**
     * Upload tags handed to FileUploadManager and returned as the what argument of onSuccess and
     * onFail, telling which side finished.
     */
    private final int FRONT_IDCARD = 4;//身份证正面
    private final int NEGATIVE_IDCARD = 5;//身份证背面
    
    // 上传的照片
	private ImageBean IBFrontIdcard;
	private ImageBean IBNegativeIdcard;
	// 上传成功的文件
	private UploadFileResultBean uploadSuccessfront_idcard;
	private UploadFileResultBean uploadSuccessnegative_idcard;
    
    /**
     * Result for the caller: taken from the launching bundle, replaced by a fresh bean on each
     * front recognition unless isRefused, and created on confirm if still null.
     */
    private IdcardBean idcardBean;

	/**
	 * Set only by the OCR token success callback; until then checkTokenStatus blocks every camera
	 * launch.
	 */
	private boolean hasGotToken = false;
	/**
	 * Output file for the next capture, used by both the front and the back launch; recIDCard
	 * replaces it after each capture.
	 */
	private String path = null;
	/**
	 * Read from the launching bundle; when true the passed-in bean is kept, and its stored server
	 * picture paths decide how each photo is shown.
	 */
	private boolean isRefused = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_upload);
		initView();
		initData();
	}


	private void initView() {
		setTitle("身份证上传");
		ivIdcardFront = (ImageView) findViewById(R.id.ivIdcardFront);
		ivIdcardNegative = (ImageView) findViewById(R.id.ivIdcardNegative);
		tvName = (TextView) findViewById(R.id.tvName);
		tvIdcardNum = (TextView) findViewById(R.id.tvIdcardNum);
		etIdcardAddress = (EditText) findViewById(R.id.etIdcardAddress);
		btnSure = (Button) findViewById(R.id.btnSure);
		
		ivIdcardFront.setOnClickListener(this);
		ivIdcardNegative.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		
		// The cursor stays hidden until the field is tapped, when the click listener shows it.
		etIdcardAddress.setCursorVisible(false);
		etIdcardAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etIdcardAddress.setCursorVisible(true);
			}
		});
		
		// Leaving by back or any way other than the confirm button therefore reports
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED); // 默认返回取消
		
	}


	private void initData() {
		// Temp file named by the current time in milliseconds.
		path = new File(FileUtils.getTempPath(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // The token request is asynchronous; hasGotToken turns true only when it succeeds.
        initAccessTokenWithAkSk();
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			idcardBean = (IdcardBean) bundle.getSerializable(IdcardBean.KEY);
			isRefused = bundle.getBoolean("isRefused");
		}
		
		if(idcardBean != null){
			if (isRefused) {  // 被拒
				// 身份证正面照
				IBFrontIdcard = idcardBean.getIBFrontIdcard();
				if(CommUtil.isEmpty(idcardBean.getIdCardPositivePic())){ // 身份正面照，路径为空，证明该文件处于upload状态
					uploadSuccessfront_idcard = idcardBean.getUploadSuccessfront_idcard();
					ImageLoader.getInstance().displayImage("file:///" + uploadSuccessfront_idcard.getFilePath(), ivIdcardFront, getImageShowOptions());
				}else{
					// A non-empty server path means the photo is already on the server, so an
					// empty result bean marks this side as done and checkIsUpload passes without a
					// new upload; the remote URL is shown.
					uploadSuccessfront_idcard = new UploadFileResultBean();
					ImageLoader.getInstance().displayImage(IBFrontIdcard.getImgUrl(), ivIdcardFront, getImageShowOptions());
				}
				// 身份证反面照
				IBNegativeIdcard = idcardBean.getIBNegativeIdcard();
				if(CommUtil.isEmpty(idcardBean.getIdCardNegativePic())){ // 身份证反面照，路径为空，证明该文件处于upload状态
					uploadSuccessnegative_idcard = idcardBean.getUploadSuccessnegative_idcard();
					ImageLoader.getInstance().displayImage("file:///" + uploadSuccessnegative_idcard.getFilePath(), ivIdcardNegative, getImageShowOptions());
				}else{
					uploadSuccessnegative_idcard = new UploadFileResultBean();
					ImageLoader.getInstance().displayImage(IBNegativeIdcard.getImgUrl(), ivIdcardNegative, getImageShowOptions());
				}
			}else{
				// Not refused: the bean is expected to carry non-null upload results whose file
				// path is the local path onSuccess stored.
				uploadSuccessfront_idcard = idcardBean.getUploadSuccessfront_idcard();
				IBFrontIdcard = idcardBean.getIBFrontIdcard();
				ImageLoader.getInstance().displayImage("file:///" + uploadSuccessfront_idcard.getFilePath(), ivIdcardFront, getImageShowOptions());
				uploadSuccessnegative_idcard = idcardBean.getUploadSuccessnegative_idcard();
				IBNegativeIdcard = idcardBean.getIBNegativeIdcard();
				ImageLoader.getInstance().displayImage("file:///" + uploadSuccessnegative_idcard.getFilePath(), ivIdcardNegative, getImageShowOptions());
			}
			
			tvName.setText(idcardBean.getName());
	        tvIdcardNum.setText(idcardBean.getIdNumber());
	        etIdcardAddress.setText(idcardBean.getIdAddress());
		}
	}


    private void initAccessTokenWithAkSk() {
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                // On failure hasGotToken stays false, so later camera launches are refused with
                // the wait toast.
                EBSApplication.showToast("获取token失败:" + error.getMessage());
            }
        }, getApplicationContext(),  "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }
	

    /**
     * Returns the flag and, when it is false, tells the user to wait.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取,请稍后...", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btnSure:
			// Proceeds only when both sides have an upload result; otherwise checkIsUpload has
			// already shown the reason.
			if(checkIsUpload()){
				// With the card not recognised (its error shown), the photos go on with what was typed.
				if(idcardBean == null){
					idcardBean = new IdcardBean();
				}
				// A blank field leaves the address from recognition or from the passed-in bean
				// unchanged.
				if(!CommUtil.isEmpty(etIdcardAddress.getText().toString().trim())){
					idcardBean.setIdAddress(etIdcardAddress.getText().toString().trim());
				}
				idcardBean.setIBFrontIdcard(IBFrontIdcard);
				idcardBean.setIBNegativeIdcard(IBNegativeIdcard);
				idcardBean.setUploadSuccessfront_idcard(uploadSuccessfront_idcard);
				idcardBean.setUploadSuccessnegative_idcard(uploadSuccessnegative_idcard);
				Intent ent=new Intent();
				// The caller reads idcardSuccess and the bean stored under IdcardBean.KEY from
				// this intent.
				ent.putExtra("idcardSuccess", true);
				ent.putExtra(IdcardBean.KEY, idcardBean);
				setResult(RESULT_OK, ent);
				finish();
			}
			break;
		case R.id.ivIdcardFront:
			// A photo with no result yet means its upload is in flight, so a retake is refused
			// until onSuccess or onFail settles it.
			if (IBFrontIdcard != null && uploadSuccessfront_idcard == null) {
				showToast("照片正在上传，请稍后");
			} else if (checkTokenStatus()) {
				Intent intent = new Intent(IdcardUploadActivity.this, CameraActivity.class);
				// The camera writes to path and returns contentType, which onActivityResult uses
				// to route the photo to the front or back handling.
				intent.putExtra("outputFilePath", path);
				intent.putExtra("nativeToken", OCR.getInstance().getLicense());
				intent.putExtra("nativeEnable", true);
				intent.putExtra("contentType", "IDCardFront");
				startActivityForResult(intent, REQUEST_CODE_CAMERA);
			}
			break;
		case R.id.ivIdcardNegative:
			if (IBNegativeIdcard != null && uploadSuccessnegative_idcard == null) {
				showToast("照片正在上传，请稍后");
			} else if (checkTokenStatus()) {
				Intent it = new Intent(IdcardUploadActivity.this, CameraActivity.class);
				it.putExtra("outputFilePath", path);
				it.putExtra("nativeToken", OCR.getInstance().getLicense());
				it.putExtra("nativeEnable", true);
				it.putExtra("contentType", "IDCardBack");
				startActivityForResult(it, REQUEST_CODE_CAMERA);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Checks the front before the back, so at most one toast is shown; for example, with the front
	 * uploaded and the back photo taken but still uploading, it shows the wait toast and returns
	 * false. Returns true only when both result beans are non-null.
	 */
	private boolean checkIsUpload(){
		boolean isUpdated=false;
		if(uploadSuccessfront_idcard == null){
			if(IBFrontIdcard == null){
				showToast("请上传身份证正面照片");
			}else{
				showToast("照片正在上传，请稍后");
			}
		}else if(uploadSuccessnegative_idcard == null){
			if(IBNegativeIdcard == null){
				showToast("请上传身份证反面照片");
			}else{
				showToast("照片正在上传，请稍后");
			}
		}else{
			isUpdated=true;
		}
		return isUpdated;
	}


	/**
	 * 上传单张照片
	 */
	private void UploadFile(int fileType, ImageBean imageBean) {
		// Uploads the file at the image's local path; passing this activity as listener makes
		// onSuccess or onFail receive fileType back as what.
		UploadFileBean phone = new UploadFileBean(new File(imageBean.getImgUrl()));
		FileUploadManager fileUploadManager = new FileUploadManager(this, phone, fileType,this);
		fileUploadManager.startUploadFile();
	}

	@Override
	public void onSuccess(int what, int httpStatus, BaseBean entity) {
		// Callbacks arriving while the screen is finishing are dropped, so no state or view is
		// touched.
		if(isFinishing())return;
		switch (what) {
		case FRONT_IDCARD:
			uploadSuccessfront_idcard = (UploadFileResultBean) entity;
			uploadSuccessfront_idcard.setContentType(0);
			uploadSuccessfront_idcard.setFilePath(IBFrontIdcard.getImgUrl());
            // Clearing the server path makes initData treat this side as a local upload when the
            // refused bean comes back.
            if (isRefused) {
                idcardBean.setIdCardPositivePic("");
            }
			break;
		case NEGATIVE_IDCARD:
			uploadSuccessnegative_idcard = (UploadFileResultBean) entity;
			uploadSuccessnegative_idcard.setContentType(0);
			uploadSuccessnegative_idcard.setFilePath(IBNegativeIdcard.getImgUrl());
            if (isRefused) {
                idcardBean.setIdCardNegativePic("");
            }
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onFail(int what, int httpStatus, AppException ex) {
		if(isFinishing())return;
		switch (what) {
		case FRONT_IDCARD:
            // Dropping the photo ends the in-flight state, so the image can be tapped again and
            // checkIsUpload asks for a new photo.
            IBFrontIdcard = null;
            ivIdcardFront.setImageResource(R.drawable.icon_upload_fail_h);
            showToast(R.string.load_ID_photo_positive_fail);
            break;
        case NEGATIVE_IDCARD:
            IBNegativeIdcard = null;
            ivIdcardNegative.setImageResource(R.drawable.icon_upload_fail_h);
            showToast(R.string.load_ID_photo_negative_fail);
            break;
		}
        // Base handling runs after the side-specific reset.
        super.onFail(what, httpStatus, ex);
	}

	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes leave all state unchanged.
        if (requestCode ==  REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String outputPath = data.getStringExtra("outputFilePath");
                // A missing or unknown contentType is ignored.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", outputPath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", outputPath);
                    }
                }
            }
        }
    }
	

	/**
     * 识别身份证并上传照片
     */
	private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        
        // Recognition runs asynchronously; the upload below starts at once without waiting, so the
        // photo is uploaded even if recognition fails.
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Only a front result fills the fields; back results are dropped.
                if (result != null && !CommUtil.equals(idCardSide, "back")) {
                    if(!isRefused){ // 被拒时沿用原有的身份证信息
                        idcardBean = new IdcardBean();
                    }
                    // An exception while reading any recognised word lands in the catch with a
                    // toast; fields set before the failing line keep their new values.
                    try {
                        idcardBean.setName(result.getName().getWords());
                        idcardBean.setIdNumber(result.getIdNumber().getWords());
                        idcardBean.setIdAddress(result.getAddress().getWords());
                        tvName.setText(result.getName().getWords());
                        tvIdcardNum.setText(result.getIdNumber().getWords());
                        etIdcardAddress.setText(result.getAddress().getWords());
                        // Places the cursor after the recognised address.
                        etIdcardAddress.setSelection(result.getAddress().getWords().length());
                    }catch (Exception e){
                        e.printStackTrace();
                        EBSApplication.showToast("识别信息发生异常，请重新识别");
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                EBSApplication.showToast(error.getMessage());
            }
        });
		
		// Shows the new photo, records it and nulls its result, so this side counts as in flight
		// until the upload callback fires.
		if(CommUtil.equals(idCardSide, "back")){
			ImageLoader.getInstance().displayImage("file:///"+filePath, ivIdcardNegative, getImageShowOptions());
			IBNegativeIdcard = new ImageBean(filePath, false);
			uploadSuccessnegative_idcard = null;
			UploadFile(NEGATIVE_IDCARD, IBNegativeIdcard);
		}else{
			ImageLoader.getInstance().displayImage("file:///"+filePath, ivIdcardFront, getImageShowOptions());
			IBFrontIdcard = new ImageBean(filePath, false);
			uploadSuccessfront_idcard = null;
			UploadFile(FRONT_IDCARD, IBFrontIdcard);
		}
		path = new File(FileUtils.getTempPath(), System.currentTimeMillis() + ".jpg").getAbsolutePath(); // 生成新的路径，避免新照片将之前覆盖
    }
	
}
