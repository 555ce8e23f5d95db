/*
 * Binds vehicles into rows showing the plate number, a photo thumbnail, a state label and the
 * vehicle's drivers. The unBind flag chosen at construction picks one of two modes. Bind mode
 * hides the state block, shows a bind button and lists driver names as text. View mode shows the
 * state and fills a nested driver grid. Clicks on the row and on the bind button go to the
 * ItemOnClickListener, while grid-cell clicks go to the grid listener handed to each nested
 * adapter.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.DriverInformationBean;
import com.melrotra.ebs.bean.owner.VehicleInformationBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息adapter
 */
public class VehicleInformationAdapter extends EsBaseAdapter<VehicleInformationBean> {
    /**
     * True selects bind mode; false selects the state-and-grid view mode.
     */
    private boolean unBind;
    private Context mContext;
    /**
     * Must be set before a row or bind button is clicked, because both click handlers call it
     * without a null check.
     */
    private ItemOnClickListener itemImgViewOnClickListener;
    /**
     * Passed into each nested grid adapter at bind time, so it only reaches rows bound after it is
     * set.
     */
    private OwnerDriverGridViewAdapter.ItemGridViewOnClickListener itemGridViewOnClickListener;

    /**
     * Shared by every row; one default drawable covers loading, failure and empty URIs, and images
     * are cached both in memory and on disk.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
            .showImageOnFail(R.drawable.icon_default_logo_goodslist)
            .showImageOnLoading(R.drawable.icon_default_logo_goodslist).build();

    /**
     * @param unBind false是车辆绑定司机
     */
    public VehicleInformationAdapter(Context context, List<VehicleInformationBean> mList,boolean unBind) {
        super(context, mList);
        this.mContext = context;
        this.unBind = unBind;
    }

    public void setItemImgViewOnClickListener(ItemOnClickListener itemImgViewOnClickListener){
        this.itemImgViewOnClickListener = itemImgViewOnClickListener;
    }

    public void setItemGridViewOnClickListener(OwnerDriverGridViewAdapter.ItemGridViewOnClickListener itemGridViewOnClickListener){
        this.itemGridViewOnClickListener = itemGridViewOnClickListener;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_vehicle_information, null);
        }
        //车辆图片
        ImageView car_img = getViewById(convertView, R.id.car_img);
        //车辆牌照
        TextView tv_car_license_number = getViewById(convertView, R.id.tv_car_license_number);
        //绑定的司机
        MyGridView gv_binding_drivers = getViewById(convertView, R.id.gv_binding_drivers);
        //车辆状态
        TextView vehicle_state = getViewById(convertView, R.id.vehicle_state);
        //显示（已绑定司机）
        TextView tv_bind = getViewById(convertView, R.id.tv_bind);
        //绑定按钮
        TextView bt_bind = getViewById(convertView, R.id.bt_bind);
        //司机名字
        TextView tv_driver = getViewById(convertView, R.id.tv_driver);
        LinearLayout ly_vehicle_state = getViewById(convertView, R.id.ly_vehicle_state);
        final VehicleInformationBean vehicleInformationBean = getItem(position);
        tv_car_license_number.setText(vehicleInformationBean.getLicensePlateNum());
        // The label is first reset to its layout colour and no text. Only these four state codes
        // set its text, and only the first two also change its colour.
        if (vehicle_state.getTag(R.id.vehicle_state) == null) {
            // Saves the layout's colours once per view, before any state changes them, so later
            // binds of a recycled view can restore them.
            vehicle_state.setTag(R.id.vehicle_state, vehicle_state.getTextColors());
        }
        vehicle_state.setTextColor((ColorStateList) vehicle_state.getTag(R.id.vehicle_state));
        vehicle_state.setText("");
        // A null state throws from the string switch; unlisted codes leave the label empty.
        switch (vehicleInformationBean.getState()){
            case "102500":
                vehicle_state.setTextColor(mContext.getResources().getColor(R.color.bbutton_warning_pressed));
                vehicle_state.setText("(待审批)");
                break;
            case "102501":
                vehicle_state.setTextColor(mContext.getResources().getColor(R.color.green));
                vehicle_state.setText("(已审批)");
                break;
            case "102502":
                vehicle_state.setText("(已驳回)");
                break;
            case "102503":
                vehicle_state.setText("(作废)");
                break;
        }

        if (!CommUtil.isEmpty(vehicleInformationBean.getTruckPics())){
            // Only the first picture is used, and the thumbnail URL is sized from the 330 by 220
            // dimension resources.
            String minUri = ImageUtils.getThumbnail(vehicleInformationBean.getTruckPics().get(0),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
            ImageLoader.getInstance().displayImage(minUri, car_img, options);
        }else {
            // Set explicitly so a recycled row doesn't keep the previous vehicle's photo.
            car_img.setImageResource(R.drawable.icon_default_logo_goodslist);
        }

        if (unBind) {
            ly_vehicle_state.setVisibility(View.GONE);
            bt_bind.setVisibility(View.VISIBLE);
            List<DriverInformationBean> drivers = vehicleInformationBean.getDriverInfos();
            String driverNames = "";
            // Each name is followed by a space, e.g. drivers A and B give "A B ". Null or empty
            // lists show "无".
            if (drivers != null){
                if (drivers.size() == 0){
                    tv_driver.setText("无");
                }else {
                    for (DriverInformationBean bean : drivers){
                        driverNames = driverNames + bean.getDriverName() + " ";
                    }
                    tv_driver.setText(driverNames);
                }
            }else {
                tv_driver.setText("无");
            }
        } else {
            ly_vehicle_state.setVisibility(View.VISIBLE);
            bt_bind.setVisibility(View.GONE);
            //绑定司机
            List<DriverInformationBean> drivers = vehicleInformationBean.getDriverInfos();
            if (drivers == null){
                // Substitutes an empty list so the grid adapter always gets a non-null list.
                drivers = new ArrayList<>();
                tv_driver.setText("无");
            }
            // A new grid adapter is built per bind, carrying the vehicle bean so grid clicks can
            // refer to it.
            OwnerDriverGridViewAdapter adapter = new OwnerDriverGridViewAdapter(mContext, drivers, vehicleInformationBean);
            adapter.setItemGridViewOnClickListener(itemGridViewOnClickListener);
            gv_binding_drivers.setAdapter(adapter);
            if (drivers.size() == 0){
                tv_driver.setText("无");
            }
        }

        // Listeners are rebuilt each bind so they capture this row's position and bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemImgViewOnClickListener.itemImgListener(position,vehicleInformationBean);
            }
        });

        bt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemImgViewOnClickListener.itemBindListener(position,vehicleInformationBean);
            }
        });

        return convertView;
    }

    public interface ItemOnClickListener{
         void itemImgListener(int postion,VehicleInformationBean bena);
         void itemBindListener(int postion,VehicleInformationBean bena);
    }
}
