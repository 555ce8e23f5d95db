/*
 * Groups one dealer's cart orders and exposes all their goods as one flat cached list.
 * getGoosInfos returns the cache once it is non-empty and otherwise rebuilds it through
 * getAllGoosInfo. setCheck(true) marks only items already in the cache, so the cache must be built
 * first.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public static String KEY = "com.melrotra.ebs.bean.ShoppingCartBean";
    private Long dealerId;
    private String dealerName;
    private boolean isCheck;
    private List<ShoppingOrderBean> shoppingCartOrders;
    /**
     * Never reassigned, only cleared and refilled, so references returned earlier see each
     * rebuild.
     */
    private List<ShoppingCartGoodsInfo> goosInfos=new ArrayList<>();


    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Passing false unchecks no items; only true is pushed down to the goods.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        selectAllShopping();


    }

    public void selectAllShopping() {

        if (isCheck) {
            for (ShoppingCartGoodsInfo info : goosInfos) {
                info.setCheck(true);
            }
        }


    }

    public List<ShoppingCartGoodsInfo> getGoosInfos() {
        return CommUtil.getSize(goosInfos) > 0 ? goosInfos : getAllGoosInfo();
    }

    /**
     * Clears the cache, then appends each order's goods in order, skipping those CommUtil.isEmpty
     * reports empty.
     */
    public List<ShoppingCartGoodsInfo> getAllGoosInfo() {

        goosInfos.clear();
        List<ShoppingCartGoodsInfo> cartGoodsInfos = new ArrayList<ShoppingCartGoodsInfo>();
        if (!CommUtil.isEmpty(shoppingCartOrders)) {
            for (ShoppingOrderBean shoppingOrderBean : shoppingCartOrders) {
                if (!CommUtil.isEmpty(shoppingOrderBean.getGoodsInfos())) {
                    cartGoodsInfos.addAll(shoppingOrderBean.getGoodsInfos());
                }
            }
        }
        if (!CommUtil.isEmpty(cartGoodsInfos)) {
            goosInfos.addAll(cartGoodsInfos);
        }
        return goosInfos;
    }


    public List<ShoppingOrderBean> getShoppingCartOrders() {
        return shoppingCartOrders;
    }

    public void setShoppingCartOrders(List<ShoppingOrderBean> shoppingCartOrders) {
        this.shoppingCartOrders = shoppingCartOrders;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
