/*
 * Shows one of three string arrays from a fitting's base info as a pull-to-refresh list. The
 * launching intent's "bundle" extra supplies a "where" key and a serialized FittingBaseInfoBean.
 * onCreate sets the layout, initView finds the list, and initData picks the title and array from
 * "where" and attaches the adapter. initData must run after initView, because it sets the adapter
 * on the list that initView finds.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ApplyParentDrawingNumberAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.FittingBaseInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示配件图号、制造商图号或内部编码列表
 */
public class ApplyParentDrawingNumberActivity extends BaseActivity {
	private PullToRefreshListView ptrlv_listview;
	private ApplyParentDrawingNumberAdapter mAdapter;
	private String[] strings;
	private FittingBaseInfoBean goodInfo;
	/**
	 * Starts empty so that, with no bundle extra, none of the three branches match and the list
	 * stays empty.
	 */
	private String where = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_parent_drawing_number);
		initView();
		initData();
	}

	private void initView() {
		ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			where = bundle.getString("where");
			goodInfo = (FittingBaseInfoBean) bundle.getSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean");

		}
		// Each key picks both the screen title and the array to show; an unmatched key keeps the
		// default title and leaves strings null.
		if (where.equals("ApplyParentDrawingNumber")) {
			setTitle(getString(R.string.applyParentDrawingNumbers));
			if (null != goodInfo) {
				strings = goodInfo.getApplyParentDrawingNumbers();
			}
		} else if (where.equals("ManufacturerNumber")) {
			setTitle(getString(R.string.manufacturerNumbers));
			if (null != goodInfo) {
				strings = goodInfo.getManufacturerNumbers();
			}
		} else if (where.equals("ApplyInternalEncodes")) {
			setTitle(getString(R.string.car_code));
			if (null != goodInfo) {
				strings = goodInfo.getApplyInternalEncodes();
			}
		}

		// Copying into a list hands the adapter an empty list, not null, when no bean or array was
		// found.
		List<String> mList = new ArrayList<String>();
		if (strings != null) {
			for (int i = 0; i < strings.length; i++) {

				mList.add(strings[i]);
			}
		}
		mAdapter = new ApplyParentDrawingNumberAdapter(this, mList);
		ptrlv_listview.setAdapter(mAdapter);
	}

}
