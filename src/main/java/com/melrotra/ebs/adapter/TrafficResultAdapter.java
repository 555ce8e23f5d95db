/*
 * Produces rows from the item_traffic_result layout with no data bound into them, and reports a
 * fixed row count.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 违章查询结果项adapter
 *
 */
public class TrafficResultAdapter extends EsBaseAdapter<String> {

    public TrafficResultAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    public int getCount() {
        // Always seven rows, whatever the size of the list passed in.
        return 7;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_traffic_result, null);
        }
        // Rows are returned as inflated; the list strings are never read here.
        return convertView;
    }
}
