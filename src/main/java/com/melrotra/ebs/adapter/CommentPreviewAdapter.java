/*
 * Shows product comments one per row: the commenter's name passed through PhoneHide.replacePhone,
 * the comment text, and the comment time formatted as a year-month-day date.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.CommentBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PhoneHide;

import java.util.List;

/**
 * 模板描述:查看商品评论适配器
 */
public class CommentPreviewAdapter extends EsBaseAdapter<CommentBean> {

    public CommentPreviewAdapter(Context context, List<CommentBean> list) {
        super(context, list);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_comment, null);
        }
        TextView tv_username = getViewById(convertView, R.id.tv_username);
        TextView tv_comment_content = getViewById(convertView, R.id.tv_comment_content);
        TextView tv_time = getViewById(convertView, R.id.tv_time);

        CommentBean bean = mList.get(position);

        //Membername:名字 电话号码替换成****
        tv_username.setText(PhoneHide.replacePhone(bean.getMemberName()));
        tv_comment_content.setText(bean.getEstimateContent());
        // The pattern keeps only the date, so the time of day is not shown.
        tv_time.setText(DateUtil.DateToString(bean.getEstimateTime(), "yyyy-MM-dd"));
        return convertView;
    }

}
