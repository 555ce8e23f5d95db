/*
 * Shows a grid of vehicle images passed in the intent's "bundle" extra, and opens a full-screen
 * pager at the tapped image. With no images, an empty view with a back button that finishes the
 * activity is shown instead.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

/**
 * <b>Note:车辆图片查看界面 </br>
 */
public class PicsScanActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private GridView gv_pics;
	private List<ImageBean> mListPics;
	private GvPicsAdapter mPicsAdapter;
	private String title = "图片查看";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picsscan);
		initView();
		initData();
	}

	private void initView() {
		gv_pics = (GridView) findViewById(R.id.gv_pics);
		gv_pics.setOnItemClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// The "title" key wins, then "INTENT_TITLE". Without a bundle, the field's default
			// title is kept.
			title = bundle.getString("title", bundle.getString("INTENT_TITLE"));
			mListPics = (List<ImageBean>) bundle.getSerializable("pics");
		}
		setTitle(title);
		if (CommUtil.getSize(mListPics) > 0) {
			mPicsAdapter = new GvPicsAdapter(this, mListPics);
			gv_pics.setAdapter(mPicsAdapter);
		} else {
			showEmptyView(gv_pics, getString(R.string.no_data_click_back),
					getString(R.string.back), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The whole list is passed along with the tapped index, so the pager starts on that image
		// and can swipe through the rest.
		ViewPagerActivity.changePhotoActivity(this, title, mListPics, position);
	}

}
