/*
 * Groups a list of GoodsListBean items under one shop's id, name and selfshop string; the
 * constructor sets all four, and the list is kept by reference, not copied.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class ShopGoodsBean {
    /**
     * Package-private rather than private, so other classes in this package can read or change
     * these three fields without the setters.
     */
    String shopId;
    String shopName;
    String selfshop;

    private List<GoodsListBean> singleShopGoodsList;

    public ShopGoodsBean(String shopId, String shopName, String selfshop,
                         List<GoodsListBean> singleShopGoodsList) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.selfshop = selfshop;
        this.singleShopGoodsList = singleShopGoodsList;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSelfshop() {
        return selfshop;
    }

    public void setSelfshop(String selfshop) {
        this.selfshop = selfshop;
    }

    public List<GoodsListBean> getSingleShopGoodsList() {
        return singleShopGoodsList;
    }

    public void setSingleShopGoodsList(List<GoodsListBean> singleShopGoodsList) {
        this.singleShopGoodsList = singleShopGoodsList;
    }
}
