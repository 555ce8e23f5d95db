/*
 * Carries the parameters of an order confirmation: the cart entry or activity and SKU ordered, the
 * quantity, years, points to use, and the chassis and top-body choices. It declares fields only,
 * with no accessors.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

/**
 * @Description:订单接口参数
 */

public class OrderConfirmParams extends BaseBean {
    private static final long serialVersionUID = 1L;
    private long shoppingCartId;
    private long activityId;
    private String activityType;
    private long skuId;
    private int count;

    /**
     * 年限
     */
    private int years;

    /**
     * 使用积分
     */
    private int useIntegral;

    /**
     * 车型
     */
    private String chassisMatch;

    /**
     * 上装
     */
    private String topMatch;

    /**
     * 上装参数 CBN TOP 联动两个参数
     */
    private String topParam;

    /**
     * 经销商名称
     */
    private String dealerName;

    /**
     * 货架id
     */
    private Long shelvesId;

    /**
     * 商品名称
     */
    private String goodsName;
}
