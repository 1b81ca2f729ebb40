/*
 * Holds one goods discount tag: its label, an image reference and the discount amount as a string.
 * Shops and cart rows keep lists of these.
 */
package com.sellerio.buyuser.zyf.entity;

//商品优惠标签
public class GoodsTagListDTO {
    //商品标签
    public String goodstag;
    //商品标签图片
    public String goodstagimg;
    //优惠金额
    public String couponmoney;

    public String getGoodstagimg() {
        return goodstagimg;
    }

    public void setGoodstagimg(String goodstagimg) {
        this.goodstagimg = goodstagimg;
    }

    public String getGoodstag() {
        return goodstag;
    }

    public void setGoodstag(String goodstag) {
        this.goodstag = goodstag;
    }

    /**
     * The amount is text, so parse it before summing.
     */
    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

}
