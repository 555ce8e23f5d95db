/*
 * Shows a two-step region picker in a PopupWindow. The list starts with provinces. Tapping one
 * loads that province's cities through ToolUtils, swaps in a new adapter and flips isFist, and
 * after that each tap reports the chosen city to the listener. Two extra rows report either the
 * located city given to setCityDBBean or a bean with province code 0 for the whole range.
 * Dismissing the window reports null to the listener.
 */
package com.melrotra.ebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow implements View.OnClickListener{
	/**
	 * True while the list shows provinces. The adapter reads it to show the second text line, and
	 * the first item tap sets it false; this class never sets it back.
	 */
	private boolean isFist =true;
	private List<CityDBBean> provinceList = new ArrayList<CityDBBean>();
	private List<CityDBBean> cityList = new ArrayList<CityDBBean>();
	private PopupWindow ppWindow;
	private Activity activity;
	private View conentView;
	private ListView lv;
	/**
	 * Located city from setCityDBBean, sent as it is when the location row is tapped; null until
	 * then.
	 */
	private CityDBBean city;
	private TextView tv_dingwei;
	private PopCityOnClickListener lis;
	public CityPopupWindow(final Activity act, List<CityDBBean> list, int width) {
		activity = act;
		provinceList = list;
		conentView = LayoutInflater.from(act).inflate(R.layout.window_view_popup, null);
		
		lv = (ListView) conentView.findViewById(R.id.popwindow_lv);
	    tv_dingwei = (TextView) conentView.findViewById(R.id.tv_dingwei);
	    LinearLayout ly_dingwei = (LinearLayout) conentView.findViewById(R.id.ly_dingwei);
	    ly_dingwei.setOnClickListener(this);
	    TextView tv_all = (TextView)  conentView.findViewById(R.id.tv_all);
	    tv_all.setOnClickListener(this);
		PopAdapter pp = new PopAdapter(act, list);
		lv.setAdapter(pp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener registered, taps do nothing, including the move from provinces
				// to cities.
				if (lis != null) {
					// 先选省份，再显示该省的城市列表
					if (isFist) {
						isFist = false;
						// The province code is passed as its decimal text, e.g. code 44 becomes
						// "44".
						cityList = ToolUtils.getCityList(provinceList.get(position).getProvinceCode()+"");
						PopAdapter ppCity = new PopAdapter(activity, cityList);
						lv.setAdapter(ppCity);
						ppCity.notifyDataSetChanged();
						
					}else {
						// position now indexes cityList because the adapter was replaced on the
						// first tap.
						lis.onCityClick(cityList.get(position));
					}
				}
			}
		});
		
		// Taps that land on the root view itself close the window.
		conentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppWindow.dismiss();
			}
		});
		// A focusable, full-height window of the caller's width; with a background drawable set,
		// outside touches can dismiss it.
		ppWindow = new PopupWindow(conentView, width , ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		ppWindow.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.white)));
		ppWindow.setOutsideTouchable(true);
		
		this.ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Each dismissal, whatever its cause, reports null to the listener as the city.
				lis.onCityClick(null);
			}
		});
	}
	public void show(View anchor) {
		ppWindow.showAsDropDown(anchor);
	}
	/**
	 * Below API 24 the window drops down from the anchor. From API 24 it is placed at an absolute
	 * screen position just below the anchor, and on API 25 its height is also cut to the space
	 * left. For example, an anchor at top 200 with height 100 gives offsetY 300, and a 1920-pixel
	 * screen then leaves 1620.
	 */
	public void show(View anchor, boolean isBackground) {
	
		if(android.os.Build.VERSION.SDK_INT < 24){
			
			ppWindow.showAsDropDown(anchor);
		}else if(android.os.Build.VERSION.SDK_INT >= 24){
			
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			int offsetY = location[1] + anchor.getHeight();

			if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {

				int screenHeight = DensityUtil.getScreenHeight();
				ppWindow.setHeight(screenHeight - offsetY);
			}

			ppWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);
		}
	}
	public void dismiss() {
		ppWindow.dismiss();
	}
	public void setPopCityOnClickListener(PopCityOnClickListener lis) {
		this.lis = lis;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_dingwei:
			lis.onCityClick(city);
			break;		
		case R.id.tv_all:
			// Province code 0 is the value this class sends for the all row.
			CityDBBean cityDBBean = new CityDBBean();
			cityDBBean.setProvinceCode(0);
			lis.onCityClick(cityDBBean);
			break;
			
		}
	}
	class PopAdapter extends EsBaseAdapter<CityDBBean> {

		public PopAdapter(Context context, List mList) {
			super(context, mList);
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			if(null==convertView){
				convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item_1, parent,false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_poptitle);
			TextView tv_1 = (TextView) convertView.findViewById(R.id.tv_poptitle_1);
			// The second line is shown only during the province stage.
			if (isFist) {
				tv_1.setVisibility(View.VISIBLE);
			}else{
				tv_1.setVisibility(View.GONE);
			}
			tv.setText(getList().get(position).getCityname());
			return convertView;
		}

	}
	public interface PopCityOnClickListener {
		public void onCityClick(CityDBBean city);
	}
	/**
	 * Also shows the located city's name on the location row, so the bean must not be null.
	 */
	public void setCityDBBean(CityDBBean cityDBBean) {
		city = cityDBBean;
		tv_dingwei.setText(cityDBBean.getCityname());
	}
}
