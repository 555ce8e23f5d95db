/*
 * Binds driver records into swipeable rows showing avatar, name, hire time, phone and order
 * expense. makeView first registers the row with mItemManger, initialising a new view or updating
 * a recycled one, and then closes all open swipe items. It fills the row and passes it through the
 * parent swipe adapter. For driverType 1, an extra block shows the bound plate or a free label,
 * and the delete button is relabelled. Swipe button clicks go to the listener given to the
 * constructor.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.List;

public class BindDriverAdapter extends BaseSwipeAdapter<MemberDriverBean> {

    private SwipeControlBarListener mSwipeControlBarOnclickListener = null;
    private int driverType;

    /**
     * Built once in the constructor and shared by every row. The same default driver icon covers
     * loading, an empty URI and failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions options;

    public BindDriverAdapter(Context context, List<MemberDriverBean> mList,
            SwipeControlBarListener swipeControlBarOnclickListener) {
        super(context, mList);
        mSwipeControlBarOnclickListener = swipeControlBarOnclickListener;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(
                        R.drawable.icon_driver_defult)
                .showImageOnLoading(R.drawable.icon_driver_defult)
                .showImageOnFail(R.drawable.icon_driver_defult).build();
    }

    /**
     * Defaults to 0, and only the value 1 turns on the plate block in makeView. No redraw is
     * triggered here, so set it before the rows are bound.
     */
    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    @Override
    protected View makeView(int position, View convertView,
            ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.diver_manage_item, null);
            mItemManger.initialize(convertView, position);
        } else {
            mItemManger.updateConvertView(convertView, position);
        }
        // Closing every open item here keeps a recycled row from appearing half-swiped for a
        // different driver.
        mItemManger.closeAllItem();

        MemberDriverBean driverBean = mList.get(position);

        ImageView iv_image = getViewById(convertView, R.id.iv_image);
        TextView tv_driver = getViewById(convertView, R.id.tv_driver);
        TextView tv_time = getViewById(convertView, R.id.tv_time);
        TextView tv_phone = getViewById(convertView, R.id.tv_phone);
        TextView tv_order_sell = getViewById(convertView, R.id.tv_order_sell);

        RelativeLayout rl_dingcar = getViewById(convertView, R.id.rl_dingcar);
        TextView viewById = getViewById(convertView, R.id.tv_fire);

        Button btn_del = getViewById(convertView, R.id.delete);

        ImageLoader.getInstance().displayImage(driverBean.getHeadPic(),
                iv_image, options);
        tv_time.setText(driverBean.getHiringTime());
        tv_driver.setText(driverBean.getDriverName());
        tv_phone.setText(driverBean.getPhone());
        tv_order_sell.setText(driverBean.getOrderExpense() + " 元");

        // The block is hidden first so a recycled row does not keep it shown from an earlier bind.
        rl_dingcar.setVisibility(View.GONE);
        if (driverType == 1) {
            rl_dingcar.setVisibility(View.VISIBLE);
            TextView tv_bindcar = getViewById(convertView, R.id.tv_bindcar);

            // An empty plate number shows the free string in cyan. Otherwise the plate itself is
            // shown in grey.
            if (TextUtils.isEmpty(driverBean.getLicensePlateNum())) {
                tv_bindcar.setText(mContext.getString(R.string.free));
                tv_bindcar.setTextColor(Color.parseColor("#0bccdd"));
            } else {
                tv_bindcar.setText(driverBean.getLicensePlateNum());
                tv_bindcar.setTextColor(Color.parseColor("#737373"));
            }
            btn_del.setText(mContext.getString(R.string.fire));
        }


        // The row goes through the parent adapter's makeView, and the list displays whatever that
        // call returns.
        return super.makeView(position, convertView, parent);
    }

    @Override
    public void onSwipeItemClick(int index, int position, Object obj) {

        // Clicks are dropped when no listener was supplied.
        if (mSwipeControlBarOnclickListener != null) {
            mSwipeControlBarOnclickListener.onSwipeItemClick(index, position, obj);
        }

    }
}
