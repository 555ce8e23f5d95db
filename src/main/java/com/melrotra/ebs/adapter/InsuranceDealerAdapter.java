/*
 * Binds dealers to rows with a thumbnail, names, address, rating, distance, an activity badge and
 * three actions. The buy and detail buttons pass the row's dealer to callbacks registered through
 * the two setters. The call button opens a confirmation dialog, built by call, that can start a
 * phone call. Each listener captures its row position on every bind and reads the item again only
 * when clicked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;
import java.util.List;

public class InsuranceDealerAdapter extends EsBaseAdapter<DealerBean> {

    public InsuranceDealerAdapter(Context context, List<DealerBean> mList) {
        super(context, mList);
    }

    /**
     * Both callbacks are optional; while one is null, its matching button does nothing.
     */
    private BuyCallBackListener mBuyCallBack;
    private DealerDtCallBackListener mDealerDtCallBackListener;

    public void setmDealerDtCallBackListener(DealerDtCallBackListener mDealerDtCallBackListener) {
        this.mDealerDtCallBackListener = mDealerDtCallBackListener;
    }

    public void setBuyCallBackListener(BuyCallBackListener listener) {
        this.mBuyCallBack = listener;
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_insurancedealer_item, null);
        }
        ViewGroup viewById = (ViewGroup) getViewById(convertView, R.id.layout_insufance_dl_item);

        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_dealerName = getViewById(convertView, R.id.tv_name);
        TextView tv_store_name = getViewById(convertView, R.id.tv_store_name);
        RatingBar ratb_serviceScore = getViewById(convertView, R.id.ratb_servicescore);
        TextView tv_address = getViewById(convertView, R.id.tv_address);
        TextView tv_activity = getViewById(convertView, R.id.tv_activity);
        TextView tv_kilometre = getViewById(convertView, R.id.tv_kilometre);
        TextView tvcall = getViewById(convertView, R.id.tv_call);

        // Listeners are recreated on every bind so recycled views do not keep the position of
        // their previous row.
        tvcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(position);
            }
        });

        DrawableCenterButton dcbtn_buy = getViewById(convertView, R.id.dcbtn_buy);
        DrawableCenterButton dcbtn_dealerdetail = getViewById(convertView, R.id.dcbtn_dealerdetail);

        dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));

        dcbtn_dealerdetail.setOnClickListener(new BtnIntoDealerDtsListener(position));

        DealerBean dealerInfo = getItem(position);
        // One placeholder covers loading, failure and empty URIs; these options are built anew for
        // each row.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();
        // The thumbnail size comes from the two dimension resources, read as pixel offsets.
        String minUri = ImageUtils.getThumbnail(dealerInfo.getPic(),
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon,
                options);

        tv_dealerName.setText(dealerInfo.getDealerName());
        tv_store_name.setText(dealerInfo.getStoreName());
        tv_address.setText(dealerInfo.getAddress());
        ratb_serviceScore.setRating(dealerInfo.getEstimate());
        // The distance is wrapped in a BigDecimal, formatted by Arith.numberFormat and followed by
        // a unit suffix.
        tv_kilometre.setText(Arith.numberFormat(
                new BigDecimal(dealerInfo.getDistance())) + "公里");

        // Only the value 1 shows the badge; INVISIBLE keeps its space so the row layout does not
        // shift.
        if (dealerInfo.getInActivity() == 1) {
            tv_activity.setVisibility(View.VISIBLE);
        } else {
            tv_activity.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }


    /**
     * Called with the clicked row's dealer when its detail button is pressed.
     */
    public interface DealerDtCallBackListener {
        void intoDealerDts(DealerBean dealer);
    }

    /**
     * Called with the clicked row's dealer when its buy button is pressed.
     */
    public interface BuyCallBackListener {
        void buy(DealerBean dealer);
    }

    class BtnBuyOnclicklistener implements View.OnClickListener {

        private int mPosition;

        public BtnBuyOnclicklistener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mBuyCallBack != null) {
                // Looks up the item at click time, using the position captured when the row was
                // bound.
                mBuyCallBack.buy(getItem(mPosition));
            }

        }

    }

    class BtnIntoDealerDtsListener implements View.OnClickListener {
        private int mPosition;

        public BtnIntoDealerDtsListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            if (mDealerDtCallBackListener != null) {
                mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
            }

        }
    }

    /**
     * Shows a dialog offering to call the dealer's phone number.
     */
    void call(int position) {
        // The phone must be non-null, since contains is called on it directly below.
        final String phone = getItem(position).getPhone();
        final TextDialog textDialog = new TextDialog(mContext, "");
        textDialog.setBtnVisiable(true, true);
        textDialog.setTitleText("电话");

        // The comma test runs first, so a number holding both a comma and a dash goes to the
        // hotline formatter. The formatters only change the text shown, not the number dialled.
        if (phone.contains(",")) {
            textDialog.setContentText(StringUtil.replaceHotLinePhone(phone));
        } else if (phone.contains("-")) {
            textDialog.setContentText(StringUtil.replaceLandLinePhone(phone));
        } else {
            textDialog.setContentText(phone);
        }
        textDialog.setIconVisiable(false);
        // Listeners are given in the same order as the button texts set below. The first pairs
        // with cancel and only dismisses; the second dismisses and then dials.
        textDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // Uses the raw phone string, not the formatted text, in the tel: URI handed to the
                // system.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });

        textDialog.setBtnText(mContext.getString(R.string.cancel), mContext.getString(R.string.call_phone));
        // Shown only after the texts and listeners are in place.
        textDialog.show();
    }
}
