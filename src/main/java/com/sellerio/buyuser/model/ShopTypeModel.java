/*
 * Holds a public name string and an int drawable, settable directly or through the two-argument
 * constructor.
 */
package com.sellerio.buyuser.model;

public class ShopTypeModel {

    public String name;
    public int drawable;

    public ShopTypeModel() {
        super();
    }

    public ShopTypeModel(String name, int drawable) {
        super();
        this.name = name;
        this.drawable = drawable;
    }
}
