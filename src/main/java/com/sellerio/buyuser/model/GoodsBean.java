package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Goods list response: a code, a message, a top picture name and the goods entries. In each entry,
 * count is the only writable field. ShopGoodsAdapter overwrites it with the cart quantity, or "0",
 * on every bind, so its value depends on which rows have been shown.
 */
public class GoodsBean {
    private String code;
    private String message;
    private String toppicture;
    private List<GoodslistBean> goodslist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToppicture() {
        return toppicture;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public static class GoodslistBean {
        private String goodsid;
        private String shopid;
        private String goodsname;
        private String goodstag;
        private String goodspicture;
        private String goodsprice;
        private String originalprice;
        /**
         * Quantity as a string. It must parse as an integer, because ShopGoodsAdapter sets it and
         * then reads it with Integer.parseInt.
         */
        private String count;

        public String getGoodsid() {
            return goodsid;
        }

        public String getShopid() {
            return shopid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodstag() {
            return goodstag;
        }

        public String getGoodspicture() {
            return goodspicture;
        }

        public String getGoodsprice() {
            return goodsprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
