/*
 * Fills each row of one order's goods list from an OrderAllBean: the constructors hand the bean's
 * goods list to EsBaseAdapter and keep the whole order, so every row can read the order-level
 * service type. makeView picks the row icon from that service type or loads a thumbnail. It then
 * switches the deposit, count and price views according to the source flag and the serviceType set
 * through setServiceType, and tags the after-sale button with the order and goods beans. A tap on
 * a row goes through the inner OnClick class to the OrderControlListener, which has to be set with
 * setControlListener first or the tap does nothing.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.interfaces.OrderControlListener;
import com.melrotra.ebs.personal.orders.OrderDetailActivity;
import com.melrotra.ebs.personal.orders.OrderListFragment;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;

/**
 * 订单商品的列表适配器
 */
public class OrderGoodsAdapter extends EsBaseAdapter<OrderAllGoodsDetailBean> {

    /**
     * 来源标记：订单详情
     */
    public final static String FROM_ORDER_DETAIL = "FROM_ORDER_DETAIL";
    /**
     * Position of the parent order in the outer list. Only the constructor with an int sets it;
     * otherwise it stays 0, and a row tap outside order detail reports 0.
     */
    private int parentPosition;
    private OrderAllBean allBean;
    private Context context;
    /**
     * Source marker set only by the String constructor. A value equal to FROM_ORDER_DETAIL shows
     * the deposit and makes row taps report the row's own position.
     */
    private String mFromWhere = null;
    private OrderControlListener mControlListener;
    /**
     * Service type given through setServiceType, kept apart from the order bean's own type. It
     * defaults to 0, and only SERVICETYPE_INSURANCE changes the row, hiding price and count.
     */
    private int serviceType;


    /**
     * The rows come from AllBean.getOrderGoodsDto(), so a null AllBean throws a
     * NullPointerException in this constructor and in the two below.
     */
    public OrderGoodsAdapter(Context context, OrderAllBean AllBean) {
        super(context, AllBean.getOrderGoodsDto());
        this.context = context;
        this.allBean = AllBean;
    }

    public OrderGoodsAdapter(Context context, OrderAllBean AllBean, int parentPosition) {
        super(context, AllBean.getOrderGoodsDto());
        this.context = context;
        this.allBean = AllBean;
        this.parentPosition = parentPosition;
    }

    public OrderGoodsAdapter(Context context, OrderAllBean AllBean, String from) {
        super(context, AllBean.getOrderGoodsDto());
        this.context = context;
        this.allBean = AllBean;
        mFromWhere = from;
    }

    public void setControlListener(OrderControlListener listener) {
        this.mControlListener = listener;
    }

    public void setServiceType(int serviceType){
        this.serviceType = serviceType;
    }

    /**
     * Options shared by every thumbnail load. Images are cached in memory and on disk, and the
     * default order-list logo is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
            .showImageOnFail(R.drawable.icon_default_logo_orderlist)
            .showImageOnLoading(R.drawable.icon_default_logo_orderlist)
            .build();

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when the list gives no recycled view; otherwise the fresh data
        // below is bound into the reused view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.order_goods_item, null);
        }
        //图标控件
        ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
        //名称
        TextView tv_name = (TextView) getViewById(convertView, R.id.tv_name);
        //价格
        TextView tv_price = (TextView) getViewById(convertView, R.id.tv_price);
        //定金
        TextView tv_deposit = (TextView) getViewById(convertView, R.id.tv_deposit);
        //购买数量
        TextView tv_buyCount = (TextView) getViewById(convertView, R.id.tv_buycount);
        //年份
        TextView tv_years = (TextView) getViewById(convertView, R.id.tv_years);
        //售后服务的控件
        final Button btn_after_sale = (Button) getViewById(convertView, R.id.btn_after_sale);

        //设置数据和资源的填充
        final OrderAllGoodsDetailBean goosBean = getItem(position);

        //按服务类型设置图标
        if(allBean.getServiceType() == Constants.SERVICETYPE_REPAIR){
            // The four fixed service types use local icons chosen from the order-level type, so
            // every row of such an order shows the same icon. Any other type falls through to the
            // per-goods thumbnail branch.
            iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
        }else if(allBean.getServiceType() == Constants.SERVICETYPE_CARLOAN){
            iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
        }else if(allBean.getServiceType() == Constants.SERVICETYPE_ATTACH){
            iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
        }else if(allBean.getServiceType() == Constants.SERVICETYPE_LICENSE){
            iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
        }else {   //其他的设置从服务器端获取
            //订单的图片信息
            String minUri = ImageUtils.getThumbnail(goosBean.getGoodsUrlPic(),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_240),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_160));
            // The URL comes from ImageUtils.getThumbnail, using the width and height dimension
            // resources converted to pixels. The loader shows the placeholder from options until
            // the image arrives.
            ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
        }

        //显示购买的数字
        tv_buyCount.setVisibility(View.VISIBLE);
        //显示定金的view(如果此时的是来源是订单详情)
        if (mFromWhere != null && mFromWhere.equals(FROM_ORDER_DETAIL)) {
            tv_deposit.setVisibility(View.VISIBLE);
            tv_deposit.setText("定金：" + goosBean.getDeposit() + "元");
            //此时定金和购买数量一起显示,所以这里必须隐藏一个
            tv_buyCount.setVisibility(View.INVISIBLE);
        }

        tv_name.setText(goosBean.getOrderDesc());
        // The price uses the x_money string format with the goods total price. The count is shown
        // as X followed by the number, so a number of 2 shows as X2.
        tv_price.setText(mContext.getString(R.string.x_money, goosBean.getTotalPrice()));
        tv_buyCount.setText("X" + goosBean.getNumber());

        //当前如果是订单详情页面,显示售后按钮
        if (context instanceof OrderDetailActivity) {
            btn_after_sale.setVisibility(View.VISIBLE);
        }

        // The listener assignment that follows casts the context to BaseActivity, so this adapter
        // needs a context of that kind or a ClassCastException is thrown.
        tv_years.setVisibility(View.GONE);

        //设置售后服务控件的监听
        btn_after_sale.setOnClickListener((BaseActivity) context);
        //设置售后服务的标记(Tag)
        btn_after_sale.setTag(R.integer.tag_all_bean, allBean);
        // With both tags set, the click handler can read back the whole order and this row's goods
        // bean from the button alone.
        btn_after_sale.setTag(R.integer.tag_all_one_bean, goosBean);
        btn_after_sale.setVisibility(View.GONE);
        tv_price.setVisibility(View.VISIBLE);
        // This switch checks the serviceType from setServiceType, not the order bean's type.
        // SERVICETYPE_INSURANCE makes price and count INVISIBLE so they keep their space; any
        // other value leaves price visible as set just before.
        switch (serviceType){
            // 隐藏价格和数量
            case Constants.SERVICETYPE_INSURANCE:
                tv_price.setVisibility(View.INVISIBLE);
                tv_buyCount.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        LinearLayout ll_order_goods = (LinearLayout) getViewById(convertView, R.id.ll_order_goods);
        // A new OnClick carrying the current position is attached on every bind, so a recycled row
        // reports the item it now shows.
        ll_order_goods.setOnClickListener(new OnClick(position));

        return convertView;
    }


    /**
     * Click handler for a goods row. It acts only on the ll_order_goods view and forwards an
     * ORDER_DETAIL request to the control listener.
     */
    private class OnClick implements View.OnClickListener {

        int position;

        public OnClick(int posi) {
            position = posi;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_order_goods :
                    // Without a registered listener the tap is dropped.
                    if (mControlListener != null) {
                        if (mFromWhere != null && mFromWhere.equals(FROM_ORDER_DETAIL)) {
                            //从详情页面进入,使用自己的position
                            mControlListener.orderControl(OrderListFragment.ORDER_GOTO_CODE.ORDER_DETAIL, position);
                        } else {
                            //保持原来的父类position
                            mControlListener.orderControl(OrderListFragment.ORDER_GOTO_CODE.ORDER_DETAIL, parentPosition);
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    }

}
