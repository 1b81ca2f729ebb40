/*
 * Pairs one tag string with a list of ShopCarBean item beans filed under it. The list is stored by
 * reference, so changes to the caller's list show through getSingleTagGoodsList, and it may be
 * null.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class TotalTagBean {

    private String tag;
    private List<ShopCarBean.ShoplistBean.GoodslistBean> singleTagGoodsList;

    public TotalTagBean(String tag, List<ShopCarBean.ShoplistBean.GoodslistBean> singleTagGoodsList) {
        this.tag = tag;
        this.singleTagGoodsList = singleTagGoodsList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ShopCarBean.ShoplistBean.GoodslistBean> getSingleTagGoodsList() {
        return singleTagGoodsList;
    }

    public void setSingleTagGoodsList(List<ShopCarBean.ShoplistBean.GoodslistBean> singleTagGoodsList) {
        this.singleTagGoodsList = singleTagGoodsList;
    }
}
