/*
 * Shows a list of type names as checkboxes, with exactly one row checked: the row whose position
 * equals mCheckPosition, which is the first row until setCheckPosition is called.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class MerchantTypeAdapter extends EsBaseAdapter<String> {

    private int mCheckPosition = 0;

    public MerchantTypeAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    /**
     * Only stores the position; rows already on screen show the new choice only after the list is
     * rebound, for example through notifyDataSetChanged.
     */
    public void setCheckPosition(int position) {
        mCheckPosition = position;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_radiobutton, null);
        }

        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.rb_radiobutton);
        String type = getItem(position);
        checkbox.setText(type);
        // Both branches set the checked state because a recycled checkbox keeps whatever state its
        // previous row had.
        if (mCheckPosition == position) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        return convertView;
    }
}
