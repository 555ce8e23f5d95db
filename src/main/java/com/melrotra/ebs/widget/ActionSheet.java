/*
 * Builds bottom-anchored dialogs from static helpers: a three-choice sheet that reports 0, 1 or 2
 * to a callback, and a grid picker filled by a caller's adapter. Each helper keeps its own static
 * reference. A second call while its dialog is showing returns that dialog instead of opening
 * another, and the dismiss listener clears the reference. Both dialogs use the same window
 * animation and close after any selection.
 */
package com.melrotra.ebs.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;

public class ActionSheet {

	/**
	 * The sheet now shown, or null; it is shared by every caller in the process.
	 */
	private static Dialog dlg;
	/**
	 * Index sent to the callback for the tv_find row; DELETEIMAGE is sent for tv_content and 2 for
	 * cancel.
	 */
	public static final int LOOKIMAGE = 0;
	public static final int DELETEIMAGE = 1;

	private ActionSheet() {
	}

	public static Dialog showSheet(final Context context,
			final OnActionSheetSelected actionSheetSelected,
			final DialogInterface.OnDismissListener cancelListener) {
		// A visible sheet is returned as it is, and the callback and listener passed in this call
		// are not attached to it.
		if (dlg != null && dlg.isShowing()) {
			return dlg;
		}
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		dlg = dialog;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// A minimum width larger than usual screen widths makes the layout take the full width the
		// window allows.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		TextView mContent = (TextView) layout.findViewById(R.id.tv_content);
		TextView mCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		TextView mFind = (TextView) layout.findViewById(R.id.tv_find);
		mFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = LOOKIMAGE;
				actionSheetSelected.onClick(index);
				dialog.dismiss();
			}
		});
		mContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = DELETEIMAGE;
				actionSheetSelected.onClick(index);
				dialog.dismiss();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel has no named constant, so callers receive 2.
				int index = 2;
				actionSheetSelected.onClick(index);
				dialog.dismiss();
			}
		});

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标

		// Gravity.BOTTOM pins the dialog to the bottom edge, and lp.x and lp.y are offsets
		// measured from that edge.
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		// Touching outside does not close the sheet, but Back still does because it stays
		// cancelable.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(true);
		// 动画效果
		dlg.getWindow().setWindowAnimations(R.style.mystyledialoganim);
		dlg.setContentView(layout);

		// A new dialog is built on each call; the passed dismiss listener, if any, is called after
		// the static reference is cleared.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// The reference is cleared only if it still points to this dialog, so a late
				// dismiss cannot drop a newer sheet.
				if (dlg == dialog) {
					dlg = null;
				}
				if (cancelListener != null) {
					cancelListener.onDismiss(dialogInterface);
				}
			}
		});

		dlg.show();
		return dlg;
	}

	/**
	 * The grid dialog now shown, or null; it is kept apart from dlg, so one of each kind can be
	 * open at the same time.
	 */
	private static Dialog dlgGridview;

	public static Dialog showDialogGridView(Context context,
			BaseAdapter provinceAdapter,
			final AdapterView.OnItemClickListener listener) {
		if (dlgGridview != null && dlgGridview.isShowing()) {
			return dlgGridview;
		}
		final Dialog dialog = new Dialog(context, R.style.style_province_dialog);
		dlgGridview = dialog;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.widget_gridview, null);
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		GridView gv_province = (GridView) layout.findViewById(R.id.gv_sets);
		gv_province.setAdapter(provinceAdapter);
		gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The caller's listener is optional, and the dialog closes after any item tap
				// either way.
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
				dialog.dismiss();
			}
		});
		Window w = dlgGridview.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// The window width also gets the oversized value, so the grid spans the screen.
		lp.width = cFullFillWidth;
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标

		lp.gravity = Gravity.BOTTOM;

		dlgGridview.onWindowAttributesChanged(lp);
		dlgGridview.setCanceledOnTouchOutside(false);
		dlgGridview.setCancelable(true);
		// 动画效果
		dlgGridview.getWindow().setWindowAnimations(R.style.mystyledialoganim);
		dlgGridview.setContentView(layout);
		dlgGridview.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (dlgGridview == dialog) {
					dlgGridview = null;
				}
			}
		});

		dlgGridview.show();
		return dlgGridview;
	}

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}
}
