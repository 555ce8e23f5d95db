/*
 * Generic framed dialog with a title bar, a content area supplied by the subclass and a
 * cancel/confirm button pair, built on the dialog_base layout. The constructor sets that layout
 * and init binds its parts, inserts the view returned by getContent, centres the window at 5/7 of
 * the screen width and stops outside touches from closing it. setTitleBarVisiable and
 * setBtnVisiable each record a flag the other reads, so the content background becomes
 * shape_borderrandus_bg when title and buttons are all hidden, whichever is called last. A button
 * click runs its registered listener and then dismisses. A touch outside a focused EditText hides
 * the soft keyboard.
 */
package com.melrotra.ebs.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.DensityUtil;

/**
 * 
 * 通用对话框，分标题、内容、按钮
 * 
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	
	private LayoutInflater mInflater;
	private TextView tv_title;
	private ImageView iv_icon;
	private LinearLayout layout_title, layout_content;
	private Button btn_sure, btn_cancel;
	private View view_horizontaldevide,view_btnDevide;
	private View mContentView;
	private View.OnClickListener mCancelListener, mSureListener;
	/**
	 * These flags start true and are read across setters to choose backgrounds and dividers.
	 */
	private boolean btnSureVisiable = true;
	private boolean btnCancelVisiable = true;
	private boolean titleBarVisiable = true;
	/**
	 * Called from init while the BaseDialog constructor is still running, so subclass instance
	 * fields still hold their default values at that point.
	 */
	public abstract View getContent(LayoutInflater inflater);

	public BaseDialog(Context context) {
		// Defaults to the R.style.MyDialog theme.
		this(context, R.style.MyDialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// The layout must be set before init, because every findViewById there looks up ids inside
		// dialog_base.
		setContentView(R.layout.dialog_base);
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		layout_title = (LinearLayout) findViewById(R.id.layout_title);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		view_btnDevide = findViewById(R.id.view_btndevide);
		view_horizontaldevide = findViewById(R.id.view_horizontaldevide);
		// The subclass view is built once here and kept, so getContentView returns this same
		// instance.
		mContentView = getContent(mInflater);
		layout_content.addView(mContentView);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		//居中显示，宽度为屏幕宽度的5/7
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		int parentWidth = DensityUtil.getWidth(getContext());
		// Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 5400 / 7
		// = 771 pixels, while 5/7 computed first would be 0.
		lp.width = parentWidth * 5/7;

		dialogWindow.setAttributes(lp);
		
		// Touches outside the window no longer close the dialog, so it is closed through the
		// buttons or by other code calling dismiss.
		setCanceledOnTouchOutside(false);
	}

	public void setTitleText(String title) {
		// Null guard on the title view; the same pattern appears in setIcon.
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	public void setTitleText(int title) {
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}
	public void setIcon(Bitmap icon) {
		if (iv_icon != null) {
			iv_icon.setImageBitmap(icon);
		}
	}

	/**
	 * Unlike setIcon, this dereferences iv_icon without a null check.
	 */
	public void setIconVisiable(boolean visiable) {
		if (visiable) {
			iv_icon.setVisibility(View.VISIBLE);
		} else {
			iv_icon.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置标题栏是否显示
	 * @param visiable true显示，false不显示*/
	public void setTitleBarVisiable(boolean visiable){
		// Passing true only records the flag and changes no view; hiding the title moves the
		// rounded title background onto the content area.
		titleBarVisiable = visiable;
		if(!visiable){
			layout_title.setVisibility(View.GONE);
			layout_content.setBackgroundResource(R.drawable.shape_dialog_title_bg);
		}
		// If both buttons were already hidden, the content takes the fully rounded background,
		// overriding the one set just above.
		if(!btnSureVisiable && !btnCancelVisiable){
			layout_content.setBackgroundResource(R.drawable.shape_borderrandus_bg);
		}
	}
	/***
	 * 设置按钮是否可见
	 * @param cancelVisiable 取消按钮是否可见，true可见，false不可见
	 * @param sureVisiable 确定按钮是否可见，true可见，false不可见
	 * */
	public void setBtnVisiable(boolean cancelVisiable, boolean sureVisiable){
		// Store the flags first so a later setTitleBarVisiable sees the button state.
		btnCancelVisiable = cancelVisiable;
		btnSureVisiable = sureVisiable;
		// When exactly one button remains, it takes the single-button selector background and the
		// divider between buttons is hidden.
		if(!cancelVisiable){
			btn_cancel.setVisibility(View.GONE);
			if(sureVisiable){
				btn_sure.setBackgroundResource(R.drawable.btn_dialog_single_selector);
				view_btnDevide.setVisibility(View.GONE);
			}
		}
		if(!sureVisiable){
			btn_sure.setVisibility(View.GONE);
			if(cancelVisiable){
				btn_cancel.setBackgroundResource(R.drawable.btn_dialog_single_selector);
				view_btnDevide.setVisibility(View.GONE);
			}
		}
		
		// With no buttons left, both dividers go, and the content gets the fully rounded
		// background only if the title bar was already hidden.
		if(!cancelVisiable && !sureVisiable){
			view_horizontaldevide.setVisibility(View.GONE);
			view_btnDevide.setVisibility(View.GONE);
			if(!titleBarVisiable){
				layout_content.setBackgroundResource(R.drawable.shape_borderrandus_bg);
			}
		}
	}

	/**
	 * Argument order is cancel text first, then confirm text.
	 */
	public void setBtnText(String cancelTest,String sureText) {
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
	}
	public void setBtnText(int cancelTest,int sureText) {
		btn_sure.setText(sureText);
		btn_cancel.setText(cancelTest);
	}

	/**
	 * Either listener may be null; onClick still dismisses the dialog in that case.
	 */
	public void setBtnClickListener(View.OnClickListener onCancelClickListener,
			View.OnClickListener onSureClickListener) {
		mCancelListener = onCancelClickListener;
		mSureListener = onSureClickListener;
	}

	protected LayoutInflater getInflater() {
		return mInflater;
	}

	protected View getContentView() {
		return mContentView;
	}

	@Override
	public void onClick(View v) {
		// dismiss runs after the listener returns, so a listener cannot keep the dialog open by
		// itself.
		switch (v.getId()) {
		case R.id.btn_cancel:
			if (mCancelListener != null){
				mCancelListener.onClick(v);
			}
			dismiss();
			break;
		case R.id.btn_sure:
			if (mSureListener != null){
				mSureListener.onClick(v);
			}
			dismiss();
			break;
		}
	}
	
    /**
     * Only ACTION_DOWN is checked, and the event is always passed to super, so the touch still
     * reaches its target after the keyboard is hidden.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		View v = getCurrentFocus();
    		if (isShouldHideInput(v, ev)) {
    		hideSoftInput(v.getWindowToken());
    		}
    	}
    	return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     * 
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
    	// Only a focused EditText can trigger hiding; any other focus, or none, returns false.
    	if (v != null && (v instanceof EditText)) {
    		int[] leftTop = { 0, 0 };
    		//获取输入框当前的location位置
    		v.getLocationOnScreen(leftTop);
    		int left = leftTop[0];
    		int top = leftTop[1];
    		int bottom = top + v.getHeight();
    		int right = left + v.getWidth();
    		// The bounds are strict, so a touch exactly on an edge counts as outside: with left
    		// 100 and width 200, right is 300, and rawX 300 hides the keyboard.
    		if (event.getRawX() > left && event.getRawX() < right
    		&& event.getRawY() > top && event.getRawY() < bottom) {
    			// 点击的是输入框区域，保留点击EditText的事件
    			return false;
    		} else {
    			return true;
    		}
    		}
    		return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     * 
     * @param token
     */
    private void hideSoftInput(IBinder token) {
    	// A null token skips the call; the input service is fetched from the application instance,
    	// not from the dialog's context.
    	if (token != null) {
    		InputMethodManager im = (InputMethodManager) EBSApplication.getInstance().getSystemService(
    		Context.INPUT_METHOD_SERVICE);
    		im.hideSoftInputFromWindow(token,
    		InputMethodManager.HIDE_NOT_ALWAYS);
    	}
    }
}
