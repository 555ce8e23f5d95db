/*
 * Shows the help center's main question rows with fixed text: three rows normally, and ten once
 * setInit(true) is called.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 
 * 类描述:帮助中心-主界面Adapter
 */
public class HelpMainAdapter extends EsBaseAdapter<String> {

    private  boolean  isInit ;

    public void setInit(boolean init) {
        // Refreshes right away so the change in row count takes effect.
        isInit = init;
        notifyDataSetChanged();
    }

    public HelpMainAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_help, null);
        }
        TextView tv_help_way = (TextView) getViewById(convertView, R.id.tv_help_way);
        // Only positions 0 to 2 get text here; other rows keep whatever the inflated or recycled
        // view already shows.
        if(position==0){
        	tv_help_way.setText("交易遇到问题，联系不上卖家怎么办？");
        }else if(position==1){
        	tv_help_way.setText("卖家信用等级介绍");
        }else if(position == 2){
        	tv_help_way.setText("如何获得成长值");
        }
        return convertView;
    }
    @Override
    public int getCount() {
        // An isInit of true gives 10 rows, and false gives 3.
        return isInit ? 10 : 3;
    }

}
