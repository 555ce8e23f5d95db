/*
 * Lays out picked images plus a trailing "add" tile in a grid capped at maxPics cells. getCount
 * adds one cell while the base count is below maxPics, getItemViewType marks that extra cell as
 * type 0, and makeView inflates the add layout for it or loads the ImageBean's image for type 1.
 * Declaring two view types keeps the list from handing an image cell to the add slot or the
 * reverse.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;
import java.util.Locale;

public class GvImageAdapter extends EsBaseAdapter<ImageBean> {

    private DisplayImageOptions options;
    private int maxPics;

    public GvImageAdapter(Context context, List<ImageBean> mList, int maxPics) {
        super(context, mList);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();
        this.maxPics = maxPics;
    }

    /**
     * Remaining slots: a maxPics of 9 with a base count of 4 gives 5.
     */
    public int getSetPicSize() {
        return maxPics - super.getCount();
    }

    @Override
    public int getCount() {
        int dataCount = super.getCount();
        // With maxPics 9, four images give five cells, and nine images give nine cells with no add
        // tile.
        if (dataCount < maxPics) {
            dataCount++;
        }
        return dataCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 未满时最后一格为添加按钮
        int dataCount = super.getCount();
        // Type 0 applies only when the add cell exists and the position equals the list size,
        // which is the cell just past the last image.
        if ((dataCount != getCount()) && (CommUtil.getSize(mList) == position)) {
            return 0;
        }else {
			return 1;
		}
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        //获取数据的类型
        int type = getItemViewType(position);

        switch (type) {
            case 0://添加图片的样式
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.add_image_item, parent, false);
                }
                break;
            case 1://图片的样式
                // Only type 1 reads mList, since the add cell's position has no item behind it.
                ImageBean imageBean = mList.get(position);
                final String  url = imageBean.getImgUrl();
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.image_item, parent, false);
                }
                ImageView iv_image = (ImageView) getViewById(convertView, R.id.iv_image);

                // 本地图片与远程图片
                if (url.toLowerCase(Locale.getDefault()).startsWith("http")) {
                	// Lower-casing first makes "HTTP" and "https" URLs count as remote; anything
                	// else is treated as a local path and loaded through a file URI.
                	ImageLoader.getInstance().displayImage(url, iv_image, options);
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + url,
                            iv_image, options);
                }
                break;
        }
        return convertView;
    }
}
