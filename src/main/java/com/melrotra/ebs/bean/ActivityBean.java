/*
 * Carries one goods entry's activity data: quantity, shelf and dealer ids, a BigDecimal total
 * price, a shopping-cart goods id and the list of activity ids it joined. Every member is a plain
 * getter or setter with no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Bean类 参加的活动信息
 */
public class ActivityBean extends BaseBean {

    /**
     * Primitive int, so an unset quantity reads 0; the id fields below are primitive longs and
     * likewise read 0.
     */
    private int count;
    
    
    private long shelvesId;

    private BigDecimal totalPrice;

    private long dealerId;

    private String shoppingCartGoodsId;

    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so later changes to the list show up here.
     */
    private List<String> joinedActivityIds;

    public List<String> getJoinedActivityIds() {
        return joinedActivityIds;
    }

    public void setJoinedActivityIds(List<String> joinedActivityIds) {
        this.joinedActivityIds = joinedActivityIds;
    }

    public String getShoppingCartGoodsId() {
        return shoppingCartGoodsId;
    }

    public void setShoppingCartGoodsId(String shoppingCartGoodsId) {
        this.shoppingCartGoodsId = shoppingCartGoodsId;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

}
