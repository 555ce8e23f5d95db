/*
 * Fills menu grid cells with a name and an icon resource; adapters built with type 1 add bottom
 * padding to each cell.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MenuBean;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.List;

/**
 * 菜单的适配器
 * 
 */
public class MenuAdapter extends EsBaseAdapter<MenuBean> {

	private Context context;
	/**
	 * Set to -1 by the two-argument constructor; only 1 changes the layout.
	 */
	private int type=-1;
	public MenuAdapter(Context context, List<MenuBean> mList) {
		super(context, mList);
		this.context=context;
	}
	public MenuAdapter(Context context, List<MenuBean> mList,int type) {
		super(context, mList);
		this.type=type;
		this.context=context;
	}
	
	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gv_menu_item, null);
		}
		// 10dp is converted to pixels for this screen. Padding is never reset, but every cell in
		// one adapter shares the same type, so recycled cells stay consistent.
		if(type==1){
			convertView.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
		}
		
		TextView tv_menu_name = getViewById(convertView, R.id.tv_menu_name);
		ImageView iv_menu_icon = getViewById(convertView, R.id.iv_menu_icon);
		
		MenuBean bean = mList.get(position);
		tv_menu_name.setText(bean.getName());
		// getIcon supplies a drawable resource id, not an image URL.
		iv_menu_icon.setImageResource(bean.getIcon());
		
		return convertView;
	}

}
