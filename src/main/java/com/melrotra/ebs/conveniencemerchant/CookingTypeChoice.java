/*
 * Shows a cooking-type list in a window pinned to the top right, with the index passed in the
 * "bundle" extra already selected. Tapping a row returns that index and the type name as an OK
 * result, then finishes. The result is set to canceled at the start, so leaving by the cancel
 * button or any other way reports RESULT_CANCELED.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SingleTypeAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 烹饪类型选择
 */
public class CookingTypeChoice extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private TextView tv_cancel, tv_sure;
	private ListView lv_cookingtype;
	private List<TypeBean> mListCookingtype;
	private SingleTypeAdapter mSingleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cookingtype);

		initView();
		initData();
	}

	private void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		lv_cookingtype = (ListView) findViewById(R.id.lv_cookingtype);

		tv_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		lv_cookingtype.setOnItemClickListener(this);

		// Width is 5/7 of the screen and height is the screen minus the status bar. Multiplying
		// before dividing keeps integer division last; for example, a 1080 px width gives 5400 / 7
		// = 771.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		int parentWidth = DensityUtil.getWidth(this);
		int parentHeight = DensityUtil.getHeight(this)
				- DensityUtil.getStatusHeight(this);
		lp.height = parentHeight;
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
	}

	private void initData() {
		Bundle bdl = getIntent().getBundleExtra("bundle");
		// Is -1 when the caller sent no checkPosition.
		int checkPosition = bdl.getInt("checkPosition", -1);

		String[] cookingTypes = getResources().getStringArray(
				R.array.cookingtype);
		mListCookingtype = new ArrayList<TypeBean>();
		for (String type : cookingTypes) {
			mListCookingtype.add(new TypeBean(type));
		}
		mSingleAdapter = new SingleTypeAdapter(this, mListCookingtype);
		mSingleAdapter.setCheckedIndex(checkPosition);
		lv_cookingtype.setAdapter(mSingleAdapter);

		// Until a row is tapped, the caller sees a cancel.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mSingleAdapter.setCheckedIndex(position);
		mSingleAdapter.notifyDataSetChanged();

		Intent data = new Intent();
		// The index is read back from the adapter, so both extras describe the row the adapter now
		// holds as checked.
		data.putExtra("checkPosition", mSingleAdapter.getCheckPosition());
		data.putExtra("cookingType", mListCookingtype.get(mSingleAdapter.getCheckPosition()).getName());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			 finish();
			break;
		}
		// Every click, whether handled here or not, also reaches BaseActivity.
		super.onClick(v);
	}
}
