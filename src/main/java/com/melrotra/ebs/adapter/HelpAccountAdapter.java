/*
 * Fills account help rows with fixed text: the first row is a red heading and the rest repeat one
 * question.
 */
package com.melrotra.ebs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 
 * 类描述: 帮助中心-账户Adapter
 */
public class HelpAccountAdapter extends EsBaseAdapter<String> {

    public HelpAccountAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_help_account, null);
        }
        TextView tv_help_account = (TextView) getViewById(convertView, R.id.tv_help_account);
        // Position 0 is the heading row.
        if(position==0){
            tv_help_account.setTextColor(Color.RED);
            tv_help_account.setText("注册/注销");
        }else{
        	tv_help_account.setText("如何注册泰像卡车用户名?");
        }
        return convertView;
    }
    
    /**
     * Fixed at three rows no matter how many strings mList holds; makeView never reads mList.
     */
    @Override
    public int getCount() {
    	return 3;
    }
    
}
