/*
 * Renders loan records as rows with a date, the applied amount and a status notice chosen from the
 * record's state code. On each call, makeView stores the row's three text views in fields and
 * resets them to the default colour. It then picks the notice text in a switch and, for some
 * states, greys the row through changeColor. The colour helpers act on whichever row was bound
 * last, so they only work when called inside makeView after the fields are set.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.attachloan.AttachLoanBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class AttaloanAdapter extends EsBaseAdapter<AttachLoanBean> {

    /**
     * These hold the views of the row currently being bound. They are reassigned on every makeView
     * call and read by changeColor and defaultColor.
     */
    private TextView tvType;
    private TextView tvTime;
    private TextView tvNotice;

    public AttaloanAdapter(Context mContext, List<AttachLoanBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_atta_loan,
                    null);
        }
        tvType = getViewById(convertView, R.id.tvType);
        tvTime = getViewById(convertView, R.id.tvTime);
        tvNotice = getViewById(convertView, R.id.tvNotice);

        AttachLoanBean attachLoanBean = getItem(position);
        tvTime.setText(DateUtil.DateToString(attachLoanBean.getTime(), "yyyy年MM月dd日"));
        // String concatenation turns the amount into text after the currency sign, so setText
        // never receives a bare number.
        tvType.setText("借款￥" + attachLoanBean.getApplyLoanAmount());

        // The reset runs before the switch because a recycled row may still carry the grey colours
        // from an earlier state.
        defaultColor();

        // getState must not be null, because a switch on a null String throws
        // NullPointerException. Codes 108501, 108503, 108505 and 108507 grey the row. Code 108512
        // shows the same text as 108503 but keeps the default colours.
        switch (attachLoanBean.getState()) {
            case "108500":
                tvNotice.setText("资料审核中...");
                break;
            case "108501":
                tvNotice.setText("商家拒绝担保");
                changeColor();
                break;
            case "108502":
                tvNotice.setText("资料审核中...");
                break;
            case "108503":
                tvNotice.setText("资方未通过");
                changeColor();
                break;
            case "108504":
                tvNotice.setText("请完善借款信息");
                break;
            case "108505":
                tvNotice.setText("您已放弃借款");
                changeColor();
                break;
            case "108506":
                tvNotice.setText("放款中...");
                break;
            case "108507":
                tvNotice.setText("资方拒绝放款");
                changeColor();
                break;
            case "108508":
                tvNotice.setText("本期应还￥" + attachLoanBean.getShouldReturned() + "  >");

                // For this state the row greys only when the settle state equals 108600. Any other
                // settle state leaves the default colours.
                if (CommUtil.equals(attachLoanBean.getSettleState(), "108600")) {
                    changeColor();
                }
                break;
            case "108509":
                tvNotice.setText("待签约...");
                break;
            case "108510":
                tvNotice.setText("签约中...");
                break;
            case "108511":
                tvNotice.setText("资方待审核");
                break;
            case "108512":
                tvNotice.setText("资方未通过");
                break;
            // States not listed clear the notice text and leave colours as they are after the reset
            // above.
            default:
                tvNotice.setText("");
                break;
        }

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
