/*
 * Groups one shop's goods with a selection flag: shop details as strings, a flat goods list, a tag
 * list, and a map from string keys to goods lists. Everything is supplied through one
 * eleven-argument constructor, and the collections are stored by reference, so the object shares
 * them with whoever built it. No method derives one collection from another or keeps them
 * consistent.
 */
package com.sellerio.buyuser.model;

import java.util.List;
import java.util.Map;

public class MyShopBean {

    private String shopId;
    private boolean allCheck;//点击店铺是否全选,默认不全选
    private List<GoodsListBean> selfshopgoodslist;
    private List<GoodsTagBean> goodstaglist;
    /**
     * The caller decides which key each goods list is filed under; nothing here links the keys to
     * goodstaglist entries.
     */
    private Map<String, List<GoodsListBean>> totalTagList;

    private String shopName;
    private String firstorder;
    /**
     * satisfyreduce1 and satisfyreduce2 are separate strings; no amount is computed or compared
     * here.
     */
    private String satisfyreduce1;
    private String satisfyreduce2;

    private String logoPicture;
    private String selfShop;

    /**
     * Parameter order differs from field declaration order, and seven of the eleven parameters are
     * Strings, so a swapped argument compiles without error; there is no no-argument constructor.
     */
    public MyShopBean(String shopId, String shopName, String logoPicture,
                      String selfShop, String firstorder, String satisfyreduce1,
                      String satisfyreduce2, boolean allCheck, Map<String, List<GoodsListBean>> totalTagList, List<GoodsListBean> selfshopgoodslist,List<GoodsTagBean> goodstaglist) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.logoPicture = logoPicture;
        this.selfShop = selfShop;
        this.firstorder = firstorder;
        this.satisfyreduce1 = satisfyreduce1;
        this.satisfyreduce2 = satisfyreduce2;
        this.allCheck = allCheck;
        this.totalTagList = totalTagList;
        this.selfshopgoodslist = selfshopgoodslist;
        this.goodstaglist = goodstaglist;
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

    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }

    public String getSelfShop() {
        return selfShop;
    }

    public void setSelfShop(String selfShop) {
        this.selfShop = selfShop;
    }

    public String getFirstorder() {
        return firstorder;
    }

    public void setFirstorder(String firstorder) {
        this.firstorder = firstorder;
    }

    public String getSatisfyreduce1() {
        return satisfyreduce1;
    }

    public void setSatisfyreduce1(String satisfyreduce1) {
        this.satisfyreduce1 = satisfyreduce1;
    }

    public String getSatisfyreduce2() {
        return satisfyreduce2;
    }

    public void setSatisfyreduce2(String satisfyreduce2) {
        this.satisfyreduce2 = satisfyreduce2;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    /**
     * Sets only the shop flag; the check flag on each GoodsListBean in the lists or the map is
     * left unchanged.
     */
    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    /**
     * Returns the stored map itself, so edits made through it change both this bean and the map
     * that was passed to the constructor.
     */
    public Map<String, List<GoodsListBean>> getTotalTagList() {
        return totalTagList;
    }

    public void setTotalTagList(Map<String, List<GoodsListBean>> totalTagList) {
        this.totalTagList = totalTagList;
    }

    public List<GoodsTagBean> getGoodstaglist() {
        return goodstaglist;
    }

    public void setGoodstaglist(List<GoodsTagBean> goodstaglist) {
        this.goodstaglist = goodstaglist;
    }

    public List<GoodsListBean> getSelfshopgoodslist() {
        return selfshopgoodslist;
    }

    public void setSelfshopgoodslist(List<GoodsListBean> selfshopgoodslist) {
        this.selfshopgoodslist = selfshopgoodslist;
    }
}
