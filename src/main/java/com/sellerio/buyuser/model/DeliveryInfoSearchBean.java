/*
 * Holds one tracking entry as two strings, a time and a station, with plain accessors; the fields
 * have package access, so code in the same package can read or write them without the accessors.
 */
package com.sellerio.buyuser.model;

public class DeliveryInfoSearchBean {
    //订单跟踪信息

    String AcceptTime;
    String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

}
