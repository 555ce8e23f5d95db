/*
 * Builds one row per category for the report's category list. Each row shows an icon and a signed
 * amount chosen by the item's type, followed by the name and its share. Type 1 is shown as income
 * with a plus and an income icon; every other type is shown as expense with a minus.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class ReportTypeAdapter extends EsBaseAdapter<PieData> {

    public ReportTypeAdapter(Context context, List<PieData> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_report_type, null);
        }
        ImageView iv_pic = getViewById(convertView, R.id.iv_pic);
        TextView tv_type = getViewById(convertView, R.id.tv_type);
        TextView tv_money = getViewById(convertView, R.id.tv_money);

        PieData pieData = getItem(position);
        // The item's id, not its name, selects the icon within the income or expense set.
        if (pieData.getType() == 1) {
            iv_pic.setImageResource(StringUtil.incomTransferRes(pieData.getId()));
            tv_money.setText("+" + pieData.getValue());
        } else {
            iv_pic.setImageResource(StringUtil.outComeTransferRes(pieData.getId()));
            tv_money.setText("-" + pieData.getValue());
        }
        // The rate is passed to Arith.multiply3 with 100 before "%" is appended, so a rate of 0.25
        // reads as a share of 25. Two tabs separate it from the name.
        tv_type.setText(pieData.getName() + "\t\t" + Arith.multiply3(0, pieData.getRate(), new BigDecimal("100")) + "%");
        return convertView;
    }
}
