/*
 * Plain holder for one item of a shop as parsed from JSON, with every field kept as a string,
 * price and quantity included; ShopListDTO holds a list of these.
 */
package com.sellerio.buyuser.zyf.entity;

public class GoodsListDTO {
    //商品id
    public String goodsid;
    //商品名称
    public String goodsname;
    //商品标签
    public String goodstag;
    //商品价格
    public String goodsprice;
    //原价
    public String originalprice;
    //商品图片
    public String goodspicture;
    //商品状态
    public String goodsstate;
    //商品数量
    public String goodsnum;
    /**
     * The setters and getters only store and return the public fields, so direct field access
     * behaves the same.
     */
    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }
    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }
    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodstag(String goodstag) {
        this.goodstag = goodstag;
    }
    public String getGoodstag() {
        return goodstag;
    }

    /**
     * goodsprice and originalprice are both text, so comparing or summing them needs parsing
     * first.
     */
    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }
    public String getGoodsprice() {
        return goodsprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }
    public String getOriginalprice() {
        return originalprice;
    }

    public void setGoodspicture(String goodspicture) {
        this.goodspicture = goodspicture;
    }
    public String getGoodspicture() {
        return goodspicture;
    }

    public void setGoodsstate(String goodsstate) {
        this.goodsstate = goodsstate;
    }
    public String getGoodsstate() {
        return goodsstate;
    }

    /**
     * goodsnum is a string too; quantity arithmetic must convert it, and an unset value is null
     * rather than zero.
     */
    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }
    public String getGoodsnum() {
        return goodsnum;
    }

}
