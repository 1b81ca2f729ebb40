/*
 * Carries one goods detail result: a code and message pair next to the goods' own attributes, all
 * held as strings, plus two lists of nested beans, one for cut-price records and one for
 * recommended items. Nothing is parsed, validated or derived here: each setter stores what it is
 * given, null included, and each getter returns the stored value or reference as it is. The two
 * nested classes are static, so their instances exist without a GoodInfo and are tied to it only
 * by being placed in its lists.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class GoodInfo {

    /**
     * The status fields share this object with the goods payload, and no code here ties them
     * together; goods fields that are never set stay null whatever code holds.
     */
    private String code;
    private String message;
    private String goodsid;
    private String goodsname;
    private String goodstag;
    private String goodspicture;
    /**
     * Prices are strings, not numbers, so no arithmetic or comparison happens here; a caller that
     * needs "12.50" as a value must parse it and handle null or malformed text itself.
     */
    private String goodsprice;
    private String originalprice;
    private String costprice;
    private String goodsstate;
    /**
     * cutprice at this level is a single string, separate from the per-record prices kept in
     * cutpriceresultlist.
     */
    private String cutprice;
    private String onewords;
    private String evaluatevalue;
    /**
     * Counts are strings as well, so comparing them as text puts "9" after "10"; parse them before
     * ordering.
     */
    private String evaluategoodscontentcount;
    private String totalsalescount;
    private String nextdaydelivery;
    private String shopid;
    private String shopname;
    private String contactstel;
    private String goodsdescriptionhtmlurl;
    /**
     * Declared last, with its accessors placed after the list accessors, but it is an ordinary
     * string field like the others.
     */
    private String goodsextendname;


    /**
     * Both lists start as null, not empty, and stay null until their setters run, so callers must
     * null-check before iterating.
     */
    private List<CutpriceresultlistBean> cutpriceresultlist;
    private List<RecommendinggoodslistBean> recommendinggoodslist;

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

    public String getGoodspicture() {
        return goodspicture;
    }

    public void setGoodspicture(String goodspicture) {
        this.goodspicture = goodspicture;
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

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getGoodsstate() {
        return goodsstate;
    }

    public void setGoodsstate(String goodsstate) {
        this.goodsstate = goodsstate;
    }

    public String getCutprice() {
        return cutprice;
    }

    public void setCutprice(String cutprice) {
        this.cutprice = cutprice;
    }

    public String getOnewords() {
        return onewords;
    }

    public void setOnewords(String onewords) {
        this.onewords = onewords;
    }

    public String getEvaluatevalue() {
        return evaluatevalue;
    }

    public void setEvaluatevalue(String evaluatevalue) {
        this.evaluatevalue = evaluatevalue;
    }

    public String getEvaluategoodscontentcount() {
        return evaluategoodscontentcount;
    }

    public void setEvaluategoodscontentcount(String evaluategoodscontentcount) {
        this.evaluategoodscontentcount = evaluategoodscontentcount;
    }

    public String getTotalsalescount() {
        return totalsalescount;
    }

    public void setTotalsalescount(String totalsalescount) {
        this.totalsalescount = totalsalescount;
    }

    public String getNextdaydelivery() {
        return nextdaydelivery;
    }

    public void setNextdaydelivery(String nextdaydelivery) {
        this.nextdaydelivery = nextdaydelivery;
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

    public String getContactstel() {
        return contactstel;
    }

    public void setContactstel(String contactstel) {
        this.contactstel = contactstel;
    }

    public String getGoodsdescriptionhtmlurl() {
        return goodsdescriptionhtmlurl;
    }

    public void setGoodsdescriptionhtmlurl(String goodsdescriptionhtmlurl) {
        this.goodsdescriptionhtmlurl = goodsdescriptionhtmlurl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object.
     */
    public List<CutpriceresultlistBean> getCutpriceresultlist() {
        return cutpriceresultlist;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCutpriceresultlist(List<CutpriceresultlistBean> cutpriceresultlist) {
        this.cutpriceresultlist = cutpriceresultlist;
    }

    public List<RecommendinggoodslistBean> getRecommendinggoodslist() {
        return recommendinggoodslist;
    }

    /**
     * Replaces the reference rather than merging, so any previously stored list is dropped.
     */
    public void setRecommendinggoodslist(List<RecommendinggoodslistBean> recommendinggoodslist) {
        this.recommendinggoodslist = recommendinggoodslist;
    }

    public String getGoodsextendname() {
        return goodsextendname;
    }

    public void setGoodsextendname(String goodsextendname) {
        this.goodsextendname = goodsextendname;
    }

    /**
     * Static nested class, so it can be created with plain new and holds no reference to an
     * enclosing GoodInfo.
     */
    public static class RecommendinggoodslistBean {
        /**
         * Repeats goodsid, shopid and price fields per recommended item; nothing keeps them in
         * step with the outer object's values.
         */
        private String goodsid;
        private String shopid;
        private String goodstag;
        private String goodsprice;
        private String originalprice;
        private String goodsname;
        private String goodspicture;

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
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

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getGoodspicture() {
            return goodspicture;
        }

        public void setGoodspicture(String goodspicture) {
            this.goodspicture = goodspicture;
        }
    }

    /**
     * Static nested class for each entry of cutpriceresultlist; as in the outer class, every field
     * is a string and nothing is computed from them.
     */
    public static class CutpriceresultlistBean {

        private String cutpriceid;
        /**
         * nowprice, originalprice and floorprice are independent strings; no code here checks
         * their order or that one stays above another.
         */
        private String nowprice;
        private String originalprice;
        private String floorprice;
        private String userpicture;
        private String nickname;
        private String growupvalue;
        /**
         * endtime is kept as raw text, so its format and time zone are whatever the setter
         * receives.
         */
        private String endtime;
        /**
         * ismycut and cancutprice are strings, not booleans, so any test on them is a string
         * comparison unless the caller converts them, and null must be handled.
         */
        private String ismycut;
        private String cancutprice;
        /**
         * cutpricenumber is also a string; parse it before using it as a count.
         */
        private String cutpricenumber;

        public String getCutpriceid() {
            return cutpriceid;
        }

        public void setCutpriceid(String cutpriceid) {
            this.cutpriceid = cutpriceid;
        }

        public String getNowprice() {
            return nowprice;
        }

        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public void setOriginalprice(String originalprice) {
            this.originalprice = originalprice;
        }

        public String getFloorprice() {
            return floorprice;
        }

        public void setFloorprice(String floorprice) {
            this.floorprice = floorprice;
        }

        public String getUserpicture() {
            return userpicture;
        }

        public void setUserpicture(String userpicture) {
            this.userpicture = userpicture;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGrowupvalue() {
            return growupvalue;
        }

        public void setGrowupvalue(String growupvalue) {
            this.growupvalue = growupvalue;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getIsmycut() {
            return ismycut;
        }

        public void setIsmycut(String ismycut) {
            this.ismycut = ismycut;
        }

        public String getCancutprice() {
            return cancutprice;
        }

        public void setCancutprice(String cancutprice) {
            this.cancutprice = cancutprice;
        }

        public String getCutpricenumber() {
            return cutpricenumber;
        }

        public void setCutpricenumber(String cutpricenumber) {
            this.cutpricenumber = cutpricenumber;
        }
    }
}
