/*
 * Same as the plain text adapter, but rows use the text_item_2 layout, showing each item's string
 * form plus an optional unit suffix.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class TextAdapter2<T> extends EsBaseAdapter<T> {
    /**
     * Empty by default. A null item shows as "null" plus the unit through string concatenation.
     */
    private String mUnit = "";

    public TextAdapter2(Context context, List<T> mList) {
        super(context, mList);
    }

    /**
     * Not redrawn here; call notifyDataSetChanged after changing the unit for rows to update.
     */
    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public String getUnit() {
        return mUnit;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.text_item_2, null);
        }

        TextView tv_name = getViewById(convertView, R.id.tv_name);
        tv_name.setText(mList.get(position) + mUnit);

        return convertView;
    }
}
