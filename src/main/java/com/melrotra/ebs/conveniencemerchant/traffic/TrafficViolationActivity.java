/*
 * Traffic violation query screen with two tabs. initView sets the custom radio group to two
 * buttons titled from a string array. It builds two TrafficFragment instances, indexed 0 and 1,
 * and passes them, the frame_content id and the inner radio group to a FragmentTabAdapter. The
 * class is also a FlexLayout open/close listener: for WHAT_TRAFFICTYPE, both open and close rotate
 * the arrow image between 0 and 90 degrees. As a list item listener, it marks the clicked row in
 * mCarTypeAdapter and copies that row's name into tv_traffictype.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.adapter.SingleTypeAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.widget.view.FlexLayout;
import com.melrotra.ebs.widget.view.MyRadioGroup;
import com.melrotra.ebs.widget.view.SearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通违法查询
 */
public class TrafficViolationActivity extends BaseActivity implements FlexLayout.IOpenClose, AdapterView.OnItemClickListener{

	private MyRadioGroup rg_integral;
	private FragmentTabAdapter tagAdapter;
	private List<Fragment> mTraffic = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_main);

		initView();
	}

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_traffic_law_query);
		
		rg_integral = (MyRadioGroup) findViewById(R.id.rg_integral);
		// The count of 2 matches the two fragments added below, so buttons and fragments stay
		// equal in number.
		rg_integral.createView(2);
		rg_integral.setRadioButtonTitle(getResources().getStringArray(R.array.traffic_violation_activity));
		
		mTraffic = new ArrayList<Fragment>();
		mTraffic.add(new TrafficFragment(0));
		mTraffic.add(new TrafficFragment(1));
		
		tagAdapter = new FragmentTabAdapter(this, mTraffic, R.id.frame_content, rg_integral.getRadioGroup());
		rg_integral.setAdapter(tagAdapter);
	}
	
	/**
	 * 在0度和90度之间切换旋转
	 * 
	 * @param iv_image
	 */
	@SuppressLint("NewApi")
	private void rotate(ImageView iv_image) {
		if (null != iv_image) {
			float dangleRotation = 0f;
			// Trace: at 0 degrees the target becomes 90. At any other angle, including 90 or a
			// mid-animation value such as 45, the target stays 0, so each call flips the arrow.
			if (iv_image.getRotation() == 0) {
				dangleRotation = 90f;
			}
			// 旋转动画
			AnimatorSet as = new AnimatorSet();
			// Only an end value is given, so the animator starts from the view's current rotation
			// and moves to the target over the 100 ms set below.
			ValueAnimator transrAnim = ObjectAnimator.ofFloat(iv_image, "rotation", new float[] { dangleRotation });

			as.setDuration(100);// 动画时长
			as.play(transrAnim);

			as.start();
		}
	}
	
	private FlexLayout line_traffictype;
	private TextView tv_traffictype;
	private RelativeLayout rlayout_traffictype;
	private ImageView iv_traffictype_arrows;
	private SearchListView slv_traffictype;
	private SingleTypeAdapter mCarTypeAdapter;
	/**
	 * Identifier compared in open and close to decide which expandable section changed.
	 */
	private final int WHAT_TRAFFICTYPE = 1;
	private ScrollView sv_parent;

	@Override
	public void open(int what) {
		// Opening and closing both call the same toggle, so the arrow matches the section state
		// only while open and close calls alternate.
		switch (what) {
		case WHAT_TRAFFICTYPE:
			rotate(iv_traffictype_arrows);
			break;
		}
	}

	@Override
	public void close(int what) {
		switch (what) {
		case WHAT_TRAFFICTYPE:
			rotate(iv_traffictype_arrows);
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
	
		case R.id.slv_advicetype:
			// The row is marked as checked first, and the list is then refreshed so every row
			// redraws with the new selection. Last, the label shows the chosen row's name.
			mCarTypeAdapter.setCheckedIndex(position);
			mCarTypeAdapter.notifyDataSetChanged();
			tv_traffictype.setText(mCarTypeAdapter.getItem(position).getName());
			break;
		}
	}
}
