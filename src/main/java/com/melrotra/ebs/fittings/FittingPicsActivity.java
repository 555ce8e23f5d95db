/*
 * Shows a fitting's surface pictures as a grid with a count. It reads a FittingEntity from the
 * intent's "bundle" extra and wraps each URL from getPart() in an ImageBean appended to
 * mListSurfacePics. Tapping the header opens PicsScanActivity with the whole list, and tapping a
 * cell opens ViewPagerActivity at that position. The adapter and both click paths share the one
 * list, so it is filled in place rather than replaced.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.CarPicsLimitAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.entity.FittingEntity;
import com.melrotra.ebs.car.PicsScanActivity;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件图片信息
 */
public class FittingPicsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ScrollView sv_parent;

	private RelativeLayout rl_surfacePics;
	private TextView tv_surfacePicSize;

	private MyGridView mgv_surfacePic;

	/**
	 * Backing list of mSurfacePicAdapter; changes must be made to this same instance and followed
	 * by notifyDataSetChanged.
	 */
	private List<ImageBean> mListSurfacePics;

	private CarPicsLimitAdapter mSurfacePicAdapter;

	private FittingEntity partPicEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fittingpics);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.fitting_pic));
		sv_parent = (ScrollView) findViewById(R.id.sv_parent);

		rl_surfacePics = (RelativeLayout) findViewById(R.id.rl_surfacepics);
		tv_surfacePicSize = (TextView) findViewById(R.id.tv_surfacepicsize);

		mgv_surfacePic = (MyGridView) findViewById(R.id.mgv_surfacepics);

		rl_surfacePics.setOnClickListener(this);
		mgv_surfacePic.setOnItemClickListener(this);
	}

	private void initData() {
		mListSurfacePics = new ArrayList<ImageBean>();

		// The adapter is attached before the bundle is read, so the grid has an adapter, though an
		// empty one, even when no entity arrives.
		mSurfacePicAdapter = new CarPicsLimitAdapter(this, mListSurfacePics);
		mSurfacePicAdapter.setIsShowRectanglePics(true);
		mgv_surfacePic.setAdapter(mSurfacePicAdapter);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			partPicEntity = (FittingEntity) bundle
					.getSerializable(FittingEntity.KEY);
			if (partPicEntity != null) {
				setCarPics(partPicEntity);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {

		case R.id.rl_surfacepics:
			bundle.putString("INTENT_TITLE",
					getString(R.string.surface_pic));
			// The cast holds because the list is created as an ArrayList, which Bundle needs as a
			// Serializable.
			bundle.putSerializable("pics",
					(ArrayList<ImageBean>) mListSurfacePics);
			changeView(PicsScanActivity.class, bundle);
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {

		case R.id.mgv_surfacepics:
			ViewPagerActivity.changePhotoActivity(this, mListSurfacePics,
					position);
			break;
		}

	}

	private void setCarPics(FittingEntity partPicEntity) {
		// The count comes from the array length, so three URLs show "3张".
		tv_surfacePicSize.setText(partPicEntity.getPart().length + "张");
		List<ImageBean> surfaceList = getListImageBean(partPicEntity.getPart());
		if (surfaceList != null) {
			mListSurfacePics.addAll(surfaceList);
			mSurfacePicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns null, not an empty list, for a null or empty array; setCarPics checks for that. Each
	 * URL is wrapped with the flag set to true.
	 */
	private List<ImageBean> getListImageBean(String[] imageUrls) {
		List<ImageBean> list = null;
		if (imageUrls != null && imageUrls.length > 0) {
			list = new ArrayList<ImageBean>();
			for (String url : imageUrls) {
				list.add(new ImageBean(url, true));
			}
		}
		return list;
	}
}
