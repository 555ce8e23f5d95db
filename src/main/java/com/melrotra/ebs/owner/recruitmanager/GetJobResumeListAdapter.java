/*
 * Binds job-seeker resume items from the list held by EsBaseAdapter into rows of
 * listview_get_job_resume_item, and loads each header photo through the shared ImageLoader with
 * the placeholder options built in the constructor. makeView fills each row, masks the name with
 * disposeName, and picks the attention icon and text from the item's state. Both the attention
 * area and the whole row report clicks to the one listener set by setListener, passing the clicked
 * view's id and the bound item. If no listener is set, clicks do nothing.
 */
package com.melrotra.ebs.owner.recruitmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.GetJobResumeBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.CircleImageView;

import java.util.List;

public class GetJobResumeListAdapter extends EsBaseAdapter {

    /**
     * Receives the id of the clicked view, which tells the attention area apart from the whole
     * row, together with the item that row shows.
     */
    interface ListOnClickItemListener{
        void itemClickListener(int id, GetJobResumeBean bean);
    }

    private ListOnClickItemListener listener;

    /**
     * Overwritten on every bind, so it holds whichever item was bound last, not a selected one.
     */
    private GetJobResumeBean getJobResumeBean;
    public GetJobResumeListAdapter(Context context, List mList) {
        super(context, mList);
        // The same placeholder drawable is shown while loading, for an empty URL and on failure,
        // and loaded images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_defult_photo)
                .showImageOnLoading(R.drawable.icon_defult_photo)
                .showImageOnFail(R.drawable.icon_defult_photo).build();
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view in it, including both click listeners,
        // is set again below and nothing from the previous item stays behind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_get_job_resume_item,
                    null);
        }
        CircleImageView iv_photo = (CircleImageView) getViewById(convertView, R.id.iv_photo);
        LinearLayout ly_attention = (LinearLayout) getViewById(convertView, R.id.ly_attention);
        RelativeLayout ll_getJob_item = (RelativeLayout) getViewById(convertView,R.id.ll_getJob_item);

        TextView tv_name = (TextView) getViewById(convertView,R.id.tv_name);
        TextView tv_driver_age = (TextView) getViewById(convertView,R.id.tv_driver_age);
        TextView tv_nation = (TextView) getViewById(convertView,R.id.tv_nation);
        TextView tv_age = (TextView) getViewById(convertView,R.id.tv_age);
        TextView tv_expect_work_place = (TextView) getViewById(convertView,R.id.tv_expect_work_place);
        TextView tv_attention = (TextView) getViewById(convertView,R.id.tv_attention);
        ImageView iv_attention = (ImageView) getViewById(convertView,R.id.iv_attention);
        final GetJobResumeBean bean = (GetJobResumeBean) mList.get(position);
        getJobResumeBean = bean;
        // The name is set to null when empty so that a recycled row does not keep the previous
        // person's name.
        if(!CommUtil.isEmpty(bean.getName())){
            tv_name.setText(disposeName(bean.getName()));
        }else {
            tv_name.setText(null);
        }
        tv_driver_age.setText(""+bean.getDriverAge());
        tv_nation.setText(bean.getNation());
        tv_age.setText(""+bean.getAge());
        tv_expect_work_place.setText(bean.getCityName());
        ImageLoader.getInstance().displayImage(bean.getHeaderUrl(),
                iv_photo, options);
        // State 107701 selects the filled icon and the text 已关注; any other value shows the empty
        // icon and 关注.
        if (107701 == (bean.getState())) {
            iv_attention.setImageResource(R.drawable.icon_guanzhu);
            tv_attention.setText("已关注");
        } else {
            tv_attention.setText("关注");
            iv_attention.setImageResource(R.drawable.icon_guanzhukong);
        }

        ly_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // When the item already has state 107701, the listener is not called and only
                    // a toast is shown.
                    if(107701 != bean.getState()){
                        listener.itemClickListener(v.getId(),bean);
                    }else {
                        EBSApplication.showToast("您已经关注了");
                    }
                }
            }
        });

        ll_getJob_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.itemClickListener(v.getId(),bean);
                }
            }
        });
        return convertView;
    }

    public void setListener(ListOnClickItemListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the first and last characters and stars the rest. For "abcd" the length is 4, so the
     * loop adds 4 - 2 = 2 stars and gives "a**d". A two-character name keeps its first character
     * plus one star, so "ab" gives "a*". Length 0 or 1 is returned unchanged.
     */
    public String disposeName(String str) {
        char[] names = str.toCharArray();
        int leng =  names.length;
        if (leng == 2) {
            str = names[0]+"*";
        }else if (leng > 2) {
            String string = "";
            for (int i = 0; i < leng - 2; i++) {
                string = string + "*";
            }
            str = names[0] + string + names[leng-1];
        }
        return str;
    }
}
