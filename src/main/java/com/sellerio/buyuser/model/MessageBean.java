/*
 * Immutable record of one stored push message, filled in a single constructor call. Only date,
 * title and alert have getters; action, extra and msg_id are kept but cannot be read back through
 * this class.
 */
package com.sellerio.buyuser.model;

public class MessageBean {
    private String date;
    private String action;
    private String title;
    private String alert;
    private String extra;
    private String msg_id;

    public MessageBean(String date, String action, String title, String alert, String extra, String msg_id) {
        this.date = date;
        this.action = action;
        this.title = title;
        this.alert = alert;
        this.extra = extra;
        this.msg_id = msg_id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }
}
