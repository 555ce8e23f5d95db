/*
 * Binds MyPublishBean items to rows of used-car listings. Each row shows a thumbnail loaded
 * through Universal Image Loader, the title, the description, the registration year with mileage,
 * the price, and a relative publish time whose colour changes when it equals one fixed text.
 */
package com.melrotra.ebs.usedcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class UsedCarAdapter extends EsBaseAdapter<MyPublishBean> {

    /**
     * Images are cached in memory and on disk and rotated by EXIF data. The same default logo is
     * shown while loading, on failure and for an empty URI.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
            .showImageOnFail(R.drawable.icon_default_logo_goodslist)
            .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();

    public UsedCarAdapter(Context context, List<MyPublishBean> mList) {
        super(context, mList);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only when there is none.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.used_car_item, null);
        }
        ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
        TextView tv_title = (TextView) getViewById(convertView, R.id.tv_title);
        TextView tv_desc = (TextView) getViewById(convertView, R.id.tv_desc);
        TextView tv_mileage = (TextView) getViewById(convertView, R.id.tv_mileage);
        TextView tv_price = (TextView) getViewById(convertView, R.id.tv_price);
        TextView tv_time = (TextView) getViewById(convertView, R.id.tv_time);

        MyPublishBean myPublishBean = mList.get(position);
        // Asks ImageUtils for a thumbnail URL sized to the row's image width and height
        // dimensions.
        String minUri = ImageUtils.getThumbnail(myPublishBean.getPicUrl(), mContext.getResources()
                .getDimensionPixelOffset(R.dimen.image_width_330), mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));

        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);

        tv_title.setText(myPublishBean.getTitle());
        tv_desc.setText(myPublishBean.getDesc());

        // Formats the registration time with the year followed by the year character, then splits
        // on that character, so date[0] holds only the four-digit year. Both register and publish
        // times must be non-null, since longValue is called on them.
        String[] date = DateUtil.DateToString(myPublishBean.getRegisterTime().longValue(), "yyyy年MM月dd日").split("年");
        tv_mileage.setText(date[0] + "年-" + myPublishBean.getMileage() + "公里");
        tv_price.setText(myPublishBean.getPrice());

        // Rows are recycled, so the default colour is set on every bind; otherwise a highlight
        // from an earlier row would carry over.
        tv_time.setTextColor(mContext.getResources().getColor(R.color.tv_show_text_color));
        tv_time.setText(DateUtil.getTimeFormatText(myPublishBean.getPublishTime().longValue()));

        // Formats the publish time a second time and highlights it in orange when the text equals
        // the fixed string it is compared against.
        if (CommUtil.equals(DateUtil.getTimeFormatText(myPublishBean.getPublishTime().longValue()), "刚刚发布")) {
            tv_time.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        }

        return convertView;
    }

}
