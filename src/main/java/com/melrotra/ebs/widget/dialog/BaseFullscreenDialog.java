/*
 * A full-screen Dialog frame with a title bar, a content area supplied by the subclass, and a
 * cancel/sure button row. The constructor sets the base layout, and then init finds the views and
 * calls the abstract getContent. That call happens before the subclass constructor body and field
 * initializers run, so getContent cannot rely on fields the subclass sets there. Each button runs
 * its optional listener and then dismisses the dialog. The title-bar and button visibility setters
 * only hide views and never show them again.
 */
package com.melrotra.ebs.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;

/**
 * layout_title  title标题区域，可以设置icon图片、title
 * 
 */
public abstract class BaseFullscreenDialog extends Dialog implements android.view.View.OnClickListener {
	
	/**
	 * dialog布局
	 */
	private LinearLayout layout_title;//标题区域
	private ImageView iv_icon;//图片
	private TextView tv_title;//标题
	private LinearLayout layout_content;
	private Button btn_sure;
	private Button btn_cancel;
	private View view_btnDevide;//确定、取消按钮中间的分割线
	private View view_horizontaldevide;
	
	/**
	 * Remember the last requested visibility. All three default to true, matching the layout as
	 * inflated.
	 */
	private boolean btnSureVisiable = true;
	private boolean btnCancelVisiable = true;
	private boolean titleBarVisiable = true;
	
	private View mContentView;
	private LayoutInflater mInflater;
	
	private View.OnClickListener mCancelListener;
	private View.OnClickListener mSureListener;
	
	public BaseFullscreenDialog(Context context, int themeResId) {
		super(context, themeResId);
		
		setContentView(R.layout.dialog_fullscreen_base);
		
		init();
		
	}
	
	public BaseFullscreenDialog(Context context) {
		// Defaults to the full-screen dialog theme.
		this(context, R.style.MyDialog_fullscreen);
				
	}
	
	
	
	private void init(){
		
		mInflater = LayoutInflater.from(getContext());
		
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		view_btnDevide = findViewById(R.id.view_btndevide);
		view_horizontaldevide = findViewById(R.id.view_horizontaldevide);

		
		// The subclass receives layout_content as parent for layout params, and its returned view
		// is appended here. The view must therefore not already be attached to a parent.
		mContentView = getContent(layout_content,mInflater);
		layout_content.addView(mContentView);
		
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		// Taps outside the window do not close the dialog.
		setCanceledOnTouchOutside(false);
		
	}
	
	/**
	 * 设置dialog 标题
	 * @param title
	 */
	public void setTitleText(String title){
		// Guarded so a layout without a title view is tolerated.
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	
	/**
	 * 设置dialog title 标题
	 * @param title
	 */
	public void setTitleText(int title){
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	
	/**
	 * 设置dialog title icon
	 * @param icon
	 */
	public void setIcon(Bitmap icon){
		if (iv_icon != null) {
			iv_icon.setImageBitmap(icon);
		}
	}
	
	/**
	 * 设置dialog icon 是否显示，默认显示
	 * @param visiable
	 */
	public void setIconVisiable(boolean visiable){
		// This is the only visibility setter here that can make its view visible again.
		if (visiable) {
			iv_icon.setVisibility(View.VISIBLE);
		}else {
			iv_icon.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 设置titlebar是否显示，默认显示
	 * @param visiable
	 */
	public void setTitleBarVisiable(boolean visiable){
		// Passing true records the flag but does not reshow a bar that was already hidden.
		titleBarVisiable = visiable;
		if (!visiable) {
			layout_title.setVisibility(View.GONE);
		}
		if (!btnSureVisiable && !btnCancelVisiable) {
		}
	}
	
	
	/**
	 * The divider between the buttons goes whenever exactly one button is hidden. For example,
	 * (false, true) hides cancel and that divider. (false, false) hides both buttons plus both
	 * dividers. A button hidden earlier stays hidden if true is passed later.
	 */
	public void setBtnVisiable(boolean cancelVisiable,boolean sureVisiable){
		btnCancelVisiable = cancelVisiable;
		btnSureVisiable = sureVisiable;
		if (!cancelVisiable) {
			btn_cancel.setVisibility(View.GONE);
			if (sureVisiable) {
				view_btnDevide.setVisibility(View.GONE);
			}
		}
		if (!sureVisiable) {
			btn_sure.setVisibility(View.GONE);
			if (cancelVisiable) {
				view_btnDevide.setVisibility(View.GONE);
			}
		}
		if (!cancelVisiable && !sureVisiable) {
			view_horizontaldevide.setVisibility(View.GONE);
			view_btnDevide.setVisibility(View.GONE);
			if (!titleBarVisiable) {
			}
		}
	}
	
	
	
	/**
	 * 设置确定、取消按钮文字
	 * @param cancelTest 取消
	 * @param sureText 确定
	 */
	public void setBtnText(String cancelTest,String sureText){
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
		
	}
	
	/**
	 * 设置确定、取消按钮文字
	 * @param cancelTest 取消
	 * @param sureText 确定
	 */
	public void setBtnText(int cancelTest,int sureText){
		
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
	}
	
	/**
	 * Either listener may be null. The button still dismisses the dialog.
	 */
	public void setBtnClickListener(View.OnClickListener onCancelClickListener,View.OnClickListener onSureClickListener){
		this.mCancelListener = onCancelClickListener;
		this.mSureListener = onSureClickListener;
	}
	
	
	public abstract View getContent(ViewGroup parent,LayoutInflater inflater);
	
	
	protected LayoutInflater getInflater(){
		return mInflater;
	}

	/**
	 * Returns the view from getContent, which is available as soon as the base constructor
	 * returns.
	 */
	protected View getContentView(){
		return mContentView;
	}
	
	
	@Override
	public void onClick(View v) {

		// In both cases the listener runs before dismiss, so it sees the dialog still showing, and
		// the dialog closes regardless of the listener.
		switch (v.getId()) {
		case R.id.btn_cancel:
			
			if (mCancelListener != null) {
				mCancelListener.onClick(v);
			}
			dismiss();
			
			break;
		case R.id.btn_sure:
			if (mSureListener != null) {
				mSureListener.onClick(v);
			}
			dismiss();
			break;
		}
	}
	
	
	
}
