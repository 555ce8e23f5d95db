/*
 * Shows a plain list of strings as a drop-down under an anchor view and reports the tapped row's
 * position to a listener. Both constructors end in init, which builds the list, its adapter and a
 * focusable PopupWindow of the caller's width and content height.
 */
package com.melrotra.ebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;

import java.util.Arrays;
import java.util.List;

public class NormalPopupWindow {
	private PopupWindow ppWindow;
	private Activity activity;
	private View conentView;
	private ListView lv;
	private PopOnClickListener lis;
	public NormalPopupWindow(Activity activity, List<String> list, int width) {
		this.activity = activity;
		init(list, width);
	}
	public NormalPopupWindow(Activity activity, String[] array, int width) {
		// An array that CommUtil.isEmpty reports as empty is passed on as a null list, not as an
		// empty one.
		List<String> list = !CommUtil.isEmpty(array) ? Arrays.asList(array) : null;
		this.activity = activity;
		init(list, width);
	}
	
	private void init(List<String> list, int width) {
		conentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_normal, null);
		lv = (ListView) conentView.findViewById(R.id.popwindow_lv);
		PopAdapter pp = new PopAdapter(activity, list);
		lv.setAdapter(pp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item taps only report the position, and the window stays open until dismiss is
				// called or the user touches outside.
				if (lis != null) {
					lis.onClick(position);
				}
			}
		});
		
		// Height follows the list content, and passing true makes the window focusable so it
		// receives input.
		ppWindow = new PopupWindow(conentView, width , ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		// A transparent background lets outside touches close the window without drawing a visible
		// frame.
		ppWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
		ppWindow.setOutsideTouchable(true);
	}
	
	public void show(View anchor) {
		ppWindow.showAsDropDown(anchor);
	}
	public void dismiss() {
		ppWindow.dismiss();
	}
	public void setPopOnClickListener(PopOnClickListener lis) {
		this.lis = lis;
	}
	
	/**
	 * Each row shows the string at its position in the text view of popwindow_list_item, and a
	 * given convertView is reused.
	 */
	class PopAdapter extends EsBaseAdapter<String> {

		public PopAdapter(Context context, List mList) {
			super(context, mList);
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			if(null==convertView){
				convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item, parent,false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_poptitle);
			tv.setText(getList().get(position));
			return convertView;
		}

	}

	public interface PopOnClickListener {
		void onClick(int position);
	}
}
