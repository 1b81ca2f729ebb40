/*
 * Read-only holder for a home top section response: a code and message, a top picture, top and
 * centre texts, a background colour and a list of goods entries. There are no setters and no
 * constructor arguments, so every getter returns null until the fields are filled from outside.
 * getGoodslist hands back the stored list itself, so changes made through it reach this object.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class HomeTopBean {
    private String code;
    private String message;
    private String toppicture;
    private String toptext;
    private String centertext;
    private String backcolor;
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

    public String getToptext() {
        return toptext;
    }

    public String getCentertext() {
        return centertext;
    }

    public String getBackcolor() {
        return backcolor;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    /**
     * One goods entry with ids, name, tag, picture and both prices, all as strings, so goodsprice
     * and originalprice must be parsed before any arithmetic or comparison.
     */
    public static class GoodslistBean {
        private String goodsid;
        private String shopid;
        private String goodsname;
        private String goodstag;
        private String goodspicture;
        private String goodsprice;
        private String originalprice;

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
    }
}
