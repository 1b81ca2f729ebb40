/*
 * Holds one balance record, an order id, an amount and a time, all kept as strings, so callers
 * must parse the amount and the time.
 */
package com.sellerio.buyuser.model;

public class BalanceDetailBean {
    private String orderid;
    private String money;
    private String timer;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
