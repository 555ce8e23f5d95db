/*
 * Shows an image file in a crop view, saves the cropped area as a new file when the user confirms,
 * and hands that file's path back to the caller. The source path and the isLocation flag come from
 * the starting intent. Whichever button is pressed, the source file is deleted afterwards unless
 * isLocation is true.
 */
package com.melrotra.ebs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.BitmapUtils;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.CropImageView;

import java.io.File;

public class CropImageActivity extends BaseActivity implements View.OnClickListener
{
	private Button btn_save;
	private Button btn_cancel;
	private CropImageView cropImageView;
	private String path;
	// 是否是定位
	private boolean isLocation;
	private DisplayImageOptions options;
	/**
	 * Result code used on save in place of RESULT_OK, so callers must compare resultCode against
	 * this value before reading "imagePath".
	 */
	public static final int CROP_IMAGE =5003;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		path = getIntent().getStringExtra("filePath");
		isLocation = getIntent().getBooleanExtra("isLocation", false);
		initView();
	}

	private void initView()
	{
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		cropImageView.setCropMode(CropImageView.CropMode.RATIO_FREE);
		btn_save.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		options = new DisplayImageOptions.Builder().cacheInMemory(true)// 缓存至内存
				.cacheOnDisk(true)// 缓存至手机SD卡
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置缩放方式
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码配置
				.build();// 构建完成

		// Without a source path there is nothing to crop, so a failure toast is shown and the
		// activity closes.
		if (path != null)
		{
			// ImageLoader takes a URI, so the local path gets a file scheme prefix.
			ImageLoader.getInstance().displayImage("file:///" + path, cropImageView, options);
		} else
		{
			EBSApplication.showToast(R.string.shear_fail);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_save:
				// The output keeps the name taken from the source path but is written under the
				// main app folder, so its path can differ from the input's.
				String fileName = StringUtil.getRemoteFileName(path);
				Bitmap bitmap = cropImageView.getCroppedBitmap();
				BitmapUtils.saveBitmap(FileUtils.getMainPath(), fileName, bitmap, true);
				Intent intent=new Intent();
				intent.putExtra("imagePath",new File(FileUtils.getMainPath(),fileName).getPath());
				setResult(CROP_IMAGE,intent);
				finish();
				break;
		}
		// Runs after either button, once finish has already been called.
		if(!isLocation){
			FileUtils.delFile(path);
		}
	}

}
