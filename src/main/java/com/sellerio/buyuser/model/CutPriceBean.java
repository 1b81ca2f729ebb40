package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Price-cutting goods list with a code and message. Each row has ids, a name, a picture, the
 * current, original and floor prices, the owner's picture and nickname, an end time, a cut count,
 * and flags for whether the row can be cut and whether it is the user's own. All are strings, so
 * flags and prices are compared or parsed by callers.
 */
public class CutPriceBean {
    private String code;
    private String message;
    private List<GoodslistBean> goodslist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public static class GoodslistBean {
        private String cutpriceid;
        private String goodsid;
        private String shopid;
        private String goodsname;
        private String goodspicture;
        private String nowprice;
        private String originalprice;
        private String floorprice;
        private String userpicture;
        private String nickname;
        private String endtime;
        private String cutpricenumber;
        private String cancutprice;
        private String ismycut;

        public String getCutpriceid() {
            return cutpriceid;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getShopid() {
            return shopid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodspicture() {
            return goodspicture;
        }

        public String getNowprice() {
            return nowprice;
        }

        /**
         * nowprice, cutpricenumber and cancutprice are the only fields with setters, so these
         * three are the only values that can change once a row is loaded; every other field stays
         * as received.
         */
        public void setNowprice(String nowprice) {
            this.nowprice = nowprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public String getFloorprice() {
            return floorprice;
        }

        public String getUserpicture() {
            return userpicture;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getCutpricenumber() {
            return cutpricenumber;
        }

        public void setCutpricenumber(String cutpricenumber) {
            this.cutpricenumber = cutpricenumber;
        }

        public String getCancutprice() {
            return cancutprice;
        }

        public void setCancutprice(String cancutprice) {
            this.cancutprice = cancutprice;
        }

        public String getIsmycut() {
            return ismycut;
        }
    }
}
