/*
 * Holds a flat cart snapshot: a status code and message, a notification string, and two item
 * lists. One list holds GoodslistBean items and the other holds SelfshopgoodslistBean items. Each
 * GoodslistBean carries its own shop id, name and logo, so items from several shops can share one
 * list without a parent shop object. Only GoodslistBean has mutable flags, check and isopen, which
 * callers change through the setters after building the item. Every value that looks numeric is
 * held as a string, and none is parsed or checked here.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class MyShopCarBean {

    private String code;
    private String message;
    /**
     * Status and notification are plain strings, and nothing in this class compares code against
     * any value.
     */
    private String goodscartnotifications;
    /**
     * Both lists are stored and returned by reference, not copied, so changing a returned list
     * changes this bean; either list is null until its setter is called.
     */
    private List<GoodslistBean> goodslist;
    private List<SelfshopgoodslistBean> selfshopgoodslist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoodscartnotifications() {
        return goodscartnotifications;
    }

    public void setGoodscartnotifications(String goodscartnotifications) {
        this.goodscartnotifications = goodscartnotifications;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    public List<SelfshopgoodslistBean> getSelfshopgoodslist() {
        return selfshopgoodslist;
    }

    public void setSelfshopgoodslist(List<SelfshopgoodslistBean> selfshopgoodslist) {
        this.selfshopgoodslist = selfshopgoodslist;
    }

    /**
     * Cart item with its shop details folded in. There is no no-argument constructor, so code that
     * creates it must pass all thirteen values, including the initial check state.
     */
    public static class GoodslistBean {

        private String goodsid;
        private String goodsname;
        private String goodstag;
        /**
         * Prices stay strings, such as "12.50", so any arithmetic needs the caller to parse them;
         * a null or non-numeric value is not caught here.
         */
        private String goodsprice;
        private String originalprice;
        private String goodspicture;
        private String goodsstate;
        /**
         * Quantity is a string too: an item with goodsnum "3" and goodsprice "12.50" totals 37.50
         * only after the caller converts both values.
         */
        private String goodsnum;
        private String shopid;
        private String selfshop;
        private String shopname;
        private String logopicture;
        /**
         * Not set by the constructor, so every new item starts with isopen false until setIsopen
         * is called.
         */
        private boolean isopen = false;

        public GoodslistBean(String goodsid, String goodsname, String goodstag, String goodsprice,
                             String originalprice, String goodspicture, String goodsstate, String goodsnum, String shopid,
                             String selfshop, String shopname, String logopicture, boolean check) {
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
            // Field initializers run before the constructor body, so the false on the check field
            // below is overwritten here and the passed check value is what remains.
            this.check = check;
        }


        /**
         * Declared after the constructor but still initialized first; the false never survives
         * construction because the only constructor always assigns check.
         */
        private boolean check = false;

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
         * Only this item's flag changes; no count, total or other item is updated here.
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

    /**
     * Lighter item type built through its default constructor and setters. It has no check or
     * isopen flag and no selfshop or goodsnum field, so it cannot stand in for GoodslistBean.
     */
    public static class SelfshopgoodslistBean {

        private String goodsid;
        private String goodsname;
        private String goodstag;
        private String goodsprice;
        private String goodsstate;
        private String originalprice;
        private String goodspicture;
        /**
         * Shop details are repeated on each item here as well, with nothing checking that items
         * with the same shopid agree on shopname or logopicture.
         */
        private String shopid;
        private String shopname;
        private String logopicture;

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

        public String getGoodsstate() {
            return goodsstate;
        }

        public void setGoodsstate(String goodsstate) {
            this.goodsstate = goodsstate;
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

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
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
    }
}
