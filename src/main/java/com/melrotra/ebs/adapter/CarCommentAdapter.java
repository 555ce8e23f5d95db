/*
 * Binds each CommentBean to a comment row: the commenter's avatar through the shared ImageLoader,
 * the member name passed through replacePhone, the estimate time as a full date-time string, and
 * the comment text.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class CarCommentAdapter extends EsBaseAdapter<CommentBean> {

	public CarCommentAdapter(Context context, List<CommentBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; either way every view is filled again
		// below, so reused rows show the current comment.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_carcomment_item,
					null);
		}
		ImageView iv_photo = getViewById(convertView, R.id.iv_photo);
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tv_time = getViewById(convertView, R.id.tv_time);
		TextView tv_content = getViewById(convertView, R.id.tv_content);

		RelativeLayout ly_reCommentcontent = getViewById(convertView, R.id.ly_reCommentcontent);
		TextView tv_reCommentcontent = getViewById(convertView, R.id.tv_reCommentcontent);

		CommentBean commentBean = getItem(position);

		// Uses the options field inherited from the base adapter for placeholder and caching
		// behaviour.
		ImageLoader.getInstance().displayImage(commentBean.getHeadImageUrl(),
				iv_photo, options);

		tv_name.setText(replacePhone(commentBean.getMemberName()));
		// The pattern gives year-month-day then 24-hour hours:minutes:seconds, e.g. 2-digit month
		// and day padded.
		tv_time.setText(DateUtil.DateToString(commentBean.getEstimateTime(),
				"yyyy-MM-dd HH:mm:ss"));
		
		tv_content.setText(commentBean.getEstimateContent());
		return convertView;
	}
}
