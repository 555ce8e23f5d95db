/*
 * Builds the default follow-up timeline for each kind of order. Each method reads a string-array
 * resource through the EBSApplication instance, which must already exist. It turns every array
 * element, in order, into an OrderFollowBean with an empty occurredFormat and that element as its
 * event text. The resulting list is as long as the array, is empty for an empty array, and is a
 * new ArrayList on every call, so callers may change it. Three methods read the same
 * order_follow_data array and so return identical lists.
 */
package com.melrotra.ebs.utils;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.order.OrderFollowBean;

import java.util.ArrayList;
import java.util.List;

public class OrderFollowData {

    /**
     * 获取 车现款的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> skuGetDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();

        // The R.array.order_follow_present_car entries become the steps, in resource order.
        String[] presentCar = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_present_car);
        for (int i=0;i<presentCar.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            // The empty string gives each step event text only; nothing has occurred for it yet in
            // this default list.
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(presentCar[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * Same construction as the other methods, using R.array.order_follow_presale_car.
     */
    public static final List<OrderFollowBean> presaleGetDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();

        String[] presaleCar = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_presale_car);
        for (int i=0;i<presaleCar.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(presaleCar[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  现款装具的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> fittingGetDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Reads R.array.order_follow_present_fitting. Reordering that array reorders the timeline.
        String[] presentFitting = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_present_fitting);
        for (int i=0;i<presentFitting.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(presentFitting[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  预售装具的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> presaleFittingGetDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Reads R.array.order_follow_presale_fitting.
        String[] presaleFitting = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_presale_fitting);
        for (int i=0;i<presaleFitting.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(presaleFitting[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  库内维修的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> inRepairDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Reads R.array.order_follow_inRepair.
        String[] inRepair = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_inRepair);
        for (int i=0;i<inRepair.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(inRepair[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  库外维修的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> outRepairDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Reads R.array.order_follow_outRepair.
        String[] outRepair = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_outRepair);
        for (int i=0;i<outRepair.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(outRepair[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  车贷的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> loanCarDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Shares order_follow_data with insuranceDefaultData and attachedDefaultData, so editing
        // that array changes all three lists.
        String[] carloan = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_data);
        for (int i=0;i<carloan.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(carloan[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * Same shape as loanCarDefaultData, but read from the separate order_follow_data2 array.
     */
    public static final List<OrderFollowBean> loanCarDefaultData2() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        String[] carloan = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_data2);
        for (int i=0;i<carloan.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(carloan[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    /**
     * 获取  保险的 订单跟进信息数据
     */
    public static final List<OrderFollowBean> insuranceDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Same array as loanCarDefaultData, so the two return equal step texts.
        String[] insurance = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_data);
        for (int i=0;i<insurance.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(insurance[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }

    public static final List<OrderFollowBean> attachedDefaultData() {
        List<OrderFollowBean> defaultList = new ArrayList<OrderFollowBean>();
        // Also built from order_follow_data.
        String[] attach = EBSApplication.getInstance().getResources().getStringArray(R.array.order_follow_data);
        for (int i=0;i<attach.length;i++){
            OrderFollowBean orderFollowBean = new OrderFollowBean();
            orderFollowBean.setOccurredFormat("");
            orderFollowBean.setOccurredEvents(attach[i]);
            defaultList.add(orderFollowBean);
        }
        return defaultList;
    }
}
