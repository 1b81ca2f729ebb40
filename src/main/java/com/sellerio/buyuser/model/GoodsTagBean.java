/*
 * Holds three strings for one tag: an image, the tag text and a coupon amount, with setters that
 * allow later changes.
 */
package com.sellerio.buyuser.model;

public class GoodsTagBean {

    private String goodstagimg;
    private String goodstag;
    private String couponmoney;

    /**
     * As the only constructor it removes Java's default one, so every instance must supply all
     * three values, nulls allowed.
     */
    public GoodsTagBean(String goodstagimg, String goodstag, String couponmoney) {
        this.goodstagimg = goodstagimg;
        this.goodstag = goodstag;
        this.couponmoney = couponmoney;
    }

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

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }
}
