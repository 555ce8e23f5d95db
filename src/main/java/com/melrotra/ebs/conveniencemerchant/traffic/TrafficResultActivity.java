/*
 * Shows a list of processing records. initView creates an empty string list, wraps it in a
 * TrafficResultAdapter and attaches that adapter to the list view. It then prepares the header's
 * right-side area: the container is shown, the badge count is hidden, and a more icon is set to
 * the left of the text. The list starts empty, and the class defines no click handling of its own.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.TrafficResultAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.widget.view.BadgeView;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通违章处理记录
 */
public class TrafficResultActivity extends BaseActivity{
	
	private MyListView lv_traffic_result;
	private TrafficResultAdapter trafficResultAdapter;
	private List<String> mList;
	private RelativeLayout layout_rightinfo;
	private BadgeView bv_rightinfocount;
	private TextView tv_rightinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_result);
		initView();
		
	}
	

	private void initView() {
		// 标题初始化
		setTitle(R.string.title_processing_records);
		// Created before the adapter so that the adapter receives a non-null, initially empty
		// list.
		mList = new ArrayList<String>();
		
		layout_rightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		bv_rightinfocount = (BadgeView) findViewById(R.id.bv_rightinfocount);
		tv_rightinfo = (TextView) findViewById(R.id.tv_rightinfo);
		
		trafficResultAdapter = new TrafficResultAdapter(this, mList);
		lv_traffic_result = (MyListView) findViewById(R.id.lv_traffic_result);
		lv_traffic_result.setAdapter(trafficResultAdapter);
		
		// The container becomes visible while the badge stays gone, so only the text with its icon
		// appears.
		layout_rightinfo.setVisibility(View.VISIBLE);
		bv_rightinfocount.setVisibility(View.GONE);
		
		Drawable drawable= getResources().getDrawable(R.drawable.icon_more);
		//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_rightinfo.setCompoundDrawables(drawable, null, null, null); //设置左图标

	}
}
