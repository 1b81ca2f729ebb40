/*
 * Response with a code, message, usernumber and a list of per-user records. Every value stays a
 * string and there are no setters.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class ResultBean {
    private String code;
    private String message;
    private String usernumber;
    private List<ResultlistBean> resultlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public List<ResultlistBean> getResultlist() {
        return resultlist;
    }

    /**
     * One record: the user's phone number, cutofprice, cuttime and picture; cutofprice and cuttime
     * are not parsed here, so callers must convert them before doing sums or sorting.
     */
    public static class ResultlistBean {
        private String userphonenumber;
        private String cutofprice;
        private String cuttime;
        private String userpicture;

        public String getUserphonenumber() {
            return userphonenumber;
        }

        public String getCutofprice() {
            return cutofprice;
        }

        public String getCuttime() {
            return cuttime;
        }

        public String getUserpicture() {
            return userpicture;
        }
    }
}
