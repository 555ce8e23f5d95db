/*
 * Gathers the choices submitted for one vehicle order: a shelf id and a SKU id, descriptive
 * strings for the goods, dealer and configuration, and an order count. Every accessor stores or
 * returns its field as is, with no validation.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class ReadCarSubmitOrderParams extends BaseBean
{

    /**
     * Explicit serialization id; changing it breaks reading of instances serialized with the
     * current value.
     */
    private static final long serialVersionUID = 4331171855269095945L;

    /**
     * Both ids are primitive longs, so an unset id reads as 0, not null.
     */
    private long shelvesId;

    private long skuId;

    private String goodsName;//商品名
    private String dealerName;//4S店/经销商

    private String topParam;//顶差值（动力配置）

    private String topMatch;//上装匹配

    private String chassisMatch;//底盘匹配

    /**
     * Primitive int defaulting to 0; the setter accepts zero or negative counts without complaint.
     */
    private int count;


    /**
     * 商品ID
     * @return
     */
    public long getShelvesId()
    {
        return shelvesId;
    }

    public void setShelvesId(long shelvesId)
    {
        this.shelvesId = shelvesId;
    }

    public long getSkuId()
    {
        return skuId;
    }

    public void setSkuId(long skuId)
    {
        this.skuId = skuId;
    }

    public String getGoodsName()
    {
        return goodsName;
    }

    public void setGoodsName(String goodsName)
    {
        this.goodsName = goodsName;
    }

    public String getDealerName()
    {
        return dealerName;
    }

    public void setDealerName(String dealerName)
    {
        this.dealerName = dealerName;
    }

    public String getTopParam()
    {
        return topParam;
    }

    public void setTopParam(String topParam)
    {
        this.topParam = topParam;
    }

    public String getTopMatch()
    {
        return topMatch;
    }

    public void setTopMatch(String topMatch)
    {
        this.topMatch = topMatch;
    }

    public String getChassisMatch()
    {
        return chassisMatch;
    }

    public void setChassisMatch(String chassisMatch)
    {
        this.chassisMatch = chassisMatch;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
