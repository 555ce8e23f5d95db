/*
 * Binds driver records into list rows showing photo, name, driving years, hire date, total and
 * monthly freight amounts, and the driver's bound trucks. The row body, the call button and the
 * bind button share one listener type. It reports the clicked view's id and the row position
 * through a single host callback, leaving the host to tell the actions apart. Bound trucks are
 * shown in a nested grid whose adapter is created on each bind and given the grid click listener
 * held at that moment.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.OwerDriverInformationBean;
import com.melrotra.ebs.bean.owner.OwnerTruckBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.view.CircleImageView;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.List;

public class DriverInformationAdapter extends EsBaseAdapter<OwerDriverInformationBean> {
    private ItemOnClickItem itemOnClickItem;
    /**
     * Handed to each nested truck grid adapter at bind time; changing it later reaches a row only
     * when that row is bound again.
     */
    private OwenrVehicleGridViewAdapter.ItemGridViewOnClickListener itemGridViewOnClickListener;

    public void setItemOnClickItem(ItemOnClickItem itemOnClickItem) {
        this.itemOnClickItem = itemOnClickItem;
    }

    public void setItemGridViewOnClickListener(OwenrVehicleGridViewAdapter.ItemGridViewOnClickListener itemGridViewOnClickListener) {
        this.itemGridViewOnClickListener = itemGridViewOnClickListener;
    }

    public DriverInformationAdapter(Context context, List<OwerDriverInformationBean> mList) {
        super(context, mList);
        // Set once in the constructor; the default photo shows while loading, for an empty URI and
        // when a header image fails.
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_defult_photo)
                .showImageOnLoading(R.drawable.icon_defult_photo)
                .showImageOnFail(R.drawable.icon_defult_photo)
                .build();
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_driver_information_view, null);
        }
        OwerDriverInformationBean driverInformationBean = getItem(position);
        CircleImageView iv_photo = (CircleImageView) getViewById(convertView, R.id.iv_photo);
        LinearLayout ll_item = (LinearLayout) getViewById(convertView, R.id.ll_item);
        TextView tv_driver_name = (TextView) getViewById(convertView, R.id.tv_driver_name);//司机姓名
        TextView tv_driving_years = (TextView) getViewById(convertView, R.id.tv_driving_years);//驾龄
        TextView tv_hire_time = (TextView) getViewById(convertView, R.id.tv_hire_time);//雇佣日期
        TextView tv_order_total = (TextView) getViewById(convertView, R.id.tv_order_total);//历史运费
        TextView tv_order_month = (TextView) getViewById(convertView, R.id.tv_order_month);//本月运费
        TextView tv_binding = (TextView) getViewById(convertView, R.id.tv_binding);//绑定车辆(未绑定)
        MyGridView gv_binding_vehicle = (MyGridView) getViewById(convertView, R.id.gv_binding_vehicle);//绑定车辆
        TextView bt_call_phone = (TextView) getViewById(convertView, R.id.bt_call_phone);//电话联系
        TextView bt_binding_vehicle = (TextView) getViewById(convertView, R.id.bt_binding_vehicle);//线下绑定车辆

        // Listeners are replaced on each bind so a recycled row reports its current position.
        ll_item.setOnClickListener(new MyOnClickListener(position));
        bt_call_phone.setOnClickListener(new MyOnClickListener(position));
        bt_binding_vehicle.setOnClickListener(new MyOnClickListener(position));


        tv_driver_name.setText(driverInformationBean.getDriverName());
        // Concatenating an empty string turns the driving years into text.
        tv_driving_years.setText(driverInformationBean.getDriverAge() + "");
        // Hire date is shown as year-month-day from the record's creation time.
        tv_hire_time.setText(DateUtil.DateToString(driverInformationBean.getCrtTime(), "yyyy-MM-dd"));
        // A null amount shows a fixed zero ten-thousand-yuan text instead of calling the
        // formatter; the monthly amount below follows the same rule.
        tv_order_total.setText(driverInformationBean.getOrderAmount() == null ? "0万元" : Arith.carMoneyWanFormat2(driverInformationBean.getOrderAmount()));
        tv_order_month.setText(driverInformationBean.getMonthOrderAmount() == null ? "0万元" : Arith.carMoneyWanFormat2(driverInformationBean.getMonthOrderAmount()));
        ImageLoader.getInstance().displayImage(driverInformationBean.getHeaderUrl(), iv_photo, options);
        List<OwnerTruckBean> trucks = driverInformationBean.getTruckInfos();
        // With no trucks the grid is hidden and a not-bound text shown, and otherwise the reverse,
        // so a recycled row never keeps the other state's visibility.
        if (CommUtil.isEmpty(trucks)) {
            tv_binding.setVisibility(View.VISIBLE);
            gv_binding_vehicle.setVisibility(View.GONE);
            tv_binding.setText("未绑定");
        } else {
            tv_binding.setVisibility(View.GONE);
            gv_binding_vehicle.setVisibility(View.VISIBLE);
            // A new grid adapter is built for every bind, receiving the trucks and the whole
            // driver record alongside them.
            OwenrVehicleGridViewAdapter adapter = new OwenrVehicleGridViewAdapter(mContext, trucks, driverInformationBean);
            adapter.setItemGridViewOnClickListener(itemGridViewOnClickListener);
            gv_binding_vehicle.setAdapter(adapter);

        }
        return convertView;
    }

    /**
     * 条目及按钮的点击事件，回传控件id和位置
     */
    public interface ItemOnClickItem {
        public void itemOnClickItem(int id, int position);
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemOnClickItem != null) {
                // The id of the clicked view, not of the row, is passed, so the host must match it
                // against the layout ids of the three views.
                itemOnClickItem.itemOnClickItem(v.getId(), position);
            }
        }
    }

}
