/*
 * Pairs one tag string with the list of GoodsListBean items filed under it; the constructor and
 * setter keep the caller's list reference, so later changes to that list show through
 * getSingleTagGoodsList.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class MyTotalTagBean {

    private String tag;
    private List<GoodsListBean> singleTagGoodsList;

    public MyTotalTagBean(String tag, List<GoodsListBean> singleTagGoodsList) {
        this.tag = tag;
        this.singleTagGoodsList = singleTagGoodsList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<GoodsListBean> getSingleTagGoodsList() {
        return singleTagGoodsList;
    }

    public void setSingleTagGoodsList(List<GoodsListBean> singleTagGoodsList) {
        this.singleTagGoodsList = singleTagGoodsList;
    }
}
