/*
 * Plain holder for one item in ShopListDTO.selfshopgoodslist. It has the same eight string fields
 * as GoodsListDTO but no shared supertype, so moving data between the two means copying field by
 * field.
 */
package com.sellerio.buyuser.zyf.entity;

public class SelfShopGoodsListDTO {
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
     * Price fields hold text, so parse them before comparing or adding.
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

    /**
     * These accessors are ordered differently from GoodsListDTO's but map one to one onto the same
     * fields.
     */
    public String getGoodsstate() {
        return goodsstate;
    }
    public String getGoodsnum() {
        return goodsnum;
    }

    /**
     * goodsnum is a string, so an unset quantity reads as null, not zero.
     */
    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public void setGoodsstate(String goodsstate) {
        this.goodsstate = goodsstate;
    }

}
