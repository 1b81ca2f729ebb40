/*
 * Plain holder for one shop as parsed from JSON: its id, name, logo, self-run flag and discount
 * strings, plus three child lists. goodslist holds GoodsListDTO items and selfshopgoodslist holds
 * SelfShopGoodsListDTO items, two types with the same fields kept in separate lists. goodstaglist
 * holds the shop's discount tags.
 */
package com.sellerio.buyuser.zyf.entity;

import java.util.List;

public class ShopListDTO {
    //店铺id
    public String shopid;
    //是否是自营店铺
    public String selfshop;
    //店铺名称
    public String shopname;
    //店铺logo
    public String logopicture;
    //首单立减
    public String firstorder;
    //满多少减
    public String satisfyreduce1;
    //满多少减
    public String satisfyreduce2;
    //店铺的商品集合
    public List<GoodsListDTO> goodslist;
    //店铺自营商品集合
    public List<SelfShopGoodsListDTO> selfshopgoodslist;
    //这个店铺里面商品优惠
    public List<GoodsTagListDTO> goodstaglist;

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
    public String getShopid() {
        return shopid;
    }

    /**
     * selfshop is kept as a string, so its yes or no meaning depends on the text the caller
     * compares it against.
     */
    public void setSelfshop(String selfshop) {
        this.selfshop = selfshop;
    }
    public String getSelfshop() {
        return selfshop;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
    public String getShopname() {
        return shopname;
    }

    public void setLogopicture(String logopicture) {
        this.logopicture = logopicture;
    }
    public String getLogopicture() {
        return logopicture;
    }

    public void setFirstorder(String firstorder) {
        this.firstorder = firstorder;
    }
    public String getFirstorder() {
        return firstorder;
    }

    /**
     * The two reduction fields sit side by side as text; this class neither orders nor combines
     * them.
     */
    public void setSatisfyreduce1(String satisfyreduce1) {
        this.satisfyreduce1 = satisfyreduce1;
    }
    public String getSatisfyreduce1() {
        return satisfyreduce1;
    }

    public void setSatisfyreduce2(String satisfyreduce2) {
        this.satisfyreduce2 = satisfyreduce2;
    }
    public String getSatisfyreduce2() {
        return satisfyreduce2;
    }

    /**
     * The list getters return the stored lists themselves, not copies, and any of them is null
     * when Gson found no such key in the JSON.
     */
    public void setGoodslist(List<GoodsListDTO> goodslist) {
        this.goodslist = goodslist;
    }
    public List<GoodsListDTO> getGoodslist() {
        return goodslist;
    }

    public List<SelfShopGoodsListDTO> getSelfshopgoodslist() {
        return selfshopgoodslist;
    }

    public void setSelfshopgoodslist(List<SelfShopGoodsListDTO> selfshopgoodslist) {
        this.selfshopgoodslist = selfshopgoodslist;
    }

    public List<GoodsTagListDTO> getGoodstaglist() {
        return goodstaglist;
    }

    public void setGoodstaglist(List<GoodsTagListDTO> goodstaglist) {
        this.goodstaglist = goodstaglist;
    }

}
