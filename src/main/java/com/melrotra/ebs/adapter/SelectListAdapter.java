/*
 * Shows a list of strings as single-choice rows. The row whose position equals the index passed to
 * the constructor gets a checked box and the title_blue_press colour, and every other row is
 * unchecked in home_tab_no_press.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class SelectListAdapter extends EsBaseAdapter<String> {
    /**
     * Index of the selected row, fixed at construction. A value outside 0 to size - 1 leaves every
     * row unchecked.
     */
    private int id;

    public SelectListAdapter(Context context, List<String> mList,int id) {
        super(context, mList);
        this.id=id;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflating against parent without attaching lets the row take its layout parameters
            // from the list.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.select_option_item,
                    parent,false);
        }
        TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
        CheckBox cb_option = (CheckBox) convertView.findViewById(R.id.cb_option);
        tv_text.setText((CharSequence) getList().get(position));
        if(id == position)
        {
            cb_option.setChecked(true);
            tv_text.setTextColor(mContext.getResources().getColor(R.color.title_blue_press));
        }
        else
        {
            cb_option.setChecked(false);
            tv_text.setTextColor(mContext.getResources().getColor(R.color.home_tab_no_press));
        }
        return convertView;
    }
}
