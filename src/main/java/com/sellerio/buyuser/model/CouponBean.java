package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Coupon list response with a code and message. Each coupon carries its id, amount, minimum spend,
 * type, category and shop names, shop user id, and a start and end time. All of these are strings,
 * so callers parse amounts and times themselves, and only getters exist.
 */
public class CouponBean {
    private String code;
    private String message;
    private List<CouponlistBean> couponlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CouponlistBean> getCouponlist() {
        return couponlist;
    }

    /**
     * One coupon entry; any value missing from the data stays null.
     */
    public static class CouponlistBean {
        private String couponid;
        private String couponmoney;
        private String minmoney;
        private String coupontype;
        private String categoryname;
        private String shopname;
        private String shopuserid;
        private String starttime;
        private String endtime;

        public String getCouponid() {
            return couponid;
        }

        public String getCouponmoney() {
            return couponmoney;
        }

        public String getMinmoney() {
            return minmoney;
        }

        public String getCoupontype() {
            return coupontype;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public String getShopname() {
            return shopname;
        }

        public String getShopuserid() {
            return shopuserid;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
