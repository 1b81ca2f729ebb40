/*
 * Holds per-shop coupon and total figures: a status code and message, then a list of ShoplistBean
 * entries. Each entry has a shop id, two total-money strings, firstorder, one satisfyreduce
 * string, and a list of tag entries with coupon amounts. It holds no item lists, and the only keys
 * it shares with ShopCarBean are the shopid and goodstag strings.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class ShopCouponBean {

    private String code;
    private String message;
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

    public List<ShoplistBean> getShoplist() {
        return shoplist;
    }

    public void setShoplist(List<ShoplistBean> shoplist) {
        this.shoplist = shoplist;
    }

    public static class ShoplistBean {

        private String shopid;
        /**
         * Both totals are strings as set. For example, "100.00" and "90.00" must be parsed before
         * their 10.00 difference can be computed, and nothing here checks their format or which
         * one is larger.
         */
        private String checkgoodstotalmoney;
        private String checkgoodscoupontotalmoney;
        private String firstorder;
        private String satisfyreduce;
        /**
         * Stored by reference and null until set, so code that loops over it must handle null.
         */
        private List<GoodstaglistBean> goodstaglist;

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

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

        public List<GoodstaglistBean> getGoodstaglist() {
            return goodstaglist;
        }

        public void setGoodstaglist(List<GoodstaglistBean> goodstaglist) {
            this.goodstaglist = goodstaglist;
        }

        /**
         * Has the same three fields as ShopCarBean.ShoplistBean.GoodstaglistBean but is a separate
         * class, so neither can be assigned to the other.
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
    }
}
