/*
 * Serializable pair of goodsid and goodsnum strings, fixed by the constructor; no accessors are
 * declared.
 */
package com.sellerio.buyuser.model;

import java.io.Serializable;

public class GoodsList implements Serializable {
    private String goodsid;
    private String goodsnum;

    public GoodsList(String goodsid, String goodsnum) {
        this.goodsid = goodsid;
        this.goodsnum = goodsnum;
    }
}
