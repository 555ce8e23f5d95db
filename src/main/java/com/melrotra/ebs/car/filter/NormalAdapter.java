/*
 * List adapter for plain strings that marks the entry equal to selItem with a flag icon and blue
 * text, while other rows get the default color with the flag hidden. Every row equal to selItem is
 * marked. setSelItem only stores the value, and rows pick it up the next time they are bound.
 */
package com.melrotra.ebs.car.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class NormalAdapter extends EsBaseAdapter<String> {

    private String selItem;

    public void setSelItem(String selItem) {
        this.selItem = selItem;
    }

    public NormalAdapter(Context context, List<String> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // A new row stores its holder under R.integer.viewholder, and a recycled row reuses it.
        // Both views are looked up again on every bind.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_normal_lv_item,parent,false);
            vholder = new ViewHolder(convertView);
            convertView.setTag(R.integer.viewholder,vholder);
        }else{
            vholder= (ViewHolder) convertView.getTag(R.integer.viewholder);
        }
        vholder.tvName = getViewById(convertView,R.id.tv_name);
        vholder.ivCarFlag = getViewById(convertView,R.id.iv_car_flag);
        String dto = getItem(position);
        vholder.tvName.setText(dto);
        if(CommUtil.equals(getItem(position), selItem)){
            vholder.ivCarFlag.setVisibility(View.VISIBLE);
            vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else{
            vholder.ivCarFlag.setVisibility(View.GONE);
            vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.order_follow_record));
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvName;
        ImageView ivCarFlag;
        ViewHolder(View view){}
    }
}
