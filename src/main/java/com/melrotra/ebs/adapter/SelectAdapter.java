/*
 * Binds member drivers to layout_diver_manage rows with avatar, name, hire time, phone and order
 * expense. driverType switches the row between two modes. A value of 1 shows a fire button that
 * opens a confirmation dialog. Any other value, including the default 0, shows a checkbox that
 * mirrors the bean's check flag. Avatars load through Universal Image Loader with one set of
 * options built in the constructor and reused for every row.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.List;

/**
 * 选择
 */
public class SelectAdapter extends EsBaseAdapter<MemberDriverBean> {
    private Context context;
    private DisplayImageOptions options;
    /**
     * Read on every bind, so a change applies to rows as they are bound again. It starts at 0,
     * which is checkbox mode.
     */
    private int driverType;

    public SelectAdapter(Context context, List<MemberDriverBean> mList) {
        super(context, mList);
        this.context = context;
        // The driver placeholder covers an empty URI, a load failure and loading, so a reused row
        // shows it instead of another driver's avatar while the new one loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_driver_defult)
                .showImageOnFail(R.drawable.icon_driver_defult)
                .showImageOnLoading(R.drawable.icon_driver_defult).build();
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }
    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_diver_manage,
                    null);
        }
        final MemberDriverBean driverBean = mList.get(position);
        ImageView iv_image = (ImageView) getViewById(convertView, R.id.iv_image);
        TextView tv_driver = (TextView) getViewById(convertView, R.id.tv_driver);
        TextView tv_time = (TextView) getViewById(convertView, R.id.tv_time);
        TextView tv_phone = (TextView) getViewById(convertView, R.id.tv_phone);
        TextView tv_order_sell = (TextView) getViewById(convertView, R.id.tv_order_sell);
        RelativeLayout viewById = (RelativeLayout)getViewById(convertView, R.id.rl_dingcar);
        TextView tv_fire = (TextView)getViewById(convertView, R.id.tv_fire);
        CheckBox cb_check = (CheckBox)getViewById(convertView, R.id.cb_check);

        tv_time.setText(driverBean.getHiringTime());
        tv_driver.setText(driverBean.getDriverName());
        tv_phone.setText(driverBean.getPhone());
        // The order expense is turned into text with String.valueOf and inserted into the x_money
        // resource string.
        tv_order_sell.setText(mContext.getString(R.string.x_money,String.valueOf(driverBean.getOrderExpense())));
        ImageLoader.getInstance().displayImage(driverBean.getHeadPic(), iv_image, options);
        if(driverType == 1){
            tv_fire.setVisibility(View.VISIBLE);
            cb_check.setVisibility(View.GONE);
            tv_fire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog is built on each tap: no title bar, content from the
                    // sure_unfire string, and two buttons labelled pay_cancel and confirm.
                    TextDialog textDialog = new TextDialog(mContext, "");
                    textDialog.setContentText(mContext.getString(R.string.sure_unfire));
                    textDialog.setTitleBarVisiable(false);
                    textDialog.setBtnVisiable(true, true);
                    textDialog.setBtnText(R.string.pay_cancel, R.string.confirm);
                    textDialog.show();
                }
            });
        }
        else{
            cb_check.setVisibility(View.VISIBLE);
            // The checked state is read from the bean on each bind, so a reused row shows this
            // driver's selection.
            cb_check.setChecked(driverBean.isCheck());
        }

        return convertView;
    }
}
