/*
 * Lists company bank accounts one per row, showing the bank name, the account holder's name and
 * the account number from each CompanyAccountBean.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.CompanyAccountBean;

import java.util.List;

/**
 *模板描述:代办公司账号适配器
 */
public class CompanyAccountAdapter extends EsBaseAdapter<CompanyAccountBean> {

    public CompanyAccountAdapter(Context context, List<CompanyAccountBean> list) {
        super(context, list);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows use the offline bank item layout; a recycled view has only its three texts
            // replaced.
            convertView = View.inflate(mContext, R.layout.ofline_bank_item, null);
        }
        TextView tv_bank_name = getViewById(convertView, R.id.tv_bank_name);
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_bank_num = getViewById(convertView, R.id.tv_bank_num);

        CompanyAccountBean mCompanyBean = mList.get(position);
        tv_bank_name.setText(mCompanyBean.getBankName());
        tv_name.setText(mCompanyBean.getName());
        tv_bank_num.setText(mCompanyBean.getAccount());
        return convertView;
    }

}
