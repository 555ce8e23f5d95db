/*
 * Renders the records of one day inside a day row: the remark text, a signed amount, and a
 * category icon chosen by whether the record is income or expense. Clicks and long presses on a
 * record go to the ItemClickListener together with the enclosing day bean and the record's
 * position in that day's list. The detail fragment uses that pair to open or delete the record.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;

import java.util.List;

/**  
 * @desc 账本项Item
*/
public class CashBookDetailItemAdapter extends EsBaseAdapter<CashBookItemBean> {

    private ItemClickListener itemListener;
    /**
     * The day bean that owns this list; every click passes it unchanged so the listener can look
     * up the record by position.
     */
    private CashBookBean cbDetailBean;

    public CashBookDetailItemAdapter(Context context,List<CashBookItemBean> mList,ItemClickListener itemListener,CashBookBean cbDetailBean) {
        super(context,mList);
        this.itemListener = itemListener;
        this.cbDetailBean = cbDetailBean;
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cashbook_detail_item_item, null);
        }
        LinearLayout layout_item = getViewById(convertView, R.id.layout_item);
        ImageView iv_pic = getViewById(convertView, R.id.iv_pic);
        TextView tv_title = getViewById(convertView, R.id.tv_title);
        TextView tv_money = getViewById(convertView, R.id.tv_money);
        CashBookItemBean cbDetailItemBean = getItem(position);

        tv_title.setText(cbDetailItemBean.getRemark());
        // Cancels any pending image-loader task tied to this reused ImageView, so it cannot
        // overwrite the resource icon set below.
        ImageLoader.getInstance().cancelDisplayTask(iv_pic);

        // A type of "1" marks income and is shown with "+" and the income icon; any other value is
        // treated as an expense and shown with "-" and the expense icon.
        if(CommUtil.equals(cbDetailItemBean.getIncomeExpenditure(),"1")){
            tv_money.setText("+" + cbDetailItemBean.getIncome());
            iv_pic.setImageResource(StringUtil.incomTransferRes(cbDetailItemBean.getBookCategory().getId()));
        }else{
            tv_money.setText("-" + cbDetailItemBean.getExpenditure());
            iv_pic.setImageResource(StringUtil.outComeTransferRes(cbDetailItemBean.getBookCategory().getId()));
        }

        layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemClick(cbDetailBean,position);
                }
            }
        });

        layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemListener != null){
                    itemListener.onLongClick(cbDetailBean,position);
                }
                // Returning true consumes the long press, so it does not also fire the click
                // listener.
                return true;
            }
        });
        return convertView;
    }

    /**
     * 交互接口
     */
    public interface ItemClickListener{
        void onItemClick(CashBookBean cbDetailBean,int position);

        void onLongClick(CashBookBean cbDetailBean,int position);
    }
}
