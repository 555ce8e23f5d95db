/*
 * Abstract centered dialog base: the constructor inflates a fixed layout with two titles and
 * cancel/sure buttons, then init looks up the views, asks the subclass for its body through
 * getContent and sizes the window. Callers then change titles, button text, visibility and
 * listeners, and each button press goes through onClick, which runs the caller's listener and then
 * dismisses.
 */
package com.melrotra.ebs.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.DensityUtil;

public abstract class CustBaseDialog extends Dialog implements
		View.OnClickListener {

	private TextView tv_title;
	private TextView tv_title2;
	private Button btn_sure;
	private Button btn_cancel;
	private View view_horizontaldevide;
	private View view_btnDevide;
	private View mContentView;
	private LayoutInflater mInflater;

	private View.OnClickListener mCancelListener;
	private View.OnClickListener mSureListener;

	public CustBaseDialog(Context context, int theme) {
		super(context, theme);
		// The layout must be set before init, because init finds every view by id inside it.
		setContentView(R.layout.dialog_cust_base);
		init();
	}

	public CustBaseDialog(Context context) {
		this(context, R.style.MyDialog);
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		view_horizontaldevide = findViewById(R.id.view_horizontaldevide);
		// getContent is called from the superclass constructor, so a subclass's own field
		// initializers have not run yet when it executes.
		mContentView = getContent(mInflater);

		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		Window dialogWindow = this.getWindow(); // 得到对话框
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		int parentWidth = DensityUtil.getWidth(getContext());
		// Width is six sevenths of DensityUtil.getWidth with integer division, e.g. 1080 gives
		// 6480 / 7 = 925.
		lp.width = parentWidth * 6 / 7;
		dialogWindow.setAttributes(lp);
		this.setCanceledOnTouchOutside(false);
	}
	
	public void setTitleText(String title,String title2){
		// findViewById yields null when the layout lacks the id, so each title is set only if its
		// view was found.
		if(tv_title!=null){
			tv_title.setText(title);
		}
		if (tv_title2 != null) {
			tv_title2.setText(title2);
		}
	}
	
	public void setTitleText(int title,int title2){
		if(tv_title!=null){
			tv_title.setText(title);
		}
		if (tv_title2 != null) {
			tv_title2.setText(title2);
		}
	}
	
	/**
	 * Only hides: passing true never shows a hidden button again. With (true, false) the sure
	 * button goes and cancel takes the single-button background; with (false, false) both buttons
	 * and the divider are hidden.
	 */
	public void setBtnVisiable(boolean cancelVisiable,boolean sureVisiable){
		if(!sureVisiable){
			btn_sure.setVisibility(View.GONE);
			if(cancelVisiable){
				btn_cancel.setBackgroundResource(R.drawable.btn_dialog_single_selector);
			}
		}
		if(!cancelVisiable){
			btn_cancel.setVisibility(View.GONE);
			if(sureVisiable){
				btn_sure.setBackgroundResource(R.drawable.btn_dialog_single_selector);
			}
		}
		if(!cancelVisiable&&!sureVisiable){
				view_horizontaldevide.setVisibility(View.GONE);
		}
	}
	
	public void setBtnText(String cancelTest,String sureText){
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
	}
	
	public void setBtnText(int cancelTest,int sureText){
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
	}
	
	public void setBtnClickListener(View.OnClickListener onCancelClickListener,View.OnClickListener onSureClickListener){
		mSureListener=onSureClickListener;
		mCancelListener=onCancelClickListener;
	}
	
	protected LayoutInflater getInflater(){
		return mInflater;
	}
	
	protected View getContentView(){
		return mContentView;
	}
	

	@Override
	public void onClick(View v) {
		// The caller's listener, if set, runs first and the dialog is dismissed afterwards, so it
		// closes even when no listener was given.
		switch (v.getId()) {
		case R.id.btn_cancel:
			if(mCancelListener!=null){
				mCancelListener.onClick(v);
			}
			dismiss();
			break;
		case R.id.btn_sure:
			if(mSureListener!=null){
				mSureListener.onClick(v);
			}
			dismiss();
			break;

		default:
			break;
		}

	}
	
	public abstract View getContent(LayoutInflater inflater);

}
