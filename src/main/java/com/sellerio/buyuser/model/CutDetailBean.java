package com.sellerio.buyuser.model;

import java.util.List;

/**
 * Detail of one price-cutting entry: the goods, the owner's picture and nickname, the original,
 * current and floor prices, and the number of cuts. It also holds a list of individual cuts, each
 * with an index, phone number, picture, time and amount cut. All values are strings, and with no
 * setters the object cannot be changed through this class.
 */
public class CutDetailBean {
    private String code;
    private String message;
    private String goodsid;
    private String shopid;
    private String goodsname;
    private String goodspicture;
    private String userpicture;
    private String nickname;
    private String originalprice;
    private String nowprice;
    private String floorprice;
    private String cutpricenumber;
    private List<ResultlistBean> resultlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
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

    public String getUserpicture() {
        return userpicture;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getNowprice() {
        return nowprice;
    }

    public String getFloorprice() {
        return floorprice;
    }

    public String getCutpricenumber() {
        return cutpricenumber;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    /**
     * One cut in the history; any absent value stays null, and cutofprice is a string the caller
     * must parse.
     */
    public static class ResultlistBean {
        private String index;
        private String userphonenumber;
        private String userpicture;
        private String cuttime;
        private String cutofprice;

        public String getIndex() {
            return index;
        }

        public String getUserphonenumber() {
            return userphonenumber;
        }

        public String getUserpicture() {
            return userpicture;
        }

        public String getCuttime() {
            return cuttime;
        }

        public String getCutofprice() {
            return cutofprice;
        }
    }
}
