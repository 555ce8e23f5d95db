/*
 * Binds insurance brands to rows showing a thumbnail logo, the name, the sales count and the
 * comment count, and forwards icon taps to an InsuranceBrandListener. makeView and the click
 * handler both write the shared insuranceCompany field, so it holds whichever item was bound or
 * clicked last. The comment count can be hidden through setIsNotShowComment, which takes effect on
 * the next bind.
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
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.insurance.InsuranceBrandListener;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class InsuranceCompanyAdapter extends EsBaseAdapter<InsuranceCompanyBean> {
    /**
     * Scratch field written by makeView and by each click, and read right after being set; its
     * value is not relied on across calls.
     */
    private InsuranceCompanyBean insuranceCompany;
    private InsuranceBrandListener insuranceBrandListener;

    public boolean isNotShowComment() {
        return isNotShowComment;
    }

    public void setIsNotShowComment(boolean isNotShowComment) {
        this.isNotShowComment = isNotShowComment;
    }

    /**
     * When true, the comment count view is hidden; when false, its visibility is left as the
     * layout or an earlier bind set it.
     */
    private boolean isNotShowComment = false;

    public InsuranceCompanyAdapter(Context context,
                                   List<InsuranceCompanyBean> mList) {
        super(context, mList);
    }

    public void setControlListener(InsuranceBrandListener listener) {
        this.insuranceBrandListener = listener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_insurancecompany,
                    null);
        }
        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_salecount = getViewById(convertView, R.id.tv_salecount);
        TextView tv_commentcount = getViewById(convertView,
                R.id.tv_commentcount);
        if (isNotShowComment) {
            tv_commentcount.setVisibility(View.GONE);
        }
        // A new listener is made on each bind so it captures this row's position, even for a
        // recycled view.
        iv_icon.setOnClickListener(new ButtonClickListener(position));
        insuranceCompany = getItem(position);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();
        // Asks for a thumbnail sized from the two dimension resources in pixels; the placeholder
        // covers loading, failure and empty URIs.
        String minUri = ImageUtils.getThumbnail(insuranceCompany.getBrandPic(),
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.image_width_330),
                mContext.getResources().getDimensionPixelOffset(
                        R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
        tv_name.setText(insuranceCompany.getBrandName());
        tv_salecount.setText("销量:" + insuranceCompany.getSalesVolume());
        // Appending an empty string turns the count into text before it is set.
        tv_commentcount.setText(insuranceCompany.getEstimateCount() + "");

        return convertView;
    }

    private class ButtonClickListener implements View.OnClickListener {
        /**
         * Set by the constructor; -1 is only the initial value before that.
         */
        private int mPosition = -1;

        public ButtonClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Fetches the item again from the captured position, so if the list has changed the
            // click yields whatever now sits at that index.
            insuranceCompany = getItem(mPosition);
            // If no listener is set, the click is dropped silently.
            if (InsuranceCompanyAdapter.this.insuranceBrandListener != null) {
                InsuranceCompanyAdapter.this.insuranceBrandListener.orderControl(
                        insuranceCompany, mPosition);
            }
        }

    }

}
