/*
 * Swaps a target view's content for a state screen (error, empty, no data, loading or any given
 * view) and puts the original back later. Each target gets one IViewCallBack, a ViewGroupLayout,
 * kept in map_helperCache so repeated calls on the same view reuse it. Every show method inflates
 * its layout through that helper, fills its texts and button, and passes the result to showLayout.
 * restore resets the view and drops its helper.
 */
package com.melrotra.ebs;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.interfaces.IViewCallBack;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ViewGroupLayout;

import java.util.HashMap;
import java.util.Map;

public class LoadViewHelper {
	/**
	 * Keyed by the target view itself. An entry lives until restore is called for that view, so
	 * the map holds a reference to the view until then.
	 */
	private Map<Object, IViewCallBack> map_helperCache = new HashMap<Object, IViewCallBack>();

	public void showErrorView(View view, String errorText,
			String buttonText, View.OnClickListener mOnClickListener) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_error);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		Button button = (Button) error.findViewById(R.id.button1);
		button.setText(buttonText);
		button.setOnClickListener(mOnClickListener);
		mHelper.showLayout(error);
	}
	/**
	 * Same as the String version, but both texts are given as string resource ids.
	 */
	public void showErrorView(View view, int errorText,
			int buttonText, View.OnClickListener mOnClickListener) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_error);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		Button button = (Button) error.findViewById(R.id.button1);
		button.setText(buttonText);
		button.setOnClickListener(mOnClickListener);
		mHelper.showLayout(error);
	}

	public void showEmpty(View view, String errorText,
						  String buttonText, View.OnClickListener mOnClickListener) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_empty);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		Button button = (Button) error.findViewById(R.id.button1);
		button.setText(buttonText);
		button.setOnClickListener(mOnClickListener);
		mHelper.showLayout(error);
	}

	/**
	 * Same as showEmpty with a button, but inflates carinfo_load_empty.
	 */
	public void carinfoShowEmpty(View view, String errorText,
		    String buttonText, View.OnClickListener mOnClickListener) {
			IViewCallBack mHelper;
			mHelper = setBeLoadView(view);
			View error = mHelper.inflate(R.layout.carinfo_load_empty);
			TextView textView = (TextView) error.findViewById(R.id.textView1);
			textView.setText(errorText);
			Button button = (Button) error.findViewById(R.id.button1);
			button.setText(buttonText);
			button.setOnClickListener(mOnClickListener);
			mHelper.showLayout(error);
		}

	public void showEmptydata(View view, String errorText,String remindStr) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_emptydata);
		TextView textView1 = (TextView) error.findViewById(R.id.textView1);
		TextView textView2 = (TextView) error.findViewById(R.id.textView2);
		textView1.setText(errorText);
		textView2.setText(remindStr);
		// The reminder line is made visible only when remindStr is not empty; otherwise it keeps
		// whatever visibility the layout gives it.
		if(!CommUtil.isEmpty(remindStr)){
			textView2.setVisibility(View.VISIBLE);
		}
		mHelper.showLayout(error);
	}

	public void showEmptydata(View view, int errorText) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_emptydata);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		mHelper.showLayout(error);
	}

	public void showEmptydata(View view, String errorText) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_emptydata);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		mHelper.showLayout(error);
	}

	/**
	 * The empty layout's button is hidden here, so this screen offers no action.
	 */
	public void showEmpty(View view, String errorText) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_empty);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		textView.setText(errorText);
		Button button = (Button) error.findViewById(R.id.button1);
		button.setVisibility(View.GONE);
		mHelper.showLayout(error);
	}

	public void showEmpty2(View view, String errorText, String errorText2) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View error = mHelper.inflate(R.layout.load_empty2);
		TextView textView = (TextView) error.findViewById(R.id.textView1);
		TextView textView2 = (TextView) error.findViewById(R.id.textView2);
		textView.setText(errorText);
		textView2.setText(errorText2);
		mHelper.showLayout(error);
	}

	/**
	 * Shows a caller-supplied view in place of the target, with no inflation.
	 */
	public void showView(View beLoadView, View showView) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(beLoadView);
		mHelper.showLayout(showView);
	}

	public void showLoading(View view, String loadText) {
		IViewCallBack mHelper;
		mHelper = setBeLoadView(view);
		View loading = mHelper.inflate(R.layout.load_loading);

		ImageView ivLoading = (ImageView)loading.findViewById(R.id.iv_loading);
		TextView textView = (TextView) loading.findViewById(R.id.textView1);
		// The image's drawable must be an AnimationDrawable, or this cast throws. The animation is
		// started before the layout is shown.
		AnimationDrawable anim = (AnimationDrawable) ivLoading.getDrawable();
		anim.start();

		textView.setText(loadText);
		mHelper.showLayout(loading);
	}

	/**
	 * Looks up the helper for this view, or builds and caches one on first use.
	 */
	private IViewCallBack setBeLoadView(View view) {
		IViewCallBack mHelper;
		if (!map_helperCache.containsKey(view)) {
			mHelper = new ViewGroupLayout(view);
			map_helperCache.put(view, mHelper);
		}else{
			mHelper = map_helperCache.get(view);
		}
		return mHelper;
	}

	/**
	 * 恢复之前view状态
	 */
	public void restore(View view) {
		IViewCallBack mHelper;
		// If the view had no helper yet, one is built here only to be reset and removed at once.
		mHelper =  setBeLoadView(view);
		mHelper.resetView();
		// Removing the entry means the next show call on this view starts with a fresh helper.
		map_helperCache.remove(view);
	}
}
