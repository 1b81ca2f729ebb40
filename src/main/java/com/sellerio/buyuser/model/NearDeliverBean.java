/*
 * Response holding a code, a message and a list of nearby deliverers. The getters return the
 * stored values directly, including the list itself, and stay null until filled from outside.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class NearDeliverBean {
    private String code;
    private String message;
    private List<DeliverlistBean> deliverlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DeliverlistBean> getDeliverlist() {
        return deliverlist;
    }

    /**
     * One deliverer entry: phone number, name and sex, all kept as strings.
     */
    public static class DeliverlistBean {
        private String deliverphonenumber;
        private String username;
        private String usersex;

        public String getDeliverphonenumber() {
            return deliverphonenumber;
        }

        public String getUsername() {
            return username;
        }

        public String getUsersex() {
            return usersex;
        }
    }
}
