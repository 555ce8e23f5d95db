/*
 * Shows favourited merchants in a swipeable list with a store image, name, services and address.
 * makeView first registers the row with mItemManger, then binds the fields, then returns through
 * BaseSwipeAdapter.makeView. onSwipeItemClick forwards swipe action taps to the listener passed to
 * the constructor, if there is one.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.MerchantBean;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.List;

/**
 * 收藏中商家ListView的适配器
 */
public class CollectionMerchantAdapter extends BaseSwipeAdapter<MerchantBean> {
    /**
     * 滑动事件监听器
     */
    private SwipeControlBarListener mSwipeControlBarOnclickListener = null;

    public CollectionMerchantAdapter(Context context,
                                     List<MerchantBean> mList,
                                     SwipeControlBarListener swipeControlBarOnclickListener) {
        super(context, mList);
        mSwipeControlBarOnclickListener = swipeControlBarOnclickListener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // New views are initialized and recycled views are updated with mItemManger for this
        // position, before the merchant's fields are written.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_collection_merchant_item, null);
            mItemManger.initialize(convertView, position);
        } else {
            mItemManger.updateConvertView(convertView, position);
        }
        MerchantBean merchant = getItem(position);

        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_brand = getViewById(convertView, R.id.tv_brand);
        TextView tv_address = getViewById(convertView, R.id.tv_address);

        // The same cache and default-logo options as the goods list are rebuilt on each bind.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();

        // The store picture is requested as a thumbnail sized from the same two dimension
        // resources the goods list uses.
        String minUri = ImageUtils.getThumbnail(merchant.getWebStorePic(),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);

        tv_name.setText(merchant.getName());
        // The brand text view shows the merchant's services string.
        tv_brand.setText(merchant.getServices());
        tv_address.setText(merchant.getAddress());
        // The row is returned through the base class rather than directly, so the base class
        // handles the row last.
        return super.makeView(position, convertView, parent);
    }

    @Override
    public void onSwipeItemClick(int index, int position, Object object) {
        // Swipe taps are dropped when no listener was supplied.
        if (mSwipeControlBarOnclickListener != null) {
            mSwipeControlBarOnclickListener.onSwipeItemClick(index, position, object);
        }
    }
}
