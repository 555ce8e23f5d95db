/*
 * Builds one row per day group: the date, the income and expense totals, and a nested list. The
 * nested list's adapter gets the day's records, the shared click listener and the day bean, so
 * clicks report which day they belong to.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

/**  
 * @desc 账本
*/
public class CashBookDetailAdapter extends EsBaseAdapter<CashBookBean> {

    /**
     * Holds only the nested list of the row built last; each makeView call overwrites it.
     */
    private MyListView mylv_cb_item;
    private CashBookDetailItemAdapter.ItemClickListener itemListener;

    public CashBookDetailAdapter(Context context, List<CashBookBean> mList, CashBookDetailItemAdapter.ItemClickListener itemListener) {
        super(context, mList);
        this.itemListener = itemListener;
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its old nested list but gets a fresh item adapter below, so a
            // recycled view shows this position's records, not the previous day's.
            convertView = mInflater.inflate(R.layout.cashbook_detail_item, null);
        }
        TextView tv_time = getViewById(convertView, R.id.tv_time);
        TextView tv_outcome =  getViewById(convertView, R.id.tv_outcome);
        TextView tv_income = getViewById(convertView, R.id.tv_income);
        mylv_cb_item = getViewById(convertView,R.id.mylv_cb_item);
        final CashBookBean cbDetailBean = getItem(position);
        CashBookDetailItemAdapter cashBookDetailItemAdapter = new CashBookDetailItemAdapter(mContext,cbDetailBean.getDetailList(),itemListener,cbDetailBean);
        mylv_cb_item.setAdapter(cashBookDetailItemAdapter);

        tv_time.setText(cbDetailBean.getDate());
        tv_income.setText("收入:"+cbDetailBean.getIncomeTotal());
        tv_outcome.setText("支出:" + cbDetailBean.getExpenditureTotal());
        return convertView;
    }
}
