/*
 * A generic, serializable response holder. It carries a code, a message, a goodscartnotifications
 * string and a payload of type T, all readable and writable through getters and setters.
 */
package com.sellerio.buyuser.zyf.http;

import java.io.Serializable;

public class BaseResponseModel<T> implements Serializable {
    protected String code;
    protected String goodscartnotifications;
    protected String message;
    /**
     * The payload is stored under the name shoplist, while getData and setData are its accessors;
     * serialized forms see shoplist.
     */
    protected T shoplist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return shoplist;
    }

    public void setData(T data) {
        this.shoplist = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoodscartnotifications() {
        return goodscartnotifications;
    }

    public void setGoodscartnotifications(String goodscartnotifications) {
        this.goodscartnotifications = goodscartnotifications;
    }
}
