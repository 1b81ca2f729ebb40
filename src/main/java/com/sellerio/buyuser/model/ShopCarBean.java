/*
 * Holds a cart grouped by shop: a status code, a message and a notification string, then one
 * ShoplistBean per shop. Each shop carries its identity, a firstorder string, two satisfyreduce
 * strings, and three lists: ordinary goods, selfshop goods, and goods tags with coupon amounts.
 * GoodslistBean and SelfshopgoodslistBean are Serializable, while the shop and tag types are not,
 * so only the item types can be passed through Java serialization on their own. Every value, money
 * included, is held as a string and nothing is validated.
 */
package com.sellerio.buyuser.model;

import java.io.Serializable;
import java.util.List;

public class ShopCarBean {

    private String code;
    private String message;
    /**
     * Status and notification are plain strings, and no value of code is checked here.
     */
    private String goodscartnotifications;
    /**
     * Stored and returned by reference; the list is null until setShoplist is called, so code that
     * loops over it must handle null.
     */
    private List<ShoplistBean> shoplist;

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

    public List<ShoplistBean> getShoplist() {
        return shoplist;
    }

    public void setShoplist(List<ShoplistBean> shoplist) {
        this.shoplist = shoplist;
    }

    /**
     * One shop's slice of the cart. Its shopid is not cross-checked against the shopid held by
     * each GoodslistBean, so the two can disagree if they are set separately.
     */
    public static class ShoplistBean {

        private String shopid;
        private String selfshop;
        private String shopname;
        private String logopicture;
        /**
         * Promotion values stay raw strings. This class has two reduce fields where
         * ShopCouponBean.ShoplistBean has one satisfyreduce, so any mapping between the two types
         * has to choose which value to carry.
         */
        private String firstorder;
        private String satisfyreduce1;
        private String satisfyreduce2;
        /**
         * Three independent lists: none is derived from another, and nothing here links a
         * goodstaglist entry to the items that share its goodstag value.
         */
        private List<GoodslistBean> goodslist;
        private List<SelfshopgoodslistBean> selfshopgoodslist;
        private List<GoodstaglistBean> goodstaglist;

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

        public List<GoodstaglistBean> getGoodstaglist() {
            return goodstaglist;
        }

        public void setGoodstaglist(List<GoodstaglistBean> goodstaglist) {
            this.goodstaglist = goodstaglist;
        }

        /**
         * Serializable cart item and a static nested class, so it can be built without a
         * ShoplistBean instance. Unlike the flat MyShopCarBean item, it has no selfshop, shopname
         * or logopicture fields, because those live on the enclosing ShoplistBean. Its only
         * constructor takes ten values.
         */
        public static class GoodslistBean implements Serializable {

            private String goodsid;
            private String goodsname;
            private String goodstag;
            private String goodsprice;
            private String originalprice;
            private String goodspicture;
            private String goodsstate;
            private String goodsnum;
            private String shopid;
            /**
             * Not a constructor argument, so it starts false for each new item and changes only
             * through setIsopen.
             */
            private boolean isopen = false;

            public GoodslistBean(String goodsid, String goodsname, String goodstag, String goodsprice,
                                 String originalprice, String goodspicture, String goodsstate, String goodsnum, String shopid,
                                 boolean check) {
                this.goodsid = goodsid;
                this.goodsname = goodsname;
                this.goodstag = goodstag;
                this.goodsprice = goodsprice;
                this.originalprice = originalprice;
                this.goodspicture = goodspicture;
                this.goodsstate = goodsstate;
                this.goodsnum = goodsnum;
                this.shopid = shopid;
                // Runs after the initializer on the check field below, so the passed value
                // replaces false.
                this.check = check;
            }


            /**
             * Declared below the constructor yet initialized before its body; the one constructor
             * always overwrites it.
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

            /**
             * The price string is returned as it was stored, such as "9.90"; a caller summing
             * checked items must parse it and handle null or malformed text.
             */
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

            /**
             * Quantity is a string too: an item with goodsnum "2" and goodsprice "9.90" totals
             * 19.80 only after the caller converts both values.
             */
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

            public boolean isCheck() {
                return check;
            }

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
         * Serializable, and built only through its default constructor and setters. It has no
         * goodsstate, goodsnum or shopid field and no check or isopen flag, so it carries no
         * quantity or selection state the way GoodslistBean does.
         */
        public static class SelfshopgoodslistBean implements Serializable {

            private String goodsid;
            private String goodsname;
            private String goodstag;
            private String goodsprice;
            private String originalprice;
            private String goodspicture;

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
        }


        /**
         * Tag entry holding a coupon amount and an image string. It is not Serializable, unlike
         * the item types. It is also a different type from
         * ShopCouponBean.ShoplistBean.GoodstaglistBean even though their fields match, so values
         * must be copied field by field between the two.
         */
        public static class GoodstaglistBean {

            private String goodstag;
            private String couponmoney;
            private String goodstagimg;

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

        /**
         * Shop-level isopen flag, separate from each item's own isopen. Although it is declared
         * after the nested classes, it is still a field of ShoplistBean and starts false.
         */
        private boolean isopen = false;

        public boolean isopen() {
            return isopen;
        }

        public void setIsopen(boolean isopen) {
            this.isopen = isopen;
        }

    }
}
