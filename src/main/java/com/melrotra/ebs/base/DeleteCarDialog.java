/*
 * Abstract centered confirmation dialog on a layout with one title and cancel/sure buttons: the
 * constructor inflates it, init looks up the views, asks the subclass for its body through
 * getContent and sizes the window. Callers then set the title, button text, visibility and
 * listeners, and each button press goes through onClick, which calls the matching listener and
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

public abstract class DeleteCarDialog extends Dialog implements
		View.OnClickListener {

	private TextView tv_title;
	private Button btn_sure;
	private Button btn_cancel;
	private View view_horizontaldevide;
	private View view_btnDevide;
	private View mContentView;
	private LayoutInflater mInflater;
	
	private View.OnClickListener mCancelListener;
	private View.OnClickListener mSureListener;

	public DeleteCarDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_delete_car);
		init();
	}

	public DeleteCarDialog(Context context) {
		this(context, R.style.MyDialog);
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		tv_title = (TextView) findViewById(R.id.tv_title);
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
		// Width is five sevenths of DensityUtil.getWidth, e.g. 1080 gives 5400 / 7 = 771 after
		// integer division.
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
		// Touches outside the window do not close the dialog; it ends through the buttons or the
		// platform's cancel path.
		this.setCanceledOnTouchOutside(false);
	}
	
	public void setTitleText(String title){
		if(tv_title!=null){
			tv_title.setText(title);
		}
	}
	
	public void setTitleText(int title){
		if(tv_title!=null){
			tv_title.setText(title);
		}
	}
	
	/**
	 * Only hides: passing true never shows a hidden button again. With (false, true) cancel goes
	 * and sure takes the single-button background; with (false, false) the divider is hidden too.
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
		// The matching listener runs first when set, then the dialog is dismissed, so it closes
		// even without a listener.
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
