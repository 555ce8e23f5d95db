/*
 * Base screen for the app. onCreate locks the screen to portrait, registers the activity with
 * EBSApplication (popped again in onDestroy), and builds the loading-view helper and image
 * options. onResume and onPause forward to the push, analytics and update helpers. As the request
 * listener, onSuccess and onFail close the PromptManager progress dialog; onFail also logs the
 * user out on a kick-out status and toasts other errors. Navigation helpers store the Bundle under
 * "bundle", which getBundleExtra() reads back. The title helpers route back and right clicks
 * through onClick, and touches outside a focused EditText hide the keyboard.
 */
package com.melrotra.ebs.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.update.UpdateCenter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.view.BadgeView;

import java.io.File;

/**
 * @ClassName BaseActivity
 * @Description 基类Activity
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements IResponseListener,
    OnClickListener {

  /**
   * log标志
   */
  protected final String TAG = getClass().getSimpleName();
  private RelativeLayout layout_rightinfo;
  /**
   * This field is assigned only inside setTitle, so hiddLeft needs setTitle to have run first.
   */
  private LinearLayout layout_back;
  private LoadViewHelper mLoadViewHelper;
  private DisplayImageOptions options;

  protected LayoutInflater linflater;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ((EBSApplication) getApplication())
        .addActivity(this);

    mLoadViewHelper = new LoadViewHelper();
    // Images are cached in memory and on disk. The default logo is shown while an image loads,
    // when its URI is empty, and when loading fails.
    options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
        .considerExifParams(true).showImageForEmptyUri(R.drawable.icon_default_logo_big)
        .showImageOnFail(R.drawable.icon_default_logo_big)
        .showImageOnLoading(R.drawable.icon_default_logo_big).build();

    linflater = LayoutInflater.from(this);

  }

  public DisplayImageOptions getImageShowOptions() {
    return options;
  }

  @Override
  protected void onResume() {
    super.onResume();
    JPushInterface.onResume(this);
    MobclickAgent.onResume(this);
    UpdateCenter.checkInstall(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    JPushInterface.onPause(this);
    MobclickAgent.onPause(this);
  }

  /**
   * This never returns null. A missing extra yields a new empty Bundle, so callers can read keys
   * directly and get the Bundle defaults.
   */
  public Bundle getBundleExtra(String key) {
    Bundle bd = getIntent().getBundleExtra(key);
    if (bd == null) {
      bd = new Bundle();
    }
    return bd;
  }

  /**
   * 获取默认的bundle
   *
   * @return
   */
  public Bundle getBundleExtra() {
    Bundle bd = getIntent().getBundleExtra("bundle");
    if (bd == null) {
      bd = new Bundle();
    }
    return bd;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ((EBSApplication) getApplication())
        .popActivity(this);
    // Closing the dialog here means one left open by a pending request is dismissed when the
    // screen is destroyed.
    PromptManager.closeProgressDialog();

  }

  protected void registerLocalBR(BroadcastReceiver br, IntentFilter filter) {
    LocalBroadcastManager.getInstance(this).registerReceiver(br, filter);
  }

  protected void unregisterLocalBR(BroadcastReceiver br) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(br);
  }

  /**
   * 设置页面标题
   *
   * @param title
   */
  protected void setTitle(String title) {
    // The current layout must contain layout_back and tv_title, otherwise these lookups return
    // null and the calls below throw. Each call looks layout_back up again.
    layout_back = (LinearLayout) findViewById(R.id.layout_back);
    TextView textTitle = (TextView) findViewById(R.id.tv_title);
    textTitle.setText(title);
    layout_back.setOnClickListener(this);
  }

  public void merchantView(){
    // Requires a layout that contains all four of these ids.
    findViewById(R.id.line_layout).setVisibility(View.VISIBLE);
    findViewById(R.id.tv_city).setVisibility(View.GONE);
    findViewById(R.id.iv_search).setVisibility(View.GONE);
    findViewById(R.id.tv_search_merchant).setVisibility(View.VISIBLE);
  }

  /**
   * 设置页面标题
   *
   * @param titleId
   */
  @Override
  public void setTitle(int titleId) {
    layout_back = (LinearLayout) findViewById(R.id.layout_back);
    TextView textTitle = (TextView) findViewById(R.id.tv_title);
    textTitle.setText(titleId);
    layout_back.setOnClickListener(this);
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void finish() {

    super.finish();
  }

  /**
   * 隐藏左边按钮
   */
  protected void hiddLeft() {
    // This throws NullPointerException unless setTitle ran first and found layout_back.
    layout_back.setVisibility(View.GONE);
  }

  /**
   * 设置页面右侧
   *
   * @param rightIcon
   * @param rightContent
   */
  protected void setTitleRight(int rightIcon, int rightContent) {
    View rightLayout = findViewById(R.id.layout_right);
    // Unlike the three-argument variant, a layout without layout_right just leaves the title bar
    // unchanged.
    if (rightLayout != null) {
      rightLayout.setOnClickListener(this);
      TextView tvRight = (TextView) findViewById(R.id.tv_right);
      tvRight.setText(rightContent);
      tvRight.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
    }

  }

  /**
   * 设置页面右侧 and 右下角标
   *
   * @param righticon
   * @param rightcontent
   * @param isShowRightincount
   */
  protected void setTitleRight(int righticon, String rightcontent, boolean isShowRightincount) {

    // There is no null check here, so the layout must contain layout_rightinfo, tv_rightinfo and
    // bv_rightinfocount.
    layout_rightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
    layout_rightinfo.setVisibility(View.VISIBLE);
    TextView tv_rightinfo = (TextView) findViewById(R.id.tv_rightinfo);
    BadgeView bv_rightinfocount = (BadgeView) findViewById(R.id.bv_rightinfocount);
    tv_rightinfo.setText(rightcontent);
    Drawable rightDrawable = getResources().getDrawable(righticon);
    // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
    // minimum size first; with empty bounds the icon would not show.
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    tv_rightinfo.setCompoundDrawables(null, null, rightDrawable, null);
    if (isShowRightincount) {
      bv_rightinfocount.setVisibility(View.VISIBLE);
    } else {
      bv_rightinfocount.setVisibility(View.GONE);
    }
    // onClick has no case for layout_rightinfo, so this click does nothing unless a subclass
    // handles it in its own onClick.
    layout_rightinfo.setOnClickListener(this);
  }

  /**
   * 设置页面右侧 and 右下角标
   *
   * @param righticon
   * @param rightcontent
   * @param isShowRightincount
   */
  protected void setTitleRight(int righticon, int rightcontent, boolean isShowRightincount) {
    setTitleRight(righticon, getString(rightcontent), isShowRightincount);
  }

  /**
   * 跳转
   *
   * @param targetClass
   * @param bundle
   */
  public void changeView(Class<?> targetClass, Bundle bundle) {
    Intent intent = new Intent(this, targetClass);
    // With a null bundle no extra is added, and the target's getBundleExtra() then returns an
    // empty Bundle.
    if (bundle != null) {
      intent.putExtra("bundle", bundle);
    }
    startActivity(intent);
  }

  /**
   * 跳转
   *
   * @param targetClass
   * @param bundle
   */
  public void changeViewForResult(Class<?> targetClass, Bundle bundle, int requestCode) {
    Intent intent = new Intent(this, targetClass);
    if (bundle != null) {
      intent.putExtra("bundle", bundle);
    }
    startActivityForResult(intent, requestCode);
  }

  /**
   * 跳转
   *
   * @param targetClass
   * @param bundle
   */
  public void changeViewForResultFade(Class<?> targetClass, Bundle bundle, int requestCode) {
    Intent intent = new Intent(this, targetClass);
    if (bundle != null) {
      intent.putExtra("bundle", bundle);
    }
    startActivityForResult(intent, requestCode);
    // overridePendingTransition must come right after starting the activity so that the fade
    // applies to this transition.
    changeAnimFade();
  }

  /**
   * 跳转
   *
   * @param targetClass
   * @param bundle
   * @param isFinish
   */
  public void changeView(Class<?> targetClass, Bundle bundle, boolean isFinish) {
    Intent intent = new Intent(this, targetClass);
    if (bundle != null) {
      intent.putExtra("bundle", bundle);
    }
    startActivity(intent);
    // Finishing after the start removes this screen from the back stack, so Back from the new
    // screen skips it.
    if (isFinish) {
      finish();
    }
  }

  protected void changeAnimTrans() {
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
  }

  protected void changeAnimFade() {
    overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * 显示网络加载中
   *
   * @param beloadView
   * @param showView
   */
  protected void showLoadView(View beloadView, View showView) {
    mLoadViewHelper.showView(beloadView, showView);
  }

  /**
   * 显示加载错误
   *
   * @param beloadView
   * @param errText
   * @param btnText
   * @param onClickListener
   */
  protected void showErrorView(View beloadView, String errText, String btnText,
      OnClickListener onClickListener) {
    mLoadViewHelper.showErrorView(beloadView, errText, btnText, onClickListener);
  }

  protected void showErrorView(View beloadView, int errText, int btnText,
      OnClickListener onClickListener) {
    mLoadViewHelper.showErrorView(beloadView, errText, btnText, onClickListener);
  }

  /**
   * 显示加载中...
   *
   * @param beloadView
   * @param loadText
   */
  protected void showLoading(View beloadView, String loadText) {
    mLoadViewHelper.showLoading(beloadView, loadText);
  }

  /**
   * 显示加载中...
   *
   * @param beloadView
   * @param loadText
   */
  protected void showLoading(View beloadView, int loadText) {
    mLoadViewHelper.showLoading(beloadView, getString(loadText));
  }

  /**
   * 显示加载数据为空的情况
   *
   * @param beloadView
   * @param emptText
   * @param btnText
   * @param onClickListener
   */
  protected void showEmptyView(View beloadView, String emptText, String btnText,
      OnClickListener onClickListener) {
    mLoadViewHelper.showEmpty(beloadView, emptText, btnText, onClickListener);
  }

  protected void CarInfoShowEmptyView(View beloadView, String emptText, String btnText,
      OnClickListener onClickListener) {
    mLoadViewHelper.carinfoShowEmpty(beloadView, emptText, btnText, onClickListener);
  }

  /**
   * 显示“无数据”文字
   *
   * @param beloadView
   * @param emptText
   */
  protected void showEmptyDataView(View beloadView, String emptText) {
    mLoadViewHelper.showEmptydata(beloadView, emptText);
  }

  /**
   * 恢复显示
   *
   * @param beloadView
   */
  protected void restoreView(View beloadView) {
    mLoadViewHelper.restore(beloadView);
  }

  /**
   * 显示Toast
   *
   * @param text
   */
  public void showToast(String text) {
    EBSApplication.showToast(text);
  }

  /**
   * 显示Toasts
   *
   * @param strID
   */
  public void showToast(int strID) {
    EBSApplication.showToast(strID);
  }

  @Override
  public void onProgress(int what, long pregress, long totalSize) {

  }

  @Override
  public void onRetry(int what, int tryNo) {

  }

  @Override
  public void onSuccess(int what, int status, BaseBean entity) {
    // Subclasses call this first; a finishing activity skips the close here and relies on
    // onDestroy to close the dialog.
    if (!isFinishing()) {
      PromptManager.closeProgressDialog();
    }
  }

  @Override
  public void onSuccess(int what, int status, File file) {

  }

  @Override
  public void onFail(int what, int status, AppException ex, File file) {

  }

  @Override
  public void onFail(int what, int status, AppException ex) {
    // Login loss is detected either from the status argument or from the response status inside
    // the exception's error bean, and both checks are null-guarded.
    if (!isFinishing()) {
      PromptManager.closeProgressDialog();
      // 2001：登录失效
      if (status == ConsCode.KICK_OUT
          || (ex != null && ex.getErrBean() != null
          && ex.getErrBean().getResponseStatus() == ConsCode.KICK_OUT)) {

        // The user is logged out and this screen is closed, and no error toast is shown.
        UserCacheShared.getInstance(this).logout(this, true);
        finish();
      } else {
        if (ex != null) {
          // An empty message shows the generic retry toast. For ConsWhat.REQUESTCODE_APPLYJOB a
          // non-empty message shows nothing, so for that request code a failure with message "x"
          // stays silent.
          if (CommUtil.isEmpty(ex.getMessage())) {
            EBSApplication.showToast(getString(R.string.error_ple_retry));
          } else if (what != ConsWhat.REQUESTCODE_APPLYJOB) {
            EBSApplication.showToast(StringUtil.getErrString(status, ex.getMessage()));
          }
        } else {
          EBSApplication.showToast(getString(R.string.error_ple_retry));
        }
      }
    }

  }

  @Override
  public void onClick(View v) {
    // Only the back and right layouts are handled here; the ids of other click sources reach the
    // default branch and are ignored.
    switch (v.getId()) {
      case R.id.layout_back:
        onBackPressed();
        break;
      case R.id.layout_right:
        onRightPressed();
        break;
      default:
        break;
    }
  }

  /**
   * Empty hook; subclasses override it to act on a click on layout_right.
   */
  public void onRightPressed() {

  }

  @Override
  public void onBackPressed() {

    super.onBackPressed();
  }

  /**
   * @Description 监听键盘外部点击隐藏
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // It checks only on ACTION_DOWN, and the event always goes on to super, so the tap still
    // reaches the view under it.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideInput(v, ev)) {
        hideSoftInput(v.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  public void openKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
    // calling this while the keyboard is open closes it.
    imm
        .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void closeKeyboard(EditText et) {
    InputMethodManager imm = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
  }

  /**
   * This returns true only when the focused view is an EditText and the touch falls outside its
   * box. For example, with left 100, top 200, width 300 and height 50, the box spans x 100–400 and
   * y 200–250, so a touch at (50, 220) returns true. Because the comparisons are strict, a touch
   * exactly on an edge counts as outside.
   */
  private boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      if (event.getRawX() > left && event.getRawX() < right
          && event.getRawY() > top && event.getRawY() < bottom) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  private void hideSoftInput(IBinder token) {
    // A view with no window has a null token, and in that case nothing is done.
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

}
