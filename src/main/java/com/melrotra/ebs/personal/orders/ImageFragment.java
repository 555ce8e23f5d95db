package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.widget.photo.PhotoView;

import java.util.Locale;

/**
 * One page of ImageActivity's pager: shows a single image, zoomable, from the url given to
 * newInstance. Web urls load as they are; a bare path is read as a local file.
 */
public class ImageFragment extends BaseFragment {

	private static final String KEY_URL = "url";

	private String mUrl;

	public static ImageFragment newInstance(String url) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mUrl = getArguments().getString(KEY_URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PhotoView photoView = new PhotoView(getActivity());
		photoView.enable();
		photoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_big)
				.showImageOnFail(R.drawable.icon_default_logo_big)
				.showImageOnLoading(R.drawable.icon_default_logo_big).build();
		ImageLoader.getInstance().displayImage(toImageUri(mUrl), photoView, options);
		return photoView;
	}

	/**
	 * "http..." and "file..." urls pass unchanged; any other path gets the "file://" scheme.
	 */
	private String toImageUri(String url) {
		if (url == null) {
			return null;
		}
		String lower = url.toLowerCase(Locale.getDefault());
		if (lower.startsWith("http") || lower.startsWith("file")) {
			return url;
		}
		return "file://" + url;
	}
}
