/*
 * Drop-down list popup that shows a list of strings, marks one position as checked, and reports
 * row taps and dismissal to an optional listener. Each constructor stores the activity and builds
 * the content view, adapter and PopupWindow in init; the checked position is assigned afterwards,
 * which still works because the adapter reads checkedId only when it draws rows. Callers then
 * register a listener and call show, which places the window below an anchor view in different
 * ways depending on the Android version.
 */
package com.melrotra.ebs.driver;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.widget.BasePopupWindow;

import java.util.Arrays;
import java.util.List;

public class PopupWindowBlueTxt extends BasePopupWindow {

	private BaseActivity activity;
	private View conentView;
	private ListView lv;
	private PopupWindow ppWindow;
	private PopOnListener lis;
	/**
	 * -1 means no row is highlighted, since list positions start at 0.
	 */
	private int checkedId = -1;


	public PopupWindowBlueTxt(BaseActivity activity, List<String> mList, int width) {
		this.activity = activity;
		init(mList, width);
	}

	public PopupWindowBlueTxt(BaseActivity activity, List<String> mList, int width, int checkedId) {
		this.activity = activity;
		init(mList, width);
		this.checkedId = checkedId;

	}

	public PopupWindowBlueTxt(BaseActivity activity, String[] mList, int width, int checkedId) {
		List<String> list;
		// An empty or null array is turned into a null list rather than an empty one before it
		// reaches the adapter.
		if (CommUtil.isEmpty(mList)) {
			list = null;
		}else {
			list = Arrays.asList(mList);
		}
		this.activity = activity;
		init(list, width);
		this.checkedId = checkedId;
	}

	private void init(List<String> mList, int width) {
		conentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_normal, null);
		lv = (ListView) conentView.findViewById(R.id.popwindow_lv);

		// Taps on the content view outside the list rows close the popup.
		conentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ppWindow.dismiss();
			}
		});

		final PopAdapter pp = new PopAdapter(activity, mList);
		lv.setAdapter(pp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (lis != null) {
					// The listener receives the tapped position and its string; the popup is not
					// closed here, so dismissing is up to the listener.
					lis.onClick(position, pp.getItem(position));
				}
			}
		});
		// 第二个参数指定了ppwindow窗口的宽度
		ppWindow = new PopupWindow(conentView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// 使其聚集，ppwindow一些属性
		ppWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
		ppWindow.setOutsideTouchable(true);

		// Dismissal from any path, whether an outside touch, a content tap or dismiss(), is
		// forwarded to the listener.
		ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (lis != null) {
					lis.onDismiss();
				}
			}
		});

	}

	class PopAdapter extends EsBaseAdapter<String> {

		public PopAdapter(Context context, List<String> mList) {
			super(context, mList);
		}

		@Override
		protected View makeView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.select_option_item, parent, false);
			}

			TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			CheckBox cb_option = (CheckBox) convertView.findViewById(R.id.cb_option);
			// Row drawing compares the position with checkedId on every call, so a recycled row is
			// always reset to checked or unchecked and given the matching colour.
			if (position == checkedId) {
				cb_option.setChecked(true);
				tv_text.setTextColor(mContext.getResources().getColor(R.color.title_blue_press));
			} else {
				cb_option.setChecked(false);
				tv_text.setTextColor(mContext.getResources().getColor(R.color.home_tab_no_press));
			}

			tv_text.setText(getList().get(position));

			return convertView;
		}

	}

	/**
	 * 显示popupWindow
	 * 
	 * @param parent
	 */
	public void show(View parent) {
		ppWindow.showAsDropDown(parent);
	}

	public void show(View parent, boolean isBackground) {
		// Below API 24 the popup is anchored as a plain drop-down. From 24 on, it is placed on
		// screen at x 0, just under the anchor. For example, an anchor whose top is at 200 and
		// whose height is 100 gives y = 300. On API 25 the height is also cut to the space left
		// below that point: a 1920 screen height gives 1620.
		if (Build.VERSION.SDK_INT < 24) {
			ppWindow.showAsDropDown(parent);
		} else if (Build.VERSION.SDK_INT >= 24) {
			int[] loc = new int[2];
			parent.getLocationOnScreen(loc);
			int y = loc[1] + parent.getHeight();

			if (Build.VERSION.SDK_INT == 25) {
				int screenHeight = DensityUtil.getScreenHeight();
				ppWindow.setHeight(screenHeight - y);
			}
			ppWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, y);
		}
	}

	public void dismiss() {
		ppWindow.dismiss();
	}

	public void setPopOnClickListener(PopOnListener lis) {
		this.lis = lis;
	}

}
