package com.melrotra.ebs.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrotra.ebs.base.EBSApplication;

/**
 * Builds thumbnail URLs by appending an imageView2 query to the image URL. Mode 1 crops to exactly
 * w×h, and mode 0 scales by width only.
 */
public class ImageUtils {

	public static final int MINI_WIDTH = 200;
	public static final int MINI_HEIGHT = 200;

	/**
	 * 获取原图的缩略图
	 * @param url 原图地址
	 * @param width 缩略宽度
	 * @param height 缩略高度
	 * @return 缩略后的图片
	 */
	public static String getThumbnail (String url, int width, int height) {
		//裁剪：?imageView2/1/w/<Width>/h/<Height>
		//缩放：?imageView2/0/w/<Width>
		// The suffix starts with '?', so url must not carry a query string of its own. For
		// example, "a.jpg", 300, 200 gives "a.jpg?imageView2/1/w/300/h/200".
		return url+"?imageView2/1/w/"+width+"/h/"+height;
	}
	/**
	 * 获取原图的缩略图（等比缩放）
	 * @param url 原图地址
	 * @param width 宽度
	 * @return 缩略后的图片
	 */
	public static String getThumbnailScale (String url, int width) {
		//缩放：?imageView2/0/w/<Width>
		return url+"?imageView2/0/w/"+width;
	}
	/**
	 * 获取原图的缩略图
	 * @param url 原图地址
	 * @return 缩略后的图片
	 */
	public static String getThumbnail (String url) {
		// A fixed 200×200 crop, the same as getThumbnail(url, 200, 200).
		return url+"?imageView2/1/w/"+MINI_WIDTH+"/h/"+MINI_HEIGHT;
	}

	/**
	 * 查询图片本地路径
	 * @param mImageUri
	 *            图片uri地址
	 */
	public static String getImagePath(Uri mImageUri) {
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.DATA };
		Cursor cursor = EBSApplication.getInstance().getContentResolver()
				.query(mImageUri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			cursor.moveToFirst();
			// Only the first row is read. getColumnIndexOrThrow throws IllegalArgumentException if the
			// result lacks the DATA column.
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}
}
