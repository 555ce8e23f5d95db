/*
 * Follows the same pattern for password help: three fixed rows, a red heading at position 0 and
 * one repeated question below, using the item_help_account layout shared with the account adapter.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 帮助中心-账户密码Adapter
 */
public class HelpAccountPwdAdapter extends EsBaseAdapter<String> {

    public HelpAccountPwdAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_help_account, null);
        }
        TextView tv_help_account = (TextView) getViewById(convertView, R.id.tv_help_account);
        if(position==0){
            tv_help_account.setTextColor(Color.RED);
            tv_help_account.setText("密码");
        }else{
        	tv_help_account.setText("忘记密码，找回密码方法?");
        }
        return convertView;
    }
    
    /**
     * Three rows regardless of the size of mList.
     */
    @Override
    public int getCount() {
    	return 3;
    }
}
