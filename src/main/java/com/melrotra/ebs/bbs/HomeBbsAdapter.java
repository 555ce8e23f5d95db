/*
 * Binds posts for the home screen into a news-style row: a thumbnail, the title, the abstract and
 * the post time. The row layout also holds an ad section and a play icon, and both stay hidden for
 * every post. Only the news section is shown. The thumbnail comes from the post's single
 * getPicUrl, sized with the 330 by 220 dimensions, and loads with the same placeholder and caching
 * options as the forum list. Unlike BBSListAdapter, this adapter registers no click listener.
 */
package com.melrotra.ebs.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

/**
 * 首页适配数据
 */
public class HomeBbsAdapter extends EsBaseAdapter<BBSBean> {

    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_big)
            .showImageOnFail(R.drawable.icon_default_logo_big)
            .showImageOnLoading(R.drawable.icon_default_logo_big).build();


    public HomeBbsAdapter(Context context, List<BBSBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout has both a news section and an ad section, and only the news section is
            // used here.
            convertView = mInflater.inflate(R.layout.listview_news_item, null);
        }
        LinearLayout news_root_layout = (LinearLayout) getViewById(convertView, R.id.news_root_layout);
        LinearLayout ad_root_layout = (LinearLayout) getViewById(convertView, R.id.ad_root_layout);
        TextView icon_xinwenbofang = (TextView) getViewById(convertView, R.id.icon_xinwenbofang);
        BBSBean bean = getItem(position);

        // Hides all three parts first and then shows the news section, so a recycled row ends up
        // the same whatever it showed before.
        ad_root_layout.setVisibility(View.GONE);
        news_root_layout.setVisibility(View.GONE);
        icon_xinwenbofang.setVisibility(View.GONE);

        news_root_layout.setVisibility(View.VISIBLE);
        ImageView iv_news_icon = (ImageView) getViewById(convertView, R.id.iv_news_icon);
        TextView tv_news_title = (TextView) getViewById(convertView, R.id.tv_news_title);
        TextView tv_news_content = (TextView) getViewById(convertView, R.id.tv_news_content);
        TextView tv_news_publictime = (TextView) getViewById(convertView, R.id.tv_news_publictime);

        // Uses the single getPicUrl value, not the picture list that the forum list uses.
        String minUri = ImageUtils.getThumbnail(bean.getPicUrl(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_news_icon, options);
        tv_news_title.setText(bean.getName());
        tv_news_content.setText(bean.getDocumentAbstract());
        // Same 24-hour timestamp pattern as in the forum list rows.
        tv_news_publictime.setText(DateUtil.DateToString(bean.getPostTime(), "yyyy-MM-dd HH:mm:ss"));

        return convertView;
    }
}
