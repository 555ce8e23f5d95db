/*
 * Adapter base that fades a row in the first time its String tag is seen. It remembers seen tags
 * in a set capped by mMaxAnimationCacheNum, with a default of 10. When the set grows past the cap,
 * one entry is evicted, and that tag can animate again later. All rows share a single Animation
 * instance, which loads from R.anim.fade_in and can be replaced with setViewAnimation.
 */
package com.melrotra.ebs.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.CommUtil;

import java.util.HashSet;
import java.util.List;

public abstract class BaseAnimationAdapter<T> extends EsBaseAdapter<T> {

  /**
   * The set may briefly reach cap plus one entries; with the default, the 11th tag triggers an
   * eviction that brings it back to 10.
   */
  private int mMaxAnimationCacheNum = 10;
  private Animation mViewAnimation;
  private HashSet<String> mAnimationCaches = new HashSet<>();

  public BaseAnimationAdapter(Context context, List<T> mListData) {
    super(context, mListData);
    initEnvironment();
  }

  public BaseAnimationAdapter(Context context) {
    this(context, null);
  }

  private void initEnvironment() {
    mViewAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
  }

  public void setViewAnimation(Animation animation) {
    this.mViewAnimation = animation;
  }

  protected void setFadeIn(View view) {
    setFadeIn(view, 300L);
  }

  protected void setFaseIn(View view, int position) {
    // The delay grows by 10 ms per position on top of 300 ms, so position 5 starts after 350 ms.
    setFadeIn(view, position * 10 + 300);
  }

  protected void setFaseIn(View view, Bitmap bitmap, int position) {
  }

  protected void setFadeIn(View view, final long startOffset) {
    // The tag must be a String or null, because any other type throws ClassCastException. A null
    // tag acts as a single key, since HashSet accepts null.
    String imageUrl = (String) view.getTag();
    if (!mAnimationCaches.contains(imageUrl)) {
      mAnimationCaches.add(imageUrl);
      // Duration, offset and interpolator are set on the shared Animation, so rows started at the
      // same time use the most recent settings.
      mViewAnimation.setDuration(600);
      mViewAnimation.setStartOffset(startOffset);
      mViewAnimation.setInterpolator(new DecelerateInterpolator());
      view.startAnimation(mViewAnimation);
      if (isFull()) {
        // HashSet iteration order is not insertion order, so the evicted tag is arbitrary and can
        // even be the one just added.
        mAnimationCaches.remove(mAnimationCaches.iterator().next());
      }
    }

  }

  /**
   * @param maxNum
   * @describe 设置最大的动画缓存数
   */
  protected void setMaxAnimCacheNum(int maxNum) {
    mMaxAnimationCacheNum = maxNum;
  }

  private boolean isFull() {
    return CommUtil.getSize(mAnimationCaches) > mMaxAnimationCacheNum;
  }

  /**
   * @Description 清除动画缓存
   */
  public void clearAnimCache() {
    // After clearing, every tag counts as unseen, so each row fades in again on its next bind.
    mAnimationCaches.clear();
  }
}
