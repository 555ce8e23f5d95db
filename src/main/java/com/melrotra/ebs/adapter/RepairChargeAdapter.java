/*
 * Shows each repair quote item as its name plus a labour-hours charge, with the amount coloured
 * red. Items whose hours total is not above zero get empty charge text, which also clears recycled
 * rows.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.RepairQuoteBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.StringUtil;

import java.util.List;

public class RepairChargeAdapter extends EsBaseAdapter<RepairQuoteBean> {

    public RepairChargeAdapter(Context context, List<RepairQuoteBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_repaircharge_item,
                    null);
        }
        TextView tv_name = (TextView) getViewById(convertView, R.id.tv_name);
        TextView tv_charge = (TextView) getViewById(convertView, R.id.tv_charge);

        RepairQuoteBean bean = getItem(position);
        tv_name.setText(bean.getItemName());

        if (Arith.gtZero(bean.getHoursTotal())) {
            String strCharge = "工时费:" + Arith.numberFormat(bean.getHoursTotal()) + "元";
            // The coloured span runs from index 4, just past the four-character 工时费: prefix, to
            // length - 1, stopping before the trailing 元. For a total formatted as 120, the string
            // 工时费:120元 has length 8 and the span is 4 to 7.
            StringUtil.alertStrColor(tv_charge, 4, strCharge.length() - 1, strCharge,
                    Color.parseColor("#FF4C4C"));
        } else {
            tv_charge.setText("");
        }
        return convertView;
    }
}
