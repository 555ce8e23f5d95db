/*
 * Renders each MyPublishBean in the list as a row with its title, description, price and formatted
 * publish time, reusing a recycled row view when one is passed in. The time label gets a default
 * color and turns orange only when the formatted time equals a fixed literal.
 */
package com.melrotra.ebs.usedcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class BuyUsedCarAdapter extends EsBaseAdapter<MyPublishBean> {

    public BuyUsedCarAdapter(Context context, List<MyPublishBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when no recycled view is supplied; otherwise the old row's
        // views are refilled with the current item.
        if (view == null) {
            view = mInflater.inflate(R.layout.buy_used_car_item, null);
        }
        TextView tv_title = (TextView) getViewById(view, R.id.tv_title);
        TextView tv_desc = (TextView) getViewById(view, R.id.tv_desc);
        TextView tv_price = (TextView) getViewById(view, R.id.tv_price);
        TextView tv_time = (TextView) getViewById(view, R.id.tv_time);

        MyPublishBean myPublishBean = mList.get(position);

        tv_title.setText(myPublishBean.getTitle());
        tv_desc.setText(myPublishBean.getDesc());
        tv_price.setText(myPublishBean.getPrice());

        // The default color is set on every bind because a recycled row may still carry the orange
        // color from an earlier item.
        tv_time.setTextColor(mContext.getResources().getColor(R.color.tv_show_text_color));
        tv_time.setText(DateUtil.getTimeFormatText(myPublishBean.getPublishTime()));
        // The time is formatted a second time and compared with the literal; only an exact match
        // switches the label to orange.
        if (CommUtil.equals(DateUtil.getTimeFormatText(myPublishBean.getPublishTime()),"刚刚发布")) {
            tv_time.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        }

        return view;
    }
}
