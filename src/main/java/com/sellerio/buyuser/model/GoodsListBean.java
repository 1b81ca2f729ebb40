/*
 * Holds one goods entry as strings for goods, price, quantity and shop data, plus two booleans
 * that start false. It is Serializable, and every field is a String or a boolean, both of which
 * serialize.
 */
package com.sellerio.buyuser.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field makes earlier serialized forms fail to read back, and any new field
 * must be serializable or transient.
 */
public class GoodsListBean implements Serializable {
    private String goodsid;
    private String goodsname;
    private String goodstag;
    private String goodsprice;
    private String originalprice;
    private String goodspicture;
    private String goodsstate;
    /**
     * goodsnum is a string, so changing a quantity means parsing it and writing back a new string.
     */
    private String goodsnum;
    private String shopid;
    /**
     * selfshop is a string, not a boolean; any check on it is a text comparison unless converted.
     */
    private String selfshop;
    private String shopname;
    private String logopicture;

    private boolean check = false;//表示购物车里面的商品的check状态,默认为false
    private boolean isopen = false;//表示失效商品的展开状态，默认为false

    /**
     * Leaves every string null and both flags false.
     */
    public GoodsListBean() {
        super();
    }

    /**
     * Sets every field except isopen, which keeps its default false; the thirteen parameters are
     * positional and twelve are strings, so swapping two of them still compiles.
     */
    public GoodsListBean(String goodsid, String goodsname, String goodstag, String goodsprice, String originalprice, String goodspicture, String goodsstate, String goodsnum, String shopid, String selfshop, String shopname, String logopicture, boolean check) {
        this.goodsid = goodsid;
        this.goodsname = goodsname;
        this.goodstag = goodstag;
        this.goodsprice = goodsprice;
        this.originalprice = originalprice;
        this.goodspicture = goodspicture;
        this.goodsstate = goodsstate;
        this.goodsnum = goodsnum;
        this.shopid = shopid;
        this.selfshop = selfshop;
        this.shopname = shopname;
        this.logopicture = logopicture;
        this.check = check;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodstag() {
        return goodstag;
    }

    public void setGoodstag(String goodstag) {
        this.goodstag = goodstag;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getGoodspicture() {
        return goodspicture;
    }

    public void setGoodspicture(String goodspicture) {
        this.goodspicture = goodspicture;
    }

    public String getGoodsstate() {
        return goodsstate;
    }

    public void setGoodsstate(String goodsstate) {
        this.goodsstate = goodsstate;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSelfshop() {
        return selfshop;
    }

    public void setSelfshop(String selfshop) {
        this.selfshop = selfshop;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getLogopicture() {
        return logopicture;
    }

    public void setLogopicture(String logopicture) {
        this.logopicture = logopicture;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes only this item's flag; it does not update any shop-level flag such as MyShopBean's
     * allCheck.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
