/*
 * Renders each dealer in a repair-shop list: a thumbnail loaded through Universal Image Loader,
 * name, store name, address, service rating, distance, call-out fee and an optional price. Three
 * callbacks let the hosting screen handle calling, buying and opening dealer details. Each
 * callback is optional and is passed the dealer at the clicked position. The repair mode set
 * through setRepairWay is read on every bind, so a change shows only on rows bound after it.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;
import java.util.List;

public class RepairBusinessAdapter extends EsBaseAdapter<DealerBean> {

    /**
     * The three listener fields start null. Each click handler checks its field when the click
     * happens, so listeners can be attached after the rows already exist.
     */
    private CallListener callListener;
    private BuyCallBackListener mBuyCallBack;
    private DealerDtCallBackListener mDealerDtCallBackListener;
    /**
     * Repair-mode code compared in makeView; it stays null until setRepairWay is called.
     */
    private String RepairWay;

    public void setRepairWay(String repairWay) {
        RepairWay = repairWay;
    }

    public RepairBusinessAdapter(Context context, List<DealerBean> mList) {
        super(context, mList);
    }

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    //经销商详情回调接口
    public void setmDealerDtCallBackListener(DealerDtCallBackListener mDealerDtCallBackListener) {
        this.mDealerDtCallBackListener = mDealerDtCallBackListener;
    }

    //购买回调接口
    public void setBuyCallBackListener(BuyCallBackListener listener) {
        this.mBuyCallBack = listener;
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_repairbusiness_item,
                    null);
        }
        ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
        TextView tv_dealerName = (TextView) getViewById(convertView, R.id.tv_name);
        RatingBar ratb_serviceScore = (RatingBar) getViewById(convertView,
                R.id.ratb_servicescore);
        TextView tv_address = (TextView) getViewById(convertView, R.id.tv_address);
        ImageView iv_sanbao = (ImageView) getViewById(convertView, R.id.iv_sanbao);
        TextView tv_kilometre = (TextView) getViewById(convertView, R.id.tv_kilometre);
        TextView tv_store_name = (TextView) getViewById(convertView,
                R.id.tv_store_name);
        LinearLayout layout_call = (LinearLayout) getViewById(convertView,
                R.id.layout_call);
        LinearLayout layout_price = (LinearLayout) getViewById(convertView,
                R.id.layout_price);
        TextView tv_price = (TextView) getViewById(convertView, R.id.tv_price);
        TextView tv_unit_prices = (TextView) getViewById(convertView, R.id.tv_unit_prices);
        TextView tv_distance = (TextView) getViewById(convertView, R.id.tv_distance);
        DrawableCenterButton dcbtn_buy = (DrawableCenterButton) getViewById(convertView, R.id.dcbtn_buy);
        DrawableCenterButton dcbtn_dealerdetail = (DrawableCenterButton) getViewById(convertView, R.id.dcbtn_dealerdetail);

        DealerBean dealerInfo = getItem(position);
        // Options are rebuilt on every bind. The same default logo covers an empty URI, a failure
        // and loading, so a reused row shows the logo rather than the previous dealer's picture
        // while the new image loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();
        // Requests a thumbnail URL sized by the image_width_330 and image_height_220 dimension
        // resources, converted to pixels for the current screen.
        String minUri = ImageUtils.getThumbnail(
                dealerInfo.getPic(),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));

        // Hidden first and shown only for three-pack dealers, which clears any state left by a
        // recycled row.
        iv_sanbao.setVisibility(View.GONE);
        if (dealerInfo.isThreePacks()) {

            iv_sanbao.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
        tv_dealerName.setText(dealerInfo.getDealerName());
        tv_store_name.setText(dealerInfo.getStoreName());
        // The same distance is formatted twice: once with a kilometre suffix for tv_kilometre, and
        // once through the repair_distance string resource for tv_distance.
        tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance())) + "公里");
        tv_address.setText(dealerInfo.getAddress());
        ratb_serviceScore.setRating(dealerInfo.getEstimate());
        tv_distance.setText(mContext.getString(R.string.repair_distance, Arith.numberFormat(new BigDecimal(dealerInfo.getDistance()))));
        tv_unit_prices.setText(mContext.getString(R.string.repair_unit, Arith.numberFormat(dealerInfo.getGooutFee())));
        //RepairWay 为上门维修显示价格 为车主维修 隐藏
        if (CommUtil.equals("106700",RepairWay)) {
            // Only a RepairWay equal to the code above hides the call-out price block; every other
            // value takes the visible branch.
            getViewById(convertView,R.id.layout_goout_price).setVisibility(View.GONE);
        }else {
            getViewById(convertView,R.id.layout_goout_price).setVisibility(View.VISIBLE);
        }
        // The price row appears only when gtZero accepts the price. Any other value hides the row,
        // so a recycled row drops an old price.
        if (Arith.gtZero(dealerInfo.getPrice())) {
            layout_price.setVisibility(View.VISIBLE);
            tv_price.setText("" + Arith.numberFormat(dealerInfo.getPrice()));
        } else {
            layout_price.setVisibility(View.GONE);
        }
        // Each handler calls getItem(position) at click time instead of holding dealerInfo, so it
        // passes whichever dealer sits at that position when clicked.
        layout_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callListener != null) {
                    callListener.call(getItem(position));
                }
            }
        });

        dcbtn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBuyCallBack != null) {
                    mBuyCallBack.buy(getItem(position));
                }
            }
        });

        dcbtn_dealerdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDealerDtCallBackListener != null) {
                    mDealerDtCallBackListener.intoDealerDts(getItem(position));
                }
            }
        });

        return convertView;
    }

    public interface CallListener {
        void call(DealerBean info);
    }

    public interface DealerDtCallBackListener {
        void intoDealerDts(DealerBean bean);
    }

    public interface BuyCallBackListener {
        void buy(DealerBean bean);
    }
}
