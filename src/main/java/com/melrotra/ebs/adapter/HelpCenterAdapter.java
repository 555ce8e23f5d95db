/*
 * Supplies grid cells for the help center from the gridview_helpcenter_item layout, with a count
 * fixed in getCount.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.HelperCenterBean;

import java.util.List;

public class HelpCenterAdapter extends EsBaseAdapter<HelperCenterBean> {

    public HelpCenterAdapter(Context mContext, List<HelperCenterBean> mList) {
        super(mContext, mList);
    }

    /**
     * Seven cells even when mList is shorter or longer, so any code that indexes mList by position
     * has to allow for that.
     */
    @Override
    public int getCount() {
        return 7;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated through the base class's mInflater with no parent.
            convertView = mInflater.inflate(R.layout.gridview_helpcenter_item, null);
        }
        ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
        TextView tv_name = (TextView) getViewById(convertView, R.id.tv_name);
        TextView tv_hint = (TextView) getViewById(convertView, R.id.tv_hint);
        return convertView;
    }
}
