/*
 * Binds merchant review rows for a list, turning each EsrimateCommentBean into either a plain
 * divider row or a full review row. makeView picks the layout, loads a thumbnail of the reviewer's
 * avatar and sets the star rating. It masks the reviewer name when it is a mobile number, then
 * shows or hides the original comment, the follow-up comment and the dealer reply blocks depending
 * on whether each has a positive timestamp. All timestamps pass through setDate for display.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.EsrimateCommentBean;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PhoneHide;
import com.melrotra.ebs.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MerchantCommentAdapter extends EsBaseAdapter<EsrimateCommentBean> {

    public MerchantCommentAdapter(Context context, List<EsrimateCommentBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        final EsrimateCommentBean commentBean = getItem(position);
        if (commentBean.isEmptyData()) {
            // Two layouts share one recycling pool, so the presence of tv_name tells which layout
            // a recycled view holds; a review row's view is replaced by the divider, which has no
            // tv_name.
            if (convertView == null || convertView.findViewById(R.id.tv_name) != null) {
                convertView = mInflater.inflate(R.layout.horizontal_divider_layout, null);
            }
        } else {
            // The reverse case: a recycled divider has no tv_name, so a fresh review layout is
            // inflated before any field lookups, which would otherwise find nothing.
            if (convertView == null || convertView.findViewById(R.id.tv_name) == null) {
                convertView = mInflater.inflate(R.layout.item_merchant_comment, null);
            }

            ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
            final RatingBar ratb_score = (RatingBar) getViewById(convertView, R.id.ratb_score);

            final TextView tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            final TextView tv_commentcontent = (TextView) getViewById(convertView, R.id.tv_commentcontent);
            final TextView tv_commentTime = (TextView) getViewById(convertView, R.id.tv_commentTime);

            final TextView tv_reCommentcontent = (TextView) getViewById(convertView, R.id.tv_reCommentcontent);
            final TextView tv_reCommentTime = (TextView) getViewById(convertView, R.id.tv_reCommentTime);

            final RelativeLayout ly_CommentBusinessMember = (RelativeLayout) getViewById(convertView, R.id.ly_CommentBusinessMember);
            final RelativeLayout ly_reCommentcontent = (RelativeLayout) getViewById(convertView, R.id.ly_reCommentcontent);
            final TextView tv_CommentBusinessMember = (TextView) getViewById(convertView, R.id.tv_CommentBusinessMember);
            final TextView tv_CommentBusinessMember_time = (TextView) getViewById(convertView, R.id.tv_CommentBusinessMember_time);

            // The same default logo covers an empty URI, a failed load and the in-progress state,
            // so a recycled row never briefly shows the previous reviewer's avatar.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                    .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                    .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();
            // The avatar URL is converted into a thumbnail request sized from the image_width_330
            // and image_height_220 dimension resources, in pixels for the current screen density.
            String minUrl = ImageUtils.getThumbnail(commentBean.getMemberHeadImg(), mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.image_width_330), mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.image_height_220));
            ImageLoader.getInstance().displayImage(minUrl, iv_icon, options);
            ratb_score.setRating(commentBean.getEstimateStar());
            // Names that pass the mobile-number check are shown through PhoneHide.replacePhone
            // instead of verbatim; any other name is shown unchanged.
            if (ToolUtils.isMobileNO(commentBean.getMemberUserName())) {
                tv_name.setText(PhoneHide.replacePhone(commentBean.getMemberUserName()));
            } else {
                tv_name.setText(commentBean.getMemberUserName());
            }

            // A timestamp of zero or less stands for "no comment": the text and time views are
            // hidden rather than cleared, and every branch sets visibility explicitly because
            // recycled views keep the previous row's state.
            if (commentBean.getEstimateTime() > 0) {
                tv_commentcontent.setVisibility(View.VISIBLE);
                tv_commentcontent.setText(commentBean.getEstimateComment());
                tv_commentTime.setVisibility(View.VISIBLE);
                tv_commentTime.setText(setDate(commentBean.getEstimateTime()));
            } else {
                tv_commentcontent.setVisibility(View.GONE);
                tv_commentTime.setVisibility(View.GONE);
            }

            // The follow-up comment is shown or hidden as a whole block with the same
            // positive-timestamp test.
            if (commentBean.getAdditionalTime() > 0) {
                ly_reCommentcontent.setVisibility(View.VISIBLE);
                tv_reCommentTime.setText(setDate(commentBean.getAdditionalTime()));
                tv_reCommentcontent.setText(commentBean.getAdditionalComment());
            } else {
                ly_reCommentcontent.setVisibility(View.GONE);
            }

            // The dealer reply follows the same rule; for example, a dealerReplyTime of 0 hides
            // ly_CommentBusinessMember even if a recycled row had shown it.
            if (commentBean.getDealerReplyTime() > 0) {
                ly_CommentBusinessMember.setVisibility(View.VISIBLE);
                tv_CommentBusinessMember.setText(commentBean.getDealerReply());
                tv_CommentBusinessMember_time.setText(setDate(commentBean.getDealerReplyTime()));
            } else {
                ly_CommentBusinessMember.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Treats the value as epoch milliseconds and formats it in the device's default time zone as
     * "yyyy-MM-dd HH:mm:ss"; for example, 0 becomes 1970-01-01 00:00:00 in UTC. A new formatter is
     * built on each call, so no formatter instance is shared between calls.
     */
    private String setDate(Long time) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }
}
