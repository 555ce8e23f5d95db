/*
 * Common base for fragments. It creates a LoadViewHelper in onViewCreated and forwards its
 * loading, empty, error and restore helpers to it, so those helpers only work once the view
 * exists. The changeView family builds intents that carry an optional Bundle under the "bundle"
 * extra. As an IResponseListener it closes the progress dialog on success. On failure it either
 * logs the user out for a kick-out status or shows an error toast. The file, progress and retry
 * callbacks do nothing. isActivityFinishing guards the callbacks against running after the host
 * activity has gone.
 */
package com.melrotra.ebs.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;

import java.io.File;

public class BaseFragment extends Fragment implements View.OnClickListener,
														IResponseListener{

	/**
	 * A new helper is created on every onViewCreated, so one built for an earlier view is not
	 * reused.
	 */
	private LoadViewHelper mLoadViewHelper;
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mLoadViewHelper = new LoadViewHelper();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the PromptManager progress dialog when this fragment's view is torn down.
		PromptManager.closeProgressDialog();
	}
	
	/**
	 * Empty default; subclasses override it to handle their own clicks.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	
	/***
	 * 显示加载完成视图
	 * @param beloadView 加载页面
	 * @param showView 完成页面
	 */
	protected void showLoadView(View beloadView, View showView) {
		mLoadViewHelper.showView(beloadView,showView);
	}
	
	
	/**
	 * 显示加载失败页面
	 * 
	 * @param beloadView
	 *            被替换的View，如listview
	 * @param errText
	 *            要显示的文字
	 * @param btnText
	 *            重试按钮上的文字
	 * @param onClickListener
	 *            重试按钮的事件监听
	 */
	protected void showErrorView(View beloadView, String errText, String btnText, View.OnClickListener onClickListener) {
		mLoadViewHelper.showErrorView(beloadView, errText, btnText, onClickListener);
	}
	/**
	 * 显示加载失败页面
	 * 
	 * @param beloadView
	 *            被替换的View，如listview
	 * @param errText
	 *            要显示的文字
	 * @param btnText
	 *            重试按钮上的文字
	 * @param onClickListener
	 *            重试按钮的事件监听
	 */
	protected void showErrorView(View beloadView, int errText, int btnText, View.OnClickListener onClickListener) {
		mLoadViewHelper.showErrorView(beloadView, errText, btnText, onClickListener);
	}

	protected void showLoading(View beloadView, String loadText) {
		mLoadViewHelper.showLoading(beloadView, loadText);
	}
	protected void showLoading(View beloadView, int loadText) {
		// The resource id is resolved through getString before being handed to the helper.
		mLoadViewHelper.showLoading(beloadView, getString(loadText));
	}


	protected void showEmptyView(View beloadView, String emptText, String btnText, View.OnClickListener onClickListener) {
		mLoadViewHelper.showEmpty(beloadView, emptText, btnText, onClickListener);
	}
	protected void showEmptyView(View beloadView, String emptText) {
		mLoadViewHelper.showEmpty(beloadView, emptText);
	}
	protected void showEmptyView2(View beloadView, String emptText,String emptText2) {
		mLoadViewHelper.showEmpty2(beloadView, emptText,emptText2);
	}

	protected void showEmptyDataView(View beloadView, String loadText){
		mLoadViewHelper.showEmptydata(beloadView,loadText);
	}


	/**
	 * 恢复视图，就是背景加载loadView之前的
	 * @param beloadView
	 */
	protected void restoreView(View beloadView) {
		// A null view is skipped rather than passed to the helper.
		if (beloadView != null) {
			mLoadViewHelper.restore(beloadView);
		}
	}
	
	protected void changeView(Class targetClass, Bundle bundle) {
		Intent intent = new Intent(getActivity(), targetClass);
		// Only this overload adds FLAG_ACTIVITY_NEW_TASK; the bundle goes under the same "bundle"
		// key that BaseCarloanInfoConfirmActivity reads with getBundleExtra.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(bundle!=null)intent.putExtra("bundle", bundle);
		getActivity().startActivity(intent);
		changeAnimation();
	}
	
	protected void changeViewForResult(Class targetClass, Bundle bundle,int requestCode) {
		Intent intent = new Intent(getActivity(), targetClass);
		if(bundle!=null)intent.putExtra("bundle", bundle);
		// Started from the host activity, so the result arrives in the activity's onActivityResult
		// rather than this fragment's.
		getActivity().startActivityForResult(intent,requestCode);
		changeAnimation();
	}
	
	protected void changeFragmentForResult(Class targetClass, Bundle bundle,int requestCode) {
		Intent intent = new Intent(getActivity(), targetClass);
		if(bundle!=null)intent.putExtra("bundle", bundle);
		// Started through the fragment itself, so the support library routes the result back to
		// this fragment's onActivityResult.
		startActivityForResult(intent, requestCode);
		changeAnimation();
	}
	
	/**
	 * Unlike the other helpers, this one does not call changeAnimation; with isFinish true, the
	 * host activity finishes right after the new one starts.
	 */
	protected void changeView(Class targetClass, Bundle bundle,boolean isFinish) {
		Intent intent = new Intent(getActivity(), targetClass);
		if(bundle!=null)intent.putExtra("bundle", bundle);
		getActivity().startActivity(intent);
		if(isFinish)
			getActivity().finish();
	}
	
	/**
	 * Empty hook that subclasses can override to add a transition after navigation.
	 */
	protected void changeAnimation() {
	}
	
	/**
	 * 请求成功
	 * @param what 请求码标识
	 * @param status 请求状态码
	 * @param entity 实体类
	 */
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// When the host is gone or finishing, the callback does nothing.
		if(!isActivityFinishing()){
			PromptManager.closeProgressDialog();
		}
	}
	
	/**
	 * 请求失败
	 * @param what 请求码标识
	 * @param status 请求状态码
	 * @param ex 异常类
	 */
	@Override
	public void onFail(int what, int status, AppException ex) {
		if(!isActivityFinishing()){
			PromptManager.closeProgressDialog();
			// On a kick-out status, the host activity is cast to BaseActivity for logout, which
			// requires hosting in a BaseActivity; the early return skips the error toast.
			if (status == ConsCode.KICK_OUT) {//退出
				UserCacheShared.getInstance(getActivity()).logout((BaseActivity) getActivity(), true);
				getActivity().finish();
				return;
			}
			// A null exception or an empty message shows the generic retry text; otherwise the
			// message shown comes from StringUtil.getErrString applied to the status and the
			// exception message.
			if(ex!=null){
				if(CommUtil.isEmpty(ex.getMessage())){
					EBSApplication.showToast(getString(R.string.error_ple_retry));
				}else{
					EBSApplication.showToast(StringUtil.getErrString(status, ex.getMessage()));
					
				}
			}else{
				EBSApplication.showToast(getString(R.string.error_ple_retry));
			}
		}
	}
	
	/**
	 * 请求成功(文件)
	 * @param what 请求码标识
	 * @param status 请求状态码
	 * @param file
	 */
	@Override
	public void onSuccess(int what, int status, File file) {
		
	}
	
	/**
	 * 请求失败(文件)
	 * @param what 请求码标识
	 * @param status 请求状态码
	 * @param ex 异常类
	 * @param file
	 */
	@Override
	public void onFail(int what, int status, AppException ex, File file) {
		
	}
	
	/**
	 * 请求进度
	 * @param what 请求码标识
	 * @param progress
	 * @param totalSize
	 */
	@Override
	public void onProgress(int what, long progress, long totalSize) {
		
	}
	
	/**
	 * 请求重试
	 * @param what 请求码标识
	 * @param tryNo
	 */
	@Override
	public void onRetry(int what, int tryNo) {
		
	}
	
	protected boolean isActivityFinishing() {
		// Checking getActivity() for null first short-circuits the other checks, so a detached
		// fragment does not throw here.
		return getActivity() == null || getActivity().isFinishing() || isDetached();
	}


	@Override
	public void onResume() {
		super.onResume();
	}
	
	protected void showToast(int stringID){
		// Shows the toast through the application singleton instead of this fragment's context.
		EBSApplication.getInstance().showToast(stringID);
	}
}
