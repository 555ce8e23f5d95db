/*
 * Shows favourited goods in a swipeable list with a thumbnail, a description and a single price or
 * a price range. Each makeView call first registers the row with mItemManger, initializing new
 * rows and updating recycled ones, then fills the fields. It ends by handing the row to
 * BaseSwipeAdapter.makeView. Taps on swipe actions arrive at onSwipeItemClick, which forwards them
 * to the listener given to the constructor.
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
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.List;

/**
 * 收藏中商品ListView的适配器
 */
public class CollectionMerchandiseAdapter extends
        BaseSwipeAdapter<GoodsBean> {
    /**
     * 滑动事件监听器
     */
    private SwipeControlBarListener mSwipeControlBarOnclickListener = null;

    public CollectionMerchandiseAdapter(Context context,
                                        List<GoodsBean> mList,
                                        SwipeControlBarListener swipeControlBarOnclickListener) {
        super(context, mList);
        mSwipeControlBarOnclickListener = swipeControlBarOnclickListener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // Before any field is filled, a new view is initialized with mItemManger and a recycled
        // view is updated with mItemManger for this position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_collection_merchandise_item, null);
            mItemManger.initialize(convertView, position);
        } else {
            mItemManger.updateConvertView(convertView, position);
        }
        GoodsBean goods = getItem(position);

        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_pricesection = getViewById(convertView, R.id.tv_pricesection);

        // Options are rebuilt on each bind: images are cached in memory and on disk, and the same
        // default logo shows while loading, on failure and for an empty URI.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();

        // Requests a thumbnail sized from the image_width_330 and image_height_220 dimension
        // resources rather than loading the full image URL.
        String minUri = ImageUtils.getThumbnail(goods.getImageUrl(),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);

        tv_name.setText(goods.getGoodsDesc());
        // Equal prices show one value, so a minimum and maximum of 99 give the single-price
        // string; otherwise both formatted ends go into the range string.
        if (Arith.eq(goods.getMinPrice(), goods.getMaxPrice())) {
            tv_pricesection.setText(mContext.getString(R.string.collection_price_only, Arith.numberFormat(goods.getMinPrice())));
        } else {
            tv_pricesection.setText(mContext.getString(R.string.collection_price_section, Arith.numberFormat(goods.getMinPrice()), Arith.numberFormat(goods.getMaxPrice())));
        }
        // The filled row is returned through the base class, not directly, so the base class
        // handles the row last.
        return super.makeView(position, convertView, parent);
    }


    @Override
    public void onSwipeItemClick(int index, int position, Object object) {
        // Without a listener, swipe action taps are ignored.
        if (mSwipeControlBarOnclickListener != null) {
            mSwipeControlBarOnclickListener.onSwipeItemClick(index, position, object);
        }
    }
}
