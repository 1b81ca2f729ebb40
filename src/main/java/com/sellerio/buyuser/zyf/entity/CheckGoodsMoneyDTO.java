/*
 * Plain holder for the money totals of the goods checked in one shop, plus that shop's goods
 * discount tags. The totals are kept as strings, and the class does no arithmetic itself.
 */
package com.sellerio.buyuser.zyf.entity;

import java.util.List;

//记录选中的商品在店铺里面的金额
public class CheckGoodsMoneyDTO {
    //店铺id
    public String shopid;
    //选中商品总金额
    public String checkgoodstotalmoney;
    //选中商品优惠总金额
    public String checkgoodscoupontotalmoney;
    //首单立减
    public String firstorder;
    //满多少减
    public String satisfyreduce;
    //这个店铺里面商品优惠
    public List<GoodsTagListDTO> goodstaglist;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    /**
     * Totals are text, so callers must parse them before any arithmetic; a field that was never
     * set returns null.
     */
    public String getCheckgoodstotalmoney() {
        return checkgoodstotalmoney;
    }

    public void setCheckgoodstotalmoney(String checkgoodstotalmoney) {
        this.checkgoodstotalmoney = checkgoodstotalmoney;
    }

    public String getCheckgoodscoupontotalmoney() {
        return checkgoodscoupontotalmoney;
    }

    public void setCheckgoodscoupontotalmoney(String checkgoodscoupontotalmoney) {
        this.checkgoodscoupontotalmoney = checkgoodscoupontotalmoney;
    }

    public String getFirstorder() {
        return firstorder;
    }

    public void setFirstorder(String firstorder) {
        this.firstorder = firstorder;
    }

    public String getSatisfyreduce() {
        return satisfyreduce;
    }

    public void setSatisfyreduce(String satisfyreduce) {
        this.satisfyreduce = satisfyreduce;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<GoodsTagListDTO> getGoodstaglist() {
        return goodstaglist;
    }

    public void setGoodstaglist(List<GoodsTagListDTO> goodstaglist) {
        this.goodstaglist = goodstaglist;
    }
}
