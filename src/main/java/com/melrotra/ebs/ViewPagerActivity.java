/*
 * Full-screen image viewer that pages through a list of ImageBean items passed in an Intent
 * bundle, starting at a given position. The static changePhotoActivity overloads pack the list,
 * start position and optional title under the "bundle" extra, and initView unpacks them. Each page
 * is a zoomable PhotoView whose image the ImageLoader singleton loads, with plain local paths
 * turned into file URIs. Without a title, the screen title tracks the page as current over total.
 */
package com.melrotra.ebs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.HackyViewPager;
import com.melrotra.ebs.widget.photo.PhotoView;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 图片查看Activity
 * 
 */
public class ViewPagerActivity extends BaseActivity {
	/**
	 * Bundle keys shared by the launch helpers and initView; both sides rely on the same strings.
	 */
	private static final String LOCATION = "postion";
	private static final String IMAGELISTLABLE = "templist";
	private DisplayImageOptions options;
	private HackyViewPager mViewPager;
	private String filePath;
	private int postion;
	private List<ImageBean> imageList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookphoto);
		initView();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.look_picture));
		mViewPager = (HackyViewPager) findViewById(R.id.hackyviewpager);
		mViewPager.setBackgroundColor(Color.BLACK);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The list arrives through the bundle as a Serializable and is cast back without a type
		// check.
		imageList = (List<ImageBean>) bundle.getSerializable(IMAGELISTLABLE);
		postion = bundle.getInt(LOCATION);
		if (!CommUtil.isEmpty(imageList)) {
			// Drops the trailing entry whose URL equals the fixed label string, so it is never
			// counted or shown as a page.
			if (CommUtil.equals(imageList.get(imageList.size() - 1).getImgUrl(), "添加")) {
				imageList.remove(imageList.size() - 1);
			}
		}
		mViewPager.setAdapter(new SamplePagerAdapter());
		// The start position is applied after the adapter is set, e.g. position 2 of 5 opens on
		// the third image.
		mViewPager.setCurrentItem(postion);

		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(R.drawable.icon_addphoto)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
		options = b.build();
		
		
		String title = bundle.getString("title");
		// Without a title the counter is shown, e.g. "3/5"; onPageScrolled updates it with the
		// page at the left edge during a swipe.
		if(TextUtils.isEmpty(title)){
			setTitle((postion + 1) + "/"+ CommUtil.getSize(imageList));
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					setTitle((position + 1) + "/"
							+ CommUtil.getSize(imageList));
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}else{
			setTitle(title);
		}
	}
	/**
	 * 显示大图
	 * 
	 * @param activity
	 * @param imageBeans
	 *            将要显示的图片
	 * @param postion
	 */
	public static void changePhotoActivity(Activity activity,
			List<ImageBean> imageBeans,int postion) {
		Bundle bundle = new Bundle();
		bundle.putInt(LOCATION, postion);
		// The list must itself be Serializable, or this cast throws ClassCastException.
		bundle.putSerializable(IMAGELISTLABLE, (Serializable) imageBeans);
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
	}
	/**
	 * 显示简单大图
	 * @param activity
	 * @param title
	 * @param imageBeans
	 * @param postion
	 */
	public static void changePhotoActivity(Activity activity,
			String title, List<ImageBean> imageBeans,int postion) {
		Bundle bundle = new Bundle();
		bundle.putInt(LOCATION, postion);
		bundle.putString("title", title);
		bundle.putSerializable(IMAGELISTLABLE, (Serializable) imageBeans);
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
	}

	/**
	 * Creates a new PhotoView for each page and removes it from the container when the pager
	 * destroys that page.
	 */
	private class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns 1 when filePath is set, otherwise the list size from CommUtil.getSize.
			return filePath != null ? 1 : CommUtil.getSize(imageList);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(ViewPagerActivity.this);
			photoView.enable();
			ImageBean imageBean = imageList.get(position);
			// The prefix check is case-insensitive, and "http" also matches "https" URLs, which
			// load as given.
			if (null != imageBean.getImgUrl()
					&& imageBean.getImgUrl()
							.toLowerCase(Locale.getDefault()).startsWith("http")) {
				ImageLoader.getInstance().displayImage(imageBean.getImgUrl()
						, photoView, options);
			} else if (null != imageBean.getImgUrl()
					&& !imageBean.getImgUrl().toLowerCase(Locale.getDefault())
							.startsWith("file")) {
				ImageLoader.getInstance().displayImage("file://" + imageBean.getImgUrl()
						, photoView, options);
			} else {
				ImageLoader.getInstance().displayImage(imageBean.getImgUrl()
						, photoView, options);
			}

			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a process-wide singleton, so this empties its memory cache for every
		// screen that uses it.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
