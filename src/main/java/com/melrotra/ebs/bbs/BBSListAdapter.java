/*
 * Builds one list row per forum post, showing its title, poster name, post time formatted as
 * yyyy-MM-dd HH:mm:ss, and its pictures. Exactly three picture URLs are shown in a three-column
 * grid driven by the inner PicAdapter. Any other non-zero count shows only the first picture as
 * one wide thumbnail, and a post with no pictures hides both views. Taps on the row, and on any
 * grid picture, go through itemListener to the ItemClickListener set with setListener and carry
 * the row position. Both adapters share one set of image options with the same placeholder image.
 */
package com.melrotra.ebs.bbs;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class BBSListAdapter extends EsBaseAdapter<BBSBean> {

    /**
     * Receives the tapped post together with its row position in the list.
     */
    public interface ItemClickListener {
        public void click(BBSBean bbsBean, int position);
    }

    private ItemClickListener listener;
    /**
     * One placeholder covers loading, failed and empty URLs, and images are cached in memory and
     * on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_big)
            .showImageOnFail(R.drawable.icon_default_logo_big)
            .showImageOnLoading(R.drawable.icon_default_logo_big).build();

    public BBSListAdapter(Context context, List<BBSBean> mList) {
        super(context, mList);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still show another post, so every view below is reset on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_bbs_list, null);
        }

        ImageView ivBigPic = (ImageView) getViewById(convertView, R.id.ivBigPic);
        RecyclerView rcyPics = (RecyclerView) getViewById(convertView, R.id.rcyPics);
        TextView tvTitle = (TextView) getViewById(convertView, R.id.tvTitle);
        TextView tvName = (TextView) getViewById(convertView, R.id.tvName);
        TextView tvTime = (TextView) getViewById(convertView, R.id.tvTime);
        LinearLayout layout_item = (LinearLayout) getViewById(convertView, R.id.layout_item);
        // A new listener is made on every bind so that it holds this row's current position.
        layout_item.setOnClickListener(new itemListener(position));

        rcyPics.setHasFixedSize(true);
        // Three columns, matching the three-picture case that uses this grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcyPics.setLayoutManager(gridLayoutManager);
        rcyPics.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams layoutParams = rcyPics.getLayoutParams();//取控件rcyPics当前的布局参数
        // Changes the existing layout params in place, setting the grid to a fixed height taken
        // from a dimension resource.
        layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dealer_pic_minheight1);

        BBSBean bbsBean = getItem(position);
        tvTitle.setText(bbsBean.getName());
        tvTime.setText(DateUtil.DateToString(bbsBean.getPostTime(), "yyyy-MM-dd HH:mm:ss"));
        tvName.setText(bbsBean.getPostUsername());

        // Pictures are shown only when getPicUrl is non-null and the list has at least one entry;
        // the list size then picks the layout.
        if (bbsBean.getPicUrl() != null && CommUtil.getSize(bbsBean.getPicUrlList()) > 0) {
            if (bbsBean.getPicUrlList().size() == 3) {
                ivBigPic.setVisibility(View.GONE);
                rcyPics.setVisibility(View.VISIBLE);
                // A new PicAdapter is made for each bind and carries the row position, so grid
                // taps report this post.
                PicAdapter adapter = new PicAdapter(bbsBean.getPicUrlList(), position);
                rcyPics.setAdapter(adapter);
            } else {
                ivBigPic.setVisibility(View.VISIBLE);
                rcyPics.setVisibility(View.GONE);
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // Asks for a thumbnail as wide as the default display and as tall as the
                // image_height_600 dimension.
                String minUrl = ImageUtils.getThumbnail(bbsBean.getPicUrlList().get(0), wm.getDefaultDisplay().getWidth(),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_600));
                ImageLoader.getInstance().displayImage(minUrl, ivBigPic, options);
            }
        } else {
            ivBigPic.setVisibility(View.GONE);
            rcyPics.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Keeps the row position from bind time and looks the post up with getItem only when the tap
     * happens.
     */
    class itemListener implements View.OnClickListener {
        private int mPosition;

        public itemListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a listener has been set.
            if (listener != null) {
                listener.click(getItem(mPosition), mPosition);
            }
        }
    }

    /**
     * Feeds the three-column picture grid for one post; the field position is the row index in the
     * outer list, not a picture index.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {
        List<String> mListDealerPics;
        private int position;

        public PicAdapter(List<String> mListDealerPics, int position) {
            this.mListDealerPics = mListDealerPics;
            this.position = position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_dealer_detail_dealerpic, parent, false);
            //作为参数后面，主要用于 holder的属性，和提供listen
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Here position is the picture's index in the grid, which selects the URL; it is sized
            // with the 330 by 220 dimensions.
            String minUrl = ImageUtils.getThumbnail(mListDealerPics.get(position),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
            ImageLoader.getInstance().displayImage(minUrl, holder.ivIcon, options);
        }

        @Override
        public int getItemCount() {
            return mListDealerPics.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivIcon;

            public ViewHolder(View view) {
                super(view);
                ivIcon = (ImageView) view.findViewById(R.id.iv_pic);
                // Uses the outer row position, so tapping any picture opens the same post as
                // tapping the row.
                view.setOnClickListener(new itemListener(position));
            }
        }
    }


}
