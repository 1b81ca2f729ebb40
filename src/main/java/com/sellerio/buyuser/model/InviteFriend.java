/*
 * Holds a status code and message with a list of friend entries, each a nested object of four
 * strings; the list is null until set, and its getter returns the stored reference, not a copy.
 */
package com.sellerio.buyuser.model;

import java.util.List;

public class InviteFriend {

    private String code;
    private String message;
    private List<FriendBean> userlist;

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

    public List<FriendBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<FriendBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Non-static inner class: its constructor takes a hidden InviteFriend argument, so it is
     * created as outer.new FriendBean() and cannot be built without an enclosing instance.
     */
    public class FriendBean {

        private String userlevel;
        private String userphonenumber;
        /**
         * createtime is raw text; no date parsing happens here.
         */
        private String createtime;
        private String userphoto;

        public String getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(String userlevel) {
            this.userlevel = userlevel;
        }

        public String getUserphonenumber() {
            return userphonenumber;
        }

        public void setUserphonenumber(String userphonenumber) {
            this.userphonenumber = userphonenumber;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }
    }
}
