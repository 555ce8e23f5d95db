/*
 * Lists the orders built from the shopping cart, one row per order, each with a nested list of its
 * goods bound by ShoppingCarOrderGoodsAdapter. Under the goods, a subsidy row shows the order's
 * activity subsidy or an unused text, and taps on it are forwarded to the GoodsControlListener
 * with the row position. The subsidy row is hidden when the order's first goods item is insurance
 * or repair. It is also hidden when the stored member's level equals one fixed code, which is
 * checked last and so overrides the earlier choice.
 */
package com.melrotra.ebs.shoppingcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.ShoppingOrderBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

public class ShoppingCarOrdersAdapter extends EsBaseAdapter<ShoppingOrderBean> {
	
	/**
	 * May be null, in which case subsidy taps are dropped.
	 */
	private GoodsControlListener mGoodsControlListener;
	
	public ShoppingCarOrdersAdapter(Context context,
			List<ShoppingOrderBean> mList,GoodsControlListener l) {
		super(context, mList);
		mGoodsControlListener=l;
	}

	@Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_shoppingcarorder_item, null);
		}
		LinearLayout layout_activitySubsidy=(LinearLayout) convertView.findViewById(R.id.layout_activitysubsidy);
		TextView tv_activitySubsidy=(TextView) convertView.findViewById(R.id.tv_activitysubsidy);
		MyListView mlv_goods=(MyListView) convertView.findViewById(R.id.mlv_goods);
		ShoppingOrderBean shoppingOrder=getItem(position);
		// A fresh child adapter is created on every bind, so the nested list always shows this
		// order's goods even in a recycled row.
		ShoppingCarOrderGoodsAdapter goodsAdapter=new ShoppingCarOrderGoodsAdapter(mContext,shoppingOrder.getGoodsInfos());
		mlv_goods.setAdapter(goodsAdapter);
		boolean isHidesub=false;
		if(!CommUtil.isEmpty(shoppingOrder.getGoodsInfos())){
			// Only the first goods item decides; when CommUtil.isEmpty reports the list empty, the
			// subsidy row stays shown.
			if((shoppingOrder.getGoodsInfos().get(0).getBusinessType() == Constants.SERVICETYPE_INSURANCE)||(shoppingOrder.getGoodsInfos().get(0).getBusinessType() == Constants.SERVICETYPE_REPAIR)){
				isHidesub=true;
			}
		}
		if(isHidesub){
			layout_activitySubsidy.setVisibility(convertView.GONE);
		}else{
			layout_activitySubsidy.setVisibility(convertView.VISIBLE);
			if(shoppingOrder.getActivitySubsidy()!=null){
				tv_activitySubsidy.setText(shoppingOrder.getActivitySubsidy().getName()+"："+mContext.getString(R.string.x_money,shoppingOrder.getActivitySubsidy().getSubsidyPrice()));
			}else{
				tv_activitySubsidy.setText(R.string.unused);
			}
			// position is final, so the listener reports the row it was bound for, and each bind
			// replaces the previous listener.
			layout_activitySubsidy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mGoodsControlListener!=null){
						mGoodsControlListener.activitySubsidy(position);
					}
				}
			});
		}
		
		// The member is read from stored serialized data on every bind, and its level check runs
		// after the type check above.
		MemberBean mMember=((MemberEntity) SerializableInterface.getObject(mContext, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
		if(mMember!=null){
			if(!CommUtil.isEmpty(mMember.getMemberLevel())){
				if(mMember.getMemberLevel().equals("108202"))
				layout_activitySubsidy.setVisibility(convertView.GONE);
			}
		}
		
		
		return convertView;
	}
	
	/**
     * 商品操作监听
     */
	public interface GoodsControlListener {

	    /**查看活动补贴**/
	    public void activitySubsidy(int position);

    }

}
