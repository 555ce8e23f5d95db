/*
 * Shows a list of strings in a focusable PopupWindow, with a search box that narrows the list as
 * the user types. The constructor passes the list to init, which inflates the content, puts an
 * adapter over the list and builds the window. The text watcher rebuilds a filtered list from
 * dataList on each edit and hands it to the adapter. Item taps and each dismissal go to the
 * PopOnListener set through setPopOnClickListener. That field is read only when an event fires, so
 * the listener can be set after construction.
 */
package com.melrotra.ebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NormalPopupWindow2 extends BasePopupWindow{

	
	/**
	 * The full list as given. Filtering always reads from it, and the shown code never changes it,
	 * so clearing the query can restore every entry.
	 */
	private List<String> dataList;
	private PopupWindow ppWindow;
	private PopOnListener lis;
	private View conentView;
	private ListView lv;
	private EditText etSearch;
	/**
	 * Holds only a hint passed as a String. setSearchHint(int) leaves it unchanged, so getEtSearch
	 * keeps returning the initial value until the String overload is called.
	 */
	private String strHint="";
	private  Activity activity;
	public void setSearchVisible(int v){
		conentView.findViewById(R.id.layout_search).setVisibility(v);
	}
	
	
	
	public void setSearchHint(int resID){
		etSearch.setHint(resID);
	}
	public void setSearchHint(String s){
		etSearch.setHint(s);
		strHint = s;
	}
	
	public String getEtSearch()
	{
		return strHint;
	}
	
	public NormalPopupWindow2(Activity activity, List<String> list, int width){
		this.activity = activity;
		init(list,width);
	}
	
	public NormalPopupWindow2(Activity activity, String[] list, int width){
		   // An empty array becomes null rather than an empty list, and init passes it on as it
		   // is.
		   List<String> items = CommUtil.isEmpty(list)?null:Arrays.asList(list);
		this.activity = activity;
		init(items,width);
	}

	
	private void init(List<String> list, int width){
		this.dataList = list;
		conentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_normal2, null);
		lv = (ListView)conentView.findViewById(R.id.popwindow_lv);
		etSearch = (EditText)conentView.findViewById(R.id.et_search);
		// A tap that reaches the root content view closes the window, which in turn fires the
		// dismiss listener below.
		conentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ppWindow.dismiss();
			}
		});
		
		final PopAdapter ppApdater = new PopAdapter(activity,list);
		lv.setAdapter(ppApdater);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is taken from the adapter rather than from dataList, because after a
				// search the adapter holds the filtered list set in afterTextChanged.
				if(lis!=null)
					lis.onClick(position,ppApdater.getItem(position));
				
			}
		});
		
		// Focusable is true so the search field can take keyboard input. The caller picks the
		// width and the height fills the parent. On older Android versions, touches outside close
		// the window only when it has a background drawable as well as outside-touchable set.
		ppWindow = new PopupWindow(conentView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ppWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(
				R.color.transparent)));
		ppWindow.setOutsideTouchable(true);
		
		ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every dismissal, whether it comes from the root tap, dismiss() or an
				// outside touch.
				if(lis!=null){
					lis.onDismiss();
				}
				
			}
		});
		
		
		Drawable d = EBSApplication.getInstance().getResources().getDrawable(
				R.drawable.icon_weather_serach);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		this.etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears every compound drawable from the search field as soon as its text
				// changes.
				etSearch.setCompoundDrawables(null, null, null, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				List<String> newList = new ArrayList<String>();
				// An empty query copies the whole list. Otherwise the match is a case-insensitive
				// substring test in the default locale, and null entries are skipped. Example:
				// query "AB" over ["abc", "Xab", null, "cd"] keeps ["abc", "Xab"].
				if (CommUtil.isEmpty(str)) {
					newList.addAll(dataList);
				} else {
					for (String devicesPO : dataList) {
						if (devicesPO != null
								&& devicesPO.toLowerCase(Locale.getDefault())
										.contains(
												str.toLowerCase(Locale
														.getDefault()))) {
							newList.add(devicesPO);
						}
					}
				}
				// A new list is built on every edit and handed to the adapter;
				// notifyDataSetChanged then redraws the rows.
				ppApdater.setList(newList);
				ppApdater.notifyDataSetChanged();
			}
		});
		
	}
	
	
	 public void show(View anchor){
	    	ppWindow.showAsDropDown(anchor);
	    }
	    
	 public void show(View anchor, boolean isBackground){
	    // Below API 24 the window drops down under the anchor. From API 24 it is placed at an
	    // absolute screen y just under the anchor. Example: anchor top at 300 px, height 120 →
	    // offsetY 420. On API 25 with a 1920 px screen, the height is also set to 1500.
	    if(android.os.Build.VERSION.SDK_INT<24){
	    	ppWindow.showAsDropDown(anchor);
	    }else if(android.os.Build.VERSION.SDK_INT >= 24){
	    	// 获得位置坐标
	        int[] location = new int[2];
	        anchor.getLocationOnScreen(location);
	        // 在控件下方
	        int offsetY = location[1] + anchor.getHeight();
	        
	        if (android.os.Build.VERSION.SDK_INT == 25) {
	            int screenHeight = DensityUtil.getScreenHeight();

	            ppWindow.setHeight(screenHeight - offsetY);
	        }
	     // 显示在控件之下
	        ppWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);
	    }
	    	
	    }
	    public void dismiss(){
	    	ppWindow.dismiss();
	    }
	    
	    
	    public void setPopOnClickListener(PopOnListener lis){
	    	this.lis = lis;
	    }
	    class PopAdapter extends EsBaseAdapter<String>{

			public PopAdapter(Context context, List mList) {
				super(context, mList);
				
			}

			@Override
			protected View makeView(int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					// A row is inflated only when no recycled view is offered; a recycled row
					// keeps its layout and only its text is reset.
					convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item2,
							parent, false);
				}
				TextView tv = (TextView) convertView.findViewById(R.id.tv_poptitle);
				tv.setText(getList().get(position));
				return convertView;
			}
			
		}
	
}
