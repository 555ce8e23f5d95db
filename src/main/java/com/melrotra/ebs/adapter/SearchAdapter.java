/*
 * Shows at most ten entries of a string list in reverse order, with the list's last element first.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class SearchAdapter extends EsBaseAdapter<String> {

    public SearchAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // Caps the row count at ten; a shorter list shows every entry.
        if (size > 10) {
            size = 10;
        }
        return size;
    }

    @Override
    public String getItem(int position) {
        // Mirrors makeView's index mapping. With 15 entries the count is capped at 10, and
        // positions 0 to 9 read elements 14 down to 5.
        return super.getItem(mList.size() - 1 - position);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.serach_item, null);
        }
        TextView tv_search = (TextView) getViewById(convertView, R.id.tv_search);
        tv_search.setText(mList.get(mList.size() - 1 - position));
        return convertView;
    }

}
