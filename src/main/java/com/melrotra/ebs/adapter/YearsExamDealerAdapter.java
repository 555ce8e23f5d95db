/*
 * Binds each DealerBean in the adapter's list to a row showing its thumbnail, name, store,
 * address, distance, rating, activity badge and price. It turns taps on the row's buy button,
 * detail button and call area into callbacks that carry that row's DealerBean. The three listener
 * fields are set from outside, and each click handler checks its listener for null first, so an
 * unset listener makes that tap do nothing. Rows are recycled through convertView, so every bind
 * rewrites every field and click handler.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能：验车经销商Adapter
 */
public class YearsExamDealerAdapter extends EsBaseAdapter<DealerBean> {

    /**
     * The call listener receives the row's DealerBean when the row's call area is tapped; it stays
     * null until a caller sets it.
     */
    public TelCallListener getTelCallListener() {
        return telCallListener;
    }

    public void setTelCallListener(TelCallListener telCallListener) {
        this.telCallListener = telCallListener;
    }

    private TelCallListener telCallListener;

    public YearsExamDealerAdapter(Context context, List<DealerBean> mList) {
        super(context, mList);
    }

    private DealerDtCallBackListener mDealerDtCallBackListener;

    /**
     * Receives taps on the row's detail button (dcbtn_dealerdetail) through intoDealerDts.
     */
    public void setmDealerDtCallBackListener(DealerDtCallBackListener mDealerDtCallBackListener) {
        this.mDealerDtCallBackListener = mDealerDtCallBackListener;
    }

    private BuyCallBackListener mBuyCallBack;

    /**
     * Receives taps on the row's buy button through buy.
     */
    public void setBuyCallBackListener(BuyCallBackListener listener) {
        mBuyCallBack = listener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // A view is inflated only when no recycled row is offered, so the lookups below run
            // against either a fresh or a reused row.
            convertView = mInflater.inflate(R.layout.listview_yearexamdealer_item, null);
        }

        ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);   // 经销商图标
        TextView tv_dealerName = (TextView) getViewById(convertView, R.id.tv_name); //经销商名称
        TextView tv_activity = (TextView) getViewById(convertView, R.id.tv_activity);  // 是否参加活动


        RatingBar ratb_serviceScore = (RatingBar) getViewById(convertView, R.id.ratb_servicescore); // 经销商评分
        LinearLayout layout_call=(LinearLayout) getViewById(convertView,R.id.layout_call);   //进店电话
        TextView tv_address = (TextView) getViewById(convertView, R.id.tv_address);  // 经销商地址
        TextView tv_kilometre = (TextView) getViewById(convertView, R.id.tv_kilometre);  // 经销商距离
        TextView tv_store_name=(TextView) getViewById(convertView,R.id.tv_store_name);  // 门店名称

        TextView tv_yearexamprice = (TextView) getViewById(convertView, R.id.tv_yearexamprice); // 年验价格

        //年验信息
        DrawableCenterButton dcbtn_buy = (DrawableCenterButton) getViewById(convertView, R.id.dcbtn_buy); // 购买
        DrawableCenterButton dcbtn_dealerdetail = (DrawableCenterButton) getViewById(convertView, R.id.dcbtn_dealerdetail);  // 加入购物车


        // A new listener is attached on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));  // 购买
        dcbtn_dealerdetail.setOnClickListener(new BtnIntoDealerDtsListener(position)); // 加入购物车
          layout_call.setOnClickListener(new BtnTelCallListener(position));
        DealerBean dealerInfo = getItem(position);
        // The thumbnail URI is sized from the 330 by 220 dimension resources before the image
        // loader fetches it.
        String minUri = ImageUtils.getThumbnail(dealerInfo.getPic(), mContext.getResources()
                .getDimensionPixelOffset(R.dimen.image_width_330), mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);   // 显示图片
        tv_dealerName.setText(dealerInfo.getDealerName());
        tv_address.setText(dealerInfo.getAddress());
        tv_store_name.setText(dealerInfo.getStoreName());
        // The distance is wrapped in a BigDecimal for Arith.numberFormat, and the kilometre unit
        // is appended after formatting.
        tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance())) + "公里");
        ratb_serviceScore.setRating(dealerInfo.getEstimate());
        // Only the value 1 shows the activity badge. Any other value hides it with INVISIBLE, so
        // the row keeps its space, and both branches reset visibility left over from a recycled
        // row.
        if (dealerInfo.getInActivity() == 1) {
            tv_activity.setVisibility(View.VISIBLE);
        }
        else {
            tv_activity.setVisibility(View.INVISIBLE);
        }
        // 年验价格
        tv_yearexamprice.setText("" + Arith.numberFormat(dealerInfo.getPrice()));

        return convertView;
    }

    //点击直接购买
    class BtnBuyOnclicklistener implements View.OnClickListener {
        /**
         * Only the position is stored. The item is read through getItem when the click happens.
         */
        private int mPosition;

        public BtnBuyOnclicklistener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mBuyCallBack != null) {
                mBuyCallBack.buy(getItem(mPosition));
            }
        }
    }

    //点击加入购物车
    class BtnIntoDealerDtsListener implements View.OnClickListener {
        private int mPosition;

        public BtnIntoDealerDtsListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mDealerDtCallBackListener != null) {
                mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
            }
        }
    }
    //点击进店电话
    class BtnTelCallListener implements View.OnClickListener {
        private int mPosition;

        public BtnTelCallListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (telCallListener != null) {
                telCallListener.call(getItem(mPosition));
            }
        }
    }

    /**
     * Implemented by the screen hosting the list to react to a buy tap on a dealer.
     */
    public interface BuyCallBackListener {
        void buy(DealerBean dealer);
    }
    /**
     * Implemented to react to a tap on the call area of a dealer row.
     */
    public interface  TelCallListener{
        void call(DealerBean dealer);
    }

    /**
     * Implemented to react to a tap on the detail button of a dealer row.
     */
    public interface DealerDtCallBackListener {
        void intoDealerDts(DealerBean dealer);
    }
}
