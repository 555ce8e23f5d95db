/*
 * Renders lent loan records as rows showing the lending date, the loan amount and the amount due
 * for the current period. makeView stores the row's three text views in fields, fills them from
 * the item and always resets them to the default text colour. As a result every row shares one
 * style, with no branching on state.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.attachloan.AttachLoanBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class AttaloanFragmentAdapter extends EsBaseAdapter<AttachLoanBean> {

    /**
     * These refer to the row being bound and are reassigned on each makeView call before the
     * colour helpers touch them.
     */
    private TextView tvType;
    private TextView tvTime;
    private TextView tvNotice;

    public AttaloanFragmentAdapter(Context mContext, List<AttachLoanBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.adapter_fragment_atta_loan, null);
        }
        tvType = getViewById(convertView, R.id.tvType);
        tvTime = getViewById(convertView, R.id.tvTime);
        tvNotice = getViewById(convertView, R.id.tvNotice);

        AttachLoanBean attachLoanBean = getItem(position);
        tvTime.setText(DateUtil.DateToString(attachLoanBean.getLendTime(),
                "yyyy年MM月dd日"));
        tvType.setText("借款￥" + attachLoanBean.getLoanAmount());

        defaultColor();
        // The notice always shows the amount due followed by a trailing marker, whatever the
        // record's state.
        tvNotice.setText("本期应还￥" + attachLoanBean.getShouldReturned() + "  >");

        return convertView;
    }

    private void changeColor() {
        tvNotice.setTextColor(mContext.getResources().getColor(R.color.gray01));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.gray01));
        tvType.setTextColor(mContext.getResources().getColor(R.color.gray01));
    }

    private void defaultColor() {
        tvNotice.setTextColor(mContext.getResources()
                .getColor(R.color.tv_text_color_1));
        tvTime.setTextColor(mContext.getResources()
                .getColor(R.color.tv_text_color_1));
        tvType.setTextColor(mContext.getResources()
                .getColor(R.color.tv_text_color_1));
    }
}
