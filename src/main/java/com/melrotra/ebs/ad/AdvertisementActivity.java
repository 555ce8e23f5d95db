/*
 * Shows an advertisement image, given as a drawable resource id in an intent extra, at full screen
 * width under a title from another extra. onCreate must bind the image view before initData runs,
 * since initData resizes that view.
 */
package com.melrotra.ebs.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class AdvertisementActivity extends BaseActivity {
	public static final int REQUEST_GOTO_AD_DETAIL = 10000;
	
	private ImageView ivAdvertisement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		
		ivAdvertisement = (ImageView)findViewById(R.id.iv_advertisement);
		
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// An id of 0 or below, including a missing extra, still sets the title but skips all image
		// work.
		int id = getIntent().getIntExtra("INTENT_IMAGE_ID", 0);
		String title = getIntent().getStringExtra("INTENT_GOTO_ADVERTISE_PAGE"); 
		setTitle(title);
		if(id <= 0) return;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), id);
		// Scales height to keep the image's aspect ratio at screen width; a 600x300 bitmap on a
		// 1080-pixel-wide screen gives 300*1080/600 = 540. Multiplying before dividing keeps
		// integer precision.
		int newH = bmp.getHeight() * dm.widthPixels / bmp.getWidth();
		ViewGroup.LayoutParams lps = ivAdvertisement.getLayoutParams();
		lps.height = newH;
		ivAdvertisement.setLayoutParams(lps);
		ivAdvertisement.setBackgroundResource(id);
	}

}
