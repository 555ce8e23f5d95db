/*
 * Adapter for a list of UsedCarBean names in which the row whose id equals selID shows a flag icon
 * and blue text, while every other row hides the icon and uses a plain colour. Row views are
 * reused, and each row's holder is kept under the tag key R.integer.viewholder.
 */
package com.melrotra.ebs.usedcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.usedcarbean.UsedCarBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class UsedNormalAdapter extends EsBaseAdapter<UsedCarBean> {

    /**
     * Id of the row to mark; null marks none. Setting it only stores the value, and rows change
     * when they are next bound.
     */
    private Long selID;

    public void setSelID(Long selID) {
        this.selID = selID;

    }

    public UsedNormalAdapter(Context context, List<UsedCarBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder vholder;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_filter_normal_lv_item,
                    parent, false);

            vholder = new ViewHolder(convertView);

            convertView.setTag(R.integer.viewholder, vholder);

        }
        else
            vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);

        // The holder's fields are looked up again on every bind, because the ViewHolder
        // constructor assigns nothing.
        vholder.tvName = (TextView) getViewById(convertView, R.id.tv_name);
        vholder.ivCarFlag = (ImageView) getViewById(convertView, R.id.iv_car_flag);


        UsedCarBean dto = getItem(position);

        vholder.tvName.setText(dto.getName());

        // The int-style id is boxed to Long so CommUtil.equals can compare it with selID, which
        // may be null.
        if (CommUtil.equals(Long.valueOf(dto.getId()), selID)) {
            vholder.ivCarFlag.setVisibility(View.VISIBLE);
            vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.blue));

        } else {
            vholder.ivCarFlag.setVisibility(View.GONE);
            vholder.tvName.setTextColor(mContext.getResources().getColor(R.color.order_follow_record));
        }

        return convertView;
    }

    class ViewHolder {

        TextView tvName;
        ImageView ivCarFlag;

        ViewHolder(View view) {

        }
    }

}
