/*
 * Renders truck listings with a thumbnail, a name, a price or price range and optional tags for
 * announcement model, emission standard and colour. makeView reads the truck from mList and
 * adjusts which labels show from isNewCar and mFromFlag. It then fills the text and starts an
 * asynchronous image load. upDataList swaps in a new list and redraws. setmFromFlag chooses
 * whether the type badge is used, but triggers no redraw, so callers set it before binding.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class CarBuyAdapter extends EsBaseAdapter<TruckBean> {
    /**
     * Defaults to 0, and only the value 1 enables the type badge in makeView.
     */
    private int mFromFlag;
    /**
     * Fixed at construction. true centres the name vertically, and false makes the price and sales
     * labels visible.
     */
    private boolean isNewCar;
    public CarBuyAdapter(Context context, List<TruckBean> mList, boolean isNewCar) {
        super(context, mList);
        this.isNewCar = isNewCar;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw.
     */
    public void upDataList(List<TruckBean> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.now_car_item, null);
        }

        TruckBean truckBean = mList.get(position);

        TextView tv_sales_lable = getViewById(convertView, R.id.tv_sales_lable);
        TextView tv_price_lable = getViewById(convertView, R.id.tv_price_lable);

        ImageView iv_image = getViewById(convertView, R.id.iv_image);
        TextView  tv_content = getViewById(convertView, R.id.tv_content);
        TextView tv_sale_num = getViewById(convertView, R.id.tv_sale_num);
        TextView tv_price = getViewById(convertView, R.id.tv_price);
        ImageView iv_type = getViewById(convertView, R.id.iv_type_for_dealer);

        TextView tv_announcementModel = getViewById(convertView, R.id.tv_announcementModel);
        TextView tv_color = getViewById(convertView, R.id.tv_color);
        TextView tv_emissionStandard = getViewById(convertView, R.id.tv_emissionStandard);


        // With mFromFlag 1 a badge is shown, with one icon for type 1 and another for type 2. For
        // any other type the badge is hidden.
        if (mFromFlag == 1) {
            iv_type.setVisibility(View.VISIBLE);
            if (truckBean.getType() == 1) {
                iv_type.setImageResource(R.drawable.icon_yushou);
            } else if (truckBean.getType() == 2) {
                iv_type.setImageResource(R.drawable.icon_xianhuo);
            } else {
                iv_type.setVisibility(View.GONE);
            }
        }
        if (!isNewCar) {
            tv_price_lable.setVisibility(View.VISIBLE);
            tv_sales_lable.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            tv_sale_num.setVisibility(View.VISIBLE);
        } else {
            tv_content.setGravity(Gravity.CENTER_VERTICAL); // 内容居中
        }

        // The sales label and count end up hidden on every row, whatever the isNewCar branch set
        // just before.
        tv_sales_lable.setVisibility(View.GONE);
        tv_sale_num.setVisibility(View.GONE);

        // R.string.x_num is a format string, filled here with the sales volume.
        tv_sale_num.setText(mContext.getString(R.string.x_num, truckBean.getSalesVolume()));
        // Equality is tested on the formatted text, so two prices that format to the same string
        // show as one value. Otherwise the row reads min~max.
        if (CommUtil.equals(Arith.carMoneyWanFormat(truckBean.getMinPrice()), Arith.carMoneyWanFormat(truckBean.getMaxPrice()))) {
            tv_price.setText(Arith.carMoneyWanFormat(truckBean.getMaxPrice()));
        } else {
            tv_price.setText(Arith.carMoneyWanFormat(truckBean.getMinPrice()) + "~" + Arith.carMoneyWanFormat(truckBean.getMaxPrice()));
        }

        // Options are rebuilt for each row. A single placeholder logo covers loading, an empty URI
        // and failure, with memory and disk caching on.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        tv_content.setText(truckBean.getName());
        // Requests a thumbnail sized from the image_width_330 and image_height_220 dimension
        // resources, converted to pixels.
        String minUri = ImageUtils.getThumbnail(
                truckBean.getMainImage(),
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.image_width_330), mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_image, options);

        // Each optional tag is hidden first and shown only when its text is non-empty, so a
        // recycled row never keeps a tag from a previous truck.
        tv_announcementModel.setVisibility(View.GONE);
        if (!CommUtil.isEmpty(truckBean.getAnnouncementModel()))
            tv_announcementModel.setVisibility(View.VISIBLE);
        tv_emissionStandard.setVisibility(View.GONE);
        if (!CommUtil.isEmpty(truckBean.getEmissionStandard()))
            tv_emissionStandard.setVisibility(View.VISIBLE);
        tv_color.setVisibility(View.GONE);
        if (!CommUtil.isEmpty(truckBean.getColor()))
            tv_color.setVisibility(View.VISIBLE);

        tv_announcementModel.setText(truckBean.getAnnouncementModel());
        tv_emissionStandard.setText(truckBean.getEmissionStandard());
        tv_color.setText(truckBean.getColor());

        return  convertView;
    }

    public void setmFromFlag(int mFromFlag) {
        this.mFromFlag = mFromFlag;
    }
}
