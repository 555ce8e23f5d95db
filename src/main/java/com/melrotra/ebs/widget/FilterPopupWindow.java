/*
 * Slides a list in from the right as a PopupWindow two thirds of the screen wide and dims the
 * activity behind it while open. The caller's SortAdapter fills a MySearchBarListView, and the
 * adapter's getIsTure flag hides the side bar. showPopupWindow toggles between showing and closing
 * the window. The dismiss listener restores full brightness however the window closes.
 */
package com.melrotra.ebs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SortAdapter;
import com.melrotra.ebs.base.SortBean;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.PinyinComparator;
import com.melrotra.ebs.widget.view.MySearchBarListView;

import java.util.List;

public class FilterPopupWindow extends PopupWindow {
	private Activity activity;
	private View conentView;
	private LinearLayout popup_layout;
	private MySearchBarListView popupListView;
	private TextView popupTitle;
	private PinyinComparator pinyinComparator;

	public FilterPopupWindow(Activity context, List<SortBean> list,
			String title, View parent, SortAdapter adapter) {
		super(context);
		this.activity = context;
		// 当前文件布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.conentView = inflater.inflate(R.layout.view_filter_popup_dialog,
				null);
		// The title row is hidden for every instance.
		this.conentView.findViewById(R.id.title_layout).setVisibility(View.GONE);
		if (adapter.getIsTure()) {
			this.conentView.findViewById(R.id.sidrbar).setVisibility(View.GONE);
		}
		popup_layout = (LinearLayout) this.conentView
				.findViewById(R.id.popup_layout);
		popupListView = (MySearchBarListView) this.conentView
				.findViewById(R.id.filter_listview);
		popupTitle = (TextView) this.conentView.findViewById(R.id.popup_title);
		popupListView.setPadding(0, 0, DensityUtil.dip2px(context, 1.0f), 0);
		
		popupListView.setAdapter(adapter);
		popupTitle.setText(title);
		// 当前popupWindow的格式设置
		this.setContentView(this.conentView);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Two thirds of the screen width in pixels, e.g. a width of 1080 gives 720.
		this.setWidth(screenWidth * 2 / 3);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable lets the window take touch and Back events, so the user can close it
		// with them.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popwin_anim_style);
		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		this.setBackgroundDrawable(dw);
		this.update();
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				noPopupWind();
			}
		});
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Anchored to the right edge and lifted by the parent's height, and the activity is
			// then dimmed to 0.7 alpha.
			this.showAtLocation(parent, Gravity.RIGHT, 0, -parent.getHeight());
			backgroundAlpha(0.7f);
		} else {
			// Already showing: restore full brightness and close.
			backgroundAlpha(1.0f);
			this.dismiss();
		}
	}

	public void noPopupWind() {
		backgroundAlpha(1.0f);
		this.dismiss();
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// 1.0 is fully opaque, and lower values let what is behind the activity window show
		// through.
		lp.alpha = bgAlpha; // 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}
}
