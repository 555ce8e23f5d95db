/*
 * Binds resume rows for a management screen: an avatar, personal details, a status label and
 * action buttons that depend on the resume state. A mode flag shows per-row checkboxes, and
 * checked resumes are collected in delList. Clicks on the row, the call button and the interview
 * button go to an optional ItemMyOnclickListener with the view id and position.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.MyResumeBean;
import com.melrotra.ebs.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人才简历Adapter
 */
public class MyResumeAdapetr extends EsBaseAdapter<MyResumeBean> {

    /**
     * Checked resumes; changed by the checkbox listener and by the screen's 全选 (through
     * getDelList), not by binding the beans' isCheck state.
     */
    private List<MyResumeBean> delList = new ArrayList<MyResumeBean>();
    private ItemMyOnclickListener listener;
    /**
     * Selection mode flag; setCheked changes it and redraws every row so checkboxes show or hide
     * together.
     */
    private boolean isCheked = false;

    public MyResumeAdapetr(Context context, List<MyResumeBean> mList) {
        super(context, mList);
        // The default photo is used for an empty URI, while loading and on failure, so a recycled
        // row never shows the previous candidate's picture.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.icon_defult_photo)
                .showImageOnLoading(R.drawable.icon_defult_photo)
                .showImageOnFail(R.drawable.icon_defult_photo).build();
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_resume, null);
        }
        LinearLayout ll_resumeMNG_item = (LinearLayout) getViewById(convertView, R.id.ll_resumeMNG_item);
        CheckBox check_button = (CheckBox) getViewById(convertView, R.id.check_button);
        CircleImageView iv_photo = (CircleImageView) getViewById(convertView, R.id.iv_photo);
        TextView name = (TextView) getViewById(convertView, R.id.name);
        TextView ethnic = (TextView) getViewById(convertView, R.id.ethnic);
        TextView expect_work = (TextView) getViewById(convertView, R.id.expect_work);
        TextView driving_years = (TextView) getViewById(convertView, R.id.driving_years);
        TextView state = (TextView) getViewById(convertView, R.id.state);


        TextView tv_notify = (TextView) getViewById(convertView, R.id.tv_notify);
        LinearLayout ly_call_phone = (LinearLayout) getViewById(convertView, R.id.ly_call_phone);
        LinearLayout ly_inform_interview = (LinearLayout) getViewById(convertView, R.id.ly_inform_interview);

        if (isCheked) {
            check_button.setVisibility(View.VISIBLE);
        } else {
            check_button.setVisibility(View.GONE);
        }
        final MyResumeBean myResumeBean = getItem(position);
        // detach the recycled view's listener so it does not act on the previous item
        check_button.setOnCheckedChangeListener(null);
        // The checked state is restored from delList while no listener is attached, so this
        // setChecked call cannot add or remove the bean by itself.
        check_button.setChecked(delList.contains(myResumeBean));

        ImageLoader.getInstance().displayImage(myResumeBean.getHeaderUrl(), iv_photo, options);

        name.setText(myResumeBean.getName());
        ethnic.setText(myResumeBean.getNation());
        expect_work.setText(myResumeBean.getCityName());
        // Appending "" turns the number into text; passing a bare int to setText would be read as
        // a string resource id.
        driving_years.setText(myResumeBean.getDriverAge() + "");

        // Reset to visible on every bind because the 107704 branch hides it and the view may be
        // reused for a row in another state.
        ly_inform_interview.setVisibility(View.VISIBLE);
        // Each listed state code sets the status label, and three of them also set the action
        // button's text, as the case comments show; 107704 hides the action button instead of
        // setting its text.
        switch (myResumeBean.getState()) {
            case 107701:// 关注
                state.setText("关注");
                tv_notify.setText("通知面试");
                break;
            case 107702:// 司机投递
                state.setText("司机投递");
                tv_notify.setText("通知面试");
                break;
            case 107703:// 已通知面试
                state.setText("已通知面试");
                tv_notify.setText("通知上班");
                break;
            case 107704:// 已绑定司机
                ly_inform_interview.setVisibility(View.GONE);
                state.setText("已绑定司机");
                break;
        }

        // The three click targets share one listener type; the receiver tells them apart by
        // v.getId().
        ly_call_phone.setOnClickListener(new MyOnclickListener(position));
        ly_inform_interview.setOnClickListener(new MyOnclickListener(position));
        ll_resumeMNG_item.setOnClickListener(new MyOnclickListener(position));

        // Attached only after the checked state has been set, so only user taps update delList:
        // checking adds the bean and unchecking removes it.
        check_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    delList.add(myResumeBean);
                } else {
                    delList.remove(myResumeBean);
                }
            }
        });
        return convertView;
    }

    private class MyOnclickListener implements View.OnClickListener {
        int positionId;

        public MyOnclickListener(int position) {
            positionId = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.itemMyListener(v.getId(), positionId);
            }
        }
    }

    /**
     * Stores the mode and calls notifyDataSetChanged so all visible rows rebind with the new
     * checkbox visibility.
     */
    public void setCheked(boolean isCheked) {
        this.isCheked = isCheked;
        notifyDataSetChanged();
    }

    public List<MyResumeBean> getDelList() {
        return delList;
    }

    public void setListener(ItemMyOnclickListener listener) {
        this.listener = listener;
    }

    public interface ItemMyOnclickListener {

        void itemMyListener(int id, int position);
    }

}
