/*
 * Binds each BBSTypeBean to a row inflated from adapter_bbs_type and shows only its name.
 */
package com.melrotra.ebs.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bbs.BBSTypeBean;

import java.util.List;

/**
 * The forum modules in the strip above the post list, one name per item.
 */
public class BBSTypeAdapter extends EsBaseAdapter<BBSTypeBean> {

    public BBSTypeAdapter(Context context, List<BBSTypeBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; getViewById caches tv_type_name in the row's tag, so only a
        // new row searches its view tree.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_bbs_type, parent, false);
        }
        TextView tv_type_name = getViewById(convertView, R.id.tv_type_name);
        // Relies on position being within getCount, because getItem returns null outside the list.
        tv_type_name.setText(getItem(position).getName());
        return convertView;
    }
}
